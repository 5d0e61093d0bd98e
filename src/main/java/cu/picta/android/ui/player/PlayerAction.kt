/*
 * Defines the closed set of player-screen actions, each an MviAction carrying the ids and data
 * that one request needs.
 */
package cu.picta.android.ui.player

import cu.picta.android.base.mvibase.MviAction
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.vo.Download

sealed class PlayerAction : MviAction {

    object UserLoggedInAction : PlayerAction()

    data class LoadDescriptionAction(val publicationId: Int, val channelId: Int, val username: String) :
        PlayerAction()

    /**
     * likeOrDislike and voteId are nullable, so this action can be built with either value left
     * null.
     */
    data class LikeOrDislikeAction(val publicationId: Int, val likeOrDislike: Boolean?, val voteId: Int?) : PlayerAction()

    /**
     * subscriptionId is nullable, while channelId is always required.
     */
    data class SubscriptionAction(val subscriptionId: Int?, val channelId: Int) : PlayerAction()

    data class DownloadAction(val download: Download) : PlayerAction()

    data class CancelDownloadAction(val fileDownload: FileDownload) : PlayerAction()

    data class LoadPlayListAction(val publicationId: Int) : PlayerAction()

    data class LoadCommentsAction(val publicationId: Int, val publicationName: String) : PlayerAction()

    /**
     * commentId is a var that defaults to null, so it can be set after the action is created.
     */
    data class CommentAction(val comment: String, val publicationId: Int, var commentId: Int? = null) :
        PlayerAction()

    class DeleteCommentsAction(val commentId: Int) : PlayerAction()
}
