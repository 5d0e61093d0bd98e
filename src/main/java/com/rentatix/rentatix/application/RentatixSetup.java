package com.rentatix.rentatix.application;

import android.os.Handler;
import android.os.StatFs;

import com.rentatix.rentatix.interfaces.ServiceListener;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * Runs the setup steps in parallel. waitTask needs four semaphore permits: the resource load, or a
 * direct release, the session listener, the integrity check and the data check. Any fatal step
 * reports failure instead.
 */
public final class RentatixSetup {

    /**
     * Sets up conditions for the DataManager to be initialised.
     *
     * @param dataManager the DataManager to be loaded
     */
    RentatixSetup(final DataManager dataManager) {
        this.dataManager = dataManager;
        this.handler = this.dataManager.getMainHandler();
    }

    /**
     * Starts loading, reporting the outcome to the given callback.
     *
     * @param callback the object to which any callback messages should be sent.
     */
    final void startSetup(RentatixSetupCallback callback) {
        // A setup already in progress is not restarted. The earlier callback is posted to
        // SetupCallbackRunnable, and the new one receives the outcome.
        final RentatixSetupCallback prevCallback = this.callback;
        this.callback = callback;

        if (prevCallback != null) {
            this.handler.post(new SetupCallbackRunnable(this, prevCallback));
            return;
        }
        // After a completed setup only completeSetup runs again: it restarts sync, saves
        // preferences and reports success.
        if (this.setupDone) {
            this.completeSetup();
            return;
        }

        this.handler.post(new SetupInitRunnable(this));

        // A missing external files directory is fatal (code 1), though the init step has already
        // been posted.
        final File baseDir = this.dataManager.getExternalFilesDir(null);
        if (baseDir == null) {
            this.reportLoadFailure(1);
            return;
        }

        final StatFs filesStat = new StatFs(baseDir.getAbsolutePath());
        final long usableBlocks = filesStat.getAvailableBlocks();
        final int blockSize = filesStat.getBlockSize();
        // less than 20 MB free
        if ( (blockSize * usableBlocks) < 20971520L) {
            this.postErrorStatus(101);
        }

        if (!this.dataManager.getDataStore().isAnyProviderEnabled()) {
            this.postErrorStatus(102);
        }

        // Leftover permits from an earlier run are drained, so exactly four fresh releases are
        // needed.
        this.semaphore.drainPermits();
        // With no resource, 0 or below, the permit is released directly to keep the count at four.
        if (this.resourceId > 0) {
            this.dataManager.getExecutor().execute(this.resourceTask);
        } else {
            this.semaphore.release();
        }
        this.dataManager.getExecutor().execute(this.registerTask);
        this.dataManager.getExecutor().execute(this.integrityTask);
        this.dataManager.getExecutor().execute(this.waitTask);
    }

    final void setResourceId(int resourceId0) {
        this.resourceId = resourceId0;
    }

    /**
     * Posts a load failure with the given code to the callback.
     *
     * @param code the failure code
     */
    final void reportLoadFailure(int code) {
        // Results go to the handler thread. LoadFailRunnable clears the callback, so only the
        // first failure reaches it.
        this.handler.post(new LoadFailRunnable(this, code));
    }

    final void completeSetup() {
        SyncManager.startSync();
        this.dataManager.savePreferences();
        this.handler.post(new LoadSuccessRunnable(this));
    }

    final void postErrorStatus(int code) {
        this.handler.post(new SetupErrorRunnable(this, code));
    }

    /**
     * Only setupDone is cleared, so the next startSetup runs the full setup.
     */
    final void reset() {
        this.setupDone = false;
    }

    final DataManager dataManager;
    final Semaphore semaphore = new Semaphore(0);
    private final Handler handler;

    private final Runnable integrityTask = new IntegrityCheckRunnable(this);
    private final Runnable resourceTask = new ResourceLoadRunnable(this);
    private final Runnable registerTask = new RegisterListenerRunnable(this);

    /**
     * Waits for the four setup permits and then completes setup.
     */
    private final Runnable waitTask = new SetupWaitRunnable(this);

    /**
     * Initialises the renderer and releases a setup permit.
     */
    final Runnable dataCheckTask = new DataCheckRunnable(this);

    /**
     * The callback to which all state changes will be
     * reported.
     */
    RentatixSetupCallback callback;

    /**
     * Whether or not setup has been complete for
     * this application launch.
     */
    boolean setupDone = false;

    /**
     * Listener for events from the session manager; releases a
     * setup permit when the session is ready or has failed.
     */
    final ServiceListener listener = new SetupListener(this);

    /**
     * The ID number of the raw resource to load during setup.
     * Set to 0 for no such file.
     */
    int resourceId = 0;

    /**
     * The logger for this class.
     */
    static final Logger logger = new Logger("setup");

}
