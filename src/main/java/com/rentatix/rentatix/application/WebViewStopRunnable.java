package com.rentatix.rentatix.application;

import android.view.View;

/** The tracker hides the HTML overlay of an augmentation (run on the UI thread). */
final class WebViewStopRunnable implements Runnable {
    final WebViewController controller;

    WebViewStopRunnable(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.webView != null) {
            controller.webView.setVisibility(View.GONE);
        }
    }
}
