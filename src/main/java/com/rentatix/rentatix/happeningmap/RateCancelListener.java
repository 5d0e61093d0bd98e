/*
 * Cancel button of the rating dialog: a click only dismisses the dialog, so no rating action is
 * ever started.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.Dialog;
import android.view.View;

/** No rating after all. */
final class RateCancelListener implements View.OnClickListener {
	final HappeningMap map;
	final Dialog dialog;

	RateCancelListener(HappeningMap map, Dialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
