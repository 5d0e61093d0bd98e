/*
 * Feeds a paged list of stored downloads from LocalRepository into a DownloadsAdapter, with pages
 * of 20, tied to the view's lifecycle. Rows that ask for a check are routed to RxDownloader, and
 * each answer returns to the adapter on the main thread. Subscriptions go into an injected
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package cu.picta.android.ui.downloads

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.repository.LocalRepository
import cu.picta.android.rxdownload.RxDownloader
import cu.picta.android.ui.common.adapters.DownloadsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

/**
 * Lists the stored downloads, newest first, each with the progress of its file while it is being
 * downloaded. Takes no arguments.
 */
class DownloadsFragment : AbstractFragment() {

    @Inject
    internal lateinit var localRepository: LocalRepository

    @Inject
    internal lateinit var rxDownloader: RxDownloader

    @Inject
    internal lateinit var disposables: CompositeDisposable

    /**
     * Created once per fragment instance and attached to each new RecyclerView, so it outlives the
     * view.
     */
    private val adapter = DownloadsAdapter()

    companion object {
        fun newInstance(): DownloadsFragment {
            return DownloadsFragment()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_downloads
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.downloads).apply {
            layoutManager = LinearLayoutManager(context)
            // The label is needed because inside apply, a plain adapter would name the
            // RecyclerView's own property.
            adapter = this@DownloadsFragment.adapter
        }
        LivePagedListBuilder(localRepository.getDownloads(), 20).build()
            .observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        // Rows without known progress ask the downloader about their file.
        disposables += adapter.getPublicationCheckDownloadObservable()
            .flatMap { download ->
                rxDownloader.checkFileDownload(download.downloadUrl, Uri.parse(download.downloadUrl).lastPathSegment ?: "")
                    .map { Pair(download, it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.updateProgressStatus(it.first, it.second) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the container usable for the subscription made in the next
        // onViewCreated.
        disposables.clear()
    }

}
