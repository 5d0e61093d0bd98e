/*
 * Shows and hides a relative layout through the Showable calls by switching between visible and
 * invisible, so the hidden tray keeps its space in the layout. Its default visibility follows
 * AppConfig.happeningTrayVisible.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.interfaces.Showable;

public class HappeningTrayView extends RelativeLayout implements Showable {

    public HappeningTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappeningTrayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final void hide() {
        setVisibility(View.INVISIBLE);
    }

    public final int getDefaultVisibility() {
        return AppConfig.happeningTrayVisible ? 0 : 4;
    }
}
