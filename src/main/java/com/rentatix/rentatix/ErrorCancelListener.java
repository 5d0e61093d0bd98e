package com.rentatix.rentatix;

import android.content.DialogInterface;

/** Runs the caller's action when an {@link ErrorDialog} is cancelled. */
final class ErrorCancelListener implements DialogInterface.OnCancelListener {
    final ErrorDialog dialog;
    final Runnable action;

    ErrorCancelListener(ErrorDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        action.run();
    }
}
