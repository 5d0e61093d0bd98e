/*
 * Show listener that sets the bottom sheet's peek height to the content view's height, so the
 * collapsed sheet shows the whole view.
 */
package cu.picta.android.customviews.dialogs

import android.content.DialogInterface
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class PeekHeightListener(val behavior: BottomSheetBehavior<*>,val view:View) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        behavior.peekHeight = view.height
    }

}
