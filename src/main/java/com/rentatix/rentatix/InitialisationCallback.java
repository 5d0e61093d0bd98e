/*
 * Reacts to setup results by reading and changing fields of the initialisation activity. On
 * failure it picks a message resource by reason code, stops and hides the splash video, and shows
 * dialog 1001 with the message under "msg". On a warning it shows dialog 1004 or 1003 unless a
 * pending dialog is visible. On success it handles the launch intent and releases splash semaphore
 * permits toward the four that InitialisationTask waits for.
 */
package com.rentatix.rentatix;

import android.os.Bundle;
import android.view.View;

import com.rentatix.rentatix.application.RentatixSetupCallback;

final class InitialisationCallback implements RentatixSetupCallback {
	final RentatixInitialisationActivity activity;
	
	InitialisationCallback(RentatixInitialisationActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onLoadFail(int reason) {
		Bundle args = new Bundle();
		switch (reason) {
		case 1:
			args.putInt("msg", R.string.rentatix_sdCardError);
			break;
		case 2:
			args.putInt("msg", R.string.rentatix_noSDCardSpaceError);
			break;
		case 5:
			args.putInt("msg", R.string.rentatix_nativeCodeError);
			break;
		case 4:
			args.putInt("msg", R.string.rentatix_cameraBeingUsedError);
			break;
		case 3:
			args.putInt("msg", R.string.rentatix_noPreviewSizeError);
			break;
		case 8:
			// a manifest error shows the generic error message
			args.putInt("msg", R.string.rentatix_error_dialog);
			break;
		// Reason 7 ends the activity at once and returns before the splash video is touched or any
		// dialog is shown.
		case 7:
			activity.finish();
			return;
		default:
			args.putInt("msg", R.string.rentatix_error_dialog);
			break;
		}

		if (activity.splashVideo.isPlaying()) {
			activity.splashVideo.stopPlayback();
		}
		activity.splashVideo.setVisibility(View.GONE);
		activity.showDialog(1001, args);
	}
	
	@Override
	public final void onLoadWarning(int reason) {
		if ((activity.pendingDialog != null) && (activity.pendingDialog.isShowing())) {
			// Can't show another one
			return;
		}
		
		switch (reason) {
		case 101:
			activity.showDialog(1004);
			break;
		case 102:
			activity.showDialog(1003);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onLoaded() {
		RentatixInitialisationActivity.handleLaunchIntent(activity, activity.getIntent());
		// Each of the two dialogs that is absent releases one permit, so when neither exists, two
		// permits are released here.
		if (activity.lowSpaceDialog == null) {
			activity.splashSemaphore.release();
		}

		if (activity.settingsDialog == null) {
			activity.splashSemaphore.release();
		}
	}
}
