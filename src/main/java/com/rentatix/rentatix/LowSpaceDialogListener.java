package com.rentatix.rentatix;

/** The low-space warning was dismissed: the splash goes on. */
final class LowSpaceDialogListener implements Runnable {
    final RentatixInitialisationActivity activity;

    LowSpaceDialogListener(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.splashSemaphore.release();
    }
}
