/*
 * Handles a tap on a download choice row: index 0 opens the quality sheet for now, 1 for later,
 * and the choice sheet then always closes.
 */
package cu.picta.android.customviews.dialogs

import android.view.View

class ChoiceClickListener(val index: Int, val dialog:DownloadDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        when(index){
            0-> dialog.showQualityDialog()
            1-> dialog.showQualityDialog(later = true)
        }
        dialog.dismiss()
    }
}
