/*
 * Turns raw touches on a view into tap, double-tap, swipe, pinch-zoom and two-finger rotate calls
 * on the renderer held by DataManager. onTouch maps each event into scene coordinates with
 * mapToScene, then steps a small state machine (gestureType plus gestureStarted) through PRESS,
 * PAN, MULTI, ZOOM and ROTATE. endGesture closes whichever gesture is active and resets that
 * state. A single tap is posted to the main handler with a 500 ms delay, so a second tap inside
 * that time becomes a double tap. The two-finger measurements come from pointerVector, which
 * relies on the pointer ids saved when the second finger goes down.
 */
package com.rentatix.rentatix.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.interfaces.ArTracker;

public final class MainOnTouchListener implements View.OnTouchListener {
	// this is an implementation of OnTouchListener, the interface required to
	// receive touch for a view.

	private static enum GestureType {
		NONE, PRESS, PAN, MULTI, ZOOM, ROTATE
	};

	/**
	 * The gesture now in progress; it is NONE between gestures and after a cancel.
	 */
	private GestureType gestureType = GestureType.NONE;
	/**
	 * Set once the renderer has received the start call for the current swipe, zoom or rotate, so
	 * that call is made once per gesture and can be paired with its end call.
	 */
	private boolean gestureStarted = false;

	/**
	 * When true, onTouch consumes every event without acting on it.
	 */
	private boolean disabled;

	/**
	 * Scene-space anchor of the gesture: the first finger's down point for taps and pans, or the
	 * two-finger midpoint for zoom and rotate; it is set to -1 once a gesture ends.
	 */
	private float downX, downY;

	/**
	 * Distance between the two tracked pointers in scene units; the zoom scale is the current span
	 * divided by initialSpan.
	 */
	private float lastSpan, initialSpan;
	/**
	 * Angle in radians of the line between the two fingers; rotation is reported relative to
	 * initialRotation.
	 */
	private float lastAngle, initialRotation;
	/**
	 * Pointer ids rather than indices, because indices can shift as other fingers go down or lift.
	 */
	private int firstPointerId, secondPointerId;

	/**
	 * A single tap that is posted but has not yet run; while it is non-null, the next ended PRESS
	 * is treated as a double tap.
	 */
	Runnable pendingTap;

	/**
	 * Length of the vector between the two pointers; for example, a vector of (6, 8) gives 10,
	 * which is not enough to pass the "> 10" test on pointer down.
	 */
	private float pointerDistance(MotionEvent event, View v) {
		float[] pv = pointerVector(event, v);
		return FloatMath.sqrt(pv[0] * pv[0] + pv[1] * pv[1]);
	}

	/**
	 * Sends the end call that matches gestureType to the renderer, then clears the anchor and the
	 * started flag so the next ACTION_DOWN starts fresh.
	 */
	private void endGesture(final ArTracker rend, final float x, final float y) {
		switch (gestureType) {
		case NONE:
		default:
			break;
		case PRESS:// verify or clear tap
			final Handler mainHandler = DataManager.get().getMainHandler();
			if (pendingTap != null) // second single tap, so double tap.
			{
				// remove prior tap, do doubletap
				mainHandler.removeCallbacks(pendingTap);
				pendingTap = null;
				rend.didDoubleTap(x, y);
			} else {
				// wait to confirm single tap
				pendingTap = new SingleTapRunnable(this, rend, x, y);
				// 500 ms is the window for a second tap; if it passes first, the posted runnable
				// reports the single tap.
				mainHandler.postDelayed(pendingTap, 500);
			}
			break;
		case PAN:
			rend.endSwipe(x, y);
			break;
		case ZOOM:
			// The final scale is relative to the span at the start of the zoom; for example,
			// lastSpan 30 over initialSpan 20 gives 1.5.
			rend.endZoom(downX, downY, lastSpan / initialSpan, initialRotation);
			break;
		case ROTATE:
			rend.endRotate(downX, downY, lastAngle - initialRotation);
			break;
		}
		gestureStarted = false;
		downX = -1;
		downY = -1;
		gestureType = GestureType.NONE;
	}

