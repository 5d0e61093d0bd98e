/*
 * Toggles the button's selected state and maps it to the tracker's drag mode: selected means
 * ROTATE and unselected means MOVE.
 */
package com.rentatix.rentatix.addaura;

import android.view.View;

/** Switches dragging between moving and rotating the augmentation. */
final class MoveRotateClickListener implements View.OnClickListener {
    final PositionAuraActivity activity;

    MoveRotateClickListener(PositionAuraActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        v.setSelected(!v.isSelected());
        // With no tracker, only the button's state changes.
        if (activity.tracker != null) {
            activity.tracker.setDragMode(v.isSelected() ? AugmentationDragMode.ROTATE : AugmentationDragMode.MOVE);
        }
    }
}
