package com.rentatix.rentatix;

/** The location warning was dismissed: the splash goes on. */
final class SettingsCancelListener implements Runnable {
    final RentatixInitialisationActivity activity;

    SettingsCancelListener(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.splashSemaphore.release();
    }
}
