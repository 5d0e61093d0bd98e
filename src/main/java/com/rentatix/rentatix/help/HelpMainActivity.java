/*
 * Shows the help menu in a web view whose pages come from the local content provider. onCreate
 * checks the WebView database and clears the web cache, then inflates the layout, titles it and
 * loads main-menu.html. Any failure along the way, including a null database, shows the
 * cache-error dialog that onCreateDialog builds. A result for request code 400 with RESULT_CLOSE
 * finishes this activity with RESULT_OK.
 */
package com.rentatix.rentatix.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import com.rentatix.rentatix.CustomAlertDialog;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;

public class HelpMainActivity extends Activity
{

    final String helpBaseUrl = LocalFileContentProvider.contentUriBase + "/help/";

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        if ((aRequestCode == 400) && (aResultCode == ScrollHelpActivity.RESULT_CLOSE))  {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityThemer.apply(this);

        boolean isError = false;

        try {
            // Register database.
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(this);
            // A null database only marks the error, so the cache is still cleared below.
            if (webViewDatabase == null) {
                isError = true;
            }
            // Delete web cache.
            WebView webView = new WebView(this);
            webView.clearCache(true);
        }
        catch (Exception e) {
            isError = true;
        }

        // The layout is only built when the cache step succeeded; otherwise the dialog appears
        // over an empty window.
        if (!isError) {
            try {
                setContentView(R.layout.rentatix_helpindexlayout);

                // Display title in custom title bar.
                RentatixWindowView rentatixWindowView = (RentatixWindowView) findViewById(R.id.rentatix_container);
                rentatixWindowView.setTitle("Help");

                // Show the page in "content" with a webviewclient
                android.webkit.WebView contentWebView = (android.webkit.WebView) findViewById(R.id.rentatix_content);
                contentWebView.loadUrl(helpBaseUrl + "main-menu.html");

                contentWebView.setVerticalScrollBarEnabled(false);

                contentWebView.setWebViewClient(this.helpWebViewClient);
            }
            catch (Exception e) {
                isError = true;
            }
        }

        if (isError) {
            showDialog(R.string.rentatix_webCacheError);
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so this client already exists when
     * it is attached above.
     */
    private final WebViewClient helpWebViewClient = new HelpWebViewClient(this);

    @Override
    public Dialog onCreateDialog(int dialogType) {

        Dialog dialog;
        // The dialog id is the string resource id itself, which selects both the dialog kind and
        // its message.
        if (dialogType == R.string.rentatix_webCacheError) {
            HelpErrorListener errorListener = new HelpErrorListener(this);
            HelpCacheListener cacheListener = new HelpCacheListener(this);
            dialog = new CustomAlertDialog(this, dialogType, 0, cacheListener, errorListener);
        }
        else {
            dialog = new ErrorDialog(this, dialogType, new HelpDialogListener(this));
        }
        return dialog;

    }

}
