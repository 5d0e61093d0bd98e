package com.rentatix.rentatix.ui;

import java.util.TimerTask;

/** Asks the GL view for a frame (every 33 ms while it shows). */
final class RenderTimerTask extends TimerTask {
    final GLContainer container;

    RenderTimerTask(GLContainer container, byte unused) {
        this.container = container;
    }

    @Override
    public final void run() {
        container.requestRender();
    }
}
