/*
 * An adapter-delegates delegate that draws the PublicationV2 items of a Content list, each in a
 * PublicationItemView. When a row is bound, the view gets the publication and one shared subject,
 * and callers subscribe to the exposed Observable to react to clicks from any publication row.
 * Items of other types go to other delegates, chosen through isForViewType.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.publication.PublicationItemView
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PublicationAdapterDelegate : AdapterDelegate<List<Content>>() {

    /**
     * Clicks emitted while nobody is subscribed are not kept.
     */
    private val publicationClickActions = PublishSubject.create<ContentClickActions>()

    val publicationClickActionsObservable: Observable<ContentClickActions>
        get() = publicationClickActions

    /**
     * LiveTvAdapterDelegate accepts the same type, so only one of the two belongs in any one list.
     */
    override fun isForViewType(items: List<Content>, position: Int) =
        items[position] is Content.PublicationV2

    override fun onBindViewHolder(
        items: List<Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // A smart-cast when is used instead of a hard cast, so a non-PublicationV2 item skips
        // rendering rather than throwing.
        when (val publication = items[position]) {
            is Content.PublicationV2 -> (holder.itemView as PublicationItemView).render(
                publication,
                publicationClickActions
            )
        }
    }

    /**
     * Creates a new PublicationItemView for each holder, sized by its own defaults.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PublicationViewHolder(PublicationItemView(parent.context))
    }

    class PublicationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
