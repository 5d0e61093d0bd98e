package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.interfaces.DownloadObserverCallback.ObservableAuraType;

/** An aura the user waits for (see {@link DownloadTracker}). */
public final class PendingDownload {
    private final ObservableAuraType auraType;

    public PendingDownload(ObservableAuraType auraType) {
        this.auraType = auraType;
    }

    public final ObservableAuraType getAuraType() {
        return auraType;
    }
}
