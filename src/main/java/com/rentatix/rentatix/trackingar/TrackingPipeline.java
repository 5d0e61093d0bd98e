package com.rentatix.rentatix.trackingar;


import android.os.Handler;

/** The camera-frame pipeline of the AR view, on the main handler. */
public final class TrackingPipeline {
    private final Handler handler;

    public TrackingPipeline(Handler handler) {
        this.handler = handler;
    }
}
