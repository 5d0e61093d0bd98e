package com.rentatix.rentatix.trackingar;


/** The tracker's state as the AR view shows it. */
public enum TrackingState {
    IDLE,
    DETECTING,
    TRACKING,
    TRACKING_FULLSCREEN
}
