package com.rentatix.rentatix.addaura;

import android.view.View;

/** Goes back to the channel used last (preference lastChannelId, or the default channel). */
final class LastChannelClickListener implements View.OnClickListener {
    final AddNameAndChannelActivity activity;

    LastChannelClickListener(AddNameAndChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        AddNameAndChannelActivity.selectLastChannelButton(activity);
        activity.namingState.setChannelId(null);
        activity.loadChannel();
    }
}
