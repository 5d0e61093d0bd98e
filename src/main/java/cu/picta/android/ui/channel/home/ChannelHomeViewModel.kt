/*
 * Turns screen intents into view states for the channel home screen. Intents passed to
 * processIntents enter a subject and are filtered so only the first InitialIntent survives. They
 * are then mapped to actions, run through the injected processor into results, and folded by the
 * reducer into states. The chain connects at construction, so intents are handled before anyone
 * calls states, and it runs until the view model is cleared.
 */
package cu.picta.android.ui.channel.home

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.ui.channel.home.ChannelHomeAction.LoadChannelAction
import cu.picta.android.ui.channel.home.ChannelHomeAction.LoadContentAction
import cu.picta.android.ui.channel.home.ChannelHomeIntent.InitialIntent
import cu.picta.android.ui.channel.home.ChannelHomeIntent.LoadChannelIntent
import cu.picta.android.ui.channel.home.ChannelHomeIntent.RefreshIntent
import cu.picta.android.ui.channel.home.ChannelHomeResult.LoadChannelResult
import cu.picta.android.ui.channel.home.ChannelHomeResult.LoadContentResult

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class ChannelHomeViewModel @Inject constructor(
    private val actionProcessorHolder: ChannelHomeActionProcessorHolder) : ViewModel(),
    MviViewModel<ChannelHomeIntent, ChannelHomeViewState> {

    private val intentsSubject: PublishSubject<ChannelHomeIntent> = PublishSubject.create<ChannelHomeIntent>()
    private val stateObservable: Observable<ChannelHomeViewState>
    private var connection: Disposable? = null
    /**
     * Forwards every intent into the shared subject; because the subject is the observer here, a
     * terminal event from intents would also end the subject for later callers.
     */
    override fun processIntents(intents: Observable<ChannelHomeIntent>) = intents.subscribe(intentsSubject)
    override fun states(): Observable<ChannelHomeViewState> = stateObservable

    init {
        // scan starts from the default state and applies each result; distinctUntilChanged drops
        // equal states, replay(1) gives each new subscriber the latest state, and autoConnect(0)
        // connects at once, storing the upstream disposable in connection.
        stateObservable = intentsSubject
            .compose(intentFilter)
            .map(this::actionFromIntent)
            .compose(actionProcessorHolder.actionProcessor)
            .scan(ChannelHomeViewState.default(), reducer)
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0) { connection = it }
    }

    /**
     * Disposing the stored connection tears down the whole chain, including the subscription to
     * the action processor.
     */
    override fun onCleared() {
        connection?.dispose()
    }

    /**
     * Initial and refresh intents both become a content load; refresh intents pass the filter
     * every time, so each one reloads.
     */
    private fun actionFromIntent(intent: ChannelHomeIntent): ChannelHomeAction {
        return when (intent) {
            is InitialIntent -> LoadContentAction(intent.channelId)
            is RefreshIntent -> LoadContentAction(intent.channelId)
            is LoadChannelIntent -> LoadChannelAction(intent.channelId)
        }
    }

    companion object {
        // Lets only the first InitialIntent through; every other intent passes unchanged
        private val intentFilter = ObservableTransformer<ChannelHomeIntent, ChannelHomeIntent> { intents ->
            intents.publish { shared ->
                Observable.merge(
                    shared.ofType(InitialIntent::class.java).take(1),
                    shared.filter { intent -> intent !is InitialIntent }
                )
            }
        }

        /**
         * Each branch copies the previous state and changes only the listed fields, so every other
         * field carries over between results.
         */
        private val reducer =
            BiFunction<ChannelHomeViewState, ChannelHomeResult, ChannelHomeViewState> { previousState, result ->
                when (result) {
                    is LoadContentResult -> {
                        // Content InFlight clears any earlier error; Success sets content but
                        // leaves error as it was.
                        when (result) {
                            is LoadContentResult.InFlight -> previousState.copy(isLoading = true, error = null)
                            is LoadContentResult.Failure -> previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                            is LoadContentResult.Success -> previousState.copy(
                                isLoading = false,
                                content = result.content
                            )
                        }
                    }
                    is LoadChannelResult -> {
                        // Channel InFlight keeps the existing error, and both loads share one
                        // isLoading flag, so the last result to arrive sets it; for example,
                        // content InFlight followed by channel Success leaves isLoading false.
                        when (result) {
                            is LoadChannelResult.InFlight -> previousState.copy(isLoading = true)
                            is LoadChannelResult.Failure -> previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                            is LoadChannelResult.Success -> previousState.copy(
                                isLoading = false,
                                channel = result.channel
                            )
                        }
                    }
                }
            }
    }

}
