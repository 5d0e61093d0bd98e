/*
 * Defines the closed set of outcomes that main-screen operations report as MviResult values. Each
 * operation has its own sealed family with Success and Failure, where Failure wraps the Throwable,
 * and most families add an InFlight object marking work in progress. Because every level is
 * sealed, a when over MainResult can be checked for exhaustiveness.
 */
package cu.picta.android.ui.main

import cu.picta.android.api.response.UrlMinio
import cu.picta.android.base.mvibase.MviResult

//REPRESENTS A RESPONSE FROM A BUSINESS LOGIC REQUEST

sealed class MainResult : MviResult {
    sealed class GetUrlMinioResult : MainResult() {
        data class Success(val urlMinio: UrlMinio) : GetUrlMinioResult()
        data class Failure(val error: Throwable) : GetUrlMinioResult()
        object InFlight : GetUrlMinioResult()
    }

    /**
     * Unlike its siblings this family has no InFlight case, and Success carries a Boolean rather
     * than being a data-free object.
     */
    sealed class UploadAudioResult : MainResult() {
        data class Success(val success: Boolean) : UploadAudioResult()
        data class Failure(val error: Throwable) : UploadAudioResult()
    }

    sealed class MarkAsSeemedResult : MainResult() {
        /**
         * Success and InFlight here are objects with no payload, so each is one shared instance
         * matched by identity.
         */
        object Success : MarkAsSeemedResult()
        data class Failure(val error: Throwable) : MarkAsSeemedResult()
        object InFlight : MarkAsSeemedResult()
    }

    sealed class UserCodeResult : MainResult() {
        data class Success(val userCode: String, val username: String) : UserCodeResult()
        data class Failure(val error: Throwable) : UserCodeResult()
        object InFlight : UserCodeResult()
    }

    sealed class ScheduleDownloadResult : MainResult() {
        object Success : ScheduleDownloadResult()
        data class Failure(val error: Throwable) : ScheduleDownloadResult()
        object InFlight : ScheduleDownloadResult()
    }

    sealed class UpdateDownloadListResult : MainResult() {
        object Success : UpdateDownloadListResult()
        data class Failure(val error: Throwable) : UpdateDownloadListResult()
        object InFlight : UpdateDownloadListResult()
    }

    sealed class DeactivateResult : MainResult() {
        object Success : DeactivateResult()
        data class Failure(val error: Throwable) : DeactivateResult()
        object InFlight : DeactivateResult()
    }

}
