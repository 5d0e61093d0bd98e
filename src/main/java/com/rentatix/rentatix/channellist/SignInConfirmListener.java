/*
 * Runs when the user agrees to sign in: clears the pending login flag and opens LoginActivity for
 * a result.
 */
package com.rentatix.rentatix.channellist;

import android.content.Context;
import android.content.Intent;

import com.rentatix.rentatix.LoginActivity;

/** Sign in to subscribe: opens the login screen (request 20). */
final class SignInConfirmListener implements Runnable {
	final ChannelInfoActivity activity;
	final Context context;

	SignInConfirmListener(ChannelInfoActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run() {
		activity.loginPending = false;
		// Request code 20 marks the login screen's answer for the activity.
		activity.startActivityForResult(new Intent(context, LoginActivity.class), 20);
	}
}
