package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.R;

/** A shared link that cannot be followed: tells the user. */
final class InvalidShareLinkNotifier implements Runnable {
    final MainActivity activity;

    InvalidShareLinkNotifier(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
    }
}
