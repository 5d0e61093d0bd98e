/*
 * Listens for the session that RegisterListenerRunnable starts. Both ready and error lead to
 * finish, so setup proceeds whether or not the session came up.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.interfaces.ServiceListener;

final class SetupListener implements ServiceListener {

    /**
     * Unregisters this listener, starts location sync and
     * releases a setup permit.
     */
    private void finish() {
        DataManager dataManager = DataManager.get();
        // Removing itself first means later session events cannot release extra permits or restart
        // location sync.
        dataManager.getSessionManager().removeListener(this);
        LocationSyncManager.start();
        this.setup.semaphore.release();
    }

    @Override
    public final void onError(final int code) {
        this.finish();
    }

    @Override
    public final void onReady() {
        this.finish();
    }

    @Override
    public final void onStop() {
        // no need for action
    }

    SetupListener(RentatixSetup setup) {
        this.setup = setup;
    }

    final RentatixSetup setup;
}
