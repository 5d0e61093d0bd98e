/*
 * Delivers a load failure code to the setup callback on the main handler, at most once for each
 * callback.
 */
package com.rentatix.rentatix.application;

final class LoadFailRunnable implements Runnable {
    final RentatixSetup setup;
    final int code;

    LoadFailRunnable(RentatixSetup setup, int reportCode) {
        this.setup = setup;
        this.code = reportCode;
    }

    @Override
    public final void run() {
        if (this.setup.callback != null) {
            this.setup.callback.onLoadFail(this.code);
            // Clearing the callback means any later failure or success posted for the same start
            // finds null and is not reported.
            this.setup.callback = null;
        }
    }
}
