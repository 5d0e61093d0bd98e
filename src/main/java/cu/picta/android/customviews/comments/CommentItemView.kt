/*
 * Shows one comment with an avatar, an author-and-time line, the comment text and an action
 * button. The button opens a popup menu whose choices are sent as CommentActions into the subject
 * given to render. Delete first asks for confirmation in an AlertDialog and emits only on the
 * positive button. Edit emits at once.
 */
package cu.picta.android.customviews.comments

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import cu.picta.android.R
import cu.picta.android.api.response.Content
import cu.picta.android.glide.ImageLoader
import cu.picta.android.ui.common.actions.CommentActions

import io.reactivex.subjects.PublishSubject

import org.ocpsoft.prettytime.PrettyTime

class CommentItemView : ConstraintLayout {


    private val prettyTime = PrettyTime()

    constructor(context: Context?) : super(context) {
        ViewGroup.inflate(this.context, R.layout.view_item_comment, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun render(item: Content.CommentV2, actions: PublishSubject<CommentActions>) {
        // A blank avatar (empty or whitespace only) makes ImageLoader.setText draw from the
        // username instead of loading an image.
        if (item.user.avatar.isBlank())
            ImageLoader.setText(context, findViewById<ImageView>(R.id.avatar), item.user.username)
        else
            ImageLoader.loadCircleImage(context, findViewById(R.id.avatar), item.user.avatar)

        // The third format argument is the edited marker or an empty string, so an unedited
        // comment gets nothing in that slot.
        findViewById<TextView>(R.id.comment_person_and_time).text = resources.getString(R.string.comment_info, item.user.username, prettyTime.format(item.date), if (item.edited) context.getString(R.string.comment_edited) else "")
        findViewById<TextView>(R.id.comment).text = item.comment

        // A user id of -1 hides the action button; any other id shows it.
        if (item.user.id != -1)
            findViewById<ImageButton>(R.id.comment_action).visibility = View.VISIBLE
        else
            findViewById<ImageButton>(R.id.comment_action).visibility = View.GONE

        // A fresh PopupMenu is built on each click, anchored to the tapped button.
        findViewById<ImageButton>(R.id.comment_action).setOnClickListener { view ->
            val menu = PopupMenu(context, view)
            menu.inflate(R.menu.menu_comment)
            // Returning true marks the menu item as handled; any id other than delete or edit
            // returns false.
            menu.setOnMenuItemClickListener { item1 ->
                when (item1.itemId) {
                    R.id.comment_action_delete -> {
                        AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.comment_action_delete_alert_title))
                                .setMessage(context.getString(R.string.comment_action_delete_alert_message))
                                .setPositiveButton(context.getString(R.string.comment_action_delete_alert_positive)) { di, _ ->
                                    actions.onNext(CommentActions.CommentActionDelete(item.id))
                                    di.dismiss()
                                }
                                .setNegativeButton(context.getString(R.string.comment_action_delete_alert_negative)) { di, _ -> di.dismiss() }.create().show()
                        true
                    }
                    R.id.comment_action_edit -> {
                        // The edit action carries both the comment id and its current text.
                        actions.onNext(CommentActions.CommentActionEdit(item.id, item.comment))
                        true
                    }
                    else -> false
                }
            }
            menu.show()
        }
    }
}
