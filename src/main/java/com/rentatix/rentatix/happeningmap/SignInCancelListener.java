package com.rentatix.rentatix.happeningmap;

/** Not now: the sign-in prompt goes. */
final class SignInCancelListener implements Runnable {
	final HappeningMap map;

	SignInCancelListener(HappeningMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		HappeningMap.clearSignInDialog(map);
	}
}
