/*
 * Defines every outcome the video description screen can receive as an MviResult, with one nested
 * sealed family per operation. Most families follow the same pattern: InFlight while the work
 * runs, Success with its payload, and Failure with the Throwable. Because every family is sealed,
 * a `when` over one of them can be exhaustive without an else branch.
 */
package cu.picta.android.ui.player.description

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Subscription
import cu.picta.android.api.response.Vote
import cu.picta.android.base.mvibase.MviResult
import cu.picta.android.rxdownload.FileDownload

sealed class VideoDescriptionResult : MviResult {
    sealed class LoadPublicationResult : VideoDescriptionResult() {
        data class Success(val publication: Content.PublicationV2) : LoadPublicationResult()
        data class Failure(val error: Throwable) : LoadPublicationResult()
        /**
         * A singleton object with no data, so each InFlight of a family is the same instance.
         */
        object InFlight : LoadPublicationResult()
    }

    sealed class LoadChannelResult : VideoDescriptionResult() {
        data class Success(val channel: Content.Channel) : LoadChannelResult()
        data class Failure(val error: Throwable) : LoadChannelResult()
        object InFlight : LoadChannelResult()
    }

    sealed class LoadVoteResult : VideoDescriptionResult() {
        data class Success(val vote: Vote) : LoadVoteResult()
        data class Failure(val error: Throwable) : LoadVoteResult()
        object InFlight : LoadVoteResult()
    }

    sealed class LoadSubscriptionResult : VideoDescriptionResult() {
        data class Success(val subscription: Subscription) : LoadSubscriptionResult()
        data class Failure(val error: Throwable) : LoadSubscriptionResult()
        object InFlight : LoadSubscriptionResult()
    }

    sealed class LoadUserResult : VideoDescriptionResult() {
        /**
         * Unlike most Success cases, this one carries three separate values rather than one
         * response object.
         */
        data class Success(
            val loggedIn: Boolean,
            val autoPlay: Boolean,
            val avatar: String
        ) : LoadUserResult()

        data class Failure(val error: Throwable) : LoadUserResult()
        object InFlight : LoadUserResult()
    }

    sealed class LoadFileDownloadResult : VideoDescriptionResult() {
        data class Success(val fileDownload: FileDownload) : LoadFileDownloadResult()
        /**
         * Progress and Success hold the same FileDownload type, so only the subclass tells an
         * ongoing download from a finished one.
         */
        data class Progress(val fileDownload: FileDownload) : LoadFileDownloadResult()
        data class Failure(val error: Throwable) : LoadFileDownloadResult()
        object InFlight : LoadFileDownloadResult()
    }

    sealed class CancelFileDownloadResult : VideoDescriptionResult(){
        /**
         * An object rather than a data class, since a successful cancel carries no payload.
         */
        object Success : CancelFileDownloadResult()
        data class Failure(val error: Throwable) : CancelFileDownloadResult()
        object InFlight : CancelFileDownloadResult()
    }

    /**
     * The only family with no InFlight case, so a like or dislike has no pending result type.
     */
    sealed class LikeOrDislikeResult : VideoDescriptionResult(){
        data class Success(val vote: Vote) : LikeOrDislikeResult()
        data class Failure(val error: Throwable) : LikeOrDislikeResult()
    }
}
