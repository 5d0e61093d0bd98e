package com.rentatix.rentatix.interfaces;

/** What the tracker does with camera frames: track auras or assess a new trigger picture. */
public enum TrackerMode {
    kTrackerTracking,
    kTrackerAssessing
}
