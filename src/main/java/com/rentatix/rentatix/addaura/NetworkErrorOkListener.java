package com.rentatix.rentatix.addaura;

/** Retry after a network error: the results are loaded again. */
final class NetworkErrorOkListener implements Runnable {
    final SelectAugmentationActivity activity;

    NetworkErrorOkListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void run() {
        activity.refreshResults();
    }
}