	/**
	 * Scales view pixels to the renderer's camera size. Unrotated, on a view 1080 wide with a
	 * camera 640 wide, x = 540 maps to 320. When the display is rotated, the axes swap: view y,
	 * offset by the visible frame top, becomes scene x, and view x is flipped to become scene y.
	 */
	private static float[] mapToScene(final ArTracker rend, final View v, final float x,
			final float y) {
		// a touch event is provided to (0,0) at top-left of view.
		// we need to convert it to scene coordinates.
		float[] pos = new float[2];
		if (AppConfig.rotatedDisplay) {
			final Rect mainRect = new Rect();
			v.getWindowVisibleDisplayFrame(mainRect);
			pos[0] = rend.getCamWidth() * (y - mainRect.top)
					/ v.getHeight();
			pos[1] = rend.getCamHeight()
					* (1.0f - (x - mainRect.left) / v.getWidth());
		} else {
			pos[0] = x / v.getWidth() * rend.getCamWidth();
			pos[1] = y / v.getHeight() * rend.getCamHeight();
		}
		return pos;
	}

	private float pointerAngle(MotionEvent event, View v) {
		float[] pv = pointerVector(event, v);
		// atan2 gives (-pi, pi]; adding pi/2 moves the range to (-pi/2, 3pi/2].
		return (float) (Math.atan2(pv[1], pv[0]) + Math.PI / 2);// angle of line
		// between
		// 2 fingers.
	}

	private float[] pointerVector(MotionEvent event, View v) {
		float[] pv = new float[2];
		// Looks up the current indices of the saved ids, so both tracked fingers must still be in
		// the event.
		int first = event.findPointerIndex(firstPointerId), second = event
				.findPointerIndex(secondPointerId);
		float[] p1 = mapToScene(DataManager.get().getRenderer(), v, event.getX(first),
				event.getY(first)), p2 = mapToScene(DataManager.get().getRenderer(), v,
				event.getX(second), event.getY(second));
		pv[0] = p1[0] - p2[0];
		pv[1] = p1[1] - p2[1];
		return pv;
	}

