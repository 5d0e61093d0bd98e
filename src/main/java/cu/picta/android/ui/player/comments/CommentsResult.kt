/*
 * Sealed result types for the comments screen, split into five groups: loading comments, posting a
 * comment, loading the user, loading the publication and deleting a comment. Each group has
 * Success, Failure and InFlight cases, so a `when` over a group can cover every case without an
 * else branch.
 */
package cu.picta.android.ui.player.comments

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Listing
import cu.picta.android.base.mvibase.MviResult

sealed class CommentsResult : MviResult {
    sealed class LoadCommentsResult : CommentsResult() {
        data class Success(val comments: Listing<Content>) : LoadCommentsResult()
        data class Failure(val error: Throwable) : LoadCommentsResult()
        object InFlight : LoadCommentsResult()
    }

    sealed class CommentResult : CommentsResult() {
        /**
         * Carries no data; success here only signals completion.
         */
        object Success : CommentResult()
        data class Failure(val error: Throwable) : CommentResult()
        object InFlight : CommentResult()
    }

    sealed class LoadUserResult : CommentsResult() {
        /**
         * Holds both login status and the avatar string together.
         */
        data class Success(val userLoggedIn: Boolean, val userAvatar: String) : LoadUserResult()
        data class Failure(val error: Throwable) : LoadUserResult()
        object InFlight : LoadUserResult()
    }

    sealed class LoadPublicationResult : CommentsResult() {
        data class Success(val publication: Content.PublicationV2) : LoadPublicationResult()
        data class Failure(val error: Throwable) : LoadPublicationResult()
        object InFlight : LoadPublicationResult()
    }

    sealed class DeleteCommentResult : CommentsResult() {
        object Success : DeleteCommentResult()
        data class Failure(val error: Throwable) : DeleteCommentResult()
        /**
         * InFlight cases are singletons, so comparing them by identity works.
         */
        object InFlight : DeleteCommentResult()
    }
}
