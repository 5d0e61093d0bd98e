/*
 * A setup step run on the executor that verifies resources through IntegrityChecker. A pass
 * releases one setup permit. A failed check or an exception reports load failure code 6 and shuts
 * down the DataManager without releasing a permit.
 */
package com.rentatix.rentatix.application;

import android.util.Log;

import com.rentatix.rentatix.integrity.IntegrityChecker;

final class IntegrityCheckRunnable implements Runnable {

    IntegrityCheckRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
        try {
            if ( (new IntegrityChecker(DataManager.get())).verify()) {
                this.setup.semaphore.release();
            } else {
                this.setup.reportLoadFailure(6);
                if (DataManager.get() != null) {
                  DataManager.get().shutdown();
                }
                Log.e("RentatixKernel", "Resource integrity check failed");
            }
        } catch (final Exception exception) {
            this.setup.reportLoadFailure(6);
            if (DataManager.get() != null) {
              DataManager.get().shutdown();
            }
            RentatixSetup.logger.error(exception);
        }
    }

    final RentatixSetup setup;
}
