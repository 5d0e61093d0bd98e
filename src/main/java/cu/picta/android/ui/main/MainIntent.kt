/*
 * Each subtype is one request sent as an MviIntent: singleton objects carry no input, while data
 * classes hold the values that request needs and compare by content.
 */
package cu.picta.android.ui.main

import cu.picta.android.api.response.UrlMinio
import cu.picta.android.base.mvibase.MviIntent
import cu.picta.android.vo.Download
import java.io.File

/**
 * Las intenciones que tendr√° disponible el viewmodel de la actividad principal
 */
sealed class MainIntent : MviIntent {
    object UpdateDownloadListIntent : MainIntent()

    object DeactivateIntent : MainIntent()

    data class MarkAsSeemedIntent(val notifications: List<String>) : MainIntent()

    data class ScheduleDownloadIntent(val download: Download, val duration: Int) : MainIntent()

    data class AutoPlayIntent(val checked: Boolean) : MainIntent()

    object UserCodeIntent : MainIntent()

    object GetUrlMinioIntent : MainIntent()

    /**
     * Holds both the UrlMinio target and the local audio File, so one intent carries everything
     * the upload needs.
     */
    data class UploadAudioIntent(val urlMinio: UrlMinio, val audio: File) : MainIntent()
}
