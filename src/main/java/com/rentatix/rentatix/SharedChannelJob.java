/*
 * Handles the result of a shared-channel lookup during initialisation. On success it releases one
 * splash semaphore permit and shows a long toast that describes the channel. On failure it shows a
 * dialog whose id is a string resource id.
 */
package com.rentatix.rentatix;

import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.SharedChannelRequest;
import com.rentatix.rentatix.actions.DataManagerAction;

final class SharedChannelJob extends SharedChannelRequest {
	final RentatixInitialisationActivity activity;
	final Uri uri;
	
	SharedChannelJob(RentatixInitialisationActivity activity, String query, Uri uri) {
		super(query);
		this.activity = activity;
		this.uri = uri;
	}
	
	@Override
	public final void onFailed(DataManagerAction<Channel> action, ActionError error) {
		// If the window token is gone, the dialog cannot be shown, so the catch releases the
		// permit instead and the startup wait does not block on it.
		try {
			activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
		} catch (WindowManager.BadTokenException ex) {
			// has been paused/ closed
			activity.splashSemaphore.release();
		}
	}

	@Override
	public final void onFinished(DataManagerAction<Channel> action, Channel data) {
		Channel result = data;

		activity.splashSemaphore.release();
		String text;

		// A channel with a location gets a message formatted with its name, and one without gets a
		// fixed message; in both cases the message depends on whether the user is subscribed.
		if (result.getLocation() != null) {
			int resId;
			if (result.isSubscribed()) {
				resId = R.string.rentatix_sharedChannelAlreadySubscribed;
			} else {
				resId = R.string.rentatix_sharedChannelPending;
			}
			text = String.format(activity.getString(resId), result.getName());
		} else {
			int resId;
			if (result.isSubscribed()) {
				resId = R.string.rentatix_sharedAuraAlreadySubscribed;
			} else {
				resId = R.string.rentatix_receivedSharedAnywherePending;
			}
			text = activity.getString(resId);
		}

		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
