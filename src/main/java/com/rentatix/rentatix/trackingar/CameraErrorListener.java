package com.rentatix.rentatix.trackingar;

/** The camera cannot be used: the AR view closes once the error was seen. */
final class CameraErrorListener implements Runnable {
    final MainActivity activity;

    CameraErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
