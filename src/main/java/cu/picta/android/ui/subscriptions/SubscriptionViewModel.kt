package cu.picta.android.ui.subscriptions

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class SubscriptionViewModel @Inject constructor(
    private val subscriptionsActionProcessorHolder: SubscriptionActionProcessorHolder
) : ViewModel(), MviViewModel<SubscriptionsIntent, SubscriptionsViewState> {
    /**
     * proxy subject used to keep the stream alive even after the UI gets recycled.
     * This is basically used to keep ongoing events and the latest state alive
     * while the UI is not subscribed.
     */
    private val intentsSubject: PublishSubject<SubscriptionsIntent> = PublishSubject.create()

    /**
     * Our state stream that will be consumed by the ui layer
     */
    private val viewStates: Observable<SubscriptionsViewState>

    override fun processIntents(intents: Observable<SubscriptionsIntent>) {
        // Each recreated view forwards its intents into the one subject, so the state pipeline is
        // built only once.
        intents.subscribe(intentsSubject)
    }

    /**
     * Because of replay(1), a new subscriber first receives the latest state.
     */
    override fun states(): Observable<SubscriptionsViewState> = viewStates

    /**
     * A refresh maps to the same action, so it reruns the whole subscribed-channels load.
     */
    private fun actionFromIntent(intent: SubscriptionsIntent): SubscriptionsAction =
        when (intent) {
            is SubscriptionsIntent.InitialIntent -> SubscriptionsAction.InitialIntentAction
            is SubscriptionsIntent.RefreshIntent -> SubscriptionsAction.InitialIntentAction
        }

    /**
     * With take(1), a recreated view that sends InitialIntent again triggers no new load and gets
     * the replayed state instead. autoConnect(0) connects as soon as the view model is built.
     * distinctUntilChanged compares states with equals, so a reduced state equal to the previous
     * one is not re-emitted.
     */
    init {
        /**
         * Connect the stream of intents to generate the states that drive the ui
         * The system is initialized via [SubscriptionsIntent.InitialIntent] intent
         * which is a regular intent processed in the same way as others
         *
         * How it works?
         * 1. Gets the current intent stream
         * 2. Filters the stream so the initial intent is only taken once
         * 3. Maps every intent to its action and lets the action processor produce results
         * 4. Reduces the results into states, sharing the latest one through [replay]
         * 5. Calls [autoConnect] so that the shared state starts emitting items
         */
        viewStates = intentsSubject
            .compose(ObservableTransformer<SubscriptionsIntent, SubscriptionsIntent> { intents ->
                intents.publish { shared ->
                    Observable.merge<SubscriptionsIntent>(
                        shared.ofType(SubscriptionsIntent.InitialIntent::class.java).take(1),
                        shared.filter { it !is SubscriptionsIntent.InitialIntent }
                    )
                }
            })
            .map(this::actionFromIntent)
            .compose(subscriptionsActionProcessorHolder.actionProcessor)
            .scan(SubscriptionsViewState.default(), reducer)
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0)
    }

    /**
     * InFlight keeps the previous error and list. Only Success clears the error, and Failure
     * leaves the last list in place.
     */
    companion object {
        /**
         * State reducer for decoupling the scan operator (StateMachine) from this class, since
         * [reducer] can be tested and used independently
         */
        private val reducer =
            BiFunction<SubscriptionsViewState, SubscriptionsResult, SubscriptionsViewState> { previousState, result ->
                when (result) {

                    is SubscriptionsResult.InitialIntentResult.InFlight ->
                        previousState.copy(isLoading = true)

                    is SubscriptionsResult.InitialIntentResult.Failure ->
                        previousState.copy(isLoading = false, error = result.error)

                    is SubscriptionsResult.InitialIntentResult.Success ->
                        previousState.copy(
                            isLoading = false,
                            error = null,
                            subscriptions = result.subscriptions
                        )
                }
            }
    }
}
