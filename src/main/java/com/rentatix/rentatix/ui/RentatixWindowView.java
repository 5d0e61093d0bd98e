/*
 * Wraps its content in an inflated modal layout with a title bar, and on large displays shrinks
 * that modal to a centred box over a still of the last camera frame. initLayout adds the modal as
 * the first child. After that, both addView overloads send each further child, including those
 * inflated from XML, into the modal instead. The first onMeasure on a display whose longer side
 * exceeds 800 dp sets the enlarged flag, resizes the modal and calls captureBackground, which does
 * nothing until that flag is set. Attaching and detaching start and stop listening on the data
 * loader.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.application.PhoneType;

public class RentatixWindowView extends RelativeLayout {

    protected static final Logger logger = new Logger("RentatixWindowView");
    private LinearLayout modalView;
    /**
     * Set once the large-display sizing has been applied; it stops onMeasure from repeating that
     * sizing and gates captureBackground.
     */
    private boolean enlarged;

    public RentatixWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RentatixWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }


    private void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        modalView = (LinearLayout)inflater
                .inflate(R.layout.rentatix_aurasmamodalview, null);
        LayoutParams modalViewLayoutParams = new LayoutParams(-1, -1);
        enlarged = false;
        modalView.setLayoutParams(modalViewLayoutParams);

        addView(modalView);

    }

    public final void hideTitleBar() {
        findViewById(R.id.rentatix_titleBarContainer).setVisibility(View.GONE);
    }

    public final void setTitle(CharSequence title) {
        TextView titleBarText = (TextView)findViewById(R.id.rentatix_titleBarText);
        titleBarText.setText(title);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the modal view, added first from initLayout, becomes a direct child; for later
        // children the index is ignored and they are appended to the modal.
        if (getChildCount() != 0) {
            modalView.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() != 0) {
            modalView.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    public final void captureBackground() {
        if (enlarged) {
            DataManager manager = DataManager.restore(getContext());
            int[] lastFrame = manager.getRenderer().getLastFrame();
            int frameWidth = manager.getRenderer().getCamWidth();
            int frameHeight = manager.getRenderer().getCamHeight();
            // On tablets the frame is taken as half the camera size in each direction, e.g. 1280 x
            // 720 becomes 640 x 360, and lastFrame must hold at least that many pixels.
            if (PhoneType.get().isTablet()) {
                frameWidth = frameWidth / 2;
                frameHeight = frameHeight / 2;
            }
            try {
                int rotation = manager.getDataLoader().getRotation();
                Bitmap backgroundBitmap = Bitmap.createBitmap(lastFrame, frameWidth, frameHeight,
                        Bitmap.Config.RGB_565);

                // A rotation of -1 is treated as none; any other value rotates the bitmap by that
                // many degrees, e.g. 90 turns 640 x 360 into 360 x 640.
                int rotationNotNull = rotation == -1 ? 0 : rotation;
                if (backgroundBitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationNotNull);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0,
                            backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), matrix, true);

                    setBackgroundDrawable(new BitmapDrawable(rotatedBitmap));
                } else {
                    throw new NullPointerException("Image is null");
                }
            } catch (OutOfMemoryError e) {
                // When memory runs out, the background is cleared and the error does not propagate
                // further.
                setBackgroundDrawable(null);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DataManager.restore(getContext().getApplicationContext()).getDataLoader().startListening();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listening runs only while the view is attached to a window.
        DataManager.get().getDataLoader().stopListening();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (modalView != null && !enlarged) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // Only displays whose longer side exceeds 800 dp get a centred modal box of at most
            // 500 x 500 dp, capped by the width and height specs.
            float max = Math.max(width / metrics.density, height / metrics.density);
            if (max > 800f) {
                // For example, a 2560 x 1600 display at density 2 is 1280 x 800 dp and qualifies,
                // so each side becomes min(1000, spec size) pixels.
                int modalWidth = Math.min((int) (500.0f * metrics.density), MeasureSpec.getSize(widthMeasureSpec));
                int modalHeight = Math.min((int) (500.0f * metrics.density), MeasureSpec.getSize(heightMeasureSpec));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(modalWidth, modalHeight);
                // The flag is set before captureBackground, which returns without work while it is
                // false. The resize happens before super.onMeasure so the new layout params apply
                // in this same pass.
                enlarged = true;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                modalView.setLayoutParams(layoutParams);
                captureBackground();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
