/*
 * Forwards a click into the shared subject as a notification click, but only for notifications
 * whose type is "publicacion_nueva". A click on any other type is dropped without notice.
 */
package cu.picta.android.customviews.notification

import android.view.View
import cu.picta.android.api.response.Content
import cu.picta.android.ui.common.actions.ContentClickActions
import io.reactivex.subjects.PublishSubject

class NotificationClickListener(
    private val notification: Content.Notification,
    private val subject: PublishSubject<ContentClickActions>
):View.OnClickListener {
    override fun onClick(view: View) {
        if (notification.type == "publicacion_nueva")
        subject.onNext(ContentClickActions.NotificationClick(notification))
    }
}
