/*
 * Alerts can't be dismissed with back, and their buttons pass a null view.
 */
package com.drabelio.android.phone.zdoc.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Stand-in for the capture SDK's alert helper: one alert at a time, with two buttons. */
public class DialogHelper {
    private final Context context;
    private AlertDialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void alert(String title, String message, String positive, View.OnClickListener onPositive,
                      String negative, View.OnClickListener onNegative) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (d, which) -> onPositive.onClick(null))
                .setNegativeButton(negative, (d, which) -> onNegative.onClick(null))
                .show();
    }
}
