/*
 * Draws the Content.Publication entries of a mixed content list as ChannelVideosItemView rows. An
 * adapter that picks a delegate for each position uses it. Every bound row gets the same
 * PublishSubject, and outside code reads its events only through the exposed Observable.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import cu.picta.android.api.response.Content
import cu.picta.android.customviews.channel.ChannelVideosItemView
import cu.picta.android.ui.common.actions.ContentClickActions
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchResultPublicationAdapterDelegate : AdapterDelegate<List<Content>>() {

    /**
     * Exposes the subject only as an Observable, so subscribers cannot push events into it. Being
     * a PublishSubject, it gives each subscriber only the events emitted after it subscribes.
     */
    val searchResultPublicationClickActionsObservable: Observable<ContentClickActions>
        get() = clickActionsSubject

    private val clickActionsSubject = PublishSubject.create<ContentClickActions>()

    override fun isForViewType(items: List<Content>, position: Int): Boolean {
        return items[position] is Content.Publication
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SearchResultViewHolder(ChannelVideosItemView(parent.context))
    }

    override fun onBindViewHolder(
        items: List<Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because the adapter binds here only positions for which isForViewType
        // returned true.
        val publication = items[position] as Content.Publication
        (holder.itemView as ChannelVideosItemView).render(publication, clickActionsSubject)
    }

    class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
