/*
 * Finishes a channel subscription change. On success the returned channel replaces the
 * repository's copy, the progress dialog closes, the map redraws and its subscriptions are
 * refreshed. On failure the dialog closes and a subscription error dialog is shown.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.ProgressDialog;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;

final class SubscribeCallback implements ActionCallback {
    final HappeningMap map;
    final ProgressDialog progressDialog;

    SubscribeCallback(final HappeningMap map, final ProgressDialog progressDialog) {
        this.map = map;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailed(final DataManagerAction dataManagerAction, final ActionError actionError) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.map.showDialog(R.string.rentatix_subscribeChangeError);
    }

    @Override
    public void onFinished(final DataManagerAction dataManagerAction, final Object o) {
        final Channel channel = (Channel)o;
        // The repository is updated before the redraw and the subscription refresh, so both of
        // them run after the new channel has been stored.
        DataManager.get().getRepository().updateChannel(channel);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.map.mapView.invalidate();
        HappeningMap.refreshSubscriptions(this.map);
    }
}
