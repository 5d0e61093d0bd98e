/*
 * Paged RecyclerView adapter that turns Content into ChannelVideosItemView rows. Each holder gets
 * its own new view, and binding passes a Publication together with the adapter's single click
 * subject to render, so every row reports into the same stream.
 * getChannelVideosClickActionsObservable returns that subject typed as Observable, which keeps
 * onNext out of subscribers' reach; as a PublishSubject it replays nothing to late subscribers.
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

class ChannelVideosAdapter : PagedListAdapter<Content, ChannelVideosAdapter.ChannelVideosItemViewHolder>(ContentComparator.CONTENT_COMPARATOR) {

    private val channelVideosClickActions: PublishSubject<ContentClickActions> =
        PublishSubject.create()

    override fun onBindViewHolder(holder: ChannelVideosItemViewHolder, position: Int) {
        val item = getItem(position)
        // Anything but a Publication, including null placeholders, is skipped and the view is left
        // as it was.
        if (item is Content.Publication) {
            val view = holder.itemView as ChannelVideosItemView
            view.render(item, channelVideosClickActions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelVideosItemViewHolder {
        val view = ChannelVideosItemView(parent.context)
        return ChannelVideosItemViewHolder(view)
    }

    class ChannelVideosItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    fun getChannelVideosClickActionsObservable(): Observable<ContentClickActions> = channelVideosClickActions
}
