package com.rentatix.rentatix.application;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Schedules the background sync of the SDK's data with the server: one manager per launch, started when the
 * set-up completes and stopped with the DataManager. It keeps when the next sync is due ({@link #dirty}) and
 * the state that the sync's result handlers ({@code SyncCallback}, {@code SyncCollectionTask}) update.
 */
public final class SyncManager {
    static final Object monitor = new Object();
    private static SyncManager instance;

    final Lock lock = new ReentrantLock();
    boolean running = false;
    boolean resetPending = false;
    boolean dirty = false;
    int retryCount = 0;
    private ScheduledFuture<?> next;

    private SyncManager() {
    }

    /** Starts the sync of this launch (again after a stop). */
    public static void startSync() {
        synchronized (monitor) {
            if (instance == null) {
                instance = new SyncManager();
            }
            instance.dirty = true;
        }
    }

    public static void stop() {
        synchronized (monitor) {
            if (instance != null && instance.next != null) {
                instance.next.cancel(false);
            }
            instance = null;
        }
    }

    /** Marks the data changed: the next sync runs at once. */
    public static void scheduleSync() {
        scheduleSync(0);
    }

    /** The next sync runs after the given number of seconds. */
    public static void scheduleSync(int seconds) {
        synchronized (monitor) {
            if (instance == null) {
                return;
            }
            final SyncManager manager = instance;
            if (manager.next != null) {
                manager.next.cancel(false);
            }
            manager.next = DataManager.get().getExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    manager.lock.lock();
                    manager.dirty = true;
                    manager.lock.unlock();
                }
            }, seconds, TimeUnit.SECONDS);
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
