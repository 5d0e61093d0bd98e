/*
 * Turns the player's action stream into description-screen results. actionProcessor sends each
 * action kind to its own transformer and merges their results into one stream. Each action starts
 * its own inner stream through flatMap, so actions of one kind may overlap and their results may
 * interleave. Most processors subscribe on the io scheduler, deliver on the main thread and
 * replace an error with a Failure result. Loading a description emits, in a fixed order, the user,
 * publication, channel, vote, subscription and any finished downloads.
 */
package cu.picta.android.ui.player.description

import io.reactivex.schedulers.Schedulers
import cu.picta.android.api.response.Content
import cu.picta.android.api.response.User
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.rxdownload.RxDownloader
import cu.picta.android.ui.player.PlayerAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import javax.inject.Inject

/**
 * Built by injection, so every processor of one instance uses the same repository and downloader.
 */
class VideoDescriptionActionProcessorHolder @Inject constructor(
    val networkRepository: NetworkRepository,
    private val rxDownloader: RxDownloader
) {

    // ObservableTransformer that applies all sub-processors.
    internal var actionProcessor = ObservableTransformer<PlayerAction, VideoDescriptionResult> { it ->
        it.publish {
            // publish shares one upstream subscription among the five ofType filters, so each
            // action is delivered once to the filter for its type. The lambda reads the
            // sub-processors declared below only when the transformer is applied, which is after
            // construction, so they are set by then.
            Observable.mergeArray(
                    it.ofType(PlayerAction.LoadDescriptionAction::class.java).compose(loadDescriptionProcessor),
                it.ofType(PlayerAction.LikeOrDislikeAction::class.java).compose(likeOrDislikeProcessor),
                it.ofType(PlayerAction.SubscriptionAction::class.java).compose(subscriptionProcessor),
                it.ofType(PlayerAction.DownloadAction::class.java).compose(downloadProcessor),
                it.ofType(PlayerAction.CancelDownloadAction::class.java).compose(cancelDownloadProcessor)
            )
        }
    }

    /**
     * Emits whatever rxDownloader.unsubscribe returns for the action's file, with no scheduler
     * switch or error mapping of its own.
     */
    private val cancelDownloadProcessor =
        ObservableTransformer<PlayerAction.CancelDownloadAction, VideoDescriptionResult.CancelFileDownloadResult> { action ->
            action.flatMap { rxDownloader.unsubscribe(it.fileDownload.file) }
        }

    /**
     * take(1) uses only the first user the repository emits, while loadUser later waits for the
     * last one.
     */
    private val loadDescriptionProcessor =
        ObservableTransformer<PlayerAction.LoadDescriptionAction, VideoDescriptionResult> { action ->
            action.flatMap {
                // The stored user is emitted first, so that its autoplay choice is set before the
                // player is built. Then come the description, its channel, the server's user and
                // that user's vote and subscription. After them comes one LoadFileDownloadResult
                // for each preset already downloaded successfully. Any failure, including in preset
                // parsing, ends this action with a single Failure.
                networkRepository.user().take(1).map(::userResult).concatWith(networkRepository
                     .publication(it.publicationId).toObservable()
                     .flatMap { publication ->
                         Observable.just<VideoDescriptionResult>(VideoDescriptionResult.LoadPublicationResult.Success(publication))
                             .concatWith(Observable.just(VideoDescriptionResult.LoadChannelResult.Success(publication.channel)))
                             .concatWith(loadUser(publication))
                             .concatWith(
                                 checkFileDownload(publication)
                                     .filter { download -> download.state == FileDownload.State.STATUS_SUCCESSFUL }
                                     .map<VideoDescriptionResult> { download -> VideoDescriptionResult.LoadFileDownloadResult.Success(download) }
                             )
                     })
                     .onErrorReturn { VideoDescriptionResult.LoadPublicationResult.Failure(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

    private val likeOrDislikeProcessor =
        ObservableTransformer<PlayerAction.LikeOrDislikeAction, VideoDescriptionResult.LikeOrDislikeResult> { action ->
            action.flatMap {
                // A null voteId means no vote id is sent to likeOrDislike. In that case
                // likeOrDislike is forced non-null. With a voteId, the choice is passed as is,
                // null included.
                when (it.voteId) {
                    null -> {
                        networkRepository
                            .likeOrDislike(it.publicationId, null, it.likeOrDislike!!)
                            .map<VideoDescriptionResult.LikeOrDislikeResult> { likeOrDislike -> VideoDescriptionResult.LikeOrDislikeResult.Success(likeOrDislike) }
                    }
                    else -> {
                        networkRepository
                            .likeOrDislike(it.publicationId, it.voteId, it.likeOrDislike)
                            .map<VideoDescriptionResult.LikeOrDislikeResult> { likeOrDislike -> VideoDescriptionResult.LikeOrDislikeResult.Success(likeOrDislike) }
                    }
                }.onErrorReturn { error -> VideoDescriptionResult.LikeOrDislikeResult.Failure(error) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

    private val subscriptionProcessor =
        ObservableTransformer<PlayerAction.SubscriptionAction, VideoDescriptionResult.LoadSubscriptionResult> { action ->
            action.flatMap{
                // Both branches make the same subscribe call with the same channelId, and each
                // wraps the returned subscription in a Success.
                when(it.subscriptionId){
                    null ->{
                        networkRepository.subscribe(null, it.channelId)
                            .map<VideoDescriptionResult.LoadSubscriptionResult> { subscription -> VideoDescriptionResult.LoadSubscriptionResult.Success(subscription) }
                    }

                    else ->{
                        networkRepository.subscribe(it.subscriptionId, it.channelId)
                            .map<VideoDescriptionResult.LoadSubscriptionResult> { subscription -> VideoDescriptionResult.LoadSubscriptionResult.Success(subscription) }

                    }
                }.onErrorReturn { error -> VideoDescriptionResult.LoadSubscriptionResult.Failure(error) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

    /**
     * A download emits its state many times. Every state short of successful becomes Progress, and
     * a successful one becomes Success.
     */
    private val downloadProcessor =
        ObservableTransformer<PlayerAction.DownloadAction, VideoDescriptionResult.LoadFileDownloadResult> { action ->
            action.flatMap {
                // There is no subscribeOn here, so the download is subscribed on whatever thread
                // delivers the action.
                networkRepository
                    .download(it.download)
                    .map<VideoDescriptionResult.LoadFileDownloadResult> { download ->
                        if (download.state == FileDownload.State.STATUS_SUCCESSFUL) VideoDescriptionResult.LoadFileDownloadResult.Success(download)
                        else VideoDescriptionResult.LoadFileDownloadResult.Progress(download)
                    }
                    .onErrorReturn { error -> VideoDescriptionResult.LoadFileDownloadResult.Failure(error) }
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

    // The signed-in user (or an empty one), then that user's vote on the publication and
    // subscription to its channel
    private fun loadUser(publication: Content.PublicationV2): Observable<VideoDescriptionResult> =
        networkRepository.user().lastElement().toObservable().flatMap { user ->
            Observable.just(userResult(user))
                .concatWith(networkRepository.vote(publication.id, user.username)
                    .map { vote -> VideoDescriptionResult.LoadVoteResult.Success(vote) })
                .concatWith(networkRepository.subscribed(publication.channel.id, user.username)
                    .map { subscription -> VideoDescriptionResult.LoadSubscriptionResult.Success(subscription) })
        }

    /**
     * Keeps only loggedIn, autoPlay and avatar. The stored-user step and loadUser both use it, so
     * both emit the same result type.
     */
    private fun userResult(user: User): VideoDescriptionResult =
        VideoDescriptionResult.LoadUserResult.Success(user.loggedIn, user.autoPlay, user.avatar)

    // Reads the publication's download presets (a JSON object of name -> url) and checks each file
    private fun checkFileDownload(publication: Content.PublicationV2): Observable<FileDownload> {
        val downloadPresets = publication.downloadPresets
        // A null or empty preset string gives an empty list, so no download checks are made and
        // the load ends after the subscription result.
        val presets = if (downloadPresets != null && downloadPresets != "") {
            // Malformed JSON throws here, inside the publication flatMap, so the load's
            // onErrorReturn turns it into a single Failure.
            val json = JSONObject(publication.downloadPresets)
            val list = ArrayList<Pair<String, String>>()
            for (i in 0 until json.length()) {
                // names() is only null for an empty object, and then the loop body never runs.
                val name = json.names()!!.getString(i)
                // A non-string value throws here, which ends in a Failure.
                list.add(Pair(name, json.get(name) as String))
            }
            list.toList()
        } else {
            emptyList()
        }
        // flatMap subscribes to every check at once, so check results can arrive in any order, not
        // in preset order.
        return Observable.fromIterable(presets)
            .flatMap {
                // The local file name joins the publication id and the preset name. For example,
                // id 42 with preset 720p gives 42_720p.webm.
                rxDownloader.checkFileDownload(it.second, "${publication.id}_${it.first}.webm")
            }
    }

}
