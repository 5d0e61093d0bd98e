package com.rentatix.rentatix.help;

import android.content.Intent;
import com.rentatix.rentatix.R;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the help index open their page in {@link ScrollHelpActivity} (request 400); a page that cannot be
 * loaded shows the help error.
 */
final class HelpWebViewClient extends WebViewClient {
    final HelpMainActivity activity;

    HelpWebViewClient(HelpMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity, ScrollHelpActivity.class);
        intent.putExtra(ScrollHelpActivity.EXTRA_URL, url);
        activity.startActivityForResult(intent, 400);
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showDialog(R.string.rentatix_cannotloadlinkerror);
    }
}
