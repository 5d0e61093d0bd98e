/*
 * Holds one tap's screen position; run first clears the listener's pending tap, then asks the
 * tracker to select at that point.
 */
package com.rentatix.rentatix.ui;

import com.rentatix.rentatix.interfaces.ArTracker;

/** No second tap came: the tap selects the augmentation under it. */
final class SingleTapRunnable implements Runnable {
    final MainOnTouchListener listener;
    final ArTracker tracker;
    final float x;
    final float y;

    SingleTapRunnable(MainOnTouchListener listener, ArTracker tracker, float x, float y) {
        this.listener = listener;
        this.tracker = tracker;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        // Cleared before selecting, so the listener no longer treats this tap as waiting.
        listener.pendingTap = null;
        tracker.selectAugmentation(x, y);
    }
}
