/*
 * The expanded flag is shared between show, setExpanded and the touch stream: it decides whether a
 * drag scales or swipes, and every change to it goes out through onExpand. A gesture runs from
 * DOWN to UP, measured in raw screen pixels from the DOWN point; setEnabled only stops new drags
 * from starting, so taps still click.
 */
package cu.picta.android.animations.youtubeux

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns touches on the player into gestures: a vertical drag scales the expanded player down (and
 * snaps it to minimized or expanded on release), a horizontal drag slides the minimized player and
 * dismisses it when released far enough, and a tap is a click.
 */
class VideoTouchHandler(context: Context, private val events: GestureEvents) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val screenHeight = context.resources.displayMetrics.heightPixels.toFloat()
    private val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
    private var expanded = false
    private var enabled = true
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var swipeProgress = 0f

    fun show() {
        setExpanded(true)
    }

    fun isExpanded(): Boolean = expanded

    fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        events.onExpand(isExpanded)
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once past the slop, the gesture stays a drag even if the finger comes back;
                // below it, UP counts as a click.
                if (!dragging && enabled && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                if (dragging) {
                    if (expanded) {
                        events.onScale(dy.coerceAtLeast(0f) / screenHeight)
                    } else {
                        // Offset by 0.425, so an unmoved minimized player reports 0.425; a drag
                        // right by a quarter of the screen width gives 0.675.
                        swipeProgress = 0.425f + dx / screenWidth
                        events.onSwipe(swipeProgress)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    events.onClick(view)
                } else if (expanded) {
                    // Stays expanded unless released more than a quarter of the screen below the
                    // start; on a 2000 px screen, 600 px down minimizes.
                    setExpanded((event.rawY - downY) / screenHeight < MINIMIZE_THRESHOLD)
                } else if (abs(event.rawX - downX) / screenWidth > DISMISS_THRESHOLD) {
                    events.onDismiss(view)
                } else {
                    // A short horizontal drag snaps back to minimized and fires onExpand(false)
                    // again.
                    setExpanded(false)
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Consuming every event keeps the events after DOWN coming to this listener.
        return true
    }

    companion object {
        private const val MINIMIZE_THRESHOLD = 0.25f
        private const val DISMISS_THRESHOLD = 0.35f
    }
}
