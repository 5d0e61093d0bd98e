package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import androidx.test.core.app.ApplicationProvider;
import com.rentatix.rentatix.trackingar.ScreenshotActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screenshot of the AR view is saved to the pictures, or shared through the server; a refused upload. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Before
    public void device() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        refuseSharing("");
        RentatixDevice.reset();
    }

    private static void refuseSharing(String path) throws Exception {
        // Opening the stream sends the GET, and reading one byte waits until the server has
        // answered, so the refusal is in place before the next step runs.
        try (InputStream answer = new URL("http://127.0.0.1:18081/admin/refuse?path=" + path).openStream()) {
            answer.read();
        }
    }

    private static ScreenshotActivity screenshotScreen() throws Exception {
        File shot = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // The blank ARGB bitmap, compressed to JPEG at quality 90, gives the screen a real
            // image file to read. The try block closes the stream, so the file is complete before
            // the activity opens it.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScreenshotActivity.class)
                .putExtra("screenshotFilePath", shot.getAbsolutePath());
        return Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
    }

    @Test
    public void screenshotIsSavedToPicturesAndSharedWithItsServerLink() throws Exception {
        ScreenshotActivity screen = screenshotScreen();
        screen.findViewById(R.id.rentatix_saveScreenshotButton).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, so the pictures folder must hold nothing else when the
        // test starts.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("rentatixScreenShot_\\d+\\.jpg"));

        screen = screenshotScreen();
        screen.findViewById(R.id.rentatix_shareScreenshotTwitterButton).performClick();
        Intent share = RentatixDevice.waitForStart(screen);
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertTrue(share.getDataString(), share.getDataString().startsWith("http://www.twitter.com/share/?url=http%3A%2F%2F127.0.0.1%3A18081%2Fscreenshot%2F"));
    }

    @Test
    public void refusedUploadReportsTheError() throws Exception {
        // The server refuses the upload path before the screen exists, so the upload started by
        // the share click fails.
        refuseSharing("/phone/shareScreenshot");
        ScreenshotActivity screen = screenshotScreen();
        screen.findViewById(R.id.rentatix_shareScreenshotfacebookButton).performClick();

        assertEquals("The screenshot could not be uploaded. Please try again.", RentatixDevice.dialogMessage());
    }
}
