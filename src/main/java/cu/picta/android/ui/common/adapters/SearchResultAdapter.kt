/*
 * Shows search results with the same ChannelVideosItemView rows as the channel videos list, but
 * with its own click subject, so result clicks stay apart from other lists' streams. Holders get
 * new views, binding passes each Publication and the subject to render, and
 * getSearchResultClickActionsObservable exposes the subject read-only as an Observable.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import cu.picta.android.api.response.Content
import cu.picta.android.customviews.channel.ChannelVideosItemView
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.ContentComparator
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchResultAdapter : PagedListAdapter<Content, SearchResultAdapter.ChannelVideosItemViewHolder>(ContentComparator.CONTENT_COMPARATOR) {

    private val searchResultClickActions: PublishSubject<ContentClickActions> =
        PublishSubject.create()

    override fun onBindViewHolder(holder: ChannelVideosItemViewHolder, position: Int) {
        val item = getItem(position)
        // Non-Publication items and null placeholders are not rendered, leaving the recycled view
        // as it was.
        if (item is Content.Publication) {
            val view = holder.itemView as ChannelVideosItemView
            view.render(item, searchResultClickActions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelVideosItemViewHolder {
        val view = ChannelVideosItemView(parent.context)
        return ChannelVideosItemViewHolder(view)
    }

    class ChannelVideosItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    fun getSearchResultClickActionsObservable(): Observable<ContentClickActions> = searchResultClickActions
}
