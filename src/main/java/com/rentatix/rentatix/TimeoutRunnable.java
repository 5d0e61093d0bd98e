package com.rentatix.rentatix;

/** The splash delay has passed: gives the splash its timing permit. */
final class TimeoutRunnable implements Runnable {
    final RentatixInitialisationActivity activity;

    TimeoutRunnable(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.splashSemaphore.release();
    }
}
