/*
 * Reads the setup's callback only when run, so the warning goes to the caller that is current at
 * that moment, and is dropped if none is set.
 */
package com.rentatix.rentatix.application;

/** Passes a set-up warning to the current caller. */
final class SetupErrorRunnable implements Runnable {
    final RentatixSetup setup;
    final int code;

    SetupErrorRunnable(RentatixSetup setup, int code) {
        this.setup = setup;
        this.code = code;
    }

    @Override
    public final void run() {
        if (setup.callback != null) {
            setup.callback.onLoadWarning(code);
        }
    }
}
