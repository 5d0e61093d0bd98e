/*
 * TouchEventCompat variant that forwards each per-pointer query straight to the wrapped
 * MotionEvent, so every pointer of a multi-touch gesture is reachable instead of only the first.
 */
package com.rentatix.rentatix.ui;

import android.view.MotionEvent;

public final class MultiTouchEvent extends TouchEventCompat
{
    protected MultiTouchEvent(final MotionEvent event)
    {
        super(event);
    }
    @Override
    public final float getX(final int pointerIndex)
    {
        return event.getX(pointerIndex);
    }
    @Override
    public final int getPointerCount()
    {
        return event.getPointerCount();
    }
    @Override
    public final float getY(final int pointerIndex)
    {
        return event.getY(pointerIndex);
    }
    @Override
    public final int getPointerId(final int pointerIndex)
    {
        return event.getPointerId(pointerIndex);
    }
}
