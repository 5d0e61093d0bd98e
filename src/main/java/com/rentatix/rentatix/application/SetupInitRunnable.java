/*
 * Posted to the main handler by startSetup as the first setup step. It detects the camera size and
 * then queues DataCheckRunnable on the executor. Failures become load failure codes: 3 for the
 * no-preview-size message, 8 for the manifest message, 4 for other numbered exceptions, and 5 for
 * initialiser or class-loading errors. Every failure shuts the DataManager down.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;

final class SetupInitRunnable implements Runnable {
    final RentatixSetup setup;

    SetupInitRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
        try {
            this.setup.dataManager.detectCameraSize();
            // The data check is queued only after camera detection succeeds, so a failure here
            // leaves its permit unreleased.
            this.setup.dataManager.getExecutor().execute(this.setup.dataCheckTask);
        } catch (final RentatixNumberedException e) {
            RentatixSetup.logger.error(e);
            // The exception's message id selects the failure code.
            if (e.getMsgId() == R.string.rentatix_noPreviewSizeError) {
                this.setup.reportLoadFailure(3);
                if (DataManager.get() != null) {
                  DataManager.get().shutdown();
                }
            } else if (e.getMsgId() == R.string.rentatix_noTrActInManifestError) {
                this.setup.reportLoadFailure(8);
                if (DataManager.get() != null) {
                  DataManager.get().shutdown();
                }
            } else {
                this.setup.reportLoadFailure(4);
                if (DataManager.get() != null) {
                  DataManager.get().shutdown();
                }
            }
        } catch (final ExceptionInInitializerError e) {
            RentatixSetup.logger.error(e);
            this.setup.reportLoadFailure(5);
            if (DataManager.get() != null) {
              DataManager.get().shutdown();
            }
        } catch (final NoClassDefFoundError e) {
            RentatixSetup.logger.error(e);
            this.setup.reportLoadFailure(5);
            if (DataManager.get() != null) {
              DataManager.get().shutdown();
            }
        }
    }
}
