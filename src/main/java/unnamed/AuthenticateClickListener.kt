package unnamed

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import cu.picta.android.ui.common.actions.Actions

/**
 * "Authenticate" of the must-sign-in dialog: the host opens the sign-in screen.
 */
class AuthenticateClickListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        (fragment.activity as? Actions)?.goToSignIn()
    }
}
