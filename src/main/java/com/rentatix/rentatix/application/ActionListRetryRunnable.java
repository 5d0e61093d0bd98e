package com.rentatix.rentatix.application;

/** Retries the channel lookup of the location sync at the last known location. */
final class ActionListRetryRunnable implements Runnable {
    final ActionListCallback callback;

    ActionListRetryRunnable(ActionListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.owner.updateLocation(callback.owner.locationService.getLastLatLong());
    }
}
