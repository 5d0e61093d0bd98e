package com.rentatix.rentatix;

/** Starts the activity the splash leads to and closes the splash. */
final class LaunchRunnable implements Runnable {
    final RentatixInitialisationActivity activity;

    LaunchRunnable(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(activity.getLaunchIntent());
        activity.finish();
    }
}
