package com.rentatix.rentatix;

/** The shared-link failure was dismissed: the splash goes on. */
final class ShareFailureDialogListener implements Runnable {
    final RentatixInitialisationActivity activity;

    ShareFailureDialogListener(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.splashSemaphore.release();
    }
}
