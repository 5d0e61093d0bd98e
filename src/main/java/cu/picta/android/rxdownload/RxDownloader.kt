package cu.picta.android.rxdownload

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import androidx.work.Constraints
import androidx.work.NetworkType
import cu.picta.android.ui.player.description.VideoDescriptionResult
import cu.picta.android.vo.Download
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Downloads files to the public Downloads folder through the system DownloadManager and reports
 * their progress as FileDownload items (polled every half second) until they succeed or fail.
 */
class RxDownloader(private val context: Context) {

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    fun download(url: String, name: String, description: String): Observable<FileDownload> {
        val fileName = Uri.parse(url).lastPathSegment ?: name
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadId = downloadManager.enqueue(request)
        return progress(downloadId, name)
    }

    /**
     * Starts the download after the given minutes, once the constraints hold (a network
     * connection when the constraints ask for one).
     */
    fun downloadWithConstraint(download: Download, minutes: Int, constraints: Constraints, context: Context) {
        Completable.timer(minutes.toLong(), TimeUnit.MINUTES, Schedulers.io())
            .andThen(Observable.interval(0, 1, TimeUnit.MINUTES, Schedulers.io())
                .filter { constraints.requiredNetworkType == NetworkType.NOT_REQUIRED || isConnected(context) }
                .take(1))
            .flatMap { download(download.downloadUrl, download.name, download.description) }
            .subscribe({}, {})
    }

    /**
     * The state of an earlier download of this URL saved under fileName, if any.
     */
    fun checkFileDownload(url: String, fileName: String): Observable<FileDownload> =
        Observable.fromCallable {
            downloadManager.query(DownloadManager.Query()).use { cursor ->
                val found = mutableListOf<FileDownload>()
                while (cursor.moveToNext()) {
                    val uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))
                    val local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
                    if (uri == url || local.endsWith(fileName)) found.add(fileDownload(cursor, fileName))
                }
                found
            }
        }.flatMap { Observable.fromIterable(it) }

    /**
     * Cancels the download of this file and removes what was written of it.
     */
    fun unsubscribe(filePath: String): Observable<VideoDescriptionResult.CancelFileDownloadResult> =
        Observable.fromCallable<VideoDescriptionResult.CancelFileDownloadResult> {
            val ids = downloadManager.query(DownloadManager.Query()).use { cursor ->
                val matching = mutableListOf<Long>()
                while (cursor.moveToNext()) {
                    val local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
                    val uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) ?: ""
                    if (local.endsWith(filePath) || uri == filePath) {
                        matching.add(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)))
                    }
                }
                matching
            }
            if (ids.isNotEmpty()) downloadManager.remove(*ids.toLongArray())
            VideoDescriptionResult.CancelFileDownloadResult.Success
        }.onErrorReturn { VideoDescriptionResult.CancelFileDownloadResult.Failure(it) }
            .startWith(VideoDescriptionResult.CancelFileDownloadResult.InFlight)

    private fun progress(downloadId: Long, id: String): Observable<FileDownload> =
        Observable.interval(0, 500, TimeUnit.MILLISECONDS, Schedulers.io())
            .map {
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                    if (!cursor.moveToFirst()) FileDownload(downloadId, id, FileDownload.State.STATUS_FAILED, 0, "")
                    else fileDownload(cursor, id)
                }
            }
            .takeUntil {
                it.state == FileDownload.State.STATUS_SUCCESSFUL || it.state == FileDownload.State.STATUS_FAILED
            }

    private fun fileDownload(cursor: Cursor, id: String): FileDownload {
        val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        val done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        val state = when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
            DownloadManager.STATUS_PAUSED -> FileDownload.State.STATUS_PAUSED
            DownloadManager.STATUS_PENDING -> FileDownload.State.STATUS_PENDING
            DownloadManager.STATUS_RUNNING -> FileDownload.State.STATUS_RUNNING
            DownloadManager.STATUS_SUCCESSFUL -> FileDownload.State.STATUS_SUCCESSFUL
            else -> FileDownload.State.STATUS_FAILED
        }
        return FileDownload(
            cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)),
            id,
            state,
            if (total > 0) (done * 100 / total).toInt() else 0,
            cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
        )
    }

    @Suppress("DEPRECATION")
    private fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
