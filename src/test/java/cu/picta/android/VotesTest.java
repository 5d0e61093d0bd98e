/*
 * Drives the app under Robolectric to check likes, dislikes and subscribing from the video
 * description, judged by the counters the server holds for publication 3 and its channel. Each
 * test opens publication 3, takes the VideoDescriptionFragment's view and taps its buttons through
 * click, then polls the server with waitFor instead of reading it once. Signed out, a like must
 * open the must_be_auth dialog and leave the likes unchanged. Signed in, switching a like to a
 * dislike must move both counters, and a second dislike or subscribe tap must undo the first.
 */
package cu.picta.android;

import static cu.picta.android.PlayerDevice.dialog;
import static cu.picta.android.PlayerDevice.launch;
import static cu.picta.android.PlayerDevice.publication;
import static cu.picta.android.PlayerDevice.text;
import static cu.picta.android.PlayerDevice.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.PictaServer;

/** Likes, dislikes and the channel subscription of the video being watched, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VotesTest {
    private PictaServer server;

    @Before
    public void start() throws Exception {
        server = PlayerDevice.server();
    }

    @Test
    public void aVoteWhileSignedOutAsksToSignIn() {
        MainActivity activity = launch();
        activity.goToPlay(publication(3));
        View description = activity.findFragment(VideoDescriptionFragment.class).requireView();
        // Read before the tap so the last assertion shows that the refused like changed no
        // counter.
        Object likes = server.field("publication", 3, "cantidad_me_gusta");
        click(description, R.id.like);
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals(activity.getString(R.string.must_be_auth), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(likes, server.field("publication", 3, "cantidad_me_gusta"));
    }

    @Test
    public void aSignedInUserLikesSwitchesToDislikeUndoesAndSubscribes() {
        MainActivity activity = PlayerDevice.watching(false, 3);
        View description = activity.findFragment(VideoDescriptionFragment.class).requireView();
        // Waits for the title to show publication 3's name, so the taps below hit a loaded
        // description.
        waitFor(() -> server.field("publication", 3, "nombre").equals(text(description, R.id.title)));
        int channel = (Integer) server.field("publication", 3, "canal_id");
        Object subscribers = server.field("channel", channel, "cantidad_suscripciones");

        click(description, R.id.like);
        // The fixed values 1 and 0 assume publication 3 starts with no likes or dislikes on the
        // server.
        waitFor(() -> Integer.valueOf(1).equals(server.field("publication", 3, "cantidad_me_gusta")));
        click(description, R.id.dislike);
        waitFor(() -> Integer.valueOf(0).equals(server.field("publication", 3, "cantidad_me_gusta"))
                && Integer.valueOf(1).equals(server.field("publication", 3, "cantidad_no_me_gusta")));
        click(description, R.id.dislike);
        waitFor(() -> Integer.valueOf(0).equals(server.field("publication", 3, "cantidad_no_me_gusta")));

        click(description, R.id.subscribe);
        // Compared with the count read before, so the channel's starting number doesn't matter:
        // the first tap must change it and the second must restore it.
        waitFor(() -> !subscribers.equals(server.field("channel", channel, "cantidad_suscripciones")));
        click(description, R.id.subscribe);
        waitFor(() -> subscribers.equals(server.field("channel", channel, "cantidad_suscripciones")));
    }

    /** A tap, after the buttons' one-second guard against double taps. */
    private static void click(View root, int id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        root.findViewById(id).performClick();
        PlayerDevice.settle();
    }
}
