/*
 * Each subscription to download runs a blocking OkHttp request on the io scheduler and writes into
 * a file that target reserves. The running map, keyed by file path, lets unsubscribe reach the
 * call and lets checkFileDownload and fileDownloads report a file as still running. The cancelled
 * set marks paths that unsubscribe stopped, so the IOException this causes ends the stream with an
 * item instead of an error. downloadWithConstraint does not use either map and leaves the work to
 * DownloadWorker.
 */
package cu.picta.android.rxdownload

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cu.picta.android.ui.player.description.VideoDescriptionResult
import cu.picta.android.vo.Download
import cu.picta.android.workmanager.DownloadWorker
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Downloads files into the app's Downloads folder and reports their progress as FileDownload items
 * (running, then successful) until they are done. A failed request ends the stream with its error;
 * a cancelled download ends it with a failed item and removes what was written.
 */
class RxDownloader(private val context: Context) {

    private val client = OkHttpClient()
    private val running = ConcurrentHashMap<String, Call>()
    private val cancelled = ConcurrentHashMap.newKeySet<String>()
    private val ids = AtomicLong()

    /**
     * The app's external Downloads folder, or a folder of the same name in internal storage when
     * external storage is unavailable; it is resolved and created on each access.
     */
    private val folder: File
        get() = (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)).apply { mkdirs() }

    /**
     * Each subscription starts a new download, so subscribing twice downloads twice into two
     * different files.
     */
    fun download(url: String, name: String, description: String): Observable<FileDownload> =
        Observable.create<FileDownload> { emitter ->
            val file = target(url, name)
            // Ids count up from 1 for this instance and stay the same for every item of one
            // download.
            val downloadId = ids.incrementAndGet()
            val call = client.newCall(Request.Builder().url(url).build())
            // Registered before execute, so unsubscribe can cancel the call even while it still
            // waits for the response.
            running[file.path] = call
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    val body = response.body!!
                    // contentLength is -1 when unknown; progress then stays 0 until the final 100.
                    val total = body.contentLength()
                    var done = 0L
                    var shown = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // done is a Long, so done * 100 cannot overflow on large files.
                                // Items go out only when the whole percentage changes: a
                                // 1,000,000-byte body read in 8192-byte chunks takes 123 reads but
                                // emits at most 101 running items, 0 to 100.
                                val progress = if (total > 0) (done * 100 / total).toInt() else 0
                                if (progress != shown) {
                                    shown = progress
                                    emitter.onNext(FileDownload(downloadId, name, FileDownload.State.STATUS_RUNNING, progress, file.path))
                                }
                            }
                        }
                    }
                }
                emitter.onNext(FileDownload(downloadId, name, FileDownload.State.STATUS_SUCCESSFUL, 100, file.path))
                emitter.onComplete()
            } catch (error: IOException) {
                file.delete()
                // remove both checks and clears the mark, so a later download to the same path
                // starts unmarked; tryOnError skips delivery when the subscriber is already
                // disposed.
                if (cancelled.remove(file.path)) {
                    emitter.onNext(FileDownload(downloadId, name, FileDownload.State.STATUS_FAILED, 0, file.path))
                    emitter.onComplete()
                } else emitter.tryOnError(error)
            } finally {
                // Runs in every case; from here on the listing methods report the file as finished
                // if it still exists.
                running.remove(file.path)
            }
        }.subscribeOn(Schedulers.io())

    /**
     * Hands the download to WorkManager, which runs DownloadWorker after the given minutes, once
     * the constraints hold.
     */
    fun downloadWithConstraint(download: Download, minutes: Int, constraints: Constraints, context: Context) {
        // Enqueued without a unique name, so calling this twice queues two downloads.
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setInitialDelay(minutes.toLong(), TimeUnit.MINUTES)
            .setConstraints(constraints)
            .setInputData(
                Data.Builder()
                    .putString(DownloadWorker.KEY_URL, download.downloadUrl)
                    .putString(DownloadWorker.KEY_NAME, download.name)
                    .putString(DownloadWorker.KEY_DESCRIPTION, download.description)
                    .build()
            )
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * The state of an earlier download of this URL saved under fileName, if any.
     */
    fun checkFileDownload(url: String, fileName: String): Observable<FileDownload> =
        Observable.fromCallable {
            val file = File(folder, fileName)
            when {
                // The url fills the slot where download passes the name, and the id is 0; a file
                // still being written reports progress 0, since live percentages exist only in the
                // download stream.
                running.containsKey(file.path) -> listOf(FileDownload(0, url, FileDownload.State.STATUS_RUNNING, 0, file.path))
                file.exists() -> listOf(FileDownload(0, url, FileDownload.State.STATUS_SUCCESSFUL, 100, file.path))
                else -> emptyList()
            }
        }.flatMap { Observable.fromIterable(it) }

    /**
     * The files of the Downloads folder: finished ones, and those still being written.
     */
    fun fileDownloads(): Observable<FileDownload> =
        Observable.fromCallable { folder.listFiles()?.sortedBy { it.name } ?: emptyList() }
            .flatMap { Observable.fromIterable(it) }
            .map {
                // Files are listed by name, each with its last-modified time as id; a folder that
                // cannot be listed yields no items.
                val state = if (running.containsKey(it.path)) FileDownload.State.STATUS_RUNNING else FileDownload.State.STATUS_SUCCESSFUL
                FileDownload(it.lastModified(), it.name, state, if (state == FileDownload.State.STATUS_RUNNING) 0 else 100, it.path)
            }

    /**
     * Cancels the download of this file and removes what was written of it.
     */
    fun unsubscribe(filePath: String): Observable<VideoDescriptionResult.CancelFileDownloadResult> =
        Observable.fromCallable<VideoDescriptionResult.CancelFileDownloadResult> {
            // The mark goes in before cancel so that the download's catch sees it when the
            // cancelled read throws; with no running call only the file is deleted.
            running[filePath]?.let {
                cancelled.add(filePath)
                it.cancel()
            }
            File(filePath).delete()
            // Success also when nothing was running or no file existed; only a thrown exception
            // becomes Failure, and startWith emits InFlight before either.
            VideoDescriptionResult.CancelFileDownloadResult.Success
        }.onErrorReturn { VideoDescriptionResult.CancelFileDownloadResult.Failure(it) }
            .startWith(VideoDescriptionResult.CancelFileDownloadResult.InFlight)

    /**
     * The file is named after the URL's last segment; a name already taken gets "-1", "-2"... as
     * the system download manager does.
     */
    private fun target(url: String, name: String): File {
        // Without a last path segment the given name is used. With no dot, base is the whole name
        // and the extension is empty: a taken "video.mp4" becomes "video-1.mp4", then
        // "video-2.mp4", and a taken "clip" becomes "clip-1".
        val fileName = Uri.parse(url).lastPathSegment ?: name
        val base = fileName.substringBeforeLast('.')
        val extension = fileName.substringAfterLast('.', "")
        var file = File(folder, fileName)
        var count = 0
        // Checking and creating happen under one lock, so two downloads started at once cannot
        // pick the same name; createNewFile reserves it before the request runs.
        synchronized(this) {
            while (file.exists() || running.containsKey(file.path)) {
                count++
                file = File(folder, if (extension.isEmpty()) "$base-$count" else "$base-$count.$extension")
            }
            file.createNewFile()
        }
        return file
    }
}
