/*
 * Puts a downloaded channel into the activity's name view, or reports a download error. A null
 * result is treated like a failure and shows the same dialog as onFailed, with the string id used
 * as the dialog id.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class ChannelDownloadCallback implements ActionCallback {
    final AddNameAndChannelActivity activity;

    ChannelDownloadCallback(AddNameAndChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        Channel channel = (Channel) result;
        if (channel != null) {
            this.activity.nameView.setChannel(channel);
        } else {
            // The action finished but gave no channel, so the user gets the download error rather
            // than an empty channel.
            this.activity.showDialog(R.string.rentatix_errorDownloadingChannels);
        }
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        this.activity.showDialog(R.string.rentatix_errorDownloadingChannels);
    }
}
