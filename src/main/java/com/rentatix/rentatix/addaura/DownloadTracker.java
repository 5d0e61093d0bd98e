/*
 * Tracks aura downloads that have been requested but not yet arrived. Entries are keyed by world
 * id, or by channel id for shared ones. The first pending entry starts a RefreshTask on a timer
 * and registers the tracker for aura changes. An added aura that matches an entry removes it and
 * reports it to the callback as downloaded; DownloadRemovalCallback removes entries the same way.
 * Once the map is empty, the task is cancelled and the listener removed, while stopAll ends the
 * timer itself.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.DownloadObserverCallback;
import com.rentatix.rentatix.interfaces.DownloadObserverCallback.ObservableAuraType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class DownloadTracker implements AuraChangeListener {
    DownloadObserverCallback callback;
    /**
     * Edits pendingAuras directly and calls stopRefreshIfEmpty when removal results arrive.
     */
    final ActionCallback<List<String>> removalCallback = new DownloadRemovalCallback(this);
    private TimerTask refreshTask;
    /**
     * One Timer serves the tracker's whole life. After stopAll cancels it, scheduling on it again
     * throws IllegalStateException.
     */
    private final Timer timer = new Timer();
    /**
     * Keyed by the id given to addPendingAura; adding the same key again replaces the earlier
     * download.
     */
    final Map<String, PendingDownload> pendingAuras = new HashMap();

    @Override
    public final void onAuraAdded(Aura newAura) {
        String fullUuid = newAura.getWorldId();
        String channelUuid = newAura.getChannelId();
        Iterator it = this.pendingAuras.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PendingDownload> entry = (Map.Entry) it.next();
            // Example: a shared entry keyed "c1" matches an aura whose channel id is "c1", while
            // any other entry must equal the aura's world id.
            String uuid = entry.getValue().getAuraType() == ObservableAuraType.TYPE_SHARED ? channelUuid : fullUuid;
            if (entry.getKey().equals(uuid)) {
                it.remove();
                if (this.callback != null) {
                    this.callback.onDownloaded(entry.getValue());
                }
                // One added aura clears at most one entry, the first match found.
                break;
            }
        }
        stopRefreshIfEmpty();
    }

    @Override
    public final void onAuraRemoved(Aura aura) {
    }

    final void stopRefreshIfEmpty() {
        // The refreshTask check makes a second call do nothing, so the task is cancelled and the
        // listener removed only once.
        if (this.pendingAuras.isEmpty() && this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
            DataManager.get().getRepository().removeAuraListener(this);
        }
    }

    public final void stopAll() {
        this.timer.cancel();
        // Entries cleared here are not reported to the callback.
        this.pendingAuras.clear();
        DataManager.get().getRepository().removeAuraListener(this);
    }

    public final void setCallback(DownloadObserverCallback callback) {
        this.callback = callback;
    }

    public final void addPendingAura(String worldUuid, PendingDownload pendingDownload) {
        this.pendingAuras.put(worldUuid, pendingDownload);
        if (this.refreshTask == null) {
            this.refreshTask = new RefreshTask(this, (byte) 0);
            // Zero delay runs the first refresh at once, then every 30000 ms (30 seconds) at a
            // fixed rate.
            this.timer.scheduleAtFixedRate(this.refreshTask, 0, 30000);
            // The listener is registered only together with a new task, and stopRefreshIfEmpty
            // removes both together.
            DataManager.get().getRepository().addAuraListener(this);
        }
    }
}
