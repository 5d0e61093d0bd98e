package com.rentatix.rentatix.help;

/** The help could not be shown: the help screen closes. */
final class HelpErrorListener implements Runnable {
    final HelpMainActivity activity;

    HelpErrorListener(HelpMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
