package cu.picta.android.ui.main

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType

import cu.picta.android.R
import cu.picta.android.repository.LocalRepository
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.rxdownload.RxDownloader
import cu.picta.android.vo.Download

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Inject

internal class MainActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository,
    private val localRepository: LocalRepository,
    private val rxDownload: RxDownloader,
    private val context: Context
) {

    /**
     * publish shares one upstream subscription among all branches, so each action reaches only the
     * branch for its type. The filter must list exactly the ofType types. An action outside that
     * list becomes an error that terminates the merged results.
     */
    internal var actionProcessor = ObservableTransformer<MainAction, MainResult> { actions ->
        actions.publish { shared ->
            Observable.mergeArray(
                shared.ofType(MainAction.UserCodeAction::class.java).compose(userCodeProcessor),
                shared.ofType(MainAction.GetUrlMinioAction::class.java).compose(getUrlMinioProcessor),
                shared.ofType(MainAction.UploadAudioAction::class.java).compose(uploadAudioProcessor),
                shared.ofType(MainAction.MarkAsSeemedAction::class.java).compose(markAsSeemedProcessor),
                shared.ofType(MainAction.ScheduleDownloadAction::class.java).compose(scheduleDownloadProcessor),
                shared.ofType(MainAction.UpdateDownloadListAction::class.java).compose(updateDownloadListProcessor),
                shared.ofType(MainAction.DeactivateAction::class.java).compose(deactivateProcessor)
            )
                .mergeWith(
                    shared.filter { v ->
                        v !is MainAction.UserCodeAction &&
                                v !is MainAction.GetUrlMinioAction &&
                                v !is MainAction.UploadAudioAction &&
                                v !is MainAction.MarkAsSeemedAction &&
                                v !is MainAction.ScheduleDownloadAction &&
                                v !is MainAction.UpdateDownloadListAction &&
                                v !is MainAction.DeactivateAction
                    }.flatMap { w ->
                        Observable.error<MainResult>(
                            IllegalArgumentException(
                                "Unknown Action type: $w"
                            )
                        )
                    }
                )
        }
    }

    private val uploadAudioProcessor =
        ObservableTransformer<MainAction.UploadAudioAction, MainResult.UploadAudioResult> { actions ->
            actions.flatMap { action -> networkRepository.uploadAudio(action.urlMinio, action.audio) }
        }

    private val getUrlMinioProcessor =
        ObservableTransformer<MainAction.GetUrlMinioAction, MainResult.GetUrlMinioResult> { actions ->
            actions.flatMap { networkRepository.getUrlMinio() }
        }

    private val markAsSeemedProcessor =
        ObservableTransformer<MainAction.MarkAsSeemedAction, MainResult.MarkAsSeemedResult> { actions ->
            actions.flatMap { action -> networkRepository.markAsSeemed(action.notifications) }
        }

    /**
     * The result is emitted only after scheduleDownload completes, so the download has already
     * been stored when it arrives.
     */
    private val scheduleDownloadProcessor =
        ObservableTransformer<MainAction.ScheduleDownloadAction, MainResult.ScheduleDownloadResult> { actions ->
            actions.flatMap { action ->
                scheduleDownload(action.download, action.duration)
                    .andThen(Observable.just(MainResult.ScheduleDownloadResult(null)))
            }
        }

    /**
     * Downloads passed to the downloader wait until some network connection is available.
     */
    private val downloadConstraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    private val userCodeProcessor =
        ObservableTransformer<MainAction.UserCodeAction, MainResult> { actions ->
            actions.flatMap {
                // blockingFirst waits for the first response on the thread running this flatMap. A
                // null response maps to an IssueResult instead of a code.
                val userCodeResponse = networkRepository.getUserCode().blockingFirst()
                if (userCodeResponse != null) {
                    return@flatMap Observable.just(MainResult.UserCodeResult(userCodeResponse.code))
                } else {
                    return@flatMap Observable.just(
                        MainResult.IssueResult(
                            context.getString(
                                R.string.something_wrong_was_happened,
                                context.getString(R.string.get_user_code_from)
                            )
                        )
                    )
                }
            }
        }

    private val updateDownloadListProcessor =
        ObservableTransformer<MainAction.UpdateDownloadListAction, MainResult.UpdateDownloadListResult> { actions ->
            actions.flatMap {
                Observable.just(
                    MainResult.UpdateDownloadListResult(
                        localRepository.getDownloads()!!.map { download -> download.toDownload() }
                    )
                )
            }
        }

    private val deactivateProcessor =
        ObservableTransformer<MainAction.DeactivateAction, MainResult> { actions ->
            actions.flatMap {
                // Only true yields DeactivateResult(true). False becomes an IssueResult naming the
                // deactivation step, and a null reply throws at !!.
                val deactivationResponse: Boolean =
                    networkRepository.deactivateAccount().blockingFirst()!!
                if (deactivationResponse) {
                    return@flatMap Observable.just(MainResult.DeactivateResult(true))
                } else {
                    return@flatMap Observable.just(
                        MainResult.IssueResult(
                            context.getString(
                                R.string.something_wrong_was_happened,
                                context.getString(R.string.desactivate_your_account)
                            )
                        )
                    )
                }
            }
        }

    // Stores the download and hands it to the downloader under the network constraints
    private fun scheduleDownload(download: Download, duration: Int): Completable =
        Completable.create { emitter ->
            val downloadId = localRepository.addDownload(download)
            // If addDownload returns 0, the downloader is not called. The Completable still
            // completes, so the action still produces ScheduleDownloadResult(null).
            if (downloadId != 0L) {
                rxDownload.downloadWithConstraint(download, duration, downloadConstraints, context)
            }
            emitter.onComplete()
        }

}
