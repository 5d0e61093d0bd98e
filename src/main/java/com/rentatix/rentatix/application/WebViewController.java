/*
 * Forwards calls to a TranslatedWebView attached to an activity. Every call does nothing until
 * setWebView supplies a non-null view. Start and stop are posted to the activity's UI thread,
 * while URL loads and transform updates go straight to the view on the calling thread.
 */
package com.rentatix.rentatix.application;

import android.app.Activity;

import com.rentatix.rentatix.ui.TranslatedWebView;

public final class WebViewController {

    public final void doStart() {
        if (webView != null) {
            // Android views must be driven from the UI thread, so start is posted through the
            // activity.
            activity.runOnUiThread(new WebViewStartRunnable(this));
        }
    }

    public final void doStop() {
        if (webView != null) {
            activity.runOnUiThread(new WebViewStopRunnable(this));
        }
    }

    public final boolean isReady() {
        // Readiness depends only on a view having been attached.
        boolean result = false;
        if (webView != null) {
            TranslatedWebView.isSupported();
            result = true;
        }
        return result;
    }

    public final void loadUrl(String url) {
        if (webView != null) {
            String message = "calling loadUrl: " + url;
            webView.loadUrl(url);
        }
    }

    public final void setAnchorValues(float anchorXCameraInMeters, float anchorYCameraInMeters, float anchorPositionWidthPercent, float anchorPositionHeightPercent) {
        if (webView != null) {
            webView.setTransformParams(anchorXCameraInMeters, anchorYCameraInMeters, anchorPositionWidthPercent, anchorPositionHeightPercent);
        }
    }

    public final void setTransformMatrixAndAlpha(float[] transformMatrix, double validationValue) {
        if (webView != null) {
            webView.setTransform(transformMatrix, validationValue);
        }
    }

    /**
     * Must be called before the other methods have any effect; passing a null view disables them
     * all again.
     */
    public final void setWebView(TranslatedWebView view, Activity associatedActivity) {
        this.webView = view;
        this.activity = associatedActivity;
    }

    /**
     * Used only to reach the UI thread, and only when a view is set.
     */
    Activity activity;
    Logger logger = new Logger("WebViewEventHandler");
    TranslatedWebView webView = null;
}
