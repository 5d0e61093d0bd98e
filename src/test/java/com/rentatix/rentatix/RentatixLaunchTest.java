/*
 * Follows the SDK's start from the host's home button: the intent it starts must target
 * SetupActivity, and running that splash must start TrackingActivity. A bare intent without launch
 * options must reach the same screen. A preload through RentatixIntentFactory with the camera info
 * cleared must report failure code 3 to its callback. Each test prepares a fresh device and drops
 * the SDK singleton afterwards.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import com.rentatix.rentatix.application.RentatixSetupCallback;
import com.rentatix.rentatix.trackingar.TrackingActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's home button starts the SDK, whose splash sets it up and opens the tracking screen; set-up
 * without launch options, and set-up failing for want of a camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RentatixLaunchTest {

    @Before
    public void device() throws Exception {
        RentatixDevice.prepare();
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    @Test
    public void homeButtonLeadsThroughTheSplashToTheTrackingScreen() throws Exception {
        Intent toSplash = RentatixDevice.homeButtonIntent();
        assertEquals(SetupActivity.class.getName(), toSplash.getComponent().getClassName());

        // runSplash builds the splash, gives it window focus, and polls up to 300 settles for the
        // next activity it starts.
        Intent next = RentatixDevice.runSplash(toSplash);
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        TrackingActivity tracking = Robolectric.buildActivity(TrackingActivity.class, next).setup().get();
        assertNotNull(tracking.findViewById(R.id.rentatix_mainView));
    }

    @Test
    public void splashWithoutLaunchOptionsStillSetsUp() throws Exception {
        // An explicit intent to SetupActivity with no extras at all.
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class);

        assertEquals(TrackingActivity.class.getName(), RentatixDevice.runSplash(bare).getComponent().getClassName());
    }

    @Test
    public void cameraGoneBeforeSetUpFailsWithNoPreviewSize() throws Exception {
        Intent launch = RentatixDevice.homeButtonIntent();
        // The back camera that prepare added is cleared after the launch intent is built but
        // before the preload starts.
        ShadowCamera.clearCameraInfo();
        // Collects callback results; onLoaded adds 0 so that a success can be told apart from a
        // failure code, and warnings are ignored.
        final List<Integer> outcome = new ArrayList<>();

        RentatixIntentFactory.startRentatixPreload(RuntimeEnvironment.getApplication(), launch, new RentatixSetupCallback() {
            @Override
            public void onLoadFail(int code) {
                outcome.add(code);
            }

            @Override
            public void onLoadWarning(int code) {
            }

            @Override
            public void onLoaded() {
                outcome.add(0);
            }
        });
        // Polls at most 300 settles, stopping once either onLoadFail or onLoaded has fired.
        for (int i = 0; i < 300 && outcome.isEmpty(); i++) {
            RentatixDevice.settle();
        }

        // Exactly one outcome, code 3, is expected: a success would give [0], and a second
        // callback would make the list longer.
        assertEquals(Collections.singletonList(3), outcome);
    }
}
