/*
 * Shows a paged list of Content as comments, drawing each CommentV2 with a CommentItemView. Every
 * bound view is handed the same CommentActions subject, so one Observable carries actions from all
 * rows. Pages are diffed with ContentComparator.CONTENT_COMPARATOR.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.comments.CommentItemView
import cu.picta.android.ui.common.actions.CommentActions
import cu.picta.android.util.ContentComparator

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CommentsAdapter :
    PagedListAdapter<Content, CommentsAdapter.CommentsViewHolder>(ContentComparator.CONTENT_COMPARATOR) {

    /**
     * A PublishSubject does not replay, so actions emitted before a subscriber joins are lost.
     */
    private val commentClickActions =
        PublishSubject.create<CommentActions>()
    val commentClickActionsObservable: Observable<CommentActions>
        get() = commentClickActions

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        // Only CommentV2 items render. A null placeholder or any other Content type leaves the
        // view unchanged.
        when (val item = getItem(position)) {
            is Content.CommentV2 -> (holder.itemView as CommentItemView).render(
                item,
                commentClickActions
            )

        }
    }

    /**
     * Every row uses the same view type, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        return CommentsViewHolder(CommentItemView(parent.context))
    }

    class CommentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
