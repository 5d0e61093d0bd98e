/*
 * Bottom sheet whose content is a view built by the caller, set and sized through initView.
 */
package cu.picta.android.customviews.dialogs

import android.content.Context
import android.view.View

class PlayerQualityDialog(ctx: Context,var view: View): BaseBottomSheetDialog(ctx){
    init {
        initView(view)
    }

}
