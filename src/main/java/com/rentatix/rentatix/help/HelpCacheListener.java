package com.rentatix.rentatix.help;

/** The web cache failed: the help screen is built again (a fresh WebView and cache). */
final class HelpCacheListener implements Runnable {
    final HelpMainActivity activity;

    HelpCacheListener(HelpMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recreate();
    }
}
