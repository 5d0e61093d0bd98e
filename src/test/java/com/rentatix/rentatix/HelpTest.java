/*
 * Exercises help pages served through a content provider under the help/ path of a content URI.
 * Setup prepares the simulated device and creates DataManager for the application before any help
 * activity is built, and reset drops it afterwards. The first test takes the index URL that
 * HelpMainActivity loaded and reads its bytes through the resolver. It then runs the web view
 * client's link handling and builds the ScrollHelpActivity that this starts. The second test
 * expects a FileNotFoundException for a page that does not exist.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.WebView;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.help.HelpMainActivity;
import com.rentatix.rentatix.help.ScrollHelpActivity;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help index comes from the SDK's resource archive through LocalFileContentProvider. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * Taken from the Robolectric application, so it reaches the providers that prepare registers
     * through StartRunner.createProviders.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void sdkExists() throws Exception {
        RentatixDevice.prepare();
        // No splash runs in this test, so DataManager is created directly for the application.
        DataManager.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    @Test
    public void helpIndexIsServedFromTheResourceArchive() throws Exception {
        HelpMainActivity help = Robolectric.buildActivity(HelpMainActivity.class).setup().get();
        // The URL comes from the WebView shadow's record of what the activity last loaded.
        String url = shadowOf((WebView) help.findViewById(R.id.rentatix_content)).getLastLoadedUrl();
        assertEquals("content://briraVan.bblive.local/help/main-menu.html", url);

        // read through the descriptor: closing the provider's ParcelFileDescriptor on the JVM needs java.io opened
        try (InputStream page = new FileInputStream(resolver.openFileDescriptor(Uri.parse(url), "r").getFileDescriptor())) {
            // readAllBytes reads to end of stream; the whole page is the assertion message, so a
            // failure shows what was actually served.
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>Help</h1>") && html.contains("href=\"channels.html\""));
        }

        // a link of the index opens its page above the page's buttons
        WebView index = help.findViewById(R.id.rentatix_content);
        // Replacing "main-menu" with "channels" turns the index URL into the channels page URL.
        // Calling shouldOverrideUrlLoading directly simulates following that link.
        shadowOf(index).getWebViewClient().shouldOverrideUrlLoading(index, url.replace("main-menu", "channels"));
        // The intent that the help activity started is built into a ScrollHelpActivity. Setup lays
        // it out, so the content view's measured height must be positive.
        ScrollHelpActivity page = Robolectric.buildActivity(ScrollHelpActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertTrue(page.findViewById(R.id.rentatix_content).getMeasuredHeight() > 0);
    }

    @Test
    public void missingHelpPageIsNotFound() throws Exception {
        try {
            // Opening must throw FileNotFoundException before fail is reached; any other exception
            // fails the test.
            resolver.openFileDescriptor(Uri.parse("content://briraVan.bblive.local/help/no-such-page.html"), "r");
            fail("a missing page opened");
        } catch (FileNotFoundException expected) {
        }
    }
}
