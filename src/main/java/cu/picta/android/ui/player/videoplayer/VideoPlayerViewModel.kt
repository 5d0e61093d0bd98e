/*
 * Turns video player intents into player view states. Each intent pushed into intentsSubject
 * becomes a download or cancel PlayerAction and passes through the video description processor's
 * transformer. The companion reducer folds the resulting VideoDescriptionResult values into a
 * PlayerViewState that starts from PlayerViewState.default(). The reducer covers every result kind
 * the processor can emit, including publication, channel, vote, subscription, user, like, download
 * and cancel results, and each updates only its own fields. The stream starts at construction:
 * views feed it through processIntents and read the cached latest state through states.
 */
package cu.picta.android.ui.player.videoplayer

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.ui.player.PlayerAction
import cu.picta.android.ui.player.PlayerViewState
import cu.picta.android.ui.player.description.VideoDescriptionActionProcessorHolder
import cu.picta.android.ui.player.description.VideoDescriptionResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class VideoPlayerViewModel @Inject constructor(
    val videoDescriptionActionProcessorHolder: VideoDescriptionActionProcessorHolder
): ViewModel(),
    MviViewModel<VideoPlayerIntent, PlayerViewState> {

    /**
     * This must be declared before stateObservable, because compose() reads it while
     * stateObservable is being initialized.
     */
    val intentsSubject: PublishSubject<VideoPlayerIntent> = PublishSubject.create()
    val stateObservable: Observable<PlayerViewState> = compose()

    private fun compose(): Observable<PlayerViewState>{

        return intentsSubject
                        .map {
                            actionFromIntent(it)
                        }
                        .compose(videoDescriptionActionProcessorHolder.actionProcessor)
                        .scan(PlayerViewState.default(), reducer)
                        .distinctUntilChanged()
                        .replay(1) //cache most recent state.
                        .autoConnect(0)
    }


    private fun actionFromIntent(intent: VideoPlayerIntent): PlayerAction {

        // Each intent's payload is copied unchanged into the matching action.
        return when(intent){
            is VideoPlayerIntent.DownloadIntent -> {
                PlayerAction.DownloadAction(
                    download = intent.download
                )
            }
            is VideoPlayerIntent.CancelDownloadIntent -> {
                PlayerAction.CancelDownloadAction(
                    fileDownload = intent.fileDownload
                )
            }
        }
    }

    override fun processIntents(intents: Observable<VideoPlayerIntent>) {
        // A completion or error from intents also reaches the subject and terminates it, after
        // which further intents are ignored.
        intents.subscribe(intentsSubject)
    }

    override fun states(): Observable<PlayerViewState> {
        return stateObservable
    }


    companion object {
        /**
         * All loads share one isLoading flag. For example, if publication and channel loads are
         * both InFlight, a channel Success sets isLoading to false while the publication is still
         * loading. Each InFlight keeps any earlier error, and each Success clears it.
         */
        val reducer = BiFunction<PlayerViewState, VideoDescriptionResult, PlayerViewState> { previousState, result ->

            when(result){
                is VideoDescriptionResult.LoadPublicationResult -> {
                    // A Failure keeps the previously loaded publication, so the view can show
                    // stale data alongside the error.
                    when(result)
                    {
                        is VideoDescriptionResult.LoadPublicationResult.InFlight -> {
                            previousState.copy(
                                isLoading = true
                            )
                        }
                        is VideoDescriptionResult.LoadPublicationResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LoadPublicationResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                publication = result.publication,
                                error = null
                            )
                        }
                    }
                }
                is VideoDescriptionResult.LoadChannelResult -> {
                    when(result)
                    {
                        is VideoDescriptionResult.LoadChannelResult.InFlight -> {
                            previousState.copy(
                                isLoading = true
                            )
                        }
                        is VideoDescriptionResult.LoadChannelResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LoadChannelResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                channel = result.channel,
                                error = null
                            )
                        }
                    }
                }
                is VideoDescriptionResult.LoadVoteResult -> {
                    // vote is also written by LikeOrDislikeResult.Success, so the most recent of
                    // the two results wins.
                    when(result)
                    {
                        is VideoDescriptionResult.LoadVoteResult.InFlight -> {
                            previousState.copy(
                                isLoading = true
                            )
                        }
                        is VideoDescriptionResult.LoadVoteResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LoadVoteResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                vote = result.vote,
                                error = null
                            )
                        }
                    }
                }
                is VideoDescriptionResult.LoadSubscriptionResult -> {
                    when(result)
                    {
                        is VideoDescriptionResult.LoadSubscriptionResult.InFlight -> {
                            previousState.copy(
                                isLoading = true
                            )
                        }
                        is VideoDescriptionResult.LoadSubscriptionResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LoadSubscriptionResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                subscription = result.subscription,
                                error = null
                            )
                        }
                    }
                }
                is VideoDescriptionResult.LoadUserResult -> {
                    // A single Success sets all three user fields together; a Failure leaves all
                    // of them as they were.
                    when(result)
                    {
                        is VideoDescriptionResult.LoadUserResult.InFlight -> {
                            previousState.copy(
                                isLoading = true
                            )
                        }
                        is VideoDescriptionResult.LoadUserResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LoadUserResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                userLoggedIn = result.loggedIn,
                                userAutoPlay = result.autoPlay,
                                userAvatar = result.avatar,
                                error = null
                            )
                        }
                    }
                }
                is VideoDescriptionResult.LikeOrDislikeResult -> {
                    // Voting results never change isLoading, so a like or dislike does not affect
                    // a load that is in progress.
                    when(result)
                    {
                        is VideoDescriptionResult.LikeOrDislikeResult.Failure -> {
                            previousState.copy(
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LikeOrDislikeResult.Success -> {
                            previousState.copy(
                                vote = result.vote
                            )
                        }
                    }
                }
                is VideoDescriptionResult.LoadFileDownloadResult -> {
                    // Progress and Success both store the FileDownload they carry, so the view
                    // tracks the download through the same field, while a Failure clears it.
                    when(result)
                    {
                        is VideoDescriptionResult.LoadFileDownloadResult.Progress -> {
                            previousState.copy(
                                fileDownload = result.fileDownload
                            )
                        }
                        is VideoDescriptionResult.LoadFileDownloadResult.Failure -> {
                            previousState.copy(
                                fileDownload = null,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.LoadFileDownloadResult.Success -> {
                            previousState.copy(
                                fileDownload = result.fileDownload
                            )
                        }
                        is VideoDescriptionResult.LoadFileDownloadResult.InFlight -> previousState
                    }
                }
                is VideoDescriptionResult.CancelFileDownloadResult -> {
                    // InFlight emits nothing new. A Failure keeps fileDownload, so the download
                    // still shows, while a Success clears it. Both set isLoading to false.
                    when(result)
                    {
                        is VideoDescriptionResult.CancelFileDownloadResult.InFlight -> {
                            previousState

                        }
                        is VideoDescriptionResult.CancelFileDownloadResult.Failure -> {
                            previousState.copy(
                                isLoading = false,
                                error = result.error
                            )
                        }
                        is VideoDescriptionResult.CancelFileDownloadResult.Success -> {
                            previousState.copy(
                                isLoading = false,
                                fileDownload = null
                            )
                        }
                    }
                }
            }
        }
    }

}
