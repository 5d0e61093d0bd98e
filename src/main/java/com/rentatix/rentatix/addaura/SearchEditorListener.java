/*
 * Restarts the search when the editor action is IME_ACTION_SEARCH and consumes it; any other
 * action returns false, so the default handling runs.
 */
package com.rentatix.rentatix.addaura;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action searches. */
final class SearchEditorListener implements TextView.OnEditorActionListener {
    final SelectAugmentationActivity activity;

    SearchEditorListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.resetSearch();
            return true;
        }
        return false;
    }
}
