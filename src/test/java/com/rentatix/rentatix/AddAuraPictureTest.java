/*
 * Exercises the first add-aura step on the tracking screen: opening the capture view, assessing
 * preview frames, cropping and taking the trigger picture, and choosing between an anywhere aura
 * and a happening. The camera behind the preview is reached by reflection through two private
 * fields named camera. Synthetic NV21 stripe frames are pushed into it through its shadow's
 * preview callback. A taken picture goes to SelectionState and starts the augmentation screen,
 * which newAurasWorld drives further to read the world id. Setup here does no splash run; the
 * tracking screen comes from TrackingScreenTest.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import com.rentatix.rentatix.addaura.SelectAugmentationActivity;
import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.data.ScreenshotData;
import com.rentatix.rentatix.trackingar.TrackingActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Add an aura, step 1: the trigger picture, taken from the camera view's create button. */
@RunWith(RobolectricTestRunner.class)
public class AddAuraPictureTest {

    @Before
    public void device() throws Exception {
        RentatixDevice.prepare();
    }

    @After
    public void reset() throws Exception {
        SelectionState.reset();
        RentatixDevice.reset();
    }

    /** The tracking screen with its capture view open (the create button pressed). */
    private static TrackingActivity captureOpen() throws Exception {
        TrackingActivity tracking = TrackingScreenTest.trackingScreen().get();
        tracking.findViewById(R.id.rentatix_createHappeningButton).performClick();
        // The assess slider's parent is the capture view; its being visible shows that the create
        // button opened it.
        assertEquals(View.VISIBLE, ((View) tracking.findViewById(R.id.rentatix_assess_slider).getParent()).getVisibility());
        return tracking;
    }

    /** The device camera behind the tracking screen's preview. */
    private static Camera camera(TrackingActivity tracking) throws Exception {
        // Two hops: the main view holds a field named camera, and the object in it has its own
        // field camera, which is the device Camera.
        Object preview = field(tracking.findViewById(R.id.rentatix_mainView), "camera");
        return (Camera) field(preview, "camera");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only sees fields declared on the object's exact runtime class, not
        // inherited ones, so each field named here must be declared in that class itself.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A preview frame (NV21) of black and white stripes: high contrast. */
    private static byte[] stripes(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane followed by interleaved V and U at a quarter size each,
        // so the frame is width*height*3/2 bytes; for 640x480 that is 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // The column is x = i % width, and x / 8 % 2 alternates every 8 columns. This gives
            // vertical stripes of luma 16 and 235, which are black and white in video range:
            // columns 0-7 are dark, 8-15 light and 16-23 dark again.
            frame[i] = (byte) ((i % size.width) / 8 % 2 == 0 ? 16 : 235);
        }
        // Setting every chroma byte to 128 means no colour, so the frame holds grey-scale stripes
        // only.
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        return frame;
    }

    @Test
    public void croppedPictureIsAssessedTakenAndGoesOnToTheAugmentation() throws Exception {
        TrackingActivity tracking = captureOpen();
        Camera camera = camera(tracking);
        byte[] frame = stripes(camera);

        shadowOf(camera).invokePreviewCallback(frame);
        // The assessment reaches the slider through the main looper, so the looper is idled before
        // the progress is read.
        ShadowLooper.idleMainLooper();
        assertEquals(28, ((SeekBar) tracking.findViewById(R.id.rentatix_assess_slider)).getProgress());

        // The crop is 80-16 = 64 wide and 56-8 = 48 high, which gives the bitmap size asserted
        // below.
        DataManager.get().getRenderer().setCroppingRectangle(new RectF(16, 8, 80, 56));
        tracking.findViewById(R.id.rentatix_ImageView_Header2_Camera).performClick();
        // After the capture click, taking the picture needs a frame, so a second frame is fed.
        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals(SelectAugmentationActivity.class.getName(), shadowOf(tracking).getNextStartedActivity().getComponent().getClassName());
        Bitmap picture = ((ScreenshotData) SelectionState.getInstance().getAugmentation()).getBitmap();
        assertEquals(64, picture.getWidth());
        assertEquals(48, picture.getHeight());
        // The crop starts at column 16, and 16 / 8 = 2 is even, so the top-left pixel comes from a
        // dark stripe.
        assertEquals(Color.BLACK, picture.getPixel(0, 0));
        // No type was chosen in this test, and the aura is an anywhere one.
        assertTrue(SelectionState.getInstance().isAnywhere());
    }

    /** A new aura from the create button: its picture and the library's first item; the world made of the picture. */
    private static String newAurasWorld(TrackingActivity tracking) throws Exception {
        tracking.findViewById(R.id.rentatix_createHappeningButton).performClick();
        tracking.findViewById(R.id.rentatix_ImageView_Header2_Camera).performClick();
        shadowOf(camera(tracking)).invokePreviewCallback(stripes(camera(tracking)));
        SelectAugmentationActivity select = Robolectric.buildActivity(SelectAugmentationActivity.class,
                shadowOf(tracking).getNextStartedActivity()).setup().get();
        ListView list = select.getListView();
        // the library's first page comes when the list's loading row is drawn
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + 1; i++) {
            shadowOf(list).populateItems();
            RentatixDevice.settle();
        }
        // Position 1 is the first row after the header, which is the library's first item.
        list.performItemClick(null, 1, 1);
        RentatixDevice.waitForStart(select);
        return SelectionState.getInstance().getWorldId();
    }

    @Test
    public void twoAurasInOneLaunchGetTwoWorlds() throws Exception {
        TrackingActivity tracking = TrackingScreenTest.trackingScreen().get();
        String first = newAurasWorld(tracking);

        // Both auras come from the same tracking screen, so a world id kept over from the first
        // one would make the two equal.
        assertNotEquals(first, newAurasWorld(tracking));
    }

    @Test
    public void happeningNeedsALocationAndTheTypeIsRemembered() throws Exception {
        TrackingActivity tracking = captureOpen();
        SeekBar type = tracking.findViewById(R.id.rentatix_type_slider);
        // The slider's position before any type is chosen.
        assertEquals(3, type.getProgress());

        tracking.findViewById(R.id.rentatix_typeHapppenings).performClick();
        // Without a location the slider does not move, and a dialog names the missing location.
        assertEquals(3, type.getProgress());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rentatix_noLocationError), RentatixDevice.dialogMessage());

        HappeningsTrayTest.locateAtTheMuseum();
        tracking.findViewById(R.id.rentatix_typeHapppenings).performClick();
        // Once located, the same click moves the slider and stores lastAuraType as 1.
        assertEquals(47, type.getProgress());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rentatix_HappeningCreationInfo),
                ((android.widget.TextView) tracking.findViewById(R.id.rentatix_anywhereOrHappeningInfo)).getText().toString());
        assertEquals(1, DataManager.get().getPreferences().getInt("lastAuraType", 0));

        tracking.findViewById(R.id.rentatix_ImageView_Header_Close).performClick();
        // Closing hides the container two levels above the type slider.
        assertEquals(View.INVISIBLE, ((View) type.getParent().getParent()).getVisibility());
    }
}
