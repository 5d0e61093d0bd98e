/*
 * Shared click listener whose onClick does nothing.
 */
package cu.picta.android.customviews.channel

import android.view.View

object EmptyClickListener : View.OnClickListener {
  override fun onClick(view: View?) {
  }

}
