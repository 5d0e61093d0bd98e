/*
 * Dialog button listener that only dismisses the dialog; the companion keeps one shared instance.
 */
package cu.picta.android.ui.main

import android.content.DialogInterface

class DismissOnClickListener : DialogInterface.OnClickListener {
    companion object {
        val instance = DismissOnClickListener()
    }
    
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
