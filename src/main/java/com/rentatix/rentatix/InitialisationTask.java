package com.rentatix.rentatix;

final class InitialisationTask implements Runnable {
	final RentatixInitialisationActivity activity;
	
	InitialisationTask(RentatixInitialisationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// waits until all startup steps have released their tokens
			activity.splashSemaphore.acquire(4);
			activity.readyToLaunch = true;
			activity.launchIfReady();
		} catch (InterruptedException e) {
			// startup interrupted
		}
	}
};
