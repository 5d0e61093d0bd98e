/*
 * Turns a click on a download row into an action pushed onto a shared subject. Kind 1 sends the
 * item's id, channel id and download URL, and kind 2 sends the whole item.
 */
package cu.picta.android.customviews.downloads

import android.view.View
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.vo.Download
import io.reactivex.subjects.PublishSubject

class DownloadItemClickListener(
  private val kind: Int,
  private val actions: PublishSubject<ContentClickActions>,
  private val item: Download
) : View.OnClickListener {

  /**
   * Kind is fixed when the listener is built, so one instance emits only one action type.
   */
  override fun onClick(v: View) {
    when (kind) {
      1 -> { // Item clicked
        actions.onNext(
          ContentClickActions.DownloadClick(
            item.id,
            item.channelId,
            item.downloadUrl
          )
        )
      }
      2 -> { // Item more
        actions.onNext(
          ContentClickActions.DownloadMoreClick(
            item
          )
        )
      }
      else -> throw NullPointerException()
    }
  }
}
