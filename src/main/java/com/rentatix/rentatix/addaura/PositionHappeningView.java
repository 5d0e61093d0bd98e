package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rentatix.rentatix.R;

/** The positioning screen's controls over the GL surface; move/rotate works once the augmentation shows. */
public class PositionHappeningView extends RelativeLayout {
    public PositionHappeningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPositioningEnabled(boolean enabled) {
        findViewById(R.id.rentatix_moveRotateButton).setEnabled(enabled);
    }
}
