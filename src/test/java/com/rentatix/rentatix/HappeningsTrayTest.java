/*
 * Checks that the tracking screen's happenings gallery fills only when the device has a location,
 * and that picking a happening closes its drawer. Each test gets a fresh simulated device from
 * RentatixDevice.prepare and has the SDK singleton dropped by reset, so no state carries between
 * tests. The first test plants a GPS fix before building the screen, polls until the gallery has a
 * child, then clicks it; the second builds the screen with no fix and settles once.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.rentatix.rentatix.trackingar.HappeningGallery;
import com.rentatix.rentatix.trackingar.TrackingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The happenings tray fills from the server around the device's location; no location, no tray. */
@RunWith(RobolectricTestRunner.class)
public class HappeningsTrayTest {

    @Before
    public void device() throws Exception {
        // Starts the stub servers and fakes the back camera, location and camera features and GLES
        // 2.0 configuration; it must run before any activity is built.
        RentatixDevice.prepare();
    }

    @After
    public void reset() throws Exception {
        // Shuts down and nulls the DataManager singleton, so the next test's application starts
        // without it.
        RentatixDevice.reset();
    }

    /** A fresh, accurate GPS fix beside the museum poster's world. */
    static void locateAtTheMuseum() {
        LocationManager manager = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5195);
        fix.setLongitude(-0.1271);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        // Both calls go through the Robolectric shadow: the provider is marked enabled and its
        // last known location is set, so the app can read this fix without any location updates
        // being delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void nearbyHappeningFillsTheTrayAndChoosingItClosesTheTray() throws Exception {
        // The fix is planted before the screen is built, so it is already in place when the screen
        // starts.
        locateAtTheMuseum();
        TrackingActivity tracking = TrackingScreenTest.trackingScreen().get();
        HappeningGallery gallery = tracking.findViewById(R.id.rentatix_content);
        // Polls at most 100 times and stops as soon as the gallery has a child. Each settle idles
        // 100 ms of looper clock and sleeps 50 ms of real time, so the worst case is about 5 s of
        // sleeping.
        for (int i = 0; i < 100 && gallery.isEmpty(); i++) {
            RentatixDevice.settle();
        }
        SlidingDrawer drawer = tracking.findViewById(R.id.rentatix_drawer);

        assertEquals(1, gallery.getChildCount());
        assertEquals("Museum poster", ((TextView) gallery.getChildAt(0).findViewById(R.id.rentatix_happening_title)).getText().toString());
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // A settle lets the click's posted work run before the drawer is checked.
        gallery.getChildAt(0).performClick();
        RentatixDevice.settle();
        assertFalse(drawer.isOpened());
    }

    @Test
    public void withoutLocationTheTrayStaysEmptyAndHidden() throws Exception {
        TrackingActivity tracking = TrackingScreenTest.trackingScreen().get();
        // A single settle is enough here, because the test expects nothing to arrive: the gallery
        // stays empty and the drawer is GONE rather than merely closed.
        RentatixDevice.settle();

        assertTrue(((HappeningGallery) tracking.findViewById(R.id.rentatix_content)).isEmpty());
        assertEquals(View.GONE, tracking.findViewById(R.id.rentatix_drawer).getVisibility());
    }
}
