/*
 * An adapter-delegates delegate that draws the Channel items of a Content list, each in a
 * ChannelItemView. Binding hands the view the channel and one shared click subject, so a single
 * Observable reports clicks from every channel row. The delegates manager routes other Content
 * types elsewhere through isForViewType.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.channel.ChannelItemView
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchResultChannelAdapterDelegate : AdapterDelegate<List<Content>>() {

    /**
     * A PublishSubject only passes on clicks made after a subscriber has joined.
     */
    private val searchResultChannelClickActions = PublishSubject.create<ContentClickActions>()

    val searchResultChannelClickActionsObservable: Observable<ContentClickActions>
        get() = searchResultChannelClickActions

    /**
     * Accepts only Content.Channel, which limits the items that reach onBindViewHolder.
     */
    override fun isForViewType(items: List<Content>, position: Int) =
        items[position] is Content.Channel

    override fun onBindViewHolder(
        items: List<Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The hard cast assumes the manager sends this delegate only the positions it accepted.
        // Any other type would throw ClassCastException.
        val channel = items[position] as Content.Channel
        (holder.itemView as ChannelItemView).render(channel, searchResultChannelClickActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SearchResultViewHolder(ChannelItemView(parent.context))
    }

    class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
