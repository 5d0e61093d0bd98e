/*
 * Handles the result of the shared-channel request made for a link opened in the AR view. A
 * failure shows the shared-link error dialog. A success shows a long toast that names the channel.
 */
package com.rentatix.rentatix.trackingar;


import android.net.Uri;
import android.widget.Toast;
import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.SharedChannelRequest;

/** Subscribes to the channel of a shared link opened in the AR view, and says so. */
final class SubscribeChannelTask extends SharedChannelRequest {
    final MainActivity activity;
    final Uri uri;

    SubscribeChannelTask(MainActivity activity, String channelId, Uri uri) {
        super(channelId);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onFailed(DataManagerAction<Channel> action, ActionError error) {
        // Every failure gets the same shared-link message, whatever the error code.
        activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
    }

    @Override
    public final void onFinished(DataManagerAction<Channel> action, Channel channel) {
        // The message depends on the returned channel: already subscribed gives one text,
        // otherwise the pending text is used. Both strings take the channel name as their format
        // argument.
        int message = channel.isSubscribed() ? R.string.rentatix_sharedChannelAlreadySubscribed : R.string.rentatix_sharedChannelPending;
        Toast.makeText(activity, String.format(activity.getString(message), channel.getName()), Toast.LENGTH_LONG).show();
    }
}
