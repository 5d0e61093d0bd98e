package cu.picta.android.customviews.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemPublicationPlayListDecorator(
    var vertical: Int = 0,
    var horizontal: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Every item gets vertical above it and horizontal on both sides; the last one also gets
        // vertical below it.
        outRect.top = vertical
        outRect.left = horizontal
        outRect.right = horizontal
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = vertical
        }
    }
}
