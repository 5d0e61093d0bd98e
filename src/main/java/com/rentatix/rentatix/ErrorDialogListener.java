package com.rentatix.rentatix;

/** A set-up failure was shown: the splash closes. */
final class ErrorDialogListener implements Runnable {
    final RentatixInitialisationActivity activity;

    ErrorDialogListener(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
