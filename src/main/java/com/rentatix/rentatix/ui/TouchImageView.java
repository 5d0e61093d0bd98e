/*
 * Image view that acts as its own touch listener: one finger pans the image and two fingers
 * pinch-zoom it, by rewriting the image matrix. At the start of each gesture the current matrix is
 * copied into savedMatrix, and every move rebuilds the matrix from that copy, so each move applies
 * the total offset or scale since the gesture began instead of adding to the previous event.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rentatix.rentatix.application.Logger;

public class TouchImageView  extends ImageView implements View.OnTouchListener {
    private static final Logger log = new Logger("touch");
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public TouchImageView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
    }
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    int mode = NONE;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Spacing of the fingers when the second one went down, used as the base for the zoom scale.
     */
    float oldDist = 1f;


    /**
     * Distance between pointers 0 and 1; for example, a gap of (30, 40) gives 50.
     */
    private static float spacing(final TouchEventCompat pEvent) {
        float x = pEvent.getX(0) - pEvent.getX(1);
        float y = pEvent.getY(0) - pEvent.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(final View pV, final MotionEvent pEvent) {
        TouchEventCompat event = TouchEventCompat.wrap(pEvent);
        final String[] ACTION_NAMES = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        final StringBuilder sb = new StringBuilder();
        final int action = event.getAction();
        final int actionCode = action & 0xFF;
        sb.append("event ACTION_").append(ACTION_NAMES[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int)event.getX(i));
            sb.append(",").append((int) (event.getY(i)));
            if (i + 1 < event.getPointerCount())
                sb.append(";");
        }
        sb.append("]");
        sb.toString();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                savedMatrix.set(matrix);
                startPoint.set(event.getEventX(), event.getEventY());
                mode = DRAG;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends both drag and zoom; a remaining finger does not resume
            // dragging until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mode == DRAG)
                {
                    matrix.set(savedMatrix);
                    // Translation is relative to the start point; for example, a start of (100,
                    // 100) and a current point of (130, 90) shift the saved matrix by (30, -10).
                    matrix.postTranslate(event.getEventX() - startPoint.x, event.getEventY() - startPoint.y);
                }
                else if (mode == ZOOM) {
                    final float newDist = spacing(event);
                    String str = "newDist=" + newDist;
                    // Moves with the fingers 10 px or less apart are skipped, so the division
                    // below uses a usable distance.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // For example, oldDist 100 and newDist 150 scale the saved matrix by 1.5
                        // about the midpoint.
                        final float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        invalidate();
                    }
                }
                break;
            }
        case MotionEvent.ACTION_POINTER_DOWN: {
            oldDist = spacing(event);
            String str = "oldDist=" + oldDist;
            // Zoom starts only when the fingers are more than 10 px apart; otherwise the mode
            // stays as it was.
            if (oldDist > 10f) {
                savedMatrix.set(matrix);

                // The midpoint is fixed at pointer-down and used as the pivot for the whole zoom.
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
            }
            break;
        }
        }
        // The matrix is applied after every event, and every event is consumed.
        setImageMatrix(matrix);

        return true;
    }

}
