/*
 * Channel list row that shows a circular avatar, the channel name and a shortened subscriber
 * count. The constructors inflate the layout and fill the power-of-1000 suffix table through
 * init(), so formatNumber works when render() runs. render() passes the avatar through
 * toAvatarSize with 88F before loading it, and sends row taps to the caller's subject through
 * HomeChannelItemClickListener.
 */
package cu.picta.android.customviews.channel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import cu.picta.android.R
import cu.picta.android.customviews.home.HomeChannelItemClickListener
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.util.toAvatarSize

import io.reactivex.subjects.PublishSubject

import java.util.TreeMap

class ChannelItemView : LinearLayout {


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
   * Values under 1000 print unchanged. A negative value gets a leading minus on its formatted
   * absolute value, so -1500 becomes "-1.5k".
   */
  private fun formatNumber(l: Long): String {
    if (l == java.lang.Long.MIN_VALUE) return formatNumber(java.lang.Long.MIN_VALUE + 1)
    if (l < 0) return "-" + formatNumber(-l)
    if (l < 1000) return java.lang.Long.toString(l) //deal with easy case
    // floorEntry returns null below 1000, but the earlier check keeps such values from reaching
    // it.
    val e = unitSuffixes.floorEntry(l)
    val divideBy = e!!.key
    val suffix = e.value
    val truncated = l / (divideBy / 10) //the number part of the output times 10
    // For 12345, truncated is 123, which is not below 100, so the result is "12k".
    val hasDecimal = truncated < 100 && truncated / 10.0 != ((truncated / 10).toDouble())
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
  }

  private fun init() {
    inflate(context, R.layout.view_item_channel, this)
    unitSuffixes[1000L] = "k"
    unitSuffixes[1000 * 1000L] = "M"
    unitSuffixes[1000 * 1000 * 1000L] = "G"
    unitSuffixes[1000 * 1000 * 1000 * 1000L] = "T"
    unitSuffixes[1000L * 1000 * 1000 * 1000 * 1000] = "P"
    unitSuffixes[1000L * 1000 * 1000 * 1000 * 1000 * 1000] = "E"
  }

  fun render(item: Content.Channel, actions: PublishSubject<ContentClickActions>) {

    ImageLoader.loadCircleImage(context, findViewById(R.id.avatar), item.avatar.toAvatarSize(context, 88F))
    findViewById<TextView>(R.id.owner).text = item.name
    findViewById<TextView>(R.id.subscribers).text = resources.getString(R.string.subscribers, formatNumber(item.subscribers.toLong()))
    // A click on the row opens the channel.
    findViewById<LinearLayout>(R.id.channel).setOnClickListener(HomeChannelItemClickListener(2, actions, item))
  }

}