	@Override
	public final boolean onTouch(final View v, MotionEvent event) {
		boolean handled = false;
		ArTracker rend = DataManager.get().getRenderer();
		if (!rend.poseValid())
			return handled;
		if (disabled)
			return true;
        try {
            rend.didTouch();
            // getX() and getY() without an index read pointer index 0, so x and y are always the
            // first pointer's position.
            float[] pos = mapToScene(rend, v, event.getX(), event.getY());
            float x = pos[0], y = pos[1];

            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                gestureType = GestureType.NONE;
                downX = -1;
                downY = -1;
                handled = true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A new first finger down while a gesture is still open closes that gesture first,
                // so its renderer calls stay paired.
                if (gestureType != GestureType.NONE) {
                    endGesture(rend, x, y);
                }
                downX = x;
                downY = y;
                gestureType = GestureType.PRESS;
                handled = true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                switch (gestureType) {
                    case PRESS:
                        float dX = x - downX, dY = y - downY;
                        // Manhattan distance in scene units; for example, dX 6 and dY -5 give 11,
                        // which exceeds 10, so the press becomes a pan and can no longer be a tap.
                        if (Math.abs(dX) + Math.abs(dY) > 10)// ten pixels -
                            // anything less
                            // itsa tap
                            gestureType = GestureType.PAN;// panning
                        break;
                    case PAN:
                        // The swipe starts at the original down point on the first PAN move, so
                        // the distance covered while still a PRESS is not lost.
                        if (!gestureStarted) {
                            rend.startSwipe(downX, downY);
                            gestureStarted = true;
                        }
                        rend.continueSwipe(x, y);
                        break;
                    case ZOOM:
                    case MULTI:
                    case ROTATE:
                        float span = pointerDistance(event, v), angle = pointerAngle(
                                event, v);
                        final float SPAN_THRESH = 10;
                        final float ANGLE_THRESH = (float) (Math.PI / 36);
                        // Each change is scaled against its own threshold, 10 units of span or
                        // pi/36 (5 degrees) of angle. For example, a span change of 5 gives 0.5,
                        // and an angle change of 0.1 rad gives about 1.15, so the step is taken as
                        // a rotate.
                        final float deltaSpan = Math.abs(span - lastSpan) / SPAN_THRESH;
                        // The second term counts an angle that jumped up by almost 2*pi across the
                        // atan2 boundary as a small change.
                        final double deltaAngle = Math
                                .min(Math.abs(angle - lastAngle), Math.abs(angle
                                                - lastAngle - Math.PI * 2))
                                / ANGLE_THRESH;
                        if (deltaSpan > deltaAngle) {
                            // Switching from rotate to zoom ends the rotate and rebases the
                            // initial span and angle, so the zoom measures from this point.
                            if (gestureType == GestureType.ROTATE) {
                                rend.endRotate(downX, downY, lastAngle - initialRotation);
                                gestureStarted = false;
                                initialRotation = lastAngle;
                                initialSpan = lastSpan;
                            }
                            float scale = span / initialSpan;
                            if (!gestureStarted) {
                                rend.startZoom(downX, downY, 1.0, initialRotation);
                                gestureStarted = true;
                            }
                            rend.continueZoom(downX, downY, scale, initialRotation);
                            gestureType = GestureType.ZOOM;
                        } else {
                            // Switching from zoom to rotate ends the zoom and rebases the initial
                            // span and angle in the same way.
                            if (gestureType == GestureType.ZOOM) {
                                rend.endZoom(downX, downY, lastSpan / initialSpan,
                                        lastAngle);
                                gestureStarted = false;
                                initialRotation = lastAngle;
                                initialSpan = lastSpan;
                            }
                            if (!gestureStarted) {
                                rend.startRotate(downX, downY, 0);
                                gestureStarted = true;
                            }
                            rend.continueRotate(downX, downY, angle - initialRotation);
                            gestureType = GestureType.ROTATE;
                        }
                        // Kept for the next move's comparison and for the end calls in endGesture.
                        lastSpan = span;
                        lastAngle = angle;
                        break;
                    default:
                        break;

                }
                handled = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // the 'tap' is in here
                endGesture(rend, x, y);
                handled = true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                // A two-finger gesture starts only when the count goes to exactly two; a third
                // finger does not restart it.
                if (event.getPointerCount() == 2) {
                    firstPointerId = event.getPointerId(0);
                    secondPointerId = event.getPointerId(1);
                    float span = pointerDistance(event, v);
                    // Fingers 10 scene units apart or less do not start MULTI, and the earlier
                    // PRESS or PAN state is kept.
                    if (span > 10) {
                        gestureType = GestureType.MULTI;
                        lastSpan = span;
                        initialSpan = span;
                        lastAngle = pointerAngle(event, v);
                        initialRotation = lastAngle;

                        float[] otherPos = mapToScene(rend, v,
                                event.getX(event.getActionIndex()),
                                event.getY(event.getActionIndex()));
                        float otherX = otherPos[0], otherY = otherPos[1];
                        // The anchor is the midpoint of pointer 0 (x, y) and the finger that just
                        // went down.
                        downX = (x + otherX) / 2;
                        downY = (y + otherY) / 2;
                    }
                    handled = true;
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                int ending = event.getPointerId(event.getActionIndex());
                // Lifting either tracked finger ends the gesture; lifting any other finger is
                // ignored.
                if (ending == firstPointerId || ending == secondPointerId) {
                    endGesture(rend, x, y);
                    handled = true;
                }
            }
        } catch (Exception e) {}

		return handled;
	}

}
