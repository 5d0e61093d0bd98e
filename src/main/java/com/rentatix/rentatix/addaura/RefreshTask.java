package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.application.SyncManager;
import java.util.TimerTask;

/** While auras are pending, asks for a sync every 30 s so that they arrive. */
final class RefreshTask extends TimerTask {
    final DownloadTracker tracker;

    RefreshTask(DownloadTracker tracker, byte unused) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        SyncManager.scheduleSync();
    }
}
