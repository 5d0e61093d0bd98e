/*
 * Turns intents into view states through one pipeline built in the constructor, where intents
 * become actions, pass through the action processor holder and are folded by Reducer from the
 * default state.
 */
package cu.picta.android.ui.livetv

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import unnamed.IntentTransformer

class LiveTVViewModel @Inject constructor(
    private val subscriptionsActionProcessorHolder: LiveTVActionProcessorHolder
) : ViewModel(),
    MviViewModel<LiveTVIntent, LiveTVViewState> {

    private val intentsSubject: PublishSubject<LiveTVIntent> = PublishSubject.create()
    private val states: Observable<LiveTVViewState>
    override fun processIntents(intents: Observable<LiveTVIntent>) {
        // Each call pipes a new intent stream into the same subject, so a recreated view reuses
        // the existing pipeline and state.
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<LiveTVViewState> = states

    init {
        states = intentsSubject
            .compose(IntentTransformer.instance())
            .map(this::actionFromIntent)
            .compose(subscriptionsActionProcessorHolder.actionProcessor)
            .scan(LiveTVViewState.default(), reducer)
            .distinctUntilChanged()
            .replay(1).autoConnect(0)
    }

    private fun actionFromIntent(intent: LiveTVIntent): LiveTVAction {
        // Refresh maps to the same action as the first load, so a swipe reruns it.
        return when (intent) {
            is LiveTVIntent.InitialIntent -> LiveTVAction.InitialIntentAction
            is LiveTVIntent.RefreshIntent -> LiveTVAction.InitialIntentAction
        }
    }

    companion object {
        val reducer: BiFunction<LiveTVViewState, LiveTVResult, LiveTVViewState> = Reducer.instance()
    }
}
