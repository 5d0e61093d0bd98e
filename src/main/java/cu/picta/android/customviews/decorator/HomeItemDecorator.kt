/*
 * Reserves room for a divider under each item in getItemOffsets and paints it at each child's
 * bottom edge in onDraw, so both steps must agree on the divider's height.
 */
package cu.picta.android.customviews.decorator

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider below each item but the last, inset by start and end; the first item gets top
 * above it.
 */
class HomeItemDecorator(
    var orientation: Int,
    var divider: Drawable?,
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
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = top
        // Every item, the last included, reserves the divider's intrinsic height below it; a
        // drawable without a fixed height reports -1, which counts as 0, and with no divider
        // nothing is reserved.
        outRect.bottom = divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val line = divider ?: return
        // With no adapter this is -1, which matches no position, so no child is skipped.
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (parent.getChildAdapterPosition(child) == lastPosition) continue
            val lineTop = child.bottom
            line.setBounds(parent.paddingLeft + start, lineTop, parent.width - parent.paddingRight - end,
                lineTop + line.intrinsicHeight.coerceAtLeast(1))
            line.draw(canvas)
        }
    }
}
