package com.rentatix.rentatix.trackingar;


import android.os.Handler;
import com.rentatix.rentatix.RentatixBrowsingState;

/** Keeps what the AR view is doing (idle, searching for a trigger, viewing an aura). */
public final class TrackingDetector {
    private final Handler handler;
    private volatile RentatixBrowsingState browsingState = RentatixBrowsingState.IDLE;

    public TrackingDetector(Handler handler) {
        this.handler = handler;
    }

    public final void setBrowsingState(RentatixBrowsingState state) {
        browsingState = state;
    }
}
