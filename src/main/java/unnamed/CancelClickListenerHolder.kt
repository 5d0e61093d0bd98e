package unnamed

import android.content.DialogInterface

/**
 * A dialog button that only closes the dialog.
 */
object CancelClickListenerHolder {
    @JvmField
    val listener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
