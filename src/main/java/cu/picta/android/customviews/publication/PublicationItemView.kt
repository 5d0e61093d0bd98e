/*
 * Inflates the horizontal publication layout into itself and, in render, binds one PublicationV2
 * to it. Two click targets emit to the same subject: the card through PublicationClickListener and
 * the more button directly. render can run again on a recycled card, since each call overwrites
 * all texts and both listeners.
 */
package cu.picta.android.customviews.publication

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.customviews.livetv.PublicationClickListener
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.toPublicationSize
import io.reactivex.subjects.PublishSubject
import org.ocpsoft.prettytime.PrettyTime

/**
 * A publication card of a home carousel: thumbnail with its length, title, channel and age.
 * Tapping it emits a PublicationClick.
 */
class PublicationItemView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_item_publication_horizontal, this)
    }

    fun render(item: Content.PublicationV2, actions: PublishSubject<ContentClickActions>) {
        ImageLoader.loadImage(context, findViewById(R.id.thumbnail), item.thumbnail.toPublicationSize(context))
        findViewById<TextView>(R.id.length).text = item.duration
        findViewById<TextView>(R.id.title).text = item.name
        // The age is measured from now by a new PrettyTime at bind time and does not change while
        // the card stays on screen.
        findViewById<TextView>(R.id.info).text =
            context.getString(R.string.channel_info, item.channel.name, PrettyTime().format(item.timestamp))
        findViewById<RelativeLayout>(R.id.publication_item).setOnClickListener(PublicationClickListener(actions, item))
        // The more button carries its own listener, which emits PublicationMoreClick for the same
        // item.
        findViewById<ImageView>(R.id.home_action_more).setOnClickListener {
            actions.onNext(ContentClickActions.PublicationMoreClick(item))
        }
    }
}
