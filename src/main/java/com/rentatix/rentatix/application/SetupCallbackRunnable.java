package com.rentatix.rentatix.application;

/** A newer launch took over the set-up: the earlier caller is told to close (code 7). */
final class SetupCallbackRunnable implements Runnable {
    final RentatixSetup setup;
    final RentatixSetupCallback callback;

    SetupCallbackRunnable(RentatixSetup setup, RentatixSetupCallback callback) {
        this.setup = setup;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onLoadFail(7);
    }
}
