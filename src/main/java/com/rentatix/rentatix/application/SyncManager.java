package com.rentatix.rentatix.application;

import android.os.Handler;

import com.rentatix.rentatix.actions.ActionCallback;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Schedules the background sync of the SDK's data with the server: one manager per launch, started when the
 * set-up completes and stopped with the DataManager. Each sync ({@code SyncService}) sends the stored usage
 * events and the pending subscription changes and takes the server's nearby snapshot into the store and the
 * tracker; the result handlers ({@code SyncCallback}, {@code SyncCollectionTask}) update its state and schedule
 * the next one.
 */
public final class SyncManager {
    static final Object monitor = new Object();
    private static SyncManager instance;

    final Lock lock = new ReentrantLock();
    boolean running = false;
    boolean resetPending = false;
    boolean dirty = false;
    int retryCount = 0;
    /** Takes the result of the snapshot sync and of the augmentation refreshes that follow it. */
    final ActionCallback syncCallback = new SyncCallback(this);
    /** Runs one sync each time it is scheduled. */
    private final SyncService service = new SyncService(this);

    private SyncManager() {
    }

    /** Starts the sync of this launch (again after a stop): the first sync runs at once. */
    public static void startSync() {
        synchronized (monitor) {
            if (instance == null) {
                instance = new SyncManager();
            }
        }
        scheduleSync(0);
    }

    public static void stop() {
        synchronized (monitor) {
            if (instance != null) {
                DataManager.get().getMainHandler().removeCallbacks(instance.service);
            }
            instance = null;
        }
    }

    /** Marks the data changed: the next sync runs at once. */
    public static void scheduleSync() {
        scheduleSync(0);
    }

    /** The next sync runs after the given number of seconds (in place of one already scheduled). */
    public static void scheduleSync(int seconds) {
        synchronized (monitor) {
            if (instance == null) {
                return;
            }
            final Handler handler = DataManager.get().getMainHandler();
            handler.removeCallbacks(instance.service);
            handler.postDelayed(instance.service, seconds * 1000L);
        }
    }

    public static void resetState() {
        synchronized (monitor) {
            if (instance != null) {
                resetState(instance);
            }
        }
    }

    static void resetState(SyncManager manager) {
        manager.retryCount = 0;
        manager.resetPending = true;
        DataManager.get().getMainHandler().post(new ResetSyncRunnable(manager));
    }

    final void setRunning(boolean isRunning) {
        running = isRunning;
    }
}
