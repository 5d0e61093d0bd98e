/*
 * Shows one help page whose URL arrives as the intent's EXTRA_URL and is loaded into the layout's
 * WebView under the help title. Two buttons end it: Done sets RESULT_CLOSE before finishing, while
 * Menu finishes with the default result. The screen that started it can therefore tell whether it
 * should close as well.
 */
package com.rentatix.rentatix.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;

/**
 * One help page. "Done" closes the whole help ({@link #RESULT_CLOSE}); "Menu" goes back to the help index.
 */
public class ScrollHelpActivity extends Activity {
    /**
     * RESULT_FIRST_USER is the first result code free for app use, so this cannot be mistaken for
     * RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_CLOSE = RESULT_FIRST_USER;
    static final String EXTRA_URL = "url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemer.apply(this);
        setContentView(R.layout.rentatix_scrollhelplayout);
        ((RentatixWindowView) findViewById(R.id.rentatix_container)).setTitle(getString(R.string.rentatix_help));
        ((WebView) findViewById(R.id.rentatix_content)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
        findViewById(R.id.rentatix_helpDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CLOSE);
                finish();
            }
        });
        findViewById(R.id.rentatix_helpMenuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
