/*
 * Turns the main screen's action stream into results: actionProcessor shares the incoming actions,
 * routes each action type to its own transformer, and merges all results into one Observable of
 * MainResult. Each transformer does its work on the io scheduler, delivers on the Android main
 * thread, and turns errors into a Failure result so the merged stream keeps going. Four of them
 * emit InFlight first. Download scheduling stores the download locally before handing it to the
 * downloader.
 */
package cu.picta.android.ui.main

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType

import cu.picta.android.repository.LocalRepository
import cu.picta.android.repository.NetworkRepository
import cu.picta.android.rxdownload.RxDownloader
import cu.picta.android.vo.Download
import cu.picta.android.vo.FileDownload

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MainActionProcessorHolder @Inject constructor(
    private val networkRepository: NetworkRepository,
    private val localRepository: LocalRepository,
    private val rxDownload: RxDownloader,
    private val context: Context
) {

    /**
     * publish shares one upstream subscription among the eight branches below, so no branch
     * resubscribes to the actions. The processors are read inside this lambda only when the
     * transformer is applied, after construction, so they can be declared below it.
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

    /**
     * flatMap runs uploads concurrently without cancelling earlier ones, so results may arrive out
     * of order. Success carries the response's isSuccessful flag, so a completed but unsuccessful
     * upload yields Success(false), not Failure. Only a thrown error gives Failure, and no
     * InFlight is emitted.
     */
    private val uploadAudioProcessor =
        ObservableTransformer<MainAction.UploadAudioAction, MainResult.UploadAudioResult> { actions ->
            actions.flatMap { action ->
                networkRepository.uploadAudio(action.urlMinio, action.audio)
                    .map<MainResult.UploadAudioResult> { MainResult.UploadAudioResult.Success(it.isSuccessful) }
                    .onErrorReturn { MainResult.UploadAudioResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

    /**
     * startWith puts InFlight ahead of the request, so one action yields InFlight, then Success
     * with the URL or Failure.
     */
    private val getUrlMinioProcessor =
        ObservableTransformer<MainAction.GetUrlMinioAction, MainResult.GetUrlMinioResult> { actions ->
            actions.flatMap {
                networkRepository.getUrlMinio().toObservable()
                    .map<MainResult.GetUrlMinioResult> { MainResult.GetUrlMinioResult.Success(it) }
                    .onErrorReturn { MainResult.GetUrlMinioResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(MainResult.GetUrlMinioResult.InFlight)
            }
        }

    /**
     * The repository's value is dropped, so only completing without error matters: InFlight then
     * Success, or InFlight then Failure.
     */
    private val markAsSeemedProcessor =
        ObservableTransformer<MainAction.MarkAsSeemedAction, MainResult.MarkAsSeemedResult> { actions ->
            actions.flatMap { action ->
                networkRepository.markNotificationsAsSeemed(action.notifications)
                    .map<MainResult.MarkAsSeemedResult> { MainResult.MarkAsSeemedResult.Success }
                    .onErrorReturn { MainResult.MarkAsSeemedResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(MainResult.MarkAsSeemedResult.InFlight)
            }
        }

    /**
     * Success is emitted only after the Completable from scheduleDownload completes. An error from
     * storing the download or from the downloader call becomes Failure.
     */
    private val scheduleDownloadProcessor =
        ObservableTransformer<MainAction.ScheduleDownloadAction, MainResult.ScheduleDownloadResult> { actions ->
            actions.flatMap { action ->
                scheduleDownload(action.download, action.duration)
                    .andThen(Observable.just<MainResult.ScheduleDownloadResult>(MainResult.ScheduleDownloadResult.Success))
                    .onErrorReturn { MainResult.ScheduleDownloadResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

    /**
     * One constraint set shared by every scheduled download: the work may run only while a network
     * connection is available.
     */
    private val downloadConstraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * The user's SSE channel code and name, from the stored user and then the server (empty when
     * nobody is signed in).
     */
    private val userCodeProcessor =
        ObservableTransformer<MainAction.UserCodeAction, MainResult> { actions ->
            actions.flatMap {
                // One action yields InFlight, then Success with the user's code and username, or
                // Failure.
                networkRepository.user()
                    .map<MainResult> { user -> MainResult.UserCodeResult.Success(user.code, user.username) }
                    .onErrorReturn { MainResult.UserCodeResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(MainResult.UserCodeResult.InFlight)
            }
        }

    /**
     * Each downloader entry keeps its ids, progress and file, and its state is stored by name.
     * Success comes only after the downloader's stream completes and every insert has completed,
     * and an empty stream still gives Success. Inserts may run concurrently, and a downloader
     * error or the first failing insert ends with Failure.
     */
    private val updateDownloadListProcessor =
        ObservableTransformer<MainAction.UpdateDownloadListAction, MainResult.UpdateDownloadListResult> { actions ->
            actions.flatMap {
                // The files the downloader holds are stored as the list of file downloads.
                rxDownload.fileDownloads()
                    .flatMapCompletable { fileDownload ->
                        localRepository.insertFileDownload(
                            FileDownload(fileDownload.downloadId, fileDownload.id, fileDownload.state.name,
                                fileDownload.progress, fileDownload.file)
                        )
                    }
                    .andThen(Observable.just<MainResult.UpdateDownloadListResult>(MainResult.UpdateDownloadListResult.Success))
                    .onErrorReturn { MainResult.UpdateDownloadListResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }

    /**
     * One action yields InFlight, then Success or Failure, and the repository's value is ignored.
     */
    private val deactivateProcessor =
        ObservableTransformer<MainAction.DeactivateAction, MainResult> { actions ->
            actions.flatMap {
                networkRepository.deactivate()
                    .map<MainResult> { MainResult.DeactivateResult.Success }
                    .onErrorReturn { MainResult.DeactivateResult.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(MainResult.DeactivateResult.InFlight)
            }
        }

    // Stores the download and hands it to the downloader under the network constraints
    private fun scheduleDownload(download: Download, duration: Int): Completable =
        localRepository.insertDownload(download).andThen(Completable.fromAction {
            // fromAction defers this call until the insert has completed, so the downloader is
            // never asked if the insert fails.
            rxDownload.downloadWithConstraint(download, duration, downloadConstraints, context)
        })

}
