package com.rentatix.rentatix.application;

final class DataManagerShutdownTask implements Runnable {
    final DataManager manager;

    DataManagerShutdownTask(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Without a renderer, nothing is destroyed and shutdown is skipped.
        if (this.manager.renderer != null) {
            this.manager.renderer.destroy();
            this.manager.shutdown();
        }
    }
}
