/*
 * Player settings bottom sheet: tapping the quality row emits UserClickActions.Quality on the
 * given subject and closes the sheet, leaving any reaction to the subject's subscribers.
 */
package cu.picta.android.customviews.dialogs

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import cu.picta.android.R
import cu.picta.android.ui.common.actions.UserClickActions

import io.reactivex.subjects.PublishSubject

class PlayerSettingsDialog(context: Context,userClickActionsSubject: PublishSubject<UserClickActions>):BaseBottomSheetDialog(context)
{
    init {
        layoutInflater.inflate(R.layout.dialog_player_settings,null).also {
            initView(it)
            // The lookup searches the dialog's content, so it works only after initView has run;
            // the !! throws if the layout has no quality row.
            findViewById<LinearLayout>(R.id.quality)!!.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    userClickActionsSubject.onNext(UserClickActions.Quality)
                    dismiss()
                }
            })
        }
    }

}
