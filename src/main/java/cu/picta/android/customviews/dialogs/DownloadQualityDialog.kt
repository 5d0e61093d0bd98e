/*
 * Bottom sheet that lists a publication's download qualities, built from its downloadPresets JSON
 * object of quality key to size text. Tapping a quality asks for storage read and write
 * permissions through Dexter; once both are granted, it builds a Download and emits it as a
 * DownloadIntent for an immediate download or as a ScheduleDownloadAction when later is set. If
 * any permission is permanently denied, an alert offers to open the app's settings page. The sheet
 * dismisses itself as soon as the permission check starts, without waiting for its result.
 */
package cu.picta.android.customviews.dialogs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.ui.common.actions.ContentClickActions
import cu.picta.android.ui.player.videoplayer.VideoPlayerIntent
import cu.picta.android.vo.Download

import io.reactivex.subjects.PublishSubject

import org.json.JSONObject

import java.util.Date

class DownloadQualityDialog(
    activity: Activity,
    private val publication: Content,
    later: Boolean,
    private val downloadPublicationIntentPublisher: PublishSubject<VideoPlayerIntent.DownloadIntent>,
    private val downloadScheduledPublisher: PublishSubject<ContentClickActions>,
) : BaseBottomSheetDialog(activity) {

    /**
     * Holds the inflated quality layout; it is filled with rows and handed to initView in init.
     */
    var view: View
    init {
        val inflater = LayoutInflater.from(context)
        view =
            inflater.inflate(R.layout.dialog_download_quality, null)
        view?.let {
            val qualityList =
                it.findViewById<ViewGroup>(R.id.download_qualities_root)
            var downloadQualities: MutableList<Pair<String, String>>? = null
            (publication as Content.PublicationV2).downloadPresets?.run {
                val jsonObj = JSONObject(this)
                downloadQualities = mutableListOf()
                // Each JSON key becomes a pair of key and value cast to String, in the order
                // names() returns them; for {"low":"12 MB","high":"40 MB"} this gives (low, 12 MB)
                // and (high, 40 MB). A non-string value makes the cast throw.
                repeat(jsonObj.length()) { index ->
                    jsonObj.names()?.let {
                        downloadQualities!!.add(
                            it.getString(index)
                                .run { Pair(this, jsonObj[this] as String) }
                        )
                    }
                }
            }

            // Each row is inflated against qualityList without attaching, so it takes that
            // parent's layout params, and addView attaches it at the end of the loop.
            downloadQualities?.forEachIndexed { i, quality ->
                val qualityView =
                    inflater.inflate(
                        R.layout.view_item_download_quality,
                        qualityList,
                        false
                    )
                val qualityText =
                    qualityView.findViewById<TextView>(R.id.quality_dialog_text)
                // Only the keys low, medium and high get a localized label; any other key shows an
                // empty label, while its size text and click still work.
                qualityText.text = when(quality.first){
                    "low"-> context.resources.getString(R.string.low_quality)
                    "medium"-> context.resources.getString(R.string.medium_quality)
                    "high"-> context.resources.getString(R.string.high_quality)
                    else-> ""
                }
                val qualitySizeText =
                    qualityView.findViewById<TextView>(R.id.size__dialog_text)
                qualitySizeText.text = quality.second
                // The listener keeps the index i and reads the pair back from downloadQualities
                // when the permission result arrives.
                qualityView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        Dexter.withActivity(activity)
                            .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .withListener(object : MultiplePermissionsListener {
                                override fun onPermissionRationaleShouldBeShown(
                                    permissions: List<PermissionRequest>,
                                    token: PermissionToken
                                ) {
                                    // Continues the request without showing any rationale, so the
                                    // system prompt is shown again.
                                    token.continuePermissionRequest()
                                }

                                override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                                    if (report.areAllPermissionsGranted()) {
                                        // The file name is "/<key>.webm", appended to
                                        // publication.download in createDownload, and the quality
                                        // label is "<key> - <size>", for example "/high.webm" and
                                        // "high - 40 MB".
                                        if(!later){
                                            downloadPublicationIntentPublisher.onNext(
                                                VideoPlayerIntent.DownloadIntent(
                                                    createDownload(
                                                        "/${downloadQualities!![i].first}.webm",
                                                        "${downloadQualities!![i].first} - ${downloadQualities!![i].second}",later
                                                    )
                                                )
                                            )
                                        }else{
                                            // With later set, the same Download, carrying isLater
                                            // = true, goes to the schedule publisher instead of
                                            // the download intent publisher.
                                            downloadScheduledPublisher.onNext(ContentClickActions.ScheduleDownloadAction(
                                                createDownload(
                                                    "/${downloadQualities!![i].first}.webm",
                                                    "${downloadQualities!![i].first} - ${downloadQualities!![i].second}",later
                                                )
                                            ))
                                        }
                                    }
                                    // Checked apart from the grant branch; once a permission is
                                    // permanently denied the system prompt no longer appears, so
                                    // only the settings page can grant it.
                                    if (report.isAnyPermissionPermanentlyDenied) {
                                        AlertDialog.Builder(context).apply {
                                            setTitle(context.getString(R.string.dialog_permission_title))
                                            setMessage(context.getString(R.string.dialog_permission_message))
                                            setPositiveButton(context.getString(R.string.go_to_settings)) { _, _ ->
                                                openSettings(activity)
                                            }
                                            setNegativeButton(
                                                context.getString(android.R.string.cancel)) { dialog, _ ->
                                                dialog.cancel()
                                            }
                                            show()
                                        }
                                    }
                                }
                            }).check()
                        // Runs right after check() is started, so the permission callbacks and the
                        // alert use the activity and context after this sheet has closed.
                        dismiss()

                    }
                })
                qualityList.addView(qualityView)
            }
            // Called after all rows are added, so the height taken for the peek height on show
            // covers the whole list.
            initView(it)

        }
    }

    // Opens the app's system settings page so the user can grant the storage permissions.
    private fun openSettings(activity: Activity) {
        // This action string opens the details page of the app named by the package URI below.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivityForResult(intent, 101)
    }

    /**
     * Builds the Download from either publication form: the URL is publication.download followed
     * by fileName, the date is the moment of creation, and the channel id comes from channel.id
     * for PublicationV2 or channelId otherwise.
     */
    private fun createDownload(fileName: String, quality: String, later: Boolean): Download {
        return when(publication) {
            is Content.PublicationV2 -> Download(
                id = publication.id,
                downloadUrl = "${publication.download}${fileName}",
                name = publication.name,
                description = publication.description,
                duration = publication.duration,
                quality = quality,thumbnail=publication.thumbnail,
                channelId = publication.channel.id,isLater = later,
                date=Date()
            )
            else -> Download(
                id = (publication as Content.Publication).id,
                downloadUrl = "${publication.download}${fileName}",
                name = publication.name,
                description = publication.description,
                duration = publication.duration,
                quality = quality,
                thumbnail=publication.thumbnail,
                channelId = publication.channelId, isLater = later, date=Date())
        }

    }



}
