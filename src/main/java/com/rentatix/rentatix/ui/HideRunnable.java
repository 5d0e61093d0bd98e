package com.rentatix.rentatix.ui;

import android.view.View;

/** Hides the GL view once the GL thread has finished its frame. */
final class HideRunnable implements Runnable {
    final GLContainer container;

    HideRunnable(GLContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        container.post(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        });
    }
}
