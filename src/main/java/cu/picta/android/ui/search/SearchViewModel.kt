/*
 * Turns search intents into a stream of view states. Repeated InitialIntents are dropped, and each
 * remaining intent is mapped to an action and run by the action processor. The reducer then folds
 * each result into the state, starting from the default state. The chain is connected when the
 * view model is built and replays its latest state, so a view that subscribes again, for example
 * after a configuration change, gets that state at once. processIntents feeds the shared subject,
 * and states() exposes the result.
 */
package cu.picta.android.ui.search

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class SearchViewModel @Inject constructor(
        private val actionProcessorHolder: SearchActionProcessorHolder
) : ViewModel(), MviViewModel<SearchIntent, SearchViewState>  {

    /**
     * Loading steps only set isLoading and keep earlier data. A searches success clears
     * searchResult, and a search success clears searches, so at most one is ever non-null. A
     * search failure keeps the old searchResult. SaveSearchResult returns the previous state
     * unchanged.
     */
    companion object {
        /**
         * The reducer handles the [SearchResult] from the
         * [SearchActionProcessorHolder] and returns a new [SearchViewState]
         */
        private val reducer = BiFunction<SearchViewState, SearchResult, SearchViewState> { previousState, result ->
            when (result) {
                is SearchResult.LoadSearchesResult -> when (result) {
                    is SearchResult.LoadSearchesResult.InFlight ->
                        previousState.copy(isLoading = true)
                    is SearchResult.LoadSearchesResult.Success ->
                        previousState.copy(isLoading = false, searchResult = null, searches = result.searches)
                    is SearchResult.LoadSearchesResult.Failure ->
                        previousState.copy(isLoading = false, searchResult = null, error = result.error)
                }
                is SearchResult.LoadSearchResult -> when (result) {
                    is SearchResult.LoadSearchResult.InFlight ->
                        previousState.copy(isLoading = true)
                    is SearchResult.LoadSearchResult.Success ->
                        previousState.copy(isLoading = false, searchResult = result.searchResult, searches = null)
                    is SearchResult.LoadSearchResult.Failure ->
                        previousState.copy(isLoading = false, error = result.error)
                }
                is SearchResult.SaveSearchResult -> previousState
            }
        }
    }

    /**
     * Single entry point for every intent stream handed to processIntents; the state chain below
     * is subscribed to it from construction onward.
     */
    private val intentsSubject: PublishSubject<SearchIntent> = PublishSubject.create()
    /**
     * autoConnect(0) subscribes immediately, so intents are reduced even with no view attached.
     * intentTransformer is a getter without a backing field, so it is usable here before its
     * declaration.
     */
    private val stateObservable: Observable<SearchViewState> = intentsSubject
            .compose(intentTransformer)
            .map(::actionFromIntent)
            .compose(actionProcessorHolder.actionProcessor)
            .scan(SearchViewState.default(), reducer)
            // Emit only states that differ from the previous one
            .distinctUntilChanged()
            // Cache each state and pass it to the view as soon as it is reattached
            .replay(1)
            .autoConnect(0)

    /**
     * The subject subscribes to each new stream. If one of them completes or errors, the subject
     * ends too, and so does the state stream.
     */
    override fun processIntents(intents: Observable<SearchIntent>) {
        intents.subscribe(intentsSubject)
    }

    /**
     * Returns the same replayed stream on every call, so each subscriber first receives the last
     * reduced state.
     */
    override fun states(): Observable<SearchViewState> = stateObservable

    /**
     * take only the first ever InitialIntent and all intents of other types to
     * avoid reloading searches and screen search on config changes
     */
    private val intentTransformer: ObservableTransformer<SearchIntent, SearchIntent>
        get() = ObservableTransformer { intents ->
            intents.publish { shared ->
                Observable.merge<SearchIntent>(
                        shared.ofType(SearchIntent.InitialIntent::class.java).take(1),
                        shared.filter { it !is SearchIntent.InitialIntent }
                )
            }
        }

    /**
     * InitialIntent loads searches with an empty string and text changes pass their text on, so
     * both lead to LoadSearchesResult. A submit becomes SaveSearchesAction.
     */
    private fun actionFromIntent(intent: SearchIntent): SearchAction {
        return when (intent) {
            is SearchIntent.InitialIntent -> SearchAction.LoadSearchesAction("")
            is SearchIntent.OnTextChangedIntent -> SearchAction.LoadSearchesAction(intent.search)
            is SearchIntent.OnTextSubmitIntent -> SearchAction.SaveSearchesAction(intent.search)
        }
    }
}
