/*
 * Tests background syncing against a local test server whose admin endpoint counts requests per
 * path, can refuse a path and reports stored usage events. Each test compares a request count read
 * before an action with one read after it, using requestsAfter to wait for a change and then give
 * any extra requests time to show. The device is placed at the museum before each test, and
 * LocationSyncManager and SyncManager are driven directly to start, stop or schedule work. The
 * cases cover a refused sync, lookups after a stop and restart, a single upload of a usage event,
 * and a fetch of augmentation data the tracker asks for.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import androidx.test.core.app.ApplicationProvider;

import com.rentatix.rentatix.actions.ObserveAugmentationAction;
import com.rentatix.rentatix.augmentationevents.AugmentationDataRequired;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.application.AugmentationDataHandler;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.LocationSyncManager;
import com.rentatix.rentatix.application.SyncManager;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The location-driven channel sync; a sync that the server refuses ends its chain until the next lookup;
 * a stopped sync looks up no more;
 * a recorded usage event goes to the server with the next sync, once; augmentation data is fetched when the
 * tracker asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    @Before
    public void device() throws Exception {
        RentatixDevice.prepare();
        // The location is set before any sync starts, so the first lookup already has a position.
        HappeningsTrayTest.locateAtTheMuseum();
    }

    @After
    public void reset() throws Exception {
        admin("refuse?path=");
        RentatixDevice.reset();
    }

    static String admin(String query) throws Exception {
        // The admin answer is read as a single whitespace-delimited token by Scanner.next, which
        // is all that callers use.
        try (InputStream answer = new URL("http://127.0.0.1:18081/admin/" + query).openStream()) {
            return new Scanner(answer).next();
        }
    }

    /** How often the server was asked for the path. */
    static int requests(String path) throws Exception {
        // The count answer must be a decimal number; parseInt fails the test if it is not.
        return Integer.parseInt(admin("count?path=" + path));
    }

    /**
     * Two phases: up to 100 rounds waiting for the count to move from before, then 5 more so that
     * a second, unwanted request would also be counted. For example, with before at 3, one request
     * gives 4 and a result of 1; a repeated request would give 5 and 2.
     */
    private static int requestsAfter(String path, int before) throws Exception {
        for (int i = 0; i < 100 && requests(path) == before; i++) {
            RentatixDevice.settle();
        }
        for (int i = 0; i < 5; i++) {
            RentatixDevice.settle();
        }
        return requests(path) - before;
    }

    @Test
    public void refusedSyncIsNotRepeatedUntilTheNextLookup() throws Exception {
        // Counts run from the server's start, so each test works with differences from a value
        // read first.
        int before = requests("/phone/syncChannels");
        admin("refuse?path=/phone/syncChannels");
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
        // Exactly one request: the refused sync is not retried within this chain.
        assertEquals(1, requestsAfter("/phone/syncChannels", before));

        admin("refuse?path=");
        LocationSyncManager.start();
        // The baseline is before + 1 because the refused request has already been counted; start's
        // lookup must bring exactly one more.
        assertEquals(1, requestsAfter("/phone/syncChannels", before + 1));
    }

    @Test
    public void aStoppedLocationSyncLooksUpNoMore() throws Exception {
        int before = requests("/phone/nearbyChannels");
        TrackingScreenTest.trackingScreen();
        // Lets the lookups caused by opening the tracking screen happen before the stop, so they
        // stay out of later counts.
        requestsAfter("/phone/nearbyChannels", before);
        LocationSyncManager.stop();
        before = requests("/phone/nearbyChannels");
        LocationSyncManager.start();
        // Starting again may cause its own lookup; waiting here keeps it out of the next baseline.
        requestsAfter("/phone/nearbyChannels", before);

        Location elsewhere = new Location(LocationManager.GPS_PROVIDER);
        elsewhere.setLatitude(48.8606);
        elsewhere.setLongitude(2.3376);
        elsewhere.setAccuracy(20f);
        // A current time makes the fix recent; the coordinates are away from the museum.
        elsewhere.setTime(System.currentTimeMillis());
        before = requests("/phone/nearbyChannels");
        // simulateLocation delivers the fix to the registered listeners as a new location from the
        // GPS provider.
        shadowOf((LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(elsewhere);
        // Exactly one lookup for the new location.
        assertEquals(1, requestsAfter("/phone/nearbyChannels", before));
    }

    @Test
    public void recordedUsageEventIsUploadedOnceByTheSync() throws Exception {
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
        for (int i = 0; i < 10; i++) {
            RentatixDevice.settle();
        }
        // The server counts the usage events it has received; this is the count before the event
        // is recorded.
        int before = Integer.parseInt(admin("usageEvents"));
        DataManager.get().execute(new ObserveAugmentationAction(
                new UsageEvent(3, "{\"linkId\":\"l-poster\"}", "demo", "u-demo", new LatLong(51.5195, -0.1271))));
        // Lets the action run before the sync is scheduled, so the sync finds the recorded event.
        RentatixDevice.settle();
        SyncManager.scheduleSync();
        for (int i = 0; i < 100 && Integer.parseInt(admin("usageEvents")) == before; i++) {
            RentatixDevice.settle();
        }
        // The recorded event reached the server.
        assertEquals(before + 1, Integer.parseInt(admin("usageEvents")));

        SyncManager.scheduleSync();
        for (int i = 0; i < 10; i++) {
            RentatixDevice.settle();
        }
        // A second sync leaves the count unchanged, so the event is sent only once.
        assertEquals(before + 1, Integer.parseInt(admin("usageEvents")));
    }

    @Test
    public void augmentationDataTheTrackerAsksForIsFetchedFromTheServer() throws Exception {
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
        int before = requests("/augmentation/getAugData");
        // what the native tracker calls when it needs an augmentation's picture
        AugmentationEventHandler loader = new AugmentationDataHandler();

        // The event names the augmentation a-poster as an Image; handling it asks the server for
        // that augmentation's data.
        loader.onAugmentationEvent(new AugmentationDataRequired("Poster", "a-poster", "Image", "", false));
        for (int i = 0; i < 100 && requests("/augmentation/getAugData") == before; i++) {
            RentatixDevice.settle();
        }
        // Exactly one getAugData request for one event.
        assertEquals(before + 1, requests("/augmentation/getAugData"));
    }
}
