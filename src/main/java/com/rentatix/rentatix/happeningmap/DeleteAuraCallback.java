/*
 * Finishes deleting an aura. On success it removes the aura's marker from the overlay, redraws and
 * refreshes the map, and records the aura id in the map's deleted list. On failure it shows a
 * delete error dialog. In both cases the progress dialog is dismissed if it is still showing.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.ProgressDialog;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class DeleteAuraCallback implements ActionCallback {
    final Aura aura;
    final HappeningMap map;
    /**
     * Position of the aura's item in the marker overlay when the delete was started; removeAt uses
     * it as it is.
     */
    final int index;
    final ProgressDialog progressDialog;

    DeleteAuraCallback(final HappeningMap map, final int index, final Aura aura, final ProgressDialog progressDialog) {
        this.map = map;
        this.index = index;
        this.aura = aura;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailed(final DataManagerAction dataManagerAction, final ActionError actionError) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.map.showDialog(R.string.rentatix_delete_error);
    }

    @Override
    public void onFinished(final DataManagerAction dataManagerAction, final Object o) {
        this.map.markerOverlay.removeAt(this.index);
        this.map.mapView.invalidate();
        HappeningMap.refreshOverlay(this.map);
        this.map.deletedAuras.add(this.aura.getAuraId());
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
