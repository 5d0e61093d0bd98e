/*
 * Runnable that destroys the manager's deposit aura renderer and then shuts the manager down; if
 * that field is already null it does nothing, so running it twice has no further effect.
 */
package com.rentatix.rentatix.application;

final class DataManagerShutdownTask implements Runnable {
    final DataManager manager;

    DataManagerShutdownTask(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (this.manager.m_depositAuraRenderer != null) {
            this.manager.m_depositAuraRenderer.destroy();
            this.manager.m_depositAuraRenderer = null;
            this.manager.shutdown();
        }
    }
}
