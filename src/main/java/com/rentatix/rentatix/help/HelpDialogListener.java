package com.rentatix.rentatix.help;

/** The help could not be shown: the help screen closes. */
final class HelpDialogListener implements Runnable {
    final HelpMainActivity activity;

    HelpDialogListener(HelpMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
