package com.rentatix.rentatix.application;

import android.view.View;

/** The tracker shows the HTML overlay of an augmentation (run on the UI thread). */
final class WebViewStartRunnable implements Runnable {
    final WebViewController controller;

    WebViewStartRunnable(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.webView != null) {
            controller.webView.setVisibility(View.VISIBLE);
        }
    }
}
