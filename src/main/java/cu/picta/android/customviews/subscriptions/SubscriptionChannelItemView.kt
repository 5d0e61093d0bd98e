/*
 * Shows one subscribed channel as a row. The constructors inflate a fixed layout into this view,
 * and render fills in the name and round avatar and sets a click listener. Clicks are not handled
 * here: each click is pushed as a channel-click action onto the subject given to render, so
 * whoever subscribes to that subject decides what happens.
 */
package cu.picta.android.customviews.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.subjects.PublishSubject

class SubscriptionChannelItemView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        // The layout is attached as children of this view, so the findViewById lookups in render
        // only work after this has run.
        inflate(context, R.layout.view_item_subscription_channel, this)
    }

    /**
     * This can be called again on a reused view, and each call replaces the text, image and
     * listener with those of the new item.
     */
    fun render(item: Content.Channel, subscribedChannelsActionsSubject: PublishSubject<ContentClickActions>) {
        findViewById<TextView>(R.id.channel_name).text = item.name
        ImageLoader.loadCircleImage(context, findViewById<ImageView>(R.id.avatar), item.avatar)
        findViewById<LinearLayout>(R.id.channel).setOnClickListener(
            ChannelClickListener(subscribedChannelsActionsSubject, item)
        )
    }

    private class ChannelClickListener(
        private val subject: PublishSubject<ContentClickActions>,
        private val channel: Content.Channel
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            subject.onNext(ContentClickActions.ChannelClick(channel.id, channel.name))
        }
    }
}
