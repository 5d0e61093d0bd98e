/*
 * When the share progress dialog is cancelled, stops the screenshot activity's running upload and
 * clears the task from the activity.
 */
package com.rentatix.rentatix.trackingar;

import android.content.DialogInterface;

/** Cancelling the progress dialog cancels the screenshot's upload. */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

	DialogCancelListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		// Nothing happens if no upload is held, for example after the result callback has already
		// cleared it.
		if (activity.uploadTask != null) {
			activity.uploadTask.cancel();
			ScreenshotActivity.clearUploadTask(activity);
		}
	}

	final ScreenshotActivity activity;

}
