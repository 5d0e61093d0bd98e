package com.rentatix.rentatix.trackingar;

/** The search for a trigger timed out: the view goes back to idle. */
final class TimeoutRunnable implements Runnable {
    final MainActivity activity;

    TimeoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setTrackingState(TrackingState.IDLE, false);
    }
}
