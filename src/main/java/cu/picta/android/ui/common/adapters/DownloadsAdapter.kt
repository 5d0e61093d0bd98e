/*
 * Lists Download records as DownloadItemView rows and overlays live progress on them. Progress
 * arrives through updateProgressStatus, which caches it by download id and asks RecyclerView to
 * rebind the matching rows; onBindViewHolder then applies the cached value. Rows with no cached
 * progress are published on the check-download stream, and clicks go out on a separate stream.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import cu.picta.android.customviews.downloads.DownloadItemView
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.ContentComparator
import cu.picta.android.vo.Download
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DownloadsAdapter : PagedListAdapter<Download, DownloadsAdapter.DownloadItemViewHolder>(ContentComparator.DOWNLOAD_COMPARATOR) {
    /**
     * Progress is keyed by download id, not adapter position, so entries follow their download when
     * the list changes; clear() drops them all.
     */
    private val progressStatus = HashMap<Int, FileDownload>()

    private val downloadClickActions: PublishSubject<ContentClickActions> =
        PublishSubject.create()

    private val publicationCheckDownload: PublishSubject<Download> = PublishSubject.create()

    fun clear() {
        progressStatus.clear()
    }

    override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            val view = holder.itemView as DownloadItemView
            view.render(item, downloadClickActions)
            if (progressStatus.containsKey(item.id)) {
                view.updateProgress(progressStatus[item.id]!!)
            } else {
                // No progress is cached yet, so the download is emitted for a subscriber to look
                // up; this fires on every such bind, so scrolling can emit the same download
                // again.
                publicationCheckDownload.onNext(item)
            }
        }
    }

    fun getDownloadClickActionsObservable(): Observable<ContentClickActions> = downloadClickActions

    fun getPublicationCheckDownloadObservable(): Observable<Download> = publicationCheckDownload

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DownloadItemViewHolder {
        val view = DownloadItemView(parent.context)
        return DownloadItemViewHolder(view)
    }

    /**
     * Example: a download with id 7 at index 3 stores its progress under 7 and calls
     * notifyItemChanged(3), whose rebind shows it. Ids absent from the current list, or a null
     * list, store nothing.
     */
    fun updateProgressStatus(dwld: Download, fileDownload: FileDownload) {
        if (currentList != null) {
            for ((index, download) in currentList!!.withIndex()) {
                if (dwld.id == download.id) {
                    progressStatus[download.id] = fileDownload
                    notifyItemChanged(index)
                }
            }
        }
    }

    class DownloadItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
