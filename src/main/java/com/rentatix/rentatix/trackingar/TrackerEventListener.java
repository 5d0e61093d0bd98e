package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.trackerevents.TrackerEventHandler;

/** Receives the tracker library's tracking events for the AR view. */
final class TrackerEventListener implements TrackerEventHandler {
    final MainActivity activity;

    TrackerEventListener(MainActivity activity) {
        this.activity = activity;
    }
}
