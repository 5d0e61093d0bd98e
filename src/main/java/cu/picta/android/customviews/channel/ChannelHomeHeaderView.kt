/*
 * Channel header view that shows a banner, a circular avatar, the name and a shortened subscriber
 * count. Each constructor inflates the layout and fills the suffix table through init(). render()
 * then loads the images through ImageLoader and formats the count with formatNumber.
 */
package cu.picta.android.customviews.channel

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader

import java.util.TreeMap

class ChannelHomeHeaderView : RelativeLayout {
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

  /**
   * Maps each power of 1000 to its suffix, and floorEntry picks the largest power that is not
   * above the value.
   */
  private val unitSuffixes: TreeMap<Long, String> = TreeMap()

  /**
   * Shortens a count to a suffix with at most one decimal. 1234 gives truncated 12 and "1.2k",
   * 15000 gives 150 and "15k", and 1000 gives 10 and "1k".
   */
  private fun formatNumber(l: Long): String {
    // Long.MIN_VALUE cannot be negated, so it is moved up by one first.
    if (l == java.lang.Long.MIN_VALUE) return formatNumber(java.lang.Long.MIN_VALUE + 1)
    if (l < 0) return "-" + formatNumber(-l)
    if (l < 1000) return java.lang.Long.toString(l) //deal with easy case
    val e = unitSuffixes.floorEntry(l)
    val divideBy = e!!.key
    val suffix = e.value
    val truncated = l / (divideBy / 10) //the number part of the output times 10
    // A decimal appears only below ten units and only when the tenths digit is not zero.
    val hasDecimal = truncated < 100 && truncated / 10.0 != ((truncated / 10).toDouble())
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
  }

  private fun init() {
    inflate(context, R.layout.view_channel_home_header, this)
    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    unitSuffixes[1000L] = "k"
    unitSuffixes[1000 * 1000L] = "M"
    unitSuffixes[1000 * 1000 * 1000L] = "G"
    unitSuffixes[1000 * 1000 * 1000 * 1000L] = "T"
    unitSuffixes[1000L * 1000 * 1000 * 1000 * 1000] = "P"
    unitSuffixes[1000L * 1000 * 1000 * 1000 * 1000 * 1000] = "E"
  }

  fun render(item: Content.Channel?) {

    // item must not be null, because a null throws here.
    ImageLoader.loadImage(context, findViewById(R.id.banner), item!!.banner)
    ImageLoader.loadCircleImage(context, findViewById(R.id.avatar), item.avatar)

    findViewById<TextView>(R.id.name).text = item.name
    findViewById<TextView>(R.id.subscribers).text = resources.getString(R.string.subscribers, formatNumber(item.subscribers.toLong()))
  }

}
