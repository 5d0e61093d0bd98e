/*
 * Handles the end of deleting one aura; MyAnywheresList.deleteAura builds it with the progress
 * dialog it has just shown. On success the aura is removed from the list adapter; on failure the
 * delete-error dialog appears. Both paths close the progress dialog if it is still showing.
 */
package com.rentatix.rentatix.anywhereslist;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.AuraCallback;
import com.rentatix.rentatix.actions.DataManagerAction;

final class DeleteAuraCallback extends AuraCallback {
    final MyAnywheresList list;
    final ArrayAdapter adapter;
    final Aura aura;
    final ProgressDialog progressDialog;

    DeleteAuraCallback(MyAnywheresList list,
                              Aura aura,
                              ArrayAdapter adapter,
                              Aura auraToDelete,
                              ProgressDialog progressDialog)
    {
        super(aura);
        this.list = list;
        this.adapter = adapter;
        this.aura = auraToDelete;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailed(DataManagerAction<String> action, ActionError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The resource id serves as the dialog id and becomes an ErrorDialog in the base
        // onCreateDialog.
        list.showDialog(R.string.rentatix_delete_error);
    }

    @Override
    public final void onFinished(DataManagerAction<String> action, String data) {
        adapter.remove(aura);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
