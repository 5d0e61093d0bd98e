/*
 * Click handler for the save button; it hands the screenshot activity to its static save method.
 */
package com.rentatix.rentatix.trackingar;

import android.view.View;

/** Saves the screenshot to the pictures folder. */
final class SaveClickListener implements View.OnClickListener {

	SaveClickListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		ScreenshotActivity.saveScreenshot(activity);
	}

	final ScreenshotActivity activity;

}
