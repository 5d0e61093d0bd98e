/*
 * Completes a login request for the login activity. On failure it re-enables the action button and
 * shows the error's dialog; on success it sets RESULT_OK and finishes the activity. Both paths
 * remove dialog -1 and call finishLogin.
 */
package com.rentatix.rentatix;

import android.app.Activity;

import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.LoginRequest;
import com.rentatix.rentatix.actions.DataManagerAction;

final class LoginJob extends LoginRequest {
	final LoginActivity activity;
	
	LoginJob(LoginActivity activity, String email, String password, String countryCode) {
		super(email, password, countryCode);
		this.activity = activity;
	}
	
	@Override
	public final void onFailed(DataManagerAction<LoginResponse> action, ActionError error) {
		// Only the failure path re-enables the button, because the success path finishes the
		// activity instead.
		activity.actionButton.setEnabled(true);

		activity.showDialog(error.getDialogId());
		activity.removeDialog(-1);
		activity.finishLogin();
	}

	@Override
	public final void onFinished(DataManagerAction<LoginResponse> action, LoginResponse data) {
		activity.removeDialog(-1);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.finishLogin();
	}
}
