/*
 * Paged RecyclerView adapter that draws Content as ChannelHomeItemView rows, sharing one click
 * subject across all of them. onCreateViewHolder makes a new view per holder, and onBindViewHolder
 * passes a Publication and that subject to render. Subscribers attach through
 * getChannelHomeClickActionsObservable and, being fed by a PublishSubject, see only clicks emitted
 * after they subscribe.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import cu.picta.android.api.response.Content
import cu.picta.android.customviews.channel.ChannelHomeItemView
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.ContentComparator
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ChannelHomeAdapter : PagedListAdapter<Content, ChannelHomeAdapter.ChannelHomeItemViewHolder>(ContentComparator.CONTENT_COMPARATOR) {

    private val channelHomeClickActions: PublishSubject<ContentClickActions> =
        PublishSubject.create()

    override fun onBindViewHolder(holder: ChannelHomeItemViewHolder, position: Int) {
        val item = getItem(position)
        // Other Content kinds and null placeholders are not rendered, so a recycled view keeps
        // what it last showed.
        if (item is Content.Publication) {
            val view = holder.itemView as ChannelHomeItemView
            view.render(item, channelHomeClickActions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHomeItemViewHolder {
        val view = ChannelHomeItemView(parent.context)
        return ChannelHomeItemViewHolder(view)
    }

    class ChannelHomeItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    fun getChannelHomeClickActionsObservable(): Observable<ContentClickActions> = channelHomeClickActions
}
