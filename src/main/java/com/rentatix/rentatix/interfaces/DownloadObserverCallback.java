package com.rentatix.rentatix.interfaces;

import com.rentatix.rentatix.addaura.PendingDownload;

/** Told when an aura that the user is waiting for has arrived in the local store, or was removed. */
public interface DownloadObserverCallback {
    /** What a pending aura is: shared through a channel link (keyed by channel id) or made by the user. */
    enum ObservableAuraType {
        TYPE_SHARED,
        TYPE_CREATED
    }

    void onDownloaded(PendingDownload download);

    void onRemoved(PendingDownload download);
}
