/*
 * A LinearLayout that keeps a checked flag and, while it is set, merges the checkedState entry
 * into its drawable state so state-dependent drawables can follow it; setChecked and toggle
 * refresh that state at once.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int checkedState[] = { 16842912 };
    private boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
    }

    public boolean isChecked() {
        return checked;
    }

    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for the single checked
        // entry.
        int[] drawableStates = super.onCreateDrawableState(1 + extraSpace);
        if (isChecked()) {
            mergeDrawableStates(drawableStates, checkedState);
        }
        return drawableStates;
    }

    public boolean performClick() {
        return super.performClick();
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
        refreshDrawableState();
    }

    public void toggle() {
        setChecked(!checked);
    }
}
