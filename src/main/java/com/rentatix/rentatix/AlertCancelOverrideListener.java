package com.rentatix.rentatix;

import android.view.View;

/** Cancel button of a {@link CustomAlertDialog}: closes it, then runs the caller's action if any. */
final class AlertCancelOverrideListener implements View.OnClickListener {
    final CustomAlertDialog dialog;
    final Runnable action;

    AlertCancelOverrideListener(CustomAlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
