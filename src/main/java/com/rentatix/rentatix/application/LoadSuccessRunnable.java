/*
 * Marks setup as done and tells the setup callback, on the main handler, that loading succeeded.
 */
package com.rentatix.rentatix.application;

final class LoadSuccessRunnable implements Runnable {
    LoadSuccessRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
        // Set before the callback, so a later startSetup goes straight to completeSetup.
        this.setup.setupDone = true;
        this.setup.callback.onLoaded();
        this.setup.callback = null;
    }

    final RentatixSetup setup;
}
