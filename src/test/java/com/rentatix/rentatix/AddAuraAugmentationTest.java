/*
 * Drives the add-aura screen where the augmentation is chosen, with the trigger picture already
 * placed in the shared SelectionState. open builds the screen on that state, pick feeds it a file
 * through the screen's own dialog and picker intent, and loadedCount lets the paged list fill
 * before counting its rows. One test searches the library and then uploads a photo, expecting the
 * naming screen next. The other offers a video just over 10 MiB and expects a refusal dialog and
 * no choice. Each test starts from a prepared device and a splash run, and SelectionState and the
 * device are reset afterwards.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import com.rentatix.rentatix.addaura.AddNameAndChannelActivity;
import com.rentatix.rentatix.addaura.SelectAugmentationActivity;
import com.rentatix.rentatix.addaura.SelectionState;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Add an aura, step 2: choosing the augmentation (library search, videos, a photo or video of the user's). */
@RunWith(RobolectricTestRunner.class)
public class AddAuraAugmentationTest {
    /**
     * TemporaryFolder gives each test a fresh directory for the picked files and deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        // SelectionState is static and outlives the activity, so it is cleared here; otherwise the
        // next test would start with this test's trigger and item.
        SelectionState.reset();
        RentatixDevice.reset();
    }

    private static SelectAugmentationActivity open() throws InterruptedException {
        // The screen reads step 1's result from SelectionState, so the trigger must be set before
        // the activity is built; true makes it an anywhere aura.
        AddAuraTestSupport.triggerTaken(true);
        SelectAugmentationActivity select = Robolectric.buildActivity(SelectAugmentationActivity.class).setup().get();
        RentatixDevice.settle();
        return select;
    }

    /** Picks a file in the gallery through the screen's own photo/video dialog and picker intent. */
    private static void pick(SelectAugmentationActivity select, int button, File file) {
        select.findViewById(R.id.rentatix_androidButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The picker intent is never run; receiveResult hands the screen a RESULT_OK answer whose
        // data is a file Uri, as a gallery app would return.
        Intent picker = shadowOf(select).getNextStartedActivity();
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static int loadedCount(ListView list) throws InterruptedException {
        // A fixed 50 rounds rather than a wait for a count. Each round settles pending work and
        // lets the shadow draw the rows, so the row that asks for the next page gets drawn and
        // that page can arrive.
        for (int i = 0; i < 50; i++) {
            RentatixDevice.settle();
            shadowOf(list).populateItems();
        }
        // Header views are subtracted, so only the rows after them are counted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void searchesPageByPageThenTheOwnPhotoIsUploadedAndNamingStarts() throws Exception {
        SelectAugmentationActivity select = open();
        ListView list = select.getListView();

        // the library: 12 animals, pages of 10 (the last row of a page loads the next one)
        assertEquals(12, loadedCount(list));
        ((EditText) select.findViewById(R.id.rentatix_searchForAuraText)).setText("city");
        // Clicking this option with the text set runs the search; the list then holds the 2
        // matches for city.
        select.findViewById(R.id.rentatix_blinkxOption).performClick();
        assertEquals(2, loadedCount(list));

        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(AddAuraTestSupport.png(Color.RED));
        }
        pick(select, R.id.rentatix_photoChosenButton, photo);

        // The uploaded photo leads to the naming screen being started; waitForStart returns the
        // intent of that start.
        Intent next = RentatixDevice.waitForStart(select);
        assertEquals(AddNameAndChannelActivity.class.getName(), next.getComponent().getClassName());
        // An uploaded item's id starts with a-, which tells it apart from library ids such as
        // lib-cat.
        assertTrue(SelectionState.getInstance().getItem().getId().startsWith("a-"));
        // For this anywhere aura the channel id is the same as the world id.
        assertEquals(SelectionState.getInstance().getChannelId(), SelectionState.getInstance().getWorldId());
    }

    @Test
    public void tooLargeVideoIsRefused() throws Exception {
        SelectAugmentationActivity select = open();
        File video = folder.newFile("big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 10 * 1024 * 1024 + 1 = 10485761 bytes, one byte above 10 MiB. setLength gives the
            // file that size without writing any content.
            file.setLength(10L * 1024 * 1024 + 1);
        }

        pick(select, R.id.rentatix_videoChosenButton, video);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rentatix_anywhereUploadTooLarge), RentatixDevice.dialogMessage());
        assertNull(SelectionState.getInstance().getItem());
        // No next screen was started, so the flow does not move on after the refusal.
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
