package com.rentatix.rentatix.addaura;

import android.os.Bundle;

/**
 * Runs as the OK action of the search error dialog, using the args it was shown with.
 */
final class SearchResultsTask implements Runnable {
    final SelectAugmentationActivity activity;
    final Bundle bundle;

    SearchResultsTask(SelectAugmentationActivity activityIn, Bundle bundleIn) {
        activity = activityIn;
        bundle = bundleIn;
    }

    @Override
    public final void run() {
        // Without options it reloads the session. With FETCH_RENTATIX_RESULTS set, it fetches the
        // next page from the adapter's offset and token. Otherwise it resets the search.
        if (!activity.optionsLoaded) {
            activity.loadAugmentations();
        } else if (bundle != null && bundle.getBoolean(
                SelectAugmentationActivity.FETCH_RENTATIX_RESULTS, false)) {
            activity.startSearch(activity.searchText,
                    activity.augmentationAdapter.getNextOffset(),
                    activity.augmentationAdapter.getSearchToken());
        } else {
            activity.resetSearch();
        }
    }
}
