package cu.picta.android.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.rxdownload.RxDownloader

/**
 * A download scheduled for later: when WorkManager runs it, the file named in its input data is
 * downloaded; the work succeeds once the file is complete and fails when the download fails.
 */
class DownloadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val rxDownloader: RxDownloader
) : Worker(context, workerParams) {

    /**
     * The form WorkManager's default factory builds; the downloader is the app's own kind.
     */
    constructor(context: Context, workerParams: WorkerParameters) :
            this(context, workerParams, RxDownloader(context.applicationContext))

    override fun doWork(): Result {
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        return try {
            val last = rxDownloader.download(
                url,
                inputData.getString(KEY_NAME) ?: "",
                inputData.getString(KEY_DESCRIPTION) ?: ""
            ).blockingLast()
            if (last.state == FileDownload.State.STATUS_SUCCESSFUL) Result.success() else Result.failure()
        } catch (error: RuntimeException) {
            Result.failure()
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_NAME = "name"
        const val KEY_DESCRIPTION = "description"
    }
}
