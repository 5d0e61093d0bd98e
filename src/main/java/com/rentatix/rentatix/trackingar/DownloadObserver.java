package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.addaura.PendingDownload;
import com.rentatix.rentatix.interfaces.DownloadObserverCallback;

/** Hears of the auras the user waits for while the AR view shows. */
final class DownloadObserver implements DownloadObserverCallback {
    final MainActivity activity;

    DownloadObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloaded(PendingDownload download) {
        MainActivity.logger.i("Pending aura arrived");
    }

    @Override
    public final void onRemoved(PendingDownload download) {
        MainActivity.logger.i("Pending aura removed");
    }
}
