/*
 * Horizontal publication row that shows a thumbnail, the duration, the title, a relative publish
 * time and a shortened view count. The constructors inflate the layout and fill the suffix table
 * through init(). The declared fields are initialized before those constructor bodies run.
 * render() connects two PublicationClickListeners to one subject, so the caller can tell row taps
 * from more-button taps.
 */
package cu.picta.android.customviews.channel

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions

import io.reactivex.subjects.PublishSubject

import java.util.TreeMap

import org.ocpsoft.prettytime.PrettyTime

class ChannelHomeItemView : LinearLayout {


  constructor(context: Context?) : super(context) {
    init()
  }

  constructor(context: Context?, attrs: AttributeSet?)
      : super(context, attrs) {
    init()
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    init()
  }

  private val unitSuffixes: TreeMap<Long, String> = TreeMap()

  /**
   * Shortens counts the same way as the other channel views. 2500000 falls under 1000000 ("M"),
   * truncated is 25, and the result is "2.5M". 999999 stays in "k" and gives "999k".
   */
  private fun formatNumber(l: Long): String {
    if (l == java.lang.Long.MIN_VALUE) return formatNumber(java.lang.Long.MIN_VALUE + 1)
    if (l < 0) return "-" + formatNumber(-l)
    if (l < 1000) return java.lang.Long.toString(l) //deal with easy case
    val e = unitSuffixes.floorEntry(l)
    val divideBy = e!!.key
    val suffix = e.value
    // Dividing by a tenth of the unit keeps one extra digit for the decimal check.
    val truncated = l / (divideBy / 10) //the number part of the output times 10
    val hasDecimal = truncated < 100 && truncated / 10.0 != ((truncated / 10).toDouble())
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
  }

  private val prettyTime: PrettyTime = PrettyTime()

  private fun init() {
    inflate(context, R.layout.view_item_publication_horizontal, this)
    unitSuffixes[1000L] = "k"
    unitSuffixes[1000 * 1000L] = "M"
    unitSuffixes[1000 * 1000 * 1000L] = "G"
    unitSuffixes[1000 * 1000 * 1000 * 1000L] = "T"
    unitSuffixes[1000L * 1000 * 1000 * 1000 * 1000] = "P"
    unitSuffixes[1000L * 1000 * 1000 * 1000 * 1000 * 1000] = "E"
  }

  fun render(item: Content.Publication, actions: PublishSubject<ContentClickActions>) {

    ImageLoader.loadImage(context, findViewById(R.id.thumbnail), item.thumbnail)
    findViewById<TextView>(R.id.length).text = item.duration
    findViewById<TextView>(R.id.title).text = item.name
    findViewById<TextView>(R.id.info).text =
        resources.getString(R.string.channel_info, prettyTime.format(item.timestamp), formatNumber(item.views.toLong()))
    // Kind 0 sends PublicationClick for the row, and kind 1 sends PublicationMoreClick for the
    // more button.
    findViewById<RelativeLayout>(R.id.publication_item).setOnClickListener(PublicationClickListener(0, actions, item))
    findViewById<ImageView>(R.id.home_action_more).setOnClickListener(PublicationClickListener(1, actions, item))
  }

}
