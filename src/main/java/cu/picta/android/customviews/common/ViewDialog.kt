/*
 * Shows a modal loading dialog with no title and no cancel, built from view_loading, and dismisses
 * it later. The dialog last shown is kept in one field so hideDialog can reach it.
 */
package cu.picta.android.customviews.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

import cu.picta.android.R

class ViewDialog(private val context: Context) {

    /**
     * Stays null until showDialog runs, so calling hideDialog before then does nothing.
     */
    private var dialog: Dialog? = null

    fun hideDialog() {
        dialog?.dismiss()
    }

    fun showDialog() {
        Dialog(context).let {
            dialog = it
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so back presses do not close it; only hideDialog does.
            it.setCancelable(false)
            it.setContentView(R.layout.view_loading)
            it.show()
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
