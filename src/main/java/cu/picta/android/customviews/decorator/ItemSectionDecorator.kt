/*
 * Gives every item a top gap of horizontal and adds a bottom gap of vertical only to the last
 * adapter item; both checks need an attached adapter.
 */
package cu.picta.android.customviews.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemSectionDecorator(
    var horizontal:Int=0,
    var vertical: Int=0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With itemCount 4, positions 0 to 2 get only the top gap and position 3 gets both gaps.
        if (parent.getChildAdapterPosition(view)!=(parent.adapter?.itemCount)!!.minus(1)){
            outRect.top = horizontal
        }else if(parent.getChildAdapterPosition(view)==(parent.adapter?.itemCount)!!.minus(1)){
            outRect.top = horizontal
            outRect.bottom = vertical
        }
    }

}
