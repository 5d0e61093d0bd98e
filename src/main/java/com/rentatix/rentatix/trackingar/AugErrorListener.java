package com.rentatix.rentatix.trackingar;

/** An aura could not be tracked: the view goes back to idle once the error was seen. */
final class AugErrorListener implements Runnable {
    final MainActivity activity;

    AugErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setTrackingState(TrackingState.IDLE, false);
    }
}
