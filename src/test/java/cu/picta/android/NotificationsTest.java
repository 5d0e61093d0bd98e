/*
 * Checks the notifications tab, the badge on its bottom-navigation item, the sign-in prompt and
 * the voice-note upload, each against the shared stub server. Every test builds the main activity
 * and then polls with waitFor on state the server records: seen flags, opened streams, upload
 * sizes. Counts such as streams and uploads are read before the action, so only the change it
 * causes is checked. Notifications are pushed from the server side with notifyNewPublication,
 * which also returns the id later checked as seen.
 */
package cu.picta.android;

import static cu.picta.android.AccountTesting.ANA;
import static cu.picta.android.AccountTesting.RECORDING;
import static cu.picta.android.AccountTesting.fragment;
import static cu.picta.android.AccountTesting.grantThroughDexter;
import static cu.picta.android.AccountTesting.screen;
import static cu.picta.android.AccountTesting.server;
import static cu.picta.android.AccountTesting.signedIn;
import static cu.picta.android.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.home.HomeFragment;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.notification.NotificationsFragment;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.PictaServer;

/** The notifications tab, the live badge, the voice note; the tab asks to sign in when signed out. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void openingANotificationMarksItSeenAndPlaysIt() throws Exception {
        PictaServer server = server();
        signedIn(ANA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The returned id is the notification whose seen flag is checked after the tap.
        int id = server.notifyNewPublication(ANA, 4);

        main.findViewById(R.id.navigation_notifications).performClick();
        RecyclerView list = screen(main, NotificationsFragment.class).findViewById(R.id.notifications);
        // Waits until the adapter holds at least three entries and at least one row is laid out,
        // so getChildAt(0) exists.
        waitFor(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.notification).performClick();

        // Opening the row must both report it seen to the server and open the video description
        // screen.
        waitFor(() -> server.seen(id));
        assertNotNull(fragment(main, VideoDescriptionFragment.class));
    }

    @Test
    public void aNotificationForTheSignedInUserLightsTheBadge() throws Exception {
        PictaServer server = server();
        signedIn(ANA);
        // Read before launch, so the wait below detects a stream the app opens for this channel
        // code after it starts.
        int streams = server.streamsOpened("ana-channel-code");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Walks the bottom navigation's children: child 0 holds the items, and index 2 is taken as
        // the notifications item; the badge is taken to be its last child.
        ViewGroup item = (ViewGroup) ((ViewGroup) ((BottomNavigationView) main.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(2);
        View badge = item.getChildAt(item.getChildCount() - 1);
        waitFor(() -> server.streamsOpened("ana-channel-code") > streams);
        // With the stream open and nothing pushed yet, the badge must still be hidden.
        assertFalse(badge.isShown());

        server.notifyNewPublication(ANA, 5);
        waitFor(badge::isShown);
    }

    @Test
    public void signedOutTheTabAsksToSignIn() throws Exception {
        // Starts the server without signing anyone in.
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.navigation_notifications).performClick();
        View tab = screen(main, NotificationsFragment.class);
        View signIn = tab.findViewById(R.id.sign_in_btn);
        waitFor(signIn::isShown);
        // While signed out the list stays gone and only the sign-in button shows.
        assertEquals(View.GONE, tab.findViewById(R.id.notifications).getVisibility());
        signIn.performClick();
        // The tap must start the auth screen for a result, which Robolectric records instead of
        // launching.
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aRecordedVoiceNoteIsUploadedToThePresignedUrl() throws Exception {
        PictaServer server = server();
        signedIn(ANA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Baseline count; the new upload is the entry at this index.
        int uploads = server.uploads().size();

        screen(main, HomeFragment.class).findViewById(R.id.action_voice_note).performClick();
        // The recording permission is granted through the helper, after which the app records and
        // uploads.
        grantThroughDexter(main, RECORDING);

        waitFor(() -> server.uploads().size() == uploads + 1);
        // Reads only the entry added by this tap, which must exceed 44.
        assertTrue(server.uploads().get(uploads) > 44);
        waitFor(() -> main.getString(R.string.success_upload).equals(ShadowToast.getTextOfLatestToast()));
    }
}
