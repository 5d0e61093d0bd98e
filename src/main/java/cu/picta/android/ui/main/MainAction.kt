/*
 * Closed set of intents the main screen sends to MainActionProcessorHolder. The objects carry no
 * data, and the data classes carry the inputs each processor needs, such as a download with its
 * duration or an upload URL with its file.
 */
package cu.picta.android.ui.main

import cu.picta.android.api.response.UrlMinio
import cu.picta.android.base.mvibase.MviAction
import cu.picta.android.vo.Download

import java.io.File

sealed class MainAction : MviAction {

    object DeactivateAction : MainAction()

    object UpdateDownloadListAction : MainAction()

    data class AutoPlayAction(
        val checked: Boolean
    ) : MainAction()

    data class MarkAsSeemedAction(
        val notifications: List<String>
    ) : MainAction()

    data class ScheduleDownloadAction(
        val download: Download,
        val duration: Int
    ) : MainAction()

    object UserCodeAction : MainAction()

    object GetUrlMinioAction : MainAction()

    data class UploadAudioAction(
        val urlMinio: UrlMinio,
        val audio: File
    ) : MainAction()

}
