/*
 * Receives the outcome of a ChannelDeleteTask for a ChannelInfoActivity. Either way the stored
 * task is cleared and the wait dialog closed; a failure then shows the error's dialog, while a
 * success returns result code 50 and closes the screen.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

/** Ends a channel's deletion: back to the top of the channel tabs, or the error. */
final class ChannelCallback implements ActionCallback<Channel> {
	final ChannelInfoActivity activity;

	ChannelCallback(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(DataManagerAction<Channel> action, ActionError error) {
		// The task is over, so the activity no longer holds it to pass on across a rotation.
		activity.deleteTask = null;
		// The dialog may never have been made or may already be closed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.showDialog(error.getMsgId());
	}

	@Override
	public void onFinished(DataManagerAction<Channel> action, Channel result) {
		activity.deleteTask = null;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Set before finish so the opener receives code 50.
		activity.setResult(50);
		activity.finish();
	}
}
