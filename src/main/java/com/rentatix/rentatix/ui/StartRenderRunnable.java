package com.rentatix.rentatix.ui;

/** Draws the first frame once the GL thread runs. */
final class StartRenderRunnable implements Runnable {
    final GLContainer container;

    StartRenderRunnable(GLContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        container.requestRender();
    }
}
