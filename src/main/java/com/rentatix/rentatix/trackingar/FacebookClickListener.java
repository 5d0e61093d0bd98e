/*
 * Click handler for the Facebook share button. It passes the "facebook" destination to the
 * screenshot activity, and ShareResultCallback later matches that value to pick the share page.
 */
package com.rentatix.rentatix.trackingar;

import android.view.View;

/** Shares the screenshot on Facebook. */
final class FacebookClickListener implements View.OnClickListener {
	static final String DESTINATION = "facebook";

	FacebookClickListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		ScreenshotActivity.shareScreenshot(activity, DESTINATION);
	}

	final ScreenshotActivity activity;

}
