/*
 * Shows one notification row: an unseen marker, the publication thumbnail, the channel avatar, a
 * title chosen by notification type, and a relative time with the view count. render binds all of
 * these from the item. It then sets a NotificationClickListener on the row, which decides by type
 * whether a click reaches the shared subject.
 */
package cu.picta.android.customviews.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.toAvatarSize
import cu.picta.android.util.toFastSize
import cu.picta.android.util.toPublicationSize
import io.reactivex.subjects.PublishSubject
import org.ocpsoft.prettytime.PrettyTime

class NotificationItemView : LinearLayout {

    // Views of the layout, looked up where they are used.
    private val seem: android.view.View get() = findViewById(R.id.seem)
    private val publication_thumbnail: android.widget.ImageView get() = findViewById(R.id.publication_thumbnail)
    private val channel_avatar: android.widget.ImageView get() = findViewById(R.id.channel_avatar)
    private val title: android.widget.TextView get() = findViewById(R.id.title)
    private val time_ago: android.widget.TextView get() = findViewById(R.id.time_ago)
    private val notification: android.view.View get() = findViewById(R.id.notification)
    /**
     * One formatter per view, reused across renders to turn the notification date into relative
     * text.
     */
    private val prettyTime = PrettyTime()

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    constructor(
        context: Context?,
        attr: AttributeSet?,
        defStyle: Int
    ) : super(context, attr, defStyle) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_item_notification, this)
    }

    fun render(item: Content.Notification, actions: PublishSubject<ContentClickActions>) {
        // The marker is visible only while the notification is unseen.
        seem.visibility = if (!item.seem) View.VISIBLE else View.GONE

        // Passes broken-image and placeholder drawables and a second, fast-size URL of the same
        // thumbnail along with the publication-size one.
        ImageLoader.loadImage(
            context,
            publication_thumbnail,
            item.publication.thumbnail.toPublicationSize(
                context
            ),
            ContextCompat.getDrawable(context, R.drawable.ic_broken_image),
            ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder),
            item.publication.thumbnail.toFastSize(context)
        )
        ImageLoader.loadCircleImage(
            context,
            channel_avatar,
            item.publication.channel.avatar.toAvatarSize(context, 40f)
        )
        // Known types get a formatted string and any other type leaves the title empty. Of the two
        // known types, only "publicacion_nueva" passes clicks on in NotificationClickListener.
        title.text = when (item.type) {
            "publicacion_nueva" -> context.getString(
                R.string.notification_type_upload,
                item.publication.channel.name,
                item.publication.name
            )
            "publicacion_convertida" -> context.getString(
                R.string.notification_type_converted,
                item.publication.name
            )
            else -> ""
        }

        // Fills the channel_info string with the relative date and the view count as text.
        time_ago.text = resources.getString(R.string.channel_info, prettyTime.format(item.date), item.publication.views.toString())
        // Replaced on each render, so a reused row reports its current notification.
        notification.setOnClickListener(NotificationClickListener(item, actions))
    }
}
