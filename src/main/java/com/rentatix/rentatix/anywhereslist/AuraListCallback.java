/*
 * Handles the end of the list load started by refresh. On success it wraps the returned list in a
 * new AuraListAdapter tagged with the request's tag and installs it; on failure it shows an error
 * dialog. Both paths hide the list's progress bar.
 */
package com.rentatix.rentatix.anywhereslist;

import android.view.View;
import android.widget.ArrayAdapter;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

import java.util.List;

final class AuraListCallback implements ActionCallback {
    final AnywheresListView listView;

    AuraListCallback(AnywheresListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        listView.progressBar.setVisibility(View.GONE);
        // The string resource id serves as the dialog id, and AnywheresListView.onCreateDialog
        // turns it into an ErrorDialog.
        listView.showDialog(R.string.rentatix_error_dialog);
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        List data = (List) result;
        // Creating a new adapter for each load also resets any expanded row.
        ArrayAdapter<Aura> adapter = new AuraListAdapter(listView, listView, data, (String) action.getTag());
        listView.setListAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.progressBar.setVisibility(View.GONE);
    }
}
