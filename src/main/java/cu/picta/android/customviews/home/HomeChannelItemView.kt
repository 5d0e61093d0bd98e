/*
 * Shows a channel's first publication as a home row, with the channel avatar, the thumbnail, the
 * title and an info line built from the channel name, an abbreviated view count and the relative
 * publish time. Every constructor runs setup, which inflates the layout and fills the suffix table
 * that abbreviate reads, so abbreviate depends on setup having run. Clicks go out through the
 * subject passed to render.
 */
package cu.picta.android.customviews.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import io.reactivex.subjects.PublishSubject
import java.util.TreeMap
import org.ocpsoft.prettytime.PrettyTime

class HomeChannelItemView : LinearLayout {

  val timeUnits = TreeMap<Long, String>()

  val prettyTime = PrettyTime()

  constructor(context: Context?) : super(context) {
    setup()
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    setup()
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    setup()
  }

  fun abbreviate(value: Long): String {
    //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (value == Long.MIN_VALUE) return abbreviate(Long.MIN_VALUE + 1)
    if (value < 0) return "-" + abbreviate(-value)
    if (value < 1000) return java.lang.Long.toString(value) //deal with easy case

    // floorEntry picks the largest power of a thousand not above value, so for 1234 it returns
    // 1000 with suffix k.
    var e = timeUnits.floorEntry(value)
    var suffix = e!!.value
    // Dividing by a tenth of the unit keeps one extra digit, so 1234 / 100 gives 12.
    var truncated = value / (e!!.key / 10) //the number part of the output times 10
    // A decimal shows only below 10 units and only when that digit is not zero: 12 gives 1.2k, 10
    // gives 1k and 150 gives 15k.
    val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
  }

  fun setup() {
    inflate(context, R.layout.view_item_home_channel, this)

    timeUnits[1000L] = "k"
    timeUnits[1000000L] = "M"
    timeUnits[1000000000L] = "G"
    timeUnits[1000000000000L] = "T"
    timeUnits[1000000000000000L] = "P"
    timeUnits[1000000000000000000L] = "E"
  }

  fun render(item: Content.Channel, actions: PublishSubject<ContentClickActions>) {
    // Only the first publication in the channel's result list is shown.
    val publication = item.publications?.results?.get(0) as Content.Publication

    val thumbnail = findViewById<ImageView>(R.id.publication_thumbnail)
    ImageLoader.loadImage(context, thumbnail, publication.thumbnail)

    val avatar = findViewById<ImageView>(R.id.avatar)
    ImageLoader.loadCircleImage(context, avatar, item.avatar)

    findViewById<TextView>(R.id.publication_length).text = publication.duration

    findViewById<TextView>(R.id.title).text = publication.name

    findViewById<TextView>(R.id.info).text = resources.getString(R.string.info, item.name, abbreviate(publication.views.toLong()), prettyTime.format(publication.timestamp))

    findViewById<LinearLayout>(R.id.publication_item).setOnClickListener(HomeChannelItemClickListener(1, actions, publication))

    findViewById<ImageView>(R.id.avatar).setOnClickListener(HomeChannelItemClickListener(2, actions, item))

    findViewById<ImageView>(R.id.home_action_more).setOnClickListener(HomeChannelItemClickListener(3, actions, item))
  }
}
