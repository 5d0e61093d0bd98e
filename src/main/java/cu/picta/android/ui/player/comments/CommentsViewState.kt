/*
 * Holds everything the comments screen renders as one immutable value, which the reducer replaces
 * through copy for each result.
 */
package cu.picta.android.ui.player.comments

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.base.mvibase.MviViewState

data class CommentsViewState (
    val isLoadingCommentList:Boolean = false,
    val isLoadingSendComment:Boolean = false,
    val comments: Listing<Content>? = null,
    val sendCommentError: Throwable? = null,
    val sendCommentSuccess: Boolean = false,
    val deletedCommentSuccess: Boolean = false,
    val sendVisibility: Boolean = true,
    val publication: Content.PublicationV2? = null,
    val userLoggedIn: Boolean = false,
    val userAvatar: String = "",
    val error: Throwable? = null
) : MviViewState {

    companion object {
        /**
         * Returns an all-default state, which the view model uses as the seed of its scan.
         */
        fun default(): CommentsViewState {
            return CommentsViewState()
        }
    }
}
