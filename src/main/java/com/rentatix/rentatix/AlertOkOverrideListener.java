package com.rentatix.rentatix;

import android.view.View;

/** OK button of a {@link CustomAlertDialog}: closes it, then runs the caller's action if any. */
final class AlertOkOverrideListener implements View.OnClickListener {
    final CustomAlertDialog dialog;
    final Runnable action;

    AlertOkOverrideListener(CustomAlertDialog dialog, Runnable action) {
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
