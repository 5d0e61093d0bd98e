/*
 * Shows a paged list of Content in a RecyclerView and draws each Channel item with a
 * SubscriptionChannelItemView. onCreateViewHolder builds a new item view for each holder, and
 * onBindViewHolder hands that view the item together with one shared click subject. Callers
 * subscribe through the exposed Observable to receive the clicks from every row. The paging
 * library diffs incoming pages with ContentComparator.CONTENT_COMPARATOR.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.subscriptions.SubscriptionChannelItemView
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.ContentComparator

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SubscribedChannelsAdapter :
    PagedListAdapter<Content, SubscribedChannelsAdapter.SubscribedChannelViewHolder>(
        ContentComparator.CONTENT_COMPARATOR
    ) {

    /**
     * A PublishSubject only passes on events emitted after a subscriber has joined, so clicks made
     * before anyone subscribes are dropped.
     */
    private val subscribedChannelsClickActions =
        PublishSubject.create<ContentClickActions>()
    /**
     * Typed as Observable so callers can subscribe but cannot push events into the subject.
     */
    val subscribedChannelsClickActionsObservable: Observable<ContentClickActions>
        get() = subscribedChannelsClickActions

    override fun onBindViewHolder(holder: SubscribedChannelViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet. Null and any non-Channel
        // item match no branch, so the view keeps whatever it last rendered.
        when (val item = getItem(position)) {
            is Content.Channel -> (holder.itemView as SubscriptionChannelItemView).render(
                item,
                subscribedChannelsClickActions
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscribedChannelViewHolder {
        return SubscribedChannelViewHolder(
            SubscriptionChannelItemView(
                parent.context
            )
        )
    }
    class SubscribedChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
