/*
 * A setup step run on the executor after SetupInitRunnable detects the camera size. It obtains the
 * renderer and, if that succeeds, releases one of the four permits SetupWaitRunnable waits for.
 * Any failure reports load failure code 5 and shuts down the DataManager.
 */
package com.rentatix.rentatix.application;

final class DataCheckRunnable implements Runnable {

    DataCheckRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
        try {
            // Called only for its effect: creating the renderer is what can throw here.
            DataManager.get().getRenderer();
            this.setup.semaphore.release();
        } catch (final Exception e) {
            RentatixSetup.logger.error(e);
            this.setup.reportLoadFailure(5);
            if (DataManager.get() != null) {
              DataManager.get().shutdown();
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

    final RentatixSetup setup;
}
