package cu.picta.android.customviews.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ChannelVideosItemDecorator(
    var spaceHeight: Int = 0,
    var spaceWidth: Int = 0,
    var spaceLastItem: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Every item gets spaceHeight above and spaceWidth on both sides; the last one also gets
        // spaceLastItem below it.
        outRect.top = spaceHeight
        outRect.left = spaceWidth
        outRect.right = spaceWidth
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = spaceLastItem
        }
    }
}
