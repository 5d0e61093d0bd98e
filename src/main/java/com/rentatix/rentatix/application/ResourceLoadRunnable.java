/*
 * A setup step, run only when a resource id is set, that opens the raw resource and initialises
 * the augmentation file store from it.
 */
package com.rentatix.rentatix.application;

import java.io.InputStream;

final class ResourceLoadRunnable implements Runnable {

    ResourceLoadRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    /**
     * Loads the resource file for this launch.
     */
    @Override
    public final void run() {
        try {
            final InputStream is = this.setup.dataManager.getResources().openRawResource(this.setup.resourceId);
            AugmentationFileStore.initialise(this.setup.dataManager, is);
            // A permit is released on every path: failures only post error status 103, so a bad
            // resource does not block setup.
            this.setup.semaphore.release();
        } catch (final Exception e) {
            this.setup.postErrorStatus(103);
            RentatixSetup.logger.error(e);
            this.setup.semaphore.release();
        } catch (final OutOfMemoryError e) {
            this.setup.postErrorStatus(103);
            RentatixSetup.logger.error(e);
            this.setup.semaphore.release();
        }
    }

    final RentatixSetup setup;
}
