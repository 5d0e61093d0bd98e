/*
 * Timed string request that ties a progress dialog to a network call. The dialog is dismissed when
 * the request finishes or fails, and a failure also shows the map's network error dialog. The
 * returned string is not used here.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.ProgressDialog;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.TimedStringRequest;

final class LoadingRequest extends TimedStringRequest {
    final ProgressDialog progressDialog;
    final SubscribeMapHolder holder;

    LoadingRequest(SubscribeMapHolder holder, final String url, final float n, final ProgressDialog progressDialog) {
        super(url, n);
        this.holder = holder;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailed(DataManagerAction<String> dataManagerAction, ActionError error) {
        // The dialog may be null or already closed, so it is checked before it is dismissed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.holder.map.showDialog(R.string.rentatix_networkError);
    }

    @Override
    public void onFinished(final DataManagerAction<String> dataManagerAction, final String o) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
