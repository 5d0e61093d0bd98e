/*
 * Shows a paged list of Content in a RecyclerView and draws each Channel item with a
 * HomeChannelItemView. Each holder gets a new item view, and binding passes the item plus one
 * shared click subject to that view. Callers observe clicks from every row through the exposed
 * Observable. Paging diffs use ContentComparator.CONTENT_COMPARATOR.
 */
package cu.picta.android.ui.common.adapters

import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.home.HomeChannelItemView
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.ContentComparator

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SubscriptionsAdapter :
    PagedListAdapter<Content, SubscriptionsAdapter.SubscriptionsViewHolder>(
        ContentComparator.CONTENT_COMPARATOR
    ) {

    /**
     * A PublishSubject drops events emitted while nobody is subscribed.
     */
    private val subscriptionsClickActions =
        PublishSubject.create<ContentClickActions>()
    val subscriptionsClickActionsObservable: Observable<ContentClickActions>
        get() = subscriptionsClickActions

    override fun onBindViewHolder(holder: SubscriptionsViewHolder, position: Int) {
        // Placeholders not yet loaded come back as null. They, like any non-Channel item, render
        // nothing and leave the view as it was.
        when (val item = getItem(position)) {
            is Content.Channel -> (holder.itemView as HomeChannelItemView).render(
                item,
                subscriptionsClickActions
            )
        }
    }

    /**
     * viewType is ignored because every row uses the same view class.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionsViewHolder {
        return SubscriptionsViewHolder(
            HomeChannelItemView(
                parent.context
            )
        )
    }

    class SubscriptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
