/*
 * Inflates the channel-videos item layout into itself in both constructors; render can run again
 * on a recycled row, since each call overwrites the image, both texts and the click listener.
 */
package cu.picta.android.customviews.playlist

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.toPublicationSize
import io.reactivex.subjects.PublishSubject

/**
 * A row of a playlist: thumbnail, title and channel of a publication (either shape). Tapping it
 * emits a PublicationClick.
 */
class PlayListItemView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_item_channel_videos, this)
    }

    fun render(item: Content, actions: PublishSubject<ContentClickActions>) {
        // Both publication shapes are reduced to the same three values; any other Content returns
        // early and leaves the row as it was, old texts, image and click listener included.
        val (thumbnail, name, channel) = when (item) {
            is Content.PublicationV2 -> Triple(item.thumbnail, item.name, item.channel.name)
            is Content.Publication -> Triple(item.thumbnail, item.name, item.channelName)
            else -> return
        }
        ImageLoader.loadImage(context, findViewById(R.id.thumbnail), thumbnail.toPublicationSize(context))
        findViewById<TextView>(R.id.title).text = name
        findViewById<TextView>(R.id.info).text = channel
        // The listener captures this item, so a recycled row emits the item it last rendered.
        findViewById<RelativeLayout>(R.id.publication_item).setOnClickListener {
            actions.onNext(ContentClickActions.PublicationClick(item))
        }
    }
}
