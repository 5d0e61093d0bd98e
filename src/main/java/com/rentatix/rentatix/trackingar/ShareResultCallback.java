/*
 * Ends a screenshot share upload. Both outcomes dismiss the progress dialog and clear the
 * activity's upload task. A failure shows the error's message; a success opens the uploaded link
 * on the chosen site's share page.
 */
package com.rentatix.rentatix.trackingar;

import android.content.Intent;
import android.net.Uri;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

/**
 * The screenshot's upload for sharing ended: the link is opened on the chosen destination's share page, or
 * the upload's error is shown.
 */
final class ShareResultCallback implements ActionCallback<String> {

	ShareResultCallback(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailed(final DataManagerAction<String> action, final ActionError error) {
		ScreenshotActivity.dismissProgressDialog(activity);
		ScreenshotActivity.clearUploadTask(activity);
		activity.showDialog(error.getMsgId());
	}

	@Override
	public final void onFinished(final DataManagerAction<String> action, final String link) {
		ScreenshotActivity.dismissProgressDialog(activity);
		// The destination must be read before clearUploadTask, which drops the task it comes from.
		final String destination = activity.uploadTask.getDestination();
		ScreenshotActivity.clearUploadTask(activity);
		final String shareUrl;
		// Only "facebook" selects the Facebook page; any other destination, "twitter" included,
		// gets the Twitter page. The link is URL-encoded so that its own query characters stay
		// inside the u or url parameter.
		if (FacebookClickListener.DESTINATION.equals(destination)) {
			shareUrl = "http://www.facebook.com/sharer.php?u=" + Uri.encode(link);
		} else {
			shareUrl = "http://www.twitter.com/share/?url=" + Uri.encode(link);
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
	}

	final ScreenshotActivity activity;

}
