/*
 * onClick disables the button and copies the tracker's scaled corners into the shared
 * SelectionState when they have a usable length. It then runs a CreateAuraAction built from that
 * state, with this object as the callback. The callbacks either close the screen or show the
 * failure dialog.
 */
package com.rentatix.rentatix.addaura;

import android.view.View;
import android.widget.Toast;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.CreateAuraAction;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;

/**
 * Create on the positioning screen: takes the augmentation's corners from the tracker (when it has them) and
 * has the server store the aura; the screen then closes with RESULT_OK, or with RESULT_ERROR after telling why.
 */
final class CreateHappeningClickListener implements View.OnClickListener, ActionCallback {
    final PositionAuraActivity activity;

    CreateHappeningClickListener(PositionAuraActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        // Disabled first, so a second tap cannot submit the same aura twice while the action runs.
        v.setEnabled(false);
        SelectionState state = SelectionState.getInstance();
        if (activity.tracker != null) {
            double[] corners = activity.tracker.getFixedAugmentationCornersScaled();
            // Only 9 or 12 values are accepted; for example, a 12-value array replaces the stored
            // position, while an 8-value one or a null leaves the earlier position in place.
            if (corners != null && (corners.length == 9 || corners.length == 12)) {
                state.setPosition(corners);
            }
        }
        Toast.makeText(activity, R.string.rentatix_auraCreatingToast, Toast.LENGTH_SHORT).show();
        // Every argument comes from the state, so the earlier screens must have set the name, the
        // world, the channel, the item and the position; getItem() must not be null.
        DataManager.get().execute(new CreateAuraAction(state.getName(), state.getWorldId(),
                state.getChannelId(), state.getItem().getId(), state.getPosition(), this));
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        Toast.makeText(activity, R.string.rentatix_auraCreated, Toast.LENGTH_SHORT).show();
        activity.setResult(PositionAuraActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        activity.showDialog(R.string.rentatix_auraCreateFailed);
    }
}
