package cu.picta.android.customviews.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecentSearchItemDecorator(
    var top: Int = 0,
    var start: Int = 0,
    var end: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only the first item gets top above it; every item gets start and end at its sides.
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = top
        outRect.left = start
        outRect.right = end
    }
}
