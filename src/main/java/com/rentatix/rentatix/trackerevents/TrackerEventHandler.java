package com.rentatix.rentatix.trackerevents;

/** Receives the tracker library's tracking events (called from native code). */
public interface TrackerEventHandler {
}
