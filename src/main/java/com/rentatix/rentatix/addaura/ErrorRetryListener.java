package com.rentatix.rentatix.addaura;

/** The channel download failed and the user asks again. */
final class ErrorRetryListener implements Runnable {
    final AddNameAndChannelActivity activity;

    ErrorRetryListener(AddNameAndChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void run() {
        activity.loadChannel();
    }
}
