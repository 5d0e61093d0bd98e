/*
 * Wraps a MotionEvent behind a small pointer API. wrap tries the multi-touch subclass first and
 * falls back to this base class if loading it fails verification. The base version reports a
 * single pointer with id 0 and rejects pointer indices above 0.
 */
package com.rentatix.rentatix.ui;

import android.view.MotionEvent;

public class TouchEventCompat {

    protected android.view.MotionEvent event;

    protected TouchEventCompat(android.view.MotionEvent ev) {
        this.event = ev;
    }
    
    public static TouchEventCompat wrap(MotionEvent event) {
        TouchEventCompat wrapper;
        try {
            wrapper = new MultiTouchEvent(event);
        }
        catch (VerifyError e) {
            wrapper = new TouchEventCompat(event);
        }
        return wrapper;
    }

    public final int getAction() {
        return event.getAction();
    }
    
    public final float getEventX() {
        return event.getX();
    }
    
    public final float getEventY() {
        return event.getY();
    }

    /**
     * Only positive indices are rejected; index 0, and any negative index, fall through to the
     * primary pointer's coordinates.
     */
    private static void checkPointerIndex(int pointerIndex) {
        if (pointerIndex > 0) {
            throw new IllegalArgumentException("Invalid pointer index for " +
                    "Donut/Cupcake");
        }
    }

    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return event.getX();
    }

    public int getPointerCount() {
        return 1;
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return event.getY();
    }
    public int getPointerId(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return 0;
    }

}
