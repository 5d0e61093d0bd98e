package com.rentatix.rentatix.addaura;

import android.content.Intent;
import android.view.View;

/** Opens the new-channel screen (request 4), which answers with the new channel's CHANNEL_ID. */
final class NewChannelClickListener implements View.OnClickListener {
    final AddNameAndChannelActivity activity;

    NewChannelClickListener(AddNameAndChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, AddChannelActivity.class), 4);
    }
}
