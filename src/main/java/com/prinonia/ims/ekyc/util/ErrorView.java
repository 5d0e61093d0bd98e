/*
 * Keeps one shared banner and replaces it for each message. showError and showSuccess hide the
 * current banner, then build and show a new one with a 300 ms linear slide-in and an accelerating
 * slide-out. The given view is cast to ViewGroup, so it must be one.
 */
package com.prinonia.ims.ekyc.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class ErrorView {
    private static final int ANIMATION_DURATION = 300;
    private static DropDownBanner dropDownBanner;

    private static void buildDropdownBanner(View view, String errorMessage, boolean success) {
        dropDownBanner = new DropDownBanner.Builder(view.getContext(), ((ViewGroup) view))
                .interpolatorIn(new LinearInterpolator())
                .interpolatorOut(new AccelerateInterpolator())
                .animationLength(ANIMATION_DURATION)
                .message(errorMessage)
                .success(success)
                .build();
    }

    /**
     * Does nothing before the first banner is built.
     */
    public static void hideError() {
        if (dropDownBanner != null) {
            dropDownBanner.hide();
        }
    }

    public static void showError(View view, String errorMessage) {
        hideError();
        buildDropdownBanner(view, errorMessage, false);
        dropDownBanner.show();
    }

    public static void showSuccess(View view, String successMessage) {
        hideError();
        buildDropdownBanner(view, successMessage, true);
        dropDownBanner.show();
    }
}
