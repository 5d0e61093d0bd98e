package com.rentatix.rentatix.addaura;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;

/**
 * Done on the naming screen: an aura needs a title (and a happening a channel); then its channel is kept as
 * the last one used and positioning starts (request 5).
 */
final class DoneClickListener implements View.OnClickListener {
    final AddNameAndChannelActivity activity;
    final Button doneButton;

    DoneClickListener(AddNameAndChannelActivity activityIn, Button doneButtonIn) {
        activity = activityIn;
        doneButton = doneButtonIn;
    }

    @Override
    public final void onClick(View v) {
        SelectionState state = activity.namingState;
        state.setName(activity.nameView.getTitle());
        if (state.getName() == null) {
            Toast.makeText(activity, R.string.rentatix_auraNoTitleError, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!state.isValid()) {
            Toast.makeText(activity, R.string.rentatix_happeningNoChannelError, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!state.isAnywhere()) {
            DataManager.get().getPreferences().edit().putString("lastChannelId", state.getChannelId()).commit();
        }
        doneButton.setEnabled(false);
        activity.startActivityForResult(new Intent(activity, PositionAuraActivity.class), 5);
    }
}
