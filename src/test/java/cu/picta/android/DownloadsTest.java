/*
 * Picks a download option in the player of a signed-in user and follows it to a file in the app's
 * external downloads folder. The four cases are an immediate download, one cancelled while
 * running, one scheduled later through WorkManager, and one the server answers with 404. Progress
 * is read from the player's view model state, which each check polls, and the local server's
 * request log and the file sizes confirm what was fetched. Storage permissions are granted in
 * setup, so Dexter's screen, when it opens, finds them already given.
 */
package cu.picta.android;

import static cu.picta.android.PlayerDevice.app;
import static cu.picta.android.PlayerDevice.dialog;
import static cu.picta.android.PlayerDevice.field;
import static cu.picta.android.PlayerDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;
import androidx.work.impl.model.WorkSpec;
import com.karumi.dexter.DexterActivity;
import cu.picta.android.customviews.dialogs.TimePickerDialog;
import cu.picta.android.rxdownload.FileDownload;
import cu.picta.android.ui.downloads.DownloadsFragment;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.PlayerViewState;
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment;
import cu.picta.android.ui.player.videoplayer.VideoPlayerViewModel;
import cu.picta.android.workmanager.DownloadWorker;
import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.PictaServer;

/** Downloading a video from the player's download dialog, now or later, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private PictaServer server;
    /**
     * The app's external files folder for downloads, where each test looks for the downloaded file
     * by name.
     */
    private File folder;

    @Before
    public void start() throws Exception {
        server = PlayerDevice.server();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void downloadNowPutsTheFileInTheDownloadsFolder() {
        // a signed-in user without autoplay: the publication stays on screen while it downloads
        MainActivity activity = PlayerDevice.watching(false, 2);
        // For publication 2, quality row 0 is its low.webm file, as the server request and the
        // file name below show.
        choose(activity, R.id.download_now, 0);

        waitFor(() -> state(activity).getFileDownload() != null
                && state(activity).getFileDownload().getState() == FileDownload.State.STATUS_SUCCESSFUL);
        assertTrue(server.requests().contains("GET media/download/2/low.webm"));
        // The whole file is on disk: 32 times 1024, which is 32768 bytes.
        assertEquals(32 * 1024, new File(folder, "low.webm").length());
    }

    @Test
    public void theDownloadButtonCancelsARunningDownload() throws Exception {
        MainActivity activity = PlayerDevice.watching(false, 2);
        choose(activity, R.id.download_now, 1);
        waitFor(() -> state(activity).getFileDownload() != null
                && state(activity).getFileDownload().getState() == FileDownload.State.STATUS_RUNNING);

        // the button takes one tap a second
        Thread.sleep(1000);
        activity.findFragment(VideoPlayerFragment.class).requireView().findViewById(R.id.action_download).performClick();

        waitFor(() -> state(activity).getFileDownload() == null
                || state(activity).getFileDownload().getState() != FileDownload.State.STATUS_RUNNING);
        // The cancelled download leaves no file behind under its name.
        assertFalse(new File(folder, "high.webm").exists());
    }

    @Test
    public void downloadLaterRunsTheWorkerOnANetworkAndListsTheDownload() throws Exception {
        // a device creates the app's providers at start, WorkManager's among them; Robolectric only when asked
        if (WorkManagerImpl.getInstance() == null) {
            Robolectric.setupContentProvider(WorkManagerInitializer.class, "briraVan.bblive.workmanager-init");
        }
        MainActivity activity = PlayerDevice.watching(false, 4);
        choose(activity, R.id.download_later, 1);
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("timePicker");
        // Sets the picker's own time plus 30 minutes, which the work spec below must carry as its
        // initial delay.
        picker.onTimeSet(null, picker.getHour(), picker.getMinute() + 30);

        String tag = DownloadWorker.class.getName();
        // Work is looked up by the worker's class name as its tag, and exactly one entry is
        // expected for this download.
        waitFor(() -> workInfos(tag).size() == 1);
        String id = workInfos(tag).get(0).getId().toString();
        // the work's database answers off the main thread
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(
                () -> WorkManagerImpl.getInstance(app()).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // The work is held until a network is connected.
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());
        assertEquals(TimeUnit.MINUTES.toMillis(30), spec.initialDelay);
        // Nothing is downloaded before the work runs.
        assertFalse(new File(folder, "high.webm").exists());

        // the time has come and the network is there: WorkManager runs the worker
        WorkManagerImpl.getInstance(app()).startWork(spec.id);
        waitFor(() -> workInfos(tag).get(0).getState() == WorkInfo.State.SUCCEEDED);
        // 512 times 1024, which is 524288 bytes: the whole file the worker fetched.
        assertEquals(512 * 1024, new File(folder, "high.webm").length());

        DownloadsFragment downloads = DownloadsFragment.Companion.newInstance();
        // commitNow adds the downloads list at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, downloads).commitNow();
        RecyclerView list = downloads.requireView().findViewById(R.id.downloads);
        // The finished download appears as the list's one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedDownloadReportsAnError() {
        MainActivity activity = PlayerDevice.watching(false, 6);
        choose(activity, R.id.download_now, 1);
        waitFor(() -> state(activity).getError() != null);
        // The server's 404 is carried in the error message, and no download state is kept.
        assertTrue(state(activity).getError().getMessage().contains("404"));
        assertNull(state(activity).getFileDownload());
        assertFalse(new File(folder, "medium.webm").exists());
    }

    private static List<WorkInfo> workInfos(String tag) {
        try {
            // getWorkInfosByTag returns a future; get blocks on it, and any failure becomes an
            // AssertionError that fails the test.
            return WorkManager.getInstance(app()).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The player's download button, now or later, and the quality of that row. */
    private static void choose(MainActivity activity, int when, int quality) {
        View player = activity.findFragment(VideoPlayerFragment.class).requireView();
        // The click waits until the player shows the download button.
        waitFor(() -> player.findViewById(R.id.action_download).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.action_download).performClick();
        // The first dialog offers now or later. After the settle, the latest dialog is the quality
        // list, and its child at the given index is clicked.
        dialog().findViewById(when).performClick();
        PlayerDevice.settle();
        ((ViewGroup) dialog().findViewById(R.id.download_qualities_root)).getChildAt(quality).performClick();
        // the system shows Dexter's permission screen, which finds the permissions granted
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        if (permissions != null) {
            Robolectric.buildActivity(DexterActivity.class, permissions).setup();
        }
        PlayerDevice.settle();
    }

    private static PlayerViewState state(MainActivity activity) {
        VideoPlayerViewModel model = field(activity.findFragment(VideoPlayerFragment.class), "videoPlayerViewModel");
        // blockingFirst takes the first state the view model's stream gives and waits if none has
        // come yet. Each call asks the stream again, so the polling checks above re-read the state
        // on every pass.
        return model.states().blockingFirst();
    }
}
