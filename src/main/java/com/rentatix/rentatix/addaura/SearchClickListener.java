package com.rentatix.rentatix.addaura;

import android.view.View;

/** Search: the list starts again from the first page of the search text. */
final class SearchClickListener implements View.OnClickListener {
    final SelectAugmentationActivity activity;

    SearchClickListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        activity.resetSearch();
    }
}
