/*
 * Paged adapter that renders Content as PlayListItemView rows and handles both publication
 * versions. Each holder is built with a fresh view, and binding gives render the item and a single
 * PublishSubject shared by all rows. getContentClickActionsObservable exposes that subject as a
 * plain Observable for subscribers, who see only clicks made after they subscribe.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import cu.picta.android.api.response.Content
import cu.picta.android.customviews.playlist.PlayListItemView
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.ContentComparator
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ContentPagedListAdapter : PagedListAdapter<Content, ContentPagedListAdapter.ContentListItemViewHolder>(ContentComparator.CONTENT_COMPARATOR) {

    private val contentClickActions: PublishSubject<ContentClickActions> =
        PublishSubject.create()

    override fun onBindViewHolder(holder: ContentListItemViewHolder, position: Int) {
        val item = getItem(position)
        // Both publication types go to the same view; other kinds and null placeholders are
        // skipped, leaving the recycled view unchanged.
        if (item is Content.PublicationV2 || item is Content.Publication) {
            val view = holder.itemView as PlayListItemView
            view.render(item, contentClickActions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentListItemViewHolder {
        val view = PlayListItemView(parent.context)
        return ContentListItemViewHolder(view)
    }

    class ContentListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getContentClickActionsObservable(): Observable<ContentClickActions> = contentClickActions
}
