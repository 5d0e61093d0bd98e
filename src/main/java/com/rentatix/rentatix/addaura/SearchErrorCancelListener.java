package com.rentatix.rentatix.addaura;

/** No retry after a failed search: the lists stop showing that they load. */
final class SearchErrorCancelListener implements Runnable {
    final SelectAugmentationActivity activity;

    SearchErrorCancelListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void run() {
        activity.augmentationAdapter.hideLoadingRow();
        activity.blinkxAdapter.hideLoadingRow();
    }
}
