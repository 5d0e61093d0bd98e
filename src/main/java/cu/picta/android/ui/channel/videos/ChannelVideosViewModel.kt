package cu.picta.android.ui.channel.videos

import androidx.lifecycle.ViewModel

import cu.picta.android.base.mvibase.MviViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

/**
 * Turns view intents into actions and runs them through the action processor. The results are
 * folded into a single ViewState stream that outlives any one view.
 */
class ChannelVideosViewModel @Inject constructor(
    private val actionProcessorHolder: ChannelVideosActionProcessorHolder
) : ViewModel(), MviViewModel<ChannelVideosIntent, ChannelVideosViewState> {

    /**
     * Views push intents into this subject, so the state stream can exist before any view is
     * attached.
     */
    private val intentsSubject: PublishSubject<ChannelVideosIntent> = PublishSubject.create<ChannelVideosIntent>()

    private var connection: Disposable? = null

    private val states: Observable<ChannelVideosViewState> = intentsSubject
        .compose(IntentFilter())
        .map(this::actionFromIntent)
        .compose(actionProcessorHolder.actionProcessor)
        // Cache each state and pass it to the reducer to create a new state from
        // the previous cached one and the latest Result emitted from the action processor.
        // The Scan operator is used here for the caching.
        .scan(ChannelVideosViewState.default(), reducer)
        // When a reducer just emits previousState, there's no reason to call render.
        .distinctUntilChanged()
        // Emit the last one event of the stream on subscription
        // Useful when a View rebinds to the ViewModel after rotation.
        .replay(1)
        // Create the stream on creation without waiting for anyone to subscribe
        // This allows the stream to stay alive even when the UI disconnects and
        // match the stream's lifecycle to the ViewModel's one.
        .autoConnect(0) { connection = it }

    override fun onCleared() {
        connection?.dispose()
    }

    /**
     * Every call adds another intent source. Sources added earlier stay subscribed.
     */
    override fun processIntents(intents: Observable<ChannelVideosIntent>) {
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<ChannelVideosViewState> = states

    /**
     * Initial and refresh intents both reload the channel's content from scratch.
     */
    private fun actionFromIntent(intent: ChannelVideosIntent): ChannelVideosAction =
        when (intent) {
            is ChannelVideosIntent.InitialIntent -> ChannelVideosAction.LoadContentAction(intent.channelId)
            is ChannelVideosIntent.RefreshIntent -> ChannelVideosAction.LoadContentAction(intent.channelId)
        }

    companion object {
        /**
         * InFlight only sets the loading flag. Failure keeps the previous content, and Success
         * replaces it with a new paged list.
         */
        private val reducer =
            BiFunction<ChannelVideosViewState, ChannelVideosResult, ChannelVideosViewState> { previousState, result ->
                when (result) {
                    is ChannelVideosResult.LoadContentResult -> when (result) {
                        is ChannelVideosResult.LoadContentResult.InFlight -> previousState.copy(isLoading = true)
                        is ChannelVideosResult.LoadContentResult.Success -> previousState.copy(isLoading = false, content = result.content)
                        is ChannelVideosResult.LoadContentResult.Failure -> previousState.copy(isLoading = false, error = result.error)
                    }
                }
            }
    }

}
