/*
 * Shows one download as a row. Each constructor inflates the layout into this view, render fills
 * the thumbnail and text fields and wires the click listeners, and updateProgress can later
 * refresh the progress label as download state arrives. Clicks travel out through the subject
 * passed to render, not through callbacks on this view.
 */
package cu.picta.android.customviews.downloads

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cu.picta.android.R
import cu.picta.android.glide.ImageLoader
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.vo.Download
import io.reactivex.subjects.PublishSubject

class DownloadItemView : LinearLayout {

  constructor(context: Context?) : super(context) {
    setup()
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    setup()
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    setup()
  }

  fun setup() {
    inflate(context, R.layout.view_item_download, this)
  }

  fun render(item: Download, actions: PublishSubject<ContentClickActions>) {
    val thumbnail = findViewById<ImageView>(R.id.thumbnail)
    ImageLoader.loadImage(context, thumbnail, item.thumbnail)

    findViewById<TextView>(R.id.length).text = item.duration

    findViewById<TextView>(R.id.title).text = item.name

    findViewById<TextView>(R.id.info).text = item.quality

    // New listeners are made on every render, so a reused view reports the item it was last bound
    // to.
    findViewById<RelativeLayout>(R.id.download_item).setOnClickListener(DownloadItemClickListener(1, actions, item))

    findViewById<ImageView>(R.id.home_action_more).setOnClickListener(DownloadItemClickListener(2, actions, item))
  }

  fun updateProgress(fileDownload: FileDownload) {
    // Only a running download updates the label, and other states leave its last text in place.
    if (fileDownload.state == FileDownload.State.STATUS_RUNNING) {
      findViewById<TextView>(R.id.progress).text = context!!.getString(R.string.download_state_progress, fileDownload.progress)
    }
  }
}
