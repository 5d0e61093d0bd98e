/*
 * Checks watching a publication: the description pane, the player and its controls, dragging the
 * player, and the up-next list, against the stub server. Each test starts the stub servers, opens
 * a publication with watching, whose autoplay flag also decides whether a user is signed in, and
 * reads the player from a private field of the player fragment. Expected titles and channel names
 * come from the server's own data through server.field, not from fixed strings. The server and
 * RxJavaPlugins are shared across tests, so tests that set a refusal or an error handler reset
 * both in finally blocks.
 */
package cu.picta.android;

import static cu.picta.android.PlayerDevice.field;
import static cu.picta.android.PlayerDevice.watching;
import static cu.picta.android.PlayerDevice.text;
import static cu.picta.android.PlayerDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import cu.picta.android.api.response.Content;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import cu.picta.android.ui.player.nextcontent.NextContentFragment;
import cu.picta.android.ui.player.videoplayer.VideoPlayerFragment;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.PictaServer;

/** Watching a video: the description pane, the player and its controls, and the up-next list, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The shared stub server, set anew before each test.
     */
    private PictaServer server;

    @Before
    public void start() throws Exception {
        // Starts the stub servers before every test.
        server = PlayerDevice.server();
    }

    @Test
    public void aPublicationShowsItsDescriptionAndPlaysItsStream() {
        MainActivity activity = watching(false, 1);
        View description = activity.findFragment(VideoDescriptionFragment.class).requireView();

        // Waits until the title shows the name the server stores for publication 1.
        waitFor(() -> server.field("publication", 1, "nombre").equals(text(description, R.id.title)));
        // The channel name comes from the publication's canal_id; adding an empty string turns the
        // field into a String for startsWith.
        assertTrue(text(description, R.id.views_date).startsWith(server.field("channel", (Integer) server.field("publication", 1, "canal_id"), "nombre") + ""));
        waitFor(() -> player(activity).getCurrentMediaItem() != null);
        assertEquals("http://127.0.0.1:18080/media/video/1/video.wav", player(activity).getCurrentMediaItem().playbackProperties.uri.toString());
        // Proves the player actually fetched the stream from the stub server, not just received
        // its address.
        waitFor(() -> server.requests().contains("GET media/video/1/video.wav"));
    }

    @Test
    public void withAutoplayOffTheFirstVideoStaysPausedThoughTheServerKeepsTheUser() {
        // Refuses the current-user endpoint while the stored session stays, so the app must keep
        // the user on its own.
        server.refuse("api/v2/usuario/me/");
        try {
            MainActivity activity = watching(false, 1);
            SimpleExoPlayer player = player(activity);
            // Waits for both a ready player and at least one refused request to the user endpoint.
            waitFor(() -> player.getPlaybackState() == Player.STATE_READY && server.requests("api/v2/usuario/me/") > 0);
            // One more settle, so a late start of playback would show before the check.
            PlayerDevice.settle();
            assertFalse(player.getPlayWhenReady());
            assertEquals("http://127.0.0.1:18080/media/video/1/video.wav", player.getCurrentMediaItem().playbackProperties.uri.toString());
            View description = activity.findFragment(VideoDescriptionFragment.class).requireView();
            assertEquals(server.field("publication", 1, "nombre"), text(description, R.id.title));
        } finally {
            server.refuse(null);
        }
    }

    @Test
    public void subscribingBeforeTheChannelArrivesSendsNothing() {
        Content.PublicationV2 publication = PlayerDevice.publication(1);
        PlayerDevice.signIn();
        // Refuses publication requests so the channel data never arrives before the subscribe tap.
        server.refuse("api/v2/publicacion/");
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Collects errors that would otherwise reach RxJava's default handler, so any error from
        // the tap fails the assert below.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            MainActivity activity = PlayerDevice.launch();
            activity.goToPlay(publication);
            VideoDescriptionFragment description = activity.findFragment(VideoDescriptionFragment.class);
            // Reads the fragment's private flag: the tap must come while signed in and after the
            // publication request has been tried.
            waitFor(() -> PlayerDevice.<Boolean>field(description, "userLoggedIn") && server.requests("api/v2/publicacion/") > 0);
            View subscribe = description.requireView().findViewById(R.id.subscribe);
            subscribe.performClick();
            PlayerDevice.settle();
            // The button must stay unselected and no error may have been raised.
            assertFalse(subscribe.isSelected());
            assertEquals(List.of(), uncaught);
        } finally {
            // Passing null restores RxJava's default error handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
            server.refuse(null);
        }
    }

    @Test
    public void controlsPauseSeekShareAndGoFullScreen() {
        MainActivity activity = watching(false, 2);
        SimpleExoPlayer player = player(activity);
        View controls = activity.findFragment(VideoPlayerFragment.class).requireView();
        waitFor(() -> player.getDuration() > 0);
        // Paused and rewound, then waited until ready, so the taps below start from a known state.
        player.setPlayWhenReady(false);
        player.seekTo(0);
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);

        // both taps before the player's thread reports anything: play, then pause
        controls.findViewById(R.id.playPauseButton).performClick();
        // The first tap flips playWhenReady at once, without waiting for the player's thread.
        assertTrue(player.getPlayWhenReady());
        controls.findViewById(R.id.playPauseButton).performClick();
        assertFalse(player.getPlayWhenReady());

        SeekBar seekBar = controls.findViewById(R.id.playbackSeekBar);
        // setProgress alone does not seek; the seek happens when the stop-tracking callback runs,
        // which is called directly.
        seekBar.setProgress(4000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // The test expects progress 4000 to land at player position 4000 or later.
        waitFor(() -> player.getCurrentPosition() >= 4000);

        // The play and pause taps were under a second ago, so the share tap would be dropped
        // without this wait.
        sleepPastTheTapGuard();
        controls.findViewById(R.id.action_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser; the shared text lies in the intent it wraps.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(server.field("publication", 2, "nombre") + "") && shared.endsWith("publicacion-2"));

        controls.findViewById(R.id.view_switcher_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void thePlayerIsDraggedSmallTappedBackAndClosedWithBack() {
        MainActivity activity = watching(false, 3);
        player(activity);
        View container = activity.findViewById(R.id.player_container);
        // The drag moves half the screen height, measured from the device's display.
        float height = activity.getResources().getDisplayMetrics().heightPixels;

        touch(container, MotionEvent.ACTION_DOWN, 0);
        touch(container, MotionEvent.ACTION_MOVE, height / 2);
        touch(container, MotionEvent.ACTION_UP, height / 2);
        // A half-screen drag leaves the player's bottom edge at the 0.705 fraction.
        assertEquals(0.705f, guide(activity), 0.001f);

        touch(container, MotionEvent.ACTION_DOWN, 0);
        touch(container, MotionEvent.ACTION_UP, 0);
        // A press and release with no movement is a tap, which returns the player to full size.
        assertEquals(0f, guide(activity), 0.001f);

        // The first back shrinks the player again; only the second one closes it.
        activity.onBackPressed();
        assertEquals(0.705f, guide(activity), 0.001f);
        activity.onBackPressed();
        waitFor(() -> activity.findFragment(VideoPlayerFragment.class) == null);
    }

    private static void touch(View view, int action, float y) {
        // Down and event time are the same uptime; each event is a fresh MotionEvent at x = 10.
        long now = SystemClock.uptimeMillis();
        // straight to the player's gesture handler (the controls over the player may take a touch first)
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(now, now, action, 10f, 10f + y, 0));
        // Settles after every event so the handler's layout change is applied before the next one.
        PlayerDevice.settle();
    }

    /** Where the player's bottom edge is, as a fraction of the screen (0 when it is full size). */
    private static float guide(MainActivity activity) {
        // The guideline's guidePercent is the value the drag and back steps change.
        return ((ConstraintLayout.LayoutParams) activity.findViewById(R.id.guideline_horizontal).getLayoutParams()).guidePercent;
    }

    @Test
    public void withAutoplayTheEndOfAStreamPlaysTheFirstUpNextItem() {
        // Autoplay on, with no one signed in.
        MainActivity activity = watching(true, 1);
        RecyclerView list = PlayerDevice.tab(activity, NextContentFragment.class).requireView().findViewById(R.id.contents);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The id of the first up-next item, whose stream must be requested next.
        int next = ((Content.PublicationV2) ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList().get(0)).getId();

        // the stream ends (the device's audio plays it through at once)
        waitFor(() -> server.requests().contains("GET media/video/" + next + "/video.wav"));
    }

    @Test
    public void theUpNextListComesFromTheServerAndItsItemsPlay() {
        MainActivity activity = watching(false, 1);
        RecyclerView list = PlayerDevice.tab(activity, NextContentFragment.class).requireView().findViewById(R.id.contents);
        // The server's recommendation list fills exactly five items.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(server.requests().contains("GET api/v2/lista_reproduccion_canal/listar_recomendados/"));
        // Binds a holder for position 0 directly, without depending on layout.
        View first = PlayerDevice.row(list, 0);
        String title = text(first, R.id.title);
        first.findViewById(R.id.publication_item).performClick();
        View description = activity.findFragment(VideoDescriptionFragment.class).requireView();
        // Clicking the row must switch the description to that item's title.
        waitFor(() -> title.equals(text(description, R.id.title)));
        waitFor(() -> player(activity).getCurrentMediaItem() != null);
        assertTrue(player(activity).getCurrentMediaItem().playbackProperties.uri.toString().startsWith("http://127.0.0.1:18080/media/video/"));
    }

    /**
     * The fragment creates its player after it appears, so the field is polled until it is set.
     */
    private static SimpleExoPlayer player(MainActivity activity) {
        VideoPlayerFragment fragment = activity.findFragment(VideoPlayerFragment.class);
        waitFor(() -> field(fragment, "player") != null);
        return field(fragment, "player");
    }

    /** The buttons take one tap a second. */
    private static void sleepPastTheTapGuard() {
        try {
            // Sleeps a full second of real time, not looper time.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
