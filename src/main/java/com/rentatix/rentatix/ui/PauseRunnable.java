package com.rentatix.rentatix.ui;

import com.rentatix.rentatix.application.DataManager;

/** Frees the tracker's GL resources on the GL thread before the view pauses. */
final class PauseRunnable implements Runnable {
    final GLContainer container;

    PauseRunnable(GLContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        DataManager.get().getRenderer().cleanupGL();
    }
}
