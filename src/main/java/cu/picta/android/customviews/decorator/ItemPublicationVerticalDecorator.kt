/*
 * Sets left and right gaps for list items by adapter position: the first item gets only a right
 * gap, inner items share the vertical value evenly, and the last item gets wider gaps.
 */
package cu.picta.android.customviews.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemPublicationVerticalDecorator(
    var horizontal:Int=0,
    var vertical: Int=0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Needs an attached adapter, or the !! throws. With vertical = 20 and 5 items, positions 1
        // to 3 get 10 on each side, position 0 gets right 5, and position 4 gets right 20 and left
        // 5. A single item takes the position-0 branch.
        if (parent.getChildAdapterPosition(view)!=(parent.adapter?.itemCount)!!.minus(1) && parent.getChildAdapterPosition(view)>0){
            outRect.right = vertical/2
            outRect.left = vertical/2
        }else if(parent.getChildAdapterPosition(view)==0){
            outRect.right = vertical/4
        }else{
            outRect.right = vertical
            outRect.left = vertical/4
        }
    }

}
