/*
 * Renders one publication row in a channel's video list. Every constructor inflates the row layout
 * into the view itself. render then fills the thumbnail, the title and an info line showing
 * relative age and view count. A tap on the row becomes a PublicationClick pushed into the subject
 * the caller passes in.
 */
package cu.picta.android.customviews.channel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.toPublicationSize

import io.reactivex.subjects.PublishSubject

import org.ocpsoft.prettytime.PrettyTime

class ChannelVideosItemView : LinearLayout {

    /**
     * One PrettyTime per view, reused on each render to turn the timestamp into a relative phrase.
     */
    private val prettyTime = PrettyTime()

    constructor(context: Context?) : super(context) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() = inflate(context, R.layout.view_item_channel_videos, this)

    fun render(item: Content.Publication,
               actions: PublishSubject<ContentClickActions>) {
        ImageLoader.loadImage(context, findViewById(R.id.thumbnail), item.thumbnail.toPublicationSize(context))
        findViewById<TextView>(R.id.title).text = item.name
        // The info string takes two arguments: the formatted relative time first, then the view
        // count as text.
        findViewById<TextView>(R.id.info).text = resources.getString(R.string.channel_info, prettyTime.format(item.timestamp), item.views.toString())

        // Setting the listener again replaces the earlier one, so a view rendered a second time
        // only emits its latest item.
        findViewById<RelativeLayout>(R.id.publication_item).setOnClickListener { actions.onNext(ContentClickActions.PublicationClick(item)) }
    }
}
