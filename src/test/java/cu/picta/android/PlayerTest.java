package cu.picta.android;

import static cu.picta.android.PictaDevice.field;
import static cu.picta.android.PictaDevice.launch;
import static cu.picta.android.PictaDevice.publication;
import static cu.picta.android.PictaDevice.text;
import static cu.picta.android.PictaDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.main.MainViewModel;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import cu.picta.android.ui.player.nextcontent.NextContentFragment;
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.PictaServer;

/** Watching a video: the description pane, the player and its controls, and the up-next list, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private PictaServer server;

    @Before
    public void start() throws Exception {
        server = PictaDevice.server();
    }

    @Test
    public void theUpNextListComesFromTheServerAndItsItemsPlay() {
        MainActivity activity = launch();
        activity.goToPlay(publication(1));
        RecyclerView list = PictaDevice.tab(activity, NextContentFragment.class).requireView().findViewById(R.id.contents);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(server.requests().contains("GET api/v2/lista_reproduccion_canal/listar_recomendados/"));
        View first = PictaDevice.row(list, 0);
        String title = text(first, R.id.title);
        first.findViewById(R.id.publication_item).performClick();
        View description = activity.findFragment(VideoDescriptionFragment.class).requireView();
        waitFor(() -> title.equals(text(description, R.id.title)));
        waitFor(() -> player(activity).getCurrentMediaItem() != null);
        assertTrue(player(activity).getCurrentMediaItem().playbackProperties.uri.toString().startsWith("http://127.0.0.1:18080/media/video/"));
    }

    private static SimpleExoPlayer player(MainActivity activity) {
        VideoPlayerFragment fragment = activity.findFragment(VideoPlayerFragment.class);
        waitFor(() -> field(fragment, "player") != null);
        return field(fragment, "player");
    }
}
