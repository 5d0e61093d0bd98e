package cu.picta.android;

import static cu.picta.android.PictaDevice.app;
import static cu.picta.android.PictaDevice.dialog;
import static cu.picta.android.PictaDevice.field;
import static cu.picta.android.PictaDevice.launch;
import static cu.picta.android.PictaDevice.publication;
import static cu.picta.android.PictaDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;
import androidx.work.impl.model.WorkSpec;
import com.karumi.dexter.DexterActivity;
import cu.picta.android.db.PictaDatabase;
import cu.picta.android.ui.downloads.DownloadsFragment;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.PlayerViewState;
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment;
import cu.picta.android.ui.player.videoplayer.VideoPlayerViewModel;
import cu.picta.android.vo.FileDownload;
import cu.picta.android.workmanager.DownloadWorker;
import java.io.File;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubserver.PictaServer;

/** Downloading a video from the player's quality dialog. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private PictaServer server;
    private File folder;

    @Before
    public void start() throws Exception {
        server = PictaDevice.server();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void aFailedDownloadReportsAnError() {
        PictaDevice.signIn();
        MainActivity activity = launch();
        activity.goToPlay(publication(6));
        View player = activity.findFragment(VideoPlayerFragment.class).requireView();
        choose(activity, player, R.id.download_now, 1);
        waitFor(() -> state(activity).getError() != null);
        assertTrue(state(activity).getError().getMessage().contains("404"));
        assertNull(state(activity).getFileDownload());
        assertFalse(new File(folder, "medium.webm").exists());
    }

    /** The download button, now or later, and the quality of that row. */
    private static void choose(MainActivity activity, View player, int when, int quality) {
        waitFor(() -> player.findViewById(R.id.action_download).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.action_download).performClick();
        dialog().findViewById(when).performClick();
        PictaDevice.settle();
        ((ViewGroup) dialog().findViewById(R.id.download_qualities_root)).getChildAt(quality).performClick();
        // the system shows Dexter's permission screen, which finds the permissions granted
        Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        PictaDevice.settle();
    }

    private static PlayerViewState state(MainActivity activity) {
        VideoPlayerViewModel model = field(activity.findFragment(VideoPlayerFragment.class), "videoPlayerViewModel");
        return model.states().blockingFirst();
    }
}
