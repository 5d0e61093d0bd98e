/*
 * Holds the categories screen state. Intents pushed in through processIntents become actions, the
 * processor holder turns them into results, and the reducer folds those results into one view
 * state that states() replays to each new subscriber.
 */
package cu.picta.android.ui.categories

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class CategoriesViewModel @Inject constructor(private val actionProcessorHolder: CategoriesActionProcessorHolder)
    : ViewModel(), MviViewModel<CategoriesIntent, CategoriesViewState> {
    
    companion object {
        /**
         * Each result is applied to the previous state. InFlight only sets isLoading. Failure
         * clears isLoading and records the error but keeps the old categories. Success replaces
         * the categories and clears the error. For example, InFlight then Success(["a"]) gives
         * isLoading true, then isLoading false with categories ["a"].
         */
        private val reducer = BiFunction { previousState: CategoriesViewState, result: CategoriesResult ->
            when (result) {
                is CategoriesResult.LoadCategoriesResult.InFlight -> previousState.copy(isLoading = true)
                is CategoriesResult.LoadCategoriesResult.Failure -> {
                    previousState.copy(isLoading = false, error = result.error)
                }
                is CategoriesResult.LoadCategoriesResult.Success -> {
                    previousState.copy(isLoading = false, categories = result.categories, error = null)
                }
            }
        }
    }
    
    /**
     * Bridge between the view's intent streams and the state pipeline. Because autoConnect(0)
     * connects the chain at construction, intents sent before anyone reads states() are still
     * processed.
     */
    private val intentsSubject: PublishSubject<CategoriesIntent> = PublishSubject.create()
    
    private val viewStates: Observable<CategoriesViewState> =
        intentsSubject
                .compose(ObservableTransformer<CategoriesIntent, CategoriesIntent> { intents ->
                    intents.filter { it is CategoriesIntent.InitialIntent }
                })
                .map(this::actionFromIntent)
                .compose(actionProcessorHolder.actionProcessor)
                .scan(CategoriesViewState.default(), reducer)
                .distinctUntilChanged()
                // Cache each state and pass it to the UI
                // The Replay operator ensures newly subscribed subscriber receives just the previous state rather than all the stream.
                // Thanks to a previous distinctUntilChanged operator, the cached state is always different from the previous one and "redraw" never occurs.
                .replay(1).autoConnect(0)
    
    /**
     * Maps each intent to its action; the when stays exhaustive over the sealed CategoriesIntent.
     */
    private fun actionFromIntent(intent: CategoriesIntent): CategoriesAction {
        return when (intent) {
            is CategoriesIntent.InitialIntent -> CategoriesAction.InitialAction
        }
    }
    
    override fun processIntents(intents: Observable<CategoriesIntent>) {
        intents.subscribe(intentsSubject)
    }
    
    override fun states(): Observable<CategoriesViewState> {
        return viewStates
    }
    
    
}
