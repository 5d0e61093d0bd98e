/*
 * Receives the outcome of an unsubscribe or privacy task sent from a ChannelInfoActivity. Both
 * outcomes close the wait dialog; a failure clears the stored unsubscribe task and shows the
 * error, and a success either clears that task or reports the privacy change.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

/** Ends an unsubscribe or privacy change sent to the server. */
final class StringCallback implements ActionCallback<String> {
	final ChannelInfoActivity activity;

	StringCallback(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(DataManagerAction<String> action, ActionError error) {
		// Cleared on any failure, even a privacy one, as no unsubscribe can still be running.
		activity.unsubscribeTask = null;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.showDialog(error.getMsgId());
	}

	@Override
	public void onFinished(DataManagerAction<String> action, String result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Only the unsubscribe task is stored on the activity, so identity tells the two apart;
		// any other action counts as a privacy change.
		if (action == activity.unsubscribeTask) {
			activity.unsubscribeTask = null;
		} else {
			activity.showDialog(R.string.rentatix_channelPrivacyChangeSuccess);
		}
	}
}
