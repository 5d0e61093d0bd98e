/*
 * Click handler for the Twitter share button. It passes the "twitter" destination to the
 * screenshot activity's share method, and ShareResultCallback sends any destination other than
 * Facebook to Twitter's page.
 */
package com.rentatix.rentatix.trackingar;

import android.view.View;

/** Shares the screenshot on Twitter. */
final class TwitterClickListener implements View.OnClickListener {
	static final String DESTINATION = "twitter";

	TwitterClickListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		ScreenshotActivity.shareScreenshot(activity, DESTINATION);
	}

	final ScreenshotActivity activity;

}
