/*
 * Runs one page of the augmentation search for SelectAugmentationActivity and feeds the result
 * into its augmentationAdapter. On success the returned list is handed to appendPage. On failure
 * it shows dialog 6 with FETCH_RENTATIX_RESULTS set to true, unless the search error dialog is
 * already showing.
 */
package com.rentatix.rentatix.addaura;

import android.os.Bundle;
import android.view.WindowManager;

import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.PagedSearchTask;

import java.util.List;

final class AugmentationListTask extends PagedSearchTask {
    final SelectAugmentationActivity activity;

    AugmentationListTask(SelectAugmentationActivity activity, String query, String language, int offset) {
        super(query, language, offset);
        this.activity = activity;
    }

    @Override
    public final void onFinished(DataManagerAction<List<AugmentationItem>> action, List<AugmentationItem> result) {
        List<AugmentationItem> list = (List) result;
        this.activity.augmentationAdapter.appendPage(list);
    }

    @Override
    public final void onFailed(DataManagerAction<List<AugmentationItem>> action, ActionError error) {
        try {
            Bundle args = new Bundle();
            args.putBoolean(SelectAugmentationActivity.FETCH_RENTATIX_RESULTS, true);
            // A failure that arrives while the search error dialog is visible is dropped, so
            // several failed pages produce one dialog.
            if (this.activity.searchErrorDialog == null || !this.activity.searchErrorDialog.isShowing()) {
                // BadTokenException is thrown when the activity's window is gone; the error is
                // then not shown at all.
                this.activity.showDialog(6, args);
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
