/*
 * Removes tracked downloads whose keys appear in the returned list of world ids and reports each
 * removal to the tracker's callback. Shared entries are skipped, because the tracker matches them
 * against channel ids rather than world ids. After the scan the tracker may stop its refresh.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.interfaces.DownloadObserverCallback.ObservableAuraType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DownloadRemovalCallback implements ActionCallback {
    final DownloadTracker owner;

    DownloadRemovalCallback(DownloadTracker downloadTracker) {
        this.owner = downloadTracker;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        for (String worldUuid : (List<String>) result) {
            // Each world id gets its own scan of the map. Entries are removed through the
            // iterator, which avoids a ConcurrentModificationException on the HashMap.
            Iterator it = this.owner.pendingAuras.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, PendingDownload> entry = (Map.Entry) it.next();
                if (entry.getValue().getAuraType() != ObservableAuraType.TYPE_SHARED
                        && entry.getKey().equals(worldUuid)) {
                    it.remove();
                    if (this.owner.callback != null) {
                        this.owner.callback.onRemoved(entry.getValue());
                    }
                }
            }
        }
        // Runs even for an empty list, so the refresh and listener stop whenever nothing is
        // pending.
        this.owner.stopRefreshIfEmpty();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
    }
}
