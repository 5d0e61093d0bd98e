package com.rentatix.rentatix;

import android.view.View;

/** OK button of an {@link ErrorDialog}: cancels it, so that its cancel action runs. */
final class ErrorOkListener implements View.OnClickListener {
    final ErrorDialog dialog;

    ErrorOkListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
