/*
 * An adapter-delegates delegate that handles Notification items in a Content list and draws each
 * one in a NotificationItemView. Binding passes the notification and one shared subject to the
 * view, so a single Observable reports clicks from every notification row. Other Content types are
 * left to the other delegates registered with the same manager.
 */
package cu.picta.android.ui.common.adapters.delegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import cu.picta.android.api.response.Content
import cu.picta.android.customviews.notification.NotificationItemView
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NotificationsAdapterDelegate : AdapterDelegate<List<Content>>() {

    /**
     * A PublishSubject only delivers clicks to subscribers present at the time of the click.
     */
    private val notificationClickActions = PublishSubject.create<ContentClickActions>()

    val notificationClickActionsObservable: Observable<ContentClickActions>
        get() = notificationClickActions

    /**
     * Selects only Content.Notification items, so this delegate is never asked to bind any other
     * type.
     */
    override fun isForViewType(items: List<Content>, position: Int) =
        items[position] is Content.Notification

    override fun onBindViewHolder(
        items: List<Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast depends on isForViewType having matched this position. An item of another type
        // here would throw ClassCastException.
        val notification = items[position] as Content.Notification
        (holder.itemView as NotificationItemView).render(notification, notificationClickActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NotificationViewHolder(NotificationItemView(parent.context))
    }

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
