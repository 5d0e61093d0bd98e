/*
 * Turns video-description intents into a stream of PlayerViewState for the view. Intents passed to
 * processIntents flow through a subject and are mapped to PlayerAction values. The injected
 * processor holder turns those into VideoDescriptionResult values, which the reducer folds into
 * state starting from PlayerViewState.default(). The chain is built and connected when the view
 * model is constructed, so intents are handled even before anything calls states(), and late
 * subscribers receive the latest state.
 */
package cu.picta.android.ui.player.description

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.ui.player.PlayerAction
import cu.picta.android.ui.player.PlayerViewState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Its only state is the subject and the shared state stream, and both live as long as the view
 * model.
 */
class VideoDescriptionViewModel @Inject constructor(
        private val actionProcessorHolder: VideoDescriptionActionProcessorHolder
) : ViewModel(), MviViewModel<VideoDescriptionIntent, PlayerViewState> {


    /**
     * Acts as a bridge: every intents stream given to processIntents feeds this one subject, so
     * the state chain below is not rebuilt per view subscription.
     */
    private val intentsSubject: PublishSubject<VideoDescriptionIntent> = PublishSubject.create()
    /**
     * scan emits its seed first, so the default state is the first value. distinctUntilChanged
     * drops states equal to the previous one. replay(1) keeps the latest state for new
     * subscribers. autoConnect(0) connects immediately, without waiting for a subscriber. Example:
     * a publication load producing InFlight then Success yields default, then default with
     * isLoading true, then isLoading false with the publication set.
     */
    private val stateObservable: Observable<PlayerViewState> = intentsSubject
            .map { it.actionFromIntent() }
            .compose(actionProcessorHolder.actionProcessor)
            .scan(PlayerViewState.default(), reducer)
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0)

    /**
     * The subscription is not stored. If a given intents stream completes or errors, that terminal
     * event reaches the subject and also ends the state stream.
     */
    override fun processIntents(intents: Observable<VideoDescriptionIntent>) {
        intents.subscribe(intentsSubject)
    }

    /**
     * Every caller gets the same shared stream and first receives the most recent state.
     */
    override fun states(): Observable<PlayerViewState> = stateObservable

    /**
     * The when is an expression without else, so each intent type needs a branch here or the code
     * will not compile.
     */
    private fun VideoDescriptionIntent.actionFromIntent(): PlayerAction {
        return when (this) {
            is VideoDescriptionIntent.InitialIntent -> {
                // The initial intent and the explicit load intent carry the same fields and map to
                // the same action, so a first load and a reload take the same processor path.
                PlayerAction.LoadDescriptionAction(publicationId, channelId, username)
            }

            is VideoDescriptionIntent.LoadDescriptionIntent -> {
                PlayerAction.LoadDescriptionAction(publicationId, channelId, username)
            }

            is VideoDescriptionIntent.LikeOrDislikeIntent -> {
                PlayerAction.LikeOrDislikeAction(publicationId, likeOrDislike, voteId)
            }

            is VideoDescriptionIntent.SubscriptionIntent -> {
                PlayerAction.SubscriptionAction(subscriptionId, channelId)
            }

            is VideoDescriptionIntent.UserLoggedInIntent -> {
                // This action carries no data.
                PlayerAction.UserLoggedInAction
            }
        }
    }

    /**
     * The reducer lives in the companion, so it reads nothing from an instance and depends only on
     * its two arguments.
     */
    companion object {

        /**
         * Builds each new state from the previous one with copy, so fields a result does not name
         * carry over. Load results share one pattern. InFlight sets isLoading but keeps any
         * earlier error. Failure clears isLoading and stores the error. Success clears isLoading,
         * stores its data and clears the error.
         */
        private val reducer =
                BiFunction { previousState: PlayerViewState, result: VideoDescriptionResult ->
                    when (result) {
                        is VideoDescriptionResult.LoadPublicationResult -> {
                            when (result) {
                                is VideoDescriptionResult.LoadPublicationResult.InFlight ->
                                    previousState.copy(isLoading = true)
                                is VideoDescriptionResult.LoadPublicationResult.Failure ->
                                    previousState.copy(isLoading = false,
                                            error = result.error)
                                is VideoDescriptionResult.LoadPublicationResult.Success ->
                                    previousState.copy(isLoading = false,
                                            publication = result.publication,
                                            error = null)
                            }
                        }
                        is VideoDescriptionResult.LoadChannelResult -> {
                            // A channel load follows the same InFlight, Failure and Success
                            // pattern as the publication load and writes only the channel field.
                            when (result) {
                                is VideoDescriptionResult.LoadChannelResult.InFlight ->
                                    previousState.copy(isLoading = true)
                                is VideoDescriptionResult.LoadChannelResult.Failure ->
                                    previousState.copy(isLoading = false,
                                            error = result.error)
                                is VideoDescriptionResult.LoadChannelResult.Success ->
                                    previousState.copy(isLoading = false,
                                            channel = result.channel,
                                            error = null)
                            }
                        }
                        is VideoDescriptionResult.LoadVoteResult -> {
                            // A vote load writes vote on success. A later like or dislike result
                            // also replaces vote.
                            when (result) {
                                is VideoDescriptionResult.LoadVoteResult.InFlight ->
                                    previousState.copy(isLoading = true)
                                is VideoDescriptionResult.LoadVoteResult.Failure ->
                                    previousState.copy(isLoading = false,
                                            error = result.error)
                                is VideoDescriptionResult.LoadVoteResult.Success ->
                                    previousState.copy(isLoading = false,
                                            vote = result.vote,
                                            error = null)
                            }
                        }
                        is VideoDescriptionResult.LoadSubscriptionResult -> {
                            // A subscription load writes only the subscription field.
                            when (result) {
                                is VideoDescriptionResult.LoadSubscriptionResult.InFlight ->
                                    previousState.copy(isLoading = true)
                                is VideoDescriptionResult.LoadSubscriptionResult.Failure ->
                                    previousState.copy(isLoading = false,
                                            error = result.error)
                                is VideoDescriptionResult.LoadSubscriptionResult.Success ->
                                    previousState.copy(isLoading = false,
                                            subscription = result.subscription,
                                            error = null)
                            }
                        }
                        is VideoDescriptionResult.LoadUserResult -> {
                            // A successful user load sets three fields together: logged-in flag,
                            // auto-play setting and avatar.
                            when (result) {
                                is VideoDescriptionResult.LoadUserResult.InFlight ->
                                    previousState.copy(isLoading = true)
                                is VideoDescriptionResult.LoadUserResult.Failure ->
                                    previousState.copy(isLoading = false,
                                            error = result.error)
                                is VideoDescriptionResult.LoadUserResult.Success ->
                                    previousState.copy(isLoading = false,
                                            userLoggedIn = result.loggedIn,
                                            userAutoPlay = result.autoPlay,
                                            userAvatar = result.avatar,
                                            error = null)
                            }
                        }

                        is VideoDescriptionResult.LikeOrDislikeResult -> {
                            // Like and dislike results never touch isLoading. A success replaces
                            // vote but does not clear an error left by an earlier failure.
                            when (result) {
                                is VideoDescriptionResult.LikeOrDislikeResult.Failure ->
                                    previousState.copy(error = result.error)
                                is VideoDescriptionResult.LikeOrDislikeResult.Success ->
                                    previousState.copy(vote = result.vote)
                            }
                        }

                        is VideoDescriptionResult.LoadFileDownloadResult -> {
                            // Progress and Success both store the latest fileDownload, so the view
                            // always holds the newest snapshot. Failure clears it. Any other
                            // subtype returns the previous state unchanged.
                            when (result) {
                                is VideoDescriptionResult.LoadFileDownloadResult.Failure ->
                                    previousState.copy(fileDownload = null,
                                            error = result.error)
                                is VideoDescriptionResult.LoadFileDownloadResult.Progress ->
                                    previousState.copy(fileDownload = result.fileDownload)
                                is VideoDescriptionResult.LoadFileDownloadResult.Success ->
                                    previousState.copy(fileDownload = result.fileDownload)
                                else -> previousState
                            }
                        }

                        is VideoDescriptionResult.CancelFileDownloadResult -> {
                            // InFlight returns the previous state, so starting a cancel does not
                            // set isLoading. Success and Failure still force isLoading to false.
                            // That would also end a loading indicator shown for an unrelated load
                            // still running.
                            when (result) {
                                is VideoDescriptionResult.CancelFileDownloadResult.Failure ->
                                    previousState.copy(isLoading = false,
                                            error = result.error)
                                is VideoDescriptionResult.CancelFileDownloadResult.Success ->
                                    previousState.copy(isLoading = false,
                                            fileDownload = null)
                                is VideoDescriptionResult.CancelFileDownloadResult.InFlight -> previousState
                            }
                        }
                    }
                }
    }

}
