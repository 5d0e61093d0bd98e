package com.rentatix.rentatix.addaura;

import android.app.Activity;
import android.content.Intent;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class ChannelSelectCallback implements ActionCallback {
    final SaveClickListener owner;

    ChannelSelectCallback(SaveClickListener channelSelectOwner) {
        this.owner = channelSelectOwner;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        // On success the chosen channel's UUID is returned to the caller.
        Channel channel = (Channel) result;
        Intent resultIntent = new Intent();
        resultIntent.putExtra("CHANNEL_ID", channel.getUuid());
        this.owner.activity.pendingAction = null;
        this.owner.activity.dismissDialog(0);
        // The UUID is under the extra "CHANNEL_ID".
        this.owner.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.owner.activity.finish();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        // On failure dialog 0 closes, the save button is re-enabled, and the error's
        // message id is used as the dialog id.
        this.owner.activity.dismissDialog(0);
        this.owner.activity.pendingAction = null;
        this.owner.activity.saveButton.setEnabled(true);
        this.owner.activity.showDialog(error.getMsgId());
    }
}
