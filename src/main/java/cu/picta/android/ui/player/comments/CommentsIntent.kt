/*
 * Declares the comment intents: an initial load, an explicit load, posting a comment and deleting
 * one by id.
 */
package cu.picta.android.ui.player.comments

import cu.picta.android.base.mvibase.MviIntent

sealed class CommentsIntent : MviIntent {
    data class InitialIntent(val publicationId: Int, val publicationName: String) : CommentsIntent()
    data class LoadCommentsIntent(val publicationId: Int, val publicationName: String) :
        CommentsIntent()

    /**
     * commentId defaults to null and is a var, so it can be changed after the intent is created.
     */
    data class CommentIntent(val comment: String, val publicationId: Int, var commentId: Int? = null) :
        CommentsIntent()

    data class DeleteCommentsIntent(val commentId: Int) : CommentsIntent()
}
