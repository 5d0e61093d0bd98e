package com.rentatix.rentatix.trackingar;

/** The screenshot could not be read: closing the error closes the screen. */
final class ScreenshotFailedListener implements Runnable {

	ScreenshotFailedListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}

	final ScreenshotActivity activity;

}
