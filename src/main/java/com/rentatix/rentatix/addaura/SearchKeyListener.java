/*
 * On the key-up of Enter, restarts the search and consumes the event; Enter's key-down and every
 * other key return false and reach the field.
 */
package com.rentatix.rentatix.addaura;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the search field searches. */
final class SearchKeyListener implements View.OnKeyListener {
    final SelectAugmentationActivity activity;

    SearchKeyListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.resetSearch();
            return true;
        }
        return false;
    }
}
