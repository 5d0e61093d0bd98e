/*
 * Base for the app's bottom sheets: initView sets the content and hooks a show listener that sizes
 * the sheet's peek height to that content.
 */
package cu.picta.android.customviews.dialogs

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseBottomSheetDialog (context:Context): BottomSheetDialog(context){

    fun initView(view: View) {
        setContentView(view)
        // The view's parent is the sheet container only after setContentView has run, so this
        // order must stay.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        setOnShowListener(PeekHeightListener(behavior, view))
    }
}
