/*
 * The last setup step on the executor. It blocks until all four permits are released and then
 * completes setup.
 */
package com.rentatix.rentatix.application;

final class SetupWaitRunnable implements Runnable {

    SetupWaitRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
        try {
            // The four permits come from the resource load (or from startSetup directly when no
            // resource id is set), SetupListener, the integrity check and the data check.
            this.setup.semaphore.acquire(4);
            this.setup.completeSetup();
        } catch (final InterruptedException e) {
            // An interrupt while waiting reports load failure code 7 and shuts down.
            this.setup.reportLoadFailure(7);
            if (DataManager.get() != null) {
                DataManager.get().shutdown();
            }
        }
    }

    final RentatixSetup setup;
}
