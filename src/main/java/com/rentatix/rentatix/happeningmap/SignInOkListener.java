package com.rentatix.rentatix.happeningmap;

/** Sign in now: the login screen. */
final class SignInOkListener implements Runnable {
	final HappeningMap map;

	SignInOkListener(HappeningMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		HappeningMap.clearSignInDialog(map);
		new LoginRunnable(map).run();
	}
}
