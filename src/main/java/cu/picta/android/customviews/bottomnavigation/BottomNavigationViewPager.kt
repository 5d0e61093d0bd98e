/*
 * ViewPager whose swiping and clicking stay off until setEnabled(true) is called, because
 * pagingEnabled starts false.
 */
package cu.picta.android.customviews.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class BottomNavigationViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

  private var pagingEnabled: Boolean = false

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return pagingEnabled && super.onInterceptTouchEvent(event)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val handled = pagingEnabled && super.onTouchEvent(event)
    // A handled touch that ends in a release is reported as a click, and performClick checks the
    // same flag.
    if (handled && event.actionMasked == MotionEvent.ACTION_UP) performClick()
    return handled
  }

  override fun performClick(): Boolean {
    return pagingEnabled && super.performClick()
  }

  /**
   * Only paging is toggled, and View's own enabled state stays as it was because super is not
   * called.
   */
  override fun setEnabled(enabled: Boolean) {
    this.pagingEnabled = enabled
  }

}
