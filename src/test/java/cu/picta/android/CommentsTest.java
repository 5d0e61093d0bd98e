/*
 * Opens a publication in the main activity's player, switches the description pane to its comments
 * tab and works the comment box and each row's action menu. Results are checked on the local
 * server's comment lists as well as on screen. Server answers arrive later, so every step that
 * depends on the server or the list polls with waitFor.
 */
package cu.picta.android;

import static cu.picta.android.PlayerDevice.dialog;
import static cu.picta.android.PlayerDevice.launch;
import static cu.picta.android.PlayerDevice.publication;
import static cu.picta.android.PlayerDevice.text;
import static cu.picta.android.PlayerDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cu.picta.android.api.response.Content;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.comments.CommentsFragment;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import stubserver.PictaServer;

/** The comments of a video: read, post, edit and delete them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private PictaServer server;

    @Before
    public void start() throws Exception {
        server = PlayerDevice.server();
    }

    @Test
    public void signedOutFocusingTheBoxAsksToSignIn() {
        MainActivity activity = launch();
        activity.goToPlay(publication(2));
        View comments = commentsTab(activity);
        PlayerDevice.settle();
        comments.findViewById(R.id.comment_edit_text).requestFocus();
        // While signed out, focusing the box is enough to raise the must-be-signed-in dialog.
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals(activity.getString(R.string.must_be_auth), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button is the one that leads to sign-in, as the started AuthActivity below
        // shows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PlayerDevice.settle();
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentOnAPublicationThatFailedToLoadIsNotSent() {
        PlayerDevice.signIn();
        // Publication 4 is fetched only for its channel, which the hand-built publication 99
        // borrows.
        Content.PublicationV2 known = publication(4);
        MainActivity activity = launch();
        // Publication 99 is built by hand with a media URL on the local server, and the test
        // expects its comment to be refused.
        activity.goToPlay(new Content.PublicationV2(99, "Video retirado", "publicacion", "", new Date(), "00:01:00",
                "http://127.0.0.1:18080/media/99/video.mp4", 0, null, null, false, 0, 0, 0, "", known.getChannel(), "video-99"));
        View comments = commentsTab(activity);
        PlayerDevice.settle();
        send(comments, "Hola");
        waitFor(() -> "Lo sentimos hubo un error al enviar su comentario".equals(ShadowToast.getTextOfLatestToast()));
        // The refused comment must not be stored on any of publications 1 to 8.
        for (int id = 1; id <= 8; id++) assertFalse(server.commentTexts(id).contains("Hola"));
    }

    @Test
    public void aSignedInUserPostsEditsAndDeletesAComment() {
        MainActivity activity = PlayerDevice.watching(false, 2);
        View comments = commentsTab(activity);
        RecyclerView list = comments.findViewById(R.id.comments);
        int before = server.commentTexts(2).size();
        // Waits until the list shows as many comments as the server holds, so the counts compared
        // below start from the same number.
        waitFor(() -> list.getAdapter().getItemCount() == before);

        send(comments, "Buen video");
        // Both conditions must hold: the comment is stored on the server and the list shows one
        // more row.
        waitFor(() -> server.commentTexts(2).contains("Buen video") && list.getAdapter().getItemCount() == before + 1);

        menu(list, "Buen video", R.id.comment_action_edit);
        // Choosing edit loads the comment's text back into the box.
        assertEquals("Buen video", ((EditText) comments.findViewById(R.id.comment_edit_text)).getText().toString());
        send(comments, "Muy buen video");
        waitFor(() -> server.commentTexts(2).contains("Muy buen video"));
        // Editing replaces the text on the server rather than adding a second comment.
        assertFalse(server.commentTexts(2).contains("Buen video"));

        menu(list, "Muy buen video", R.id.comment_action_delete);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting, once confirmed, brings the server's count back to where it started.
        waitFor(() -> server.commentTexts(2).size() == before);
    }

    /** The action menu of the row that shows the text, and one of its items. */
    private static void menu(RecyclerView list, String text, int item) {
        // Rows are searched again on each poll, because the list may not yet show the text. The
        // first matching row's action button is clicked, and returning true ends the wait.
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = PlayerDevice.row(list, i);
                if (text.equals(PlayerDevice.text(row, R.id.comment))) {
                    row.findViewById(R.id.comment_action).performClick();
                    return true;
                }
            }
            return false;
        });
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup opened by that click is the latest one, and its item is run directly with
        // flags 0.
        popup.getMenu().performIdentifierAction(item, 0);
        PlayerDevice.settle();
    }

    /** The comments tab of the description pane, chosen. */
    private static View commentsTab(MainActivity activity) {
        View description = activity.findFragment(VideoDescriptionFragment.class).requireView();
        ((ViewPager) description.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        PlayerDevice.settle();
        return PlayerDevice.tab(activity, CommentsFragment.class).requireView();
    }

    private static void send(View comments, String text) {
        EditText box = comments.findViewById(R.id.comment_edit_text);
        // The send button is clicked only once it is visible, and the wait below gives it time to
        // appear after the text is typed.
        box.requestFocus();
        box.setText(text);
        View send = comments.findViewById(R.id.action_send);
        waitFor(() -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        PlayerDevice.settle();
    }
}
