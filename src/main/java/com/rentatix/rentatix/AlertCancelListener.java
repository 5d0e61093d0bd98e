package com.rentatix.rentatix;

import android.view.View;

/** Cancel button of a {@link CustomAlertDialog}: closes it, then runs the caller's action if any. */
final class AlertCancelListener implements View.OnClickListener {
    final CustomAlertDialog dialog;
    final Runnable action;

    AlertCancelListener(CustomAlertDialog dialog, Runnable action) {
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
