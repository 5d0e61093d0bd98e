/*
 * Draws a resizable crop rectangle, darkens everything outside it and lets the user resize it by
 * dragging a corner. The rectangle lives in a CropHandle, which this view draws, queries through
 * contains and getRect, and rescales during drags. Handle coordinates are relative to the inset
 * origin, so touch points have offsetLeft and offsetTop subtracted and drawn rectangles have them
 * added back. A gesture runs DOWN to pick a corner, then MOVE events rescale from that corner
 * until UP.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.Logger;

public class CropView extends View {

    private static final Logger logger = new Logger("Cropper");
    private static final int handleDrawable = R.drawable.rentatix_resizesel;
    private CropHandle handles;
    /**
     * 0 when idle, 1 while a corner drag is active, 2 once a two-finger touch has started; only 1
     * has an effect on MOVE.
     */
    int dragState;
    /**
     * Corner being dragged: 3 top-left, 4 top-right, 5 bottom-left, 6 bottom-right, as dispatched
     * in onTouchEvent.
     */
    int selectedEdge;
    int offsetLeft;
    int offsetTop;
    private int offsetRight;
    private int offsetBottom;
    PointF downPoint;
    PointF pinchCenter;
    /**
     * Distance between the first two pointers when a second finger lands; starts at 1.
     */
    float spacing;
    private final Rect scratchRect;
    final Paint overlayPaint;

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handles = null;
        dragState = 0;
        selectedEdge = 0;
        offsetLeft = 0;
        offsetTop = 0;
        offsetRight = 0;
        offsetBottom = 0;
        downPoint = new PointF();
        pinchCenter = new PointF();
        spacing = 1.0F;
        scratchRect = new Rect();
        overlayPaint = new Paint();
        Resources resources = context.getResources();
        handles = new CropHandle(this, handleDrawable);
        overlayPaint.setColor(context.getResources().getColor(R.color.rentatix_cropview_background));
    }

    /**
     * True when both axis distances between (a, b) and (c, d) are at most 65 px, a square hit area
     * around a corner. For example, a touch at (100, 100) is near (150, 140) because 50 and 40 are
     * both within 65.
     */
    private static boolean isNear(float a, float b, float c, float d) {
        float xDiff = Math.abs(a - c);
        float yDiff = Math.abs(b - d);
        return xDiff >= 0.0F && xDiff <= 65F && yDiff >= 0.0F && yDiff <= 65F;
    }

    public final void resetCrop() {
        handles.release();
    }

    public final void updateResources(Context context) {
        Resources resources = context.getResources();
        handles.load(resources);
    }

    /**
     * Expects at least four entries in left, top, right, bottom order.
     */
    public final void setInsets(int insets[]) {
        offsetLeft = insets[0];
        offsetTop = insets[1];
        offsetRight = insets[2];
        offsetBottom = insets[3];
        handles.reset();
    }

    /**
     * Width left for cropping between the side insets, e.g. 1920 - 240 - 240 = 1440.
     */
    protected final int getCropWidth() {
        return (getWidth() - offsetLeft) - offsetRight;
    }

    protected final int getCropHeight() {
        return (getHeight() - offsetTop) - offsetBottom;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String padding = (new StringBuilder()).append("padding: ").append(getPaddingLeft()).append(", ")
                .append(getPaddingTop()).append(", ").append(getPaddingRight()).append(", ")
                .append(getPaddingBottom()).toString();
        handles.draw(canvas);
        RectF rect = handles.getRect();
        // Four strips are painted: left and right at full height, then top and bottom spanning
        // only the rectangle's width, so no area is painted twice. Crop coordinates get the
        // offsets added back, e.g. offsetLeft 240 and rect.left 100 put the left strip at x 240 to
        // 340. The far edges come from the display metrics rather than the view size.
        scratchRect.set(offsetLeft, offsetTop, offsetLeft + Math.round(rect.left),
                getResources().getDisplayMetrics().heightPixels - offsetBottom);
        canvas.drawRect(scratchRect, overlayPaint);
        scratchRect.set(offsetLeft + Math.round(rect.right), offsetTop,
                getResources().getDisplayMetrics().widthPixels - offsetRight,
                getResources().getDisplayMetrics().heightPixels - offsetBottom);
        canvas.drawRect(scratchRect, overlayPaint);
        scratchRect.set(offsetLeft + Math.round(rect.left), offsetTop,
                offsetLeft + Math.round(rect.right), offsetTop + Math.round(rect.top));
        canvas.drawRect(scratchRect, overlayPaint);
        scratchRect.set(offsetLeft + Math.round(rect.left), offsetTop + Math.round(rect.bottom),
                Math.round(rect.right) + offsetLeft,
                getResources().getDisplayMetrics().heightPixels - offsetBottom);
        canvas.drawRect(scratchRect, overlayPaint);
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        TouchEventCompat touchevent = TouchEventCompat.wrap(motionevent);
        String[] strings = {
                "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"
        };
        final StringBuilder sb = new StringBuilder();
        final int action = touchevent.getAction();
        // The low byte is the action code, which indexes the name table; for pointer down and
        // pointer up, the bits from 8 upward carry the pointer index.
        final int actionCode = action & 0xff;
        sb.append("event ACTION_").append(strings[actionCode]);
        if (actionCode == 5 || actionCode == 6) {
            sb.append("(pid ").append(action >> 8);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < touchevent.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(touchevent.getPointerId(i));
            sb.append(")=").append((int) touchevent.getX(i));
            sb.append(",").append((int) touchevent.getY(i));
            if (i + 1 < touchevent.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
        sb.toString();
        // Touch points are moved into crop coordinates so they compare directly with the handle's
        // rectangle.
        float x = touchevent.getEventX() - (float) offsetLeft;
        float y = touchevent.getEventY() - (float) offsetTop;
        switch (touchevent.getAction() & 0xff) {
            default:
                break;

            case 0:
                downPoint.set(x, y);
                // A DOWN outside the rectangle leaves dragState idle, so the following MOVE events
                // do nothing.
                if (handles.contains(x, y)) {
                    dragState = 1;
                    RectF cropRect = handles.getRect();
                    float cropLeft = cropRect.left;
                    float cropTop = cropRect.top;
                    float cropRight = cropRect.right;
                    float cropTopY = cropRect.top;
                    float cropLeftX = cropRect.left;
                    float cropBottom = cropRect.bottom;
                    // Corners are tested bottom-right, bottom-left, top-right, top-left. When two
                    // corners both lie within 65 px of the touch, the earlier one in this order
                    // wins. If none is near, selectedEdge keeps its previous value.
                    if (isNear(x, y, cropRect.right, cropRect.bottom)) {
                        selectedEdge = 6;
                    } else if (isNear(x, y, cropLeftX, cropBottom)) {
                        selectedEdge = 5;
                    } else if (isNear(x, y, cropRight, cropTopY)) {
                        selectedEdge = 4;
                    } else if (isNear(x, y, cropLeft, cropTop)) {
                        selectedEdge = 3;
                    }
                    break;
                }
                break;

            case 1: // '\001'
            case 6: // '\006'
                // Lifting the main finger or any extra finger ends the drag.
                dragState = 0;
                break;

            case 2: // '\002'
                // Each MOVE rescales from the corner picked on DOWN, then redraws.
                if (dragState == 1) {
                    if (selectedEdge == 6) {
                        handles.scaleFromBottomRight(x, y);
                    } else if (selectedEdge == 3) {
                        handles.scaleFromTopLeft(x, y);
                    } else if (selectedEdge == 4) {
                        handles.scaleFromTopRight(x, y);
                    } else if (selectedEdge == 5) {
                        handles.scaleFromBottomLeft(x, y);
                    }
                    invalidate();
                }
                break;

            case 5: // '\005'
                float dx = touchevent.getX(0) - touchevent.getX(1);
                float dy = touchevent.getY(0) - touchevent.getY(1);
                // Spacing is measured between pointer indices 0 and 1. A gap of 10 px or less
                // leaves pinchCenter and dragState unchanged.
                spacing = FloatMath.sqrt(dx * dx + dy * dy);
                if (spacing > 10F) {
                    pinchCenter.set((touchevent.getX(0) + touchevent.getX(1)) / 2.0F,
                            (touchevent.getY(0) + touchevent.getY(1)) / 2.0F);
                    dragState = 2;
                }
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture after DOWN.
        return true;
    }
}
