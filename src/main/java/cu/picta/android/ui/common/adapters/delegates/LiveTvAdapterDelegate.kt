/*
 * An adapter-delegates delegate that takes PublicationV2 items from a Content list and draws each
 * one in a LiveTvItemView. When a row is bound, its view receives the item and one shared subject,
 * and callers observe the clicks from all rows through the exposed Observable. The delegates
 * manager asks isForViewType first and binds only the positions this delegate accepted.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.livetv.LiveTvItemView
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LiveTvAdapterDelegate : AdapterDelegate<List<Content>>() {

    private val liveTvClickActions = PublishSubject.create<ContentClickActions>()

    /**
     * Despite its name, this property emits the clicks from LiveTvItemView rows.
     */
    val searchResultPublicationClickActionsObservable: Observable<ContentClickActions>
        get() = liveTvClickActions


    /**
     * Claims every PublicationV2 item. PublicationAdapterDelegate uses the same test, so the two
     * delegates should not be registered for the same list.
     */
    override fun isForViewType(items: List<Content>, position: Int) =
        items[position] is Content.PublicationV2

    override fun onBindViewHolder(
        items: List<Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having accepted this position. Binding this delegate to
        // any other item type throws ClassCastException.
        val live = items[position] as Content.PublicationV2
        (holder.itemView as LiveTvItemView).render(live, liveTvClickActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LiveItemViewHolder(
            LiveTvItemView(
                parent.context
            )
        )
    }

    class LiveItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
