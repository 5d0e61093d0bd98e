/*
 * Submit button of the rating dialog, and also the callback of the rating it sends. A click
 * dismisses the dialog, turns the bar into whole stars and runs a RateAuraAction through
 * DataManager with this object as its callback. The outcome then opens a message dialog on the
 * map: the error's message on failure, the rating message on success.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.RateAuraAction;
import com.rentatix.rentatix.application.DataManager;

/** Sends the rating (rounded up to whole stars, at least one). */
final class RateSubmitListener implements View.OnClickListener, ActionCallback<String> {
	final HappeningMap map;
	final Dialog dialog;
	final String auraId;
	final RatingBar ratingBar;

	RateSubmitListener(HappeningMap map, Dialog dialog, String auraId, RatingBar ratingBar) {
		this.map = map;
		this.dialog = dialog;
		this.auraId = auraId;
		this.ratingBar = ratingBar;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// Partial stars round up and an empty bar counts as one, so 2.5 gives 3 and 0 gives 1.
		int stars = Math.max(1, (int) Math.ceil(ratingBar.getRating()));
		DataManager.get().execute(new RateAuraAction(auraId, stars, this));
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onFailed(DataManagerAction<String> action, ActionError error) {
		map.showDialog(error.getMsgId());
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onFinished(DataManagerAction<String> action, String result) {
		map.showDialog(R.string.rentatix_rateAuraMessage);
	}
}
