/*
 * Builds the tracking screen from the intent the splash hands on. It then checks which activities
 * the screen's buttons start, what the screen shows when the camera cannot be opened, and that
 * score messages fed to the tracker reach a registered game notifier. The busy-camera case swaps
 * in a Camera shadow for that one test and steers it through a static flag.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Tracker;
import com.rentatix.rentatix.channellist.ChannelsTabBar;
import com.rentatix.rentatix.game.GameNotifier;
import com.rentatix.rentatix.help.HelpMainActivity;
import com.rentatix.rentatix.trackingar.TrackingActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** The tracking screen's buttons, and its pause and resume, also with a busy camera; the tracker's game score messages. */
@RunWith(RobolectricTestRunner.class)
public class TrackingScreenTest {

    @Before
    public void device() throws Exception {
        RentatixDevice.prepare();
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    /**
     * Runs the splash first and builds the tracking screen from the intent it returns, as the app
     * would open it.
     */
    static ActivityController<TrackingActivity> trackingScreen() throws InterruptedException {
        Intent next = RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
        return Robolectric.buildActivity(TrackingActivity.class, next).setup();
    }

    @Test
    public void buttonsOpenChannelsCreateAndHelpAcrossPauseAndResume() throws Exception {
        ActivityController<TrackingActivity> controller = trackingScreen();
        // Pausing and resuming first means the clicks below run on a screen that has already been
        // through a resume cycle.
        controller.pause().resume();
        TrackingActivity tracking = controller.get();
        List<String> opened = new ArrayList<>();
        for (int button : new int[] {R.id.rentatix_channels, R.id.rentatix_help}) {
            tracking.findViewById(button).performClick();
            // Each click's started intent is taken before the next click, so the list records the
            // intents in button order.
            opened.add(shadowOf(tracking).getNextStartedActivity().getComponent().getClassName());
        }
        tracking.findViewById(R.id.rentatix_createHappeningButton).performClick();

        assertEquals(Arrays.asList(ChannelsTabBar.class.getName(), HelpMainActivity.class.getName()), opened);
        assertEquals(View.VISIBLE, ((View) tracking.findViewById(R.id.rentatix_ImageSwitcher_QuestionImage).getParent()).getVisibility());
    }

    /** The back camera, which another app takes once busy is set. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * The flag is static so the test can set it before the activity exists. It outlives a
         * test, which is why the test clears it in finally.
         */
        static boolean busy;

        @Implementation
        protected static Camera open() {
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // When not busy, the standard shadow's camera is returned, so this shadow changes only
            // the failing case.
            return ShadowCamera.open();
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aBusyCameraShowsItsErrorAndTheScreenStillPausesAndResumes() throws Exception {
        Intent next = RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
        // The flag is set after the splash, so only camera opens from the tracking screen's setup
        // onward fail.
        BusyCamera.busy = true;
        try {
            ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class, next).setup();
            controller.pause().resume();

            // The screen shows its dialog under the error string's resource id, so that id is the
            // last one the shadow recorded.
            assertEquals(Integer.valueOf(R.string.rentatix_cameraBeingUsedError), shadowOf(controller.get()).getLastShownDialogId());
        } finally {
            BusyCamera.busy = false;
        }
    }

    @Test
    public void scoreMessagesReachTheGamesNotifiers() throws Exception {
        trackingScreen();
        // Once the tracking screen is set up, the data manager's renderer is the tracker.
        Tracker tracker = (Tracker) DataManager.get().getRenderer();
        final List<Integer> scores = new ArrayList<>();
        tracker.addGameNotifier(new GameNotifier() {
            @Override
            public void updatePlayerScore(int userImageId, int score) {
                scores.add(userImageId);
                scores.add(score);
            }
        });

        tracker.processStartGameMessage(0);
        tracker.processUpdateScoreMessage(7, 120, 2);

        // One call arrived, with image id 7 and score 120; the third argument of the update
        // message is not passed to the notifier.
        assertEquals(Arrays.asList(7, 120), scores);
    }
}
