package cu.picta.android.animations.youtubeux

import android.view.View

/**
 * What the drag gestures on the player ask of its host.
 */
interface GestureEvents {
    fun onClick(view: View)

    fun onDismiss(view: View)

    fun onExpand(isExpanded: Boolean)

    /** Vertical drag progress: 0 = expanded, growing while dragged down. */
    fun onScale(percentage: Float)

    /** Horizontal drag of the minimized player, as a fraction of the screen width. */
    fun onSwipe(percentage: Float)
}
