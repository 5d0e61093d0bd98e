/*
 * Applies a channel list fetched for ChannelListOwner to its activity's items and adapter, then
 * hides the progress dialog. Results and failures from any action other than the owner's current
 * task are ignored. A superseded request therefore cannot overwrite newer data or close the dialog
 * of the newer one.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

import java.util.List;

final class ListUpdateCallback implements ActionCallback {
    final ChannelListOwner owner;

    ListUpdateCallback(ChannelListOwner channelListOwner) {
        this.owner = channelListOwner;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        List channels = (List) result;
        if (action == this.owner.task) {
            // Clear followed by addAll keeps the same list object and replaces only its contents.
            this.owner.activity.items.clear();
            this.owner.activity.items.addAll(channels);
            this.owner.activity.setListAdapter(this.owner.activity.adapter);
            this.owner.activity.adapter.notifyDataSetChanged();
            // The isShowing check avoids dismissing a dialog that is already closed.
            if (this.owner.progressDialog.isShowing()) {
                this.owner.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        if (action == this.owner.task && this.owner.progressDialog.isShowing()) {
            this.owner.progressDialog.dismiss();
        }
    }
}
