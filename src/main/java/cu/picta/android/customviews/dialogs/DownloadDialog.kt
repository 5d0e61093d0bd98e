/*
 * Bottom sheet asking whether to download a publication now or later. Each row's
 * ChoiceClickListener calls showQualityDialog with the matching later flag, which opens a
 * DownloadQualityDialog that gets the same activity, publication and both publishers; this sheet
 * then closes.
 */
package cu.picta.android.customviews.dialogs

import android.app.Activity
import android.widget.LinearLayout

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.player.videoplayer.VideoPlayerIntent

import io.reactivex.subjects.PublishSubject

class DownloadDialog(
    private val activity: Activity,
    private val publication: Content.PublicationV2,
    private val downloadPublicationIntentPublisher: PublishSubject<VideoPlayerIntent.DownloadIntent>,
    private val downloadScheduledPublisher: PublishSubject<ContentClickActions>,
) : BaseBottomSheetDialog(activity) {
    init {
        val view = layoutInflater.inflate(R.layout.dialog_download,null)
        initView(view)

        // findViewById searches the dialog's content, so initView must run first; the !! throws if
        // the layout lacks either row.
        findViewById<LinearLayout>(R.id.download_now)!!
            .setOnClickListener(ChoiceClickListener(0,this))
        findViewById<LinearLayout>(R.id.download_later)!!
            .setOnClickListener(ChoiceClickListener(1,this))
    }


    fun showQualityDialog(later: Boolean = false) {
        DownloadQualityDialog(activity, publication,later,downloadPublicationIntentPublisher, downloadScheduledPublisher)
            .apply {
                setCanceledOnTouchOutside(true)
                show()
            }
    }


}
