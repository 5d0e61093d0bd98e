package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.R;

/** A shared link that cannot be followed: tells the user. */
final class UnsupportedShareActionNotifier implements Runnable {
    final MainActivity activity;

    UnsupportedShareActionNotifier(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
    }
}
