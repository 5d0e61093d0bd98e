/*
 * Turns home-screen intents into a stream of view states in MVI style. Intents pushed through
 * processIntents enter intentsSubject and a repeated InitialIntent is dropped. The rest are mapped
 * to actions, run through the injected action processor and folded by the reducer into successive
 * HomeViewState copies, starting from the default. The stream is built once in the constructor and
 * shared, so every caller of states() sees the same history and the newest state.
 */
package cu.picta.android.ui.home

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.vo.Section
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class HomeViewModel @Inject constructor(
    private val actionProcessorHolder: HomeActionProcessorHolder
) : ViewModel(), MviViewModel<HomeIntent, HomeViewState> {

    /**
     * Bridge between the view's intent streams and the state pipeline; it must exist before the
     * init block runs, which its earlier declaration ensures.
     */
    private val intentsSubject: PublishSubject<HomeIntent> = PublishSubject.create()
    private val stateStream: Observable<HomeViewState>

    companion object {
        // Lets only the first InitialIntent through; all other intents pass unchanged
        private val IntentFilter = ObservableTransformer<HomeIntent, HomeIntent> { intents ->
            intents.publish { shared ->
                Observable.merge<HomeIntent>(
                    shared.ofType(HomeIntent.InitialIntent::class.java).take(1),
                    shared.filter { it !is HomeIntent.InitialIntent }
                )
            }
        }

        // Pure fold step: given the previous state and one result, it returns the next state by
        // dispatching on the result family.
        val reducer = BiFunction { state: HomeViewState, result: HomeResult ->
            when (result) {
                is HomeResult.LoadSectionsResult -> reduceSections(state, result)
                is HomeResult.LoadProfileResult -> reduceProfile(state, result)
            }
        }

        private fun reduceSections(state: HomeViewState, result: HomeResult.LoadSectionsResult): HomeViewState =
            when (result) {
                is HomeResult.LoadSectionsResult.InFlight ->
                    state.copy(isLoading = true)
                is HomeResult.LoadSectionsResult.Success -> {
                    // Rebuilds a Section from the metadata in the pair's first element plus the
                    // pair's second element.
                    val section = Section(result.section.first.id,
                        result.section.first.name,
                        result.section.first.style,
                        result.section.first.priority,
                        result.section.first.date,
                        result.section.first.order,
                        result.section.second)
                    if (result.section.first.style == "carrusel") {
                        // A copy, not an in-place edit: the previous state's map stays unchanged,
                        // so distinctUntilChanged still sees the new state as different, and each
                        // carousel is stored or replaced under its id.
                        val newContent = HashMap(state.content)
                        newContent[result.section.first.id] = section
                        state.copy(isLoading = false, content = newContent, error = null)
                    } else {
                        // Any other style replaces the single banner, so a later non-carousel
                        // section overwrites an earlier one.
                        state.copy(isLoading = false, banner = section, error = null)
                    }
                }
                is HomeResult.LoadSectionsResult.Failure ->
                    state.copy(isLoading = false, error = result.error)
            }

        private fun reduceProfile(state: HomeViewState, result: HomeResult.LoadProfileResult): HomeViewState =
            when (result) {
                is HomeResult.LoadProfileResult.InFlight ->
                    state.copy(isLoading = true)
                is HomeResult.LoadProfileResult.Success -> {
                    // Loading stays on for a user whose id is not -1; for example, a user with id
                    // -1 yields isLoading false.
                    state.copy(isLoading = result.user.id != -1, user = result.user, error = null)
                }
                is HomeResult.LoadProfileResult.Failure ->
                    state.copy(isLoading = false, error = result.error)
            }
    }

    init {
        // Because scan keeps its accumulated state inside this one shared chain, a view that
        // subscribes again continues from the current state rather than the default.
        stateStream = intentsSubject
            .compose(IntentFilter)
            .map(this::actionFromIntent)
            .compose(actionProcessorHolder.actionProcessor)
            .scan(HomeViewState.default(), reducer)
            .distinctUntilChanged()
            // Emit the last one event of the stream on subscription
            .replay(1)
            // Create the stream on creation, not on subscription
            .autoConnect(0)
    }

    /**
     * Translate an [HomeIntent] to an [HomeAction].
     */
    private fun actionFromIntent(intent: HomeIntent): HomeAction =
        when (intent) {
            is HomeIntent.InitialIntent ->
                HomeAction.LoadSectionsAction
            is HomeIntent.RefreshIntent ->
                HomeAction.LoadSectionsAction
        }

    /**
     * Each call attaches another intent source to the same subject, so intents from all attached
     * sources flow into one pipeline.
     */
    override fun processIntents(intents: Observable<HomeIntent>) =
        intents.subscribe(intentsSubject)

    override fun states(): Observable<HomeViewState> = stateStream
}
