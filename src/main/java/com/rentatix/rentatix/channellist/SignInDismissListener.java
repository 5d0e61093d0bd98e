/*
 * Clears the pending login flag when the sign-in prompt closes unanswered.
 */
package com.rentatix.rentatix.channellist;

/** The sign-in prompt is dismissed. */
final class SignInDismissListener implements Runnable {
	final ChannelInfoActivity activity;

	SignInDismissListener(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginPending = false;
	}
}
