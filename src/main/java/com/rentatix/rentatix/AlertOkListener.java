package com.rentatix.rentatix;

import android.view.View;

/** OK button of a {@link CustomAlertDialog}: closes it, then runs the caller's action if any. */
final class AlertOkListener implements View.OnClickListener {
    final CustomAlertDialog dialog;
    final Runnable action;

    AlertOkListener(CustomAlertDialog dialog, Runnable action) {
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
