/*
 * Run when signing in is chosen, it opens the login screen from the list.
 */
package com.rentatix.rentatix.anywhereslist;

import android.content.Intent;

import com.rentatix.rentatix.LoginActivity;

/** Sign in now: the login screen (request 7). */
final class SignInRequiredListener implements Runnable {
	final MyAnywheresList list;

	SignInRequiredListener(MyAnywheresList list) {
		this.list = list;
	}

	@Override
	public void run() {
		// Request code 7 marks the login result in the list's onActivityResult.
		list.startActivityForResult(new Intent(list, LoginActivity.class), 7);
	}
}
