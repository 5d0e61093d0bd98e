/*
 * Intents from the video player that start a download of a Download or cancel a running
 * FileDownload.
 */
package cu.picta.android.ui.player.videoplayer

import cu.picta.android.base.mvibase.MviIntent
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.vo.Download

sealed class VideoPlayerIntent: MviIntent{

    data class DownloadIntent(
        val download: Download
    ): VideoPlayerIntent()

    data class CancelDownloadIntent(
        val fileDownload: FileDownload
    ): VideoPlayerIntent()

}
