package com.rentatix.rentatix.trackingar;

import android.content.Intent;

import com.rentatix.rentatix.R;

/** A screenshot of the AR view was taken: it opens on the screenshot screen, or the failure is shown. */
final class ScreenshotOverlay implements ScreenshotCallback {

	ScreenshotOverlay(TrackingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		activity.showDialog(R.string.rentatix_screenshotFailed);
	}

	@Override
	public final void onResult(final String path) {
		activity.startActivity(new Intent(activity, ScreenshotActivity.class).putExtra("screenshotFilePath", path));
	}

	final TrackingActivity activity;

}
