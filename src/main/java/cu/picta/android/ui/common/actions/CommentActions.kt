/*
 * Closed set of comment operations keyed by integer ID; an edit also carries the new text.
 */
package cu.picta.android.ui.common.actions

sealed class CommentActions {
    data class CommentActionEdit(
            val commentId: Int,
            val text: String
    ) : CommentActions()

    data class CommentActionDelete(
            val commentId: Int
    ) : CommentActions()
}
