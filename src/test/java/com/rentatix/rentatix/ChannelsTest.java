/*
 * Drives the channel screens against the test server: the tab bar's lists, a channel's info
 * screen, subscribing and unsubscribing, and an owned channel's privacy, deletion and sharing. Tab
 * contents are built by hand from each tab spec's content intent, with the tab bar set as parent.
 * A screen counts as loaded once its large progress view stops being visible. Subscription changes
 * are checked locally through the repository, and on the server after a sync that waits for the
 * updateSubscriptions request. signInAsDemo, tab, openChannel, names and the dialog helpers are
 * static and package-visible, so other tests use them too. Tab lists have a title row at position
 * 0, so channels start at row 1.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.SyncManager;
import com.rentatix.rentatix.channellist.ChannelInfoActivity;
import com.rentatix.rentatix.channellist.ChannelsListActivity;
import com.rentatix.rentatix.channellist.ChannelsTabBar;
import com.rentatix.rentatix.happeningmap.HappeningMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Channels: the tabs list the server's channels; a channel's info subscribes, shares, changes and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    /**
     * Goes from the settings screen's sign-in button to the login screen built from the started
     * intent, fills in the demo name with the password twice, and waits up to 100 rounds for the
     * login screen to finish.
     */
    static void signInAsDemo() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rentatix_btnSignIn).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.rentatix_txt_username)).setText("demo");
        ((EditText) login.findViewById(R.id.rentatix_txt_password)).setText("demo123");
        ((EditText) login.findViewById(R.id.rentatix_txt_confirm_password)).setText("demo123");
        login.findViewById(R.id.rentatix_btnAction).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            RentatixDevice.settle();
        }
    }

    /** The tab's list activity (its content intent, inside the tab bar) once its load has ended. */
    static ChannelsListActivity tab(ChannelsTabBar tabs, String tag) throws Exception {
        // The tab's content is only an intent here, not a running activity, so the class is read
        // from the intent and the activity is built with that same intent.
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).create();
        // The parent is set after create and before start, so start, resume and the load all run
        // with the tab bar as parent.
        shadowOf(controller.get()).setParent(tabs);
        // The cast requires each tag used here to hold a ChannelsListActivity.
        ChannelsListActivity list = (ChannelsListActivity) controller.start().resume().visible().get();
        for (int i = 0; i < 100 && list.findViewById(R.id.rentatix_progress_large).getVisibility() == View.VISIBLE; i++) {
            RentatixDevice.settle();
        }
        return list;
    }

    /** The names of a tab's channels (below its title row). */
    static java.util.Set<String> names(ListView list) {
        java.util.Set<String> names = new java.util.HashSet<>();
        // Starts at row 1, skipping the title row. A Set drops order and duplicates, so callers
        // only check membership.
        for (int row = 1; row < list.getCount(); row++) {
            names.add(((Channel) list.getItemAtPosition(row)).getName());
        }
        return names;
    }

    /** Opens the named channel of the tab, as a tap on its row does. */
    static ChannelInfoActivity openChannel(ChannelsTabBar tabs, String tag, String name) throws Exception {
        ListView list = tab(tabs, tag).getListView();
        // row finds the position by name; the click then starts the info screen, and its intent is
        // read from the tab bar.
        int row = row(list, name);
        list.performItemClick(null, row, row);
        Intent info = shadowOf(tabs).getNextStartedActivity();
        ChannelInfoActivity channel = Robolectric.buildActivity(ChannelInfoActivity.class, info).setup().get();
        for (int i = 0; i < 100 && channel.findViewById(R.id.rentatix_progress_large).getVisibility() == View.VISIBLE; i++) {
            RentatixDevice.settle();
        }
        return channel;
    }

    /**
     * A linear search from row 1. The name must be in the list, because the loop stops only on a
     * match.
     */
    private static int row(ListView list, String name) {
        int row = 1;
        while (!name.equals(((Channel) list.getItemAtPosition(row)).getName())) {
            row++;
        }
        return row;
    }

    /** Taps the subscribe box of the named channel's row. */
    private static void toggleSubscription(ListView list, String name) {
        // The adapter builds a fresh row view and its checkbox is clicked, so no row needs to be
        // on screen.
        list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.rentatix_list_checkbox).performClick();
    }

    /** Runs the next sync and waits until it has sent the pending subscription changes. */
    private static void sync() throws Exception {
        // Records the updateSubscriptions count before scheduling and waits for it to rise, then
        // settles once more after the request is seen.
        int before = BackgroundSyncTest.requests("/phone/updateSubscriptions");
        SyncManager.scheduleSync();
        for (int i = 0; i < 100 && BackgroundSyncTest.requests("/phone/updateSubscriptions") == before; i++) {
            RentatixDevice.settle();
        }
        RentatixDevice.settle();
    }

    /** Activity.showDialog as the framework runs it: Robolectric's skips onPrepareDialog(int, Dialog, Bundle). */
    static void showDialog(Activity activity, int id, android.os.Bundle args) throws Exception {
        // The dialog created by showDialog is taken as the latest one and passed to
        // onPrepareDialog with the same id and args.
        activity.showDialog(id, args);
        prepareDialog(activity, id, ShadowDialog.getLatestDialog(), args);
    }

    static void prepareDialog(Activity activity, int id, Dialog dialog, android.os.Bundle args) throws Exception {
        // onPrepareDialog is protected on Activity, so it is looked up there and made accessible;
        // invoke dispatches to the activity's override if it has one.
        java.lang.reflect.Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, android.os.Bundle.class);
        prepare.setAccessible(true);
        prepare.invoke(activity, id, dialog, args);
    }

    static void clickDialogButton(int id) {
        // Only the most recently shown dialog is searched, so this call must follow the action
        // that opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheServersChannelsOrSayThereAreNone() throws Exception {
        ChannelsTabBar tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();

        ChannelsListActivity subscribed = tab(tabs, "subscribed");
        // A count of 1 means the list holds only the title row and no channels.
        assertEquals(1, subscribed.getListView().getCount());
        assertEquals(tabs.getString(R.string.rentatix_noSubscribedChannels), text(subscribed, android.R.id.empty));
        java.util.Set<String> names = names(tab(tabs, "popular").getListView());
        assertTrue(names.contains("City Museum") && names.contains("Street Art"));
        ChannelsListActivity mine = tab(tabs, "my");
        // The my tab shows its empty text and hides the list.
        assertEquals(tabs.getString(R.string.rentatix_noMyChannels), text(mine, android.R.id.empty));
        assertTrue(mine.getListView().getVisibility() != View.VISIBLE);
    }

    @Test
    public void nearbyTabKeepsTheChannelsNearTheDevice() throws Exception {
        // With the device at the museum, the nearby tab keeps channels near it and leaves out Demo
        // walks.
        HappeningsTrayTest.locateAtTheMuseum();
        java.util.Set<String> nearby = names(tab(Robolectric.buildActivity(ChannelsTabBar.class).setup().get(), "nearby").getListView());

        assertTrue(nearby.contains("City Museum"));
        assertFalse(nearby.contains("Demo walks"));
    }

    @Test
    public void channelInfoShowsItsAurasAndSubscribesThroughTheRepository() throws Exception {
        ChannelsTabBar tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();
        ChannelInfoActivity museum = openChannel(tabs, "popular", "City Museum");

        assertEquals("City Museum", text(museum, R.id.rentatix_list_text));
        // Position 1 is the first aura below the channel's own row.
        assertEquals("Museum poster", ((Aura) museum.getListView().getItemAtPosition(1)).getName());
        // Heights above 0 show that the header and the first aura were laid out, not just added.
        assertTrue(museum.findViewById(R.id.rentatix_checkable_info_layout).getHeight() > 0);
        assertTrue(museum.getListView().getChildAt(1).getHeight() > 0);
        CompoundButton subscribe = (CompoundButton) museum.findViewById(R.id.rentatix_list_checkbox);
        subscribe.performClick();
        // The subscription is read back from the repository right after the click, without any
        // sync.
        assertTrue(DataManager.get().getRepository().resolveSubscription("ch-museum", false));

        subscribe.performClick();
        // Unsubscribing asks for confirmation, and only OK clears the subscription.
        clickDialogButton(R.id.rentatix_okButton);
        assertFalse(DataManager.get().getRepository().resolveSubscription("ch-museum", false));

        museum.findViewById(R.id.rentatix_map_button).performClick();
        HappeningMap map = Robolectric.buildActivity(HappeningMap.class, shadowOf(museum).getNextStartedActivity()).setup().get();
        // The map opened from the channel holds a single marker, for its aura.
        assertEquals(1, MapTest.markers(map).size());
        assertEquals("Museum poster", MapTest.markers(map).getItem(0).getTitle());
    }

    @Test
    public void cancelledUnsubscribeKeepsTheSubscription() throws Exception {
        ChannelsTabBar tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();
        ChannelInfoActivity museum = openChannel(tabs, "popular", "City Museum");
        CompoundButton subscribe = (CompoundButton) museum.findViewById(R.id.rentatix_list_checkbox);
        // The first click subscribes without a dialog; the second asks to confirm the unsubscribe.
        subscribe.performClick();

        subscribe.performClick();
        clickDialogButton(R.id.rentatix_cancelButton);

        // Cancel leaves the box checked and the repository still subscribed.
        assertTrue(subscribe.isChecked());
        assertTrue(DataManager.get().getRepository().resolveSubscription("ch-museum", false));
    }

    @Test
    public void subscriptionChangesMadeInTheTabsAreOnTheServerAfterTheNextSync() throws Exception {
        ChannelsTabBar tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();
        // Each toggle goes through a freshly built tab, so each list is read in its current state.
        toggleSubscription(tab(tabs, "popular").getListView(), "Street Art");
        sync();
        // The subscribed tab is built again after the sync, so it lists what the server now holds;
        // row 1 is the first channel.
        assertEquals("Street Art", ((Channel) tab(tabs, "subscribed").getListView().getItemAtPosition(1)).getName());

        toggleSubscription(tab(tabs, "popular").getListView(), "City Museum");
        // Unsubscribing from the subscribed tab also asks for confirmation, answered here with OK.
        toggleSubscription(tab(tabs, "subscribed").getListView(), "Street Art");
        clickDialogButton(R.id.rentatix_okButton);
        sync();
        ListView subscribed = tab(tabs, "subscribed").getListView();
        // Two rows, the title row and City Museum, so one sync both removed Street Art and added
        // City Museum.
        assertEquals(2, subscribed.getCount());
        assertEquals("City Museum", ((Channel) subscribed.getItemAtPosition(1)).getName());
    }

    @Test
    public void ownChannelIsMadePrivateThenDeleted() throws Exception {
        // The my tab lists Demo walks only with the demo account signed in.
        signInAsDemo();
        ChannelsTabBar tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();
        ChannelInfoActivity walks = openChannel(tabs, "my", "Demo walks");
        assertEquals("Demo walks", text(walks, R.id.rentatix_list_text));

        walks.findViewById(R.id.rentatix_privacy_button).performClick();
        // Changing the privacy reports success in a dialog.
        assertEquals(walks.getString(R.string.rentatix_channelPrivacyChangeSuccess), RentatixDevice.dialogMessage());

        walks.findViewById(R.id.rentatix_delete_button).performClick();
        clickDialogButton(R.id.rentatix_okButton);
        for (int i = 0; i < 100 && !walks.isFinishing(); i++) {
            RentatixDevice.settle();
        }
        // After the delete, the screen finishes with result code 50.
        assertEquals(50, shadowOf(walks).getResultCode());
        // A new tab bar loads the lists again, so the my tab shows the state after the delete: the
        // title row plus Street Art.
        tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();
        assertEquals("Street Art", ((Channel) tab(tabs, "my").getListView().getItemAtPosition(1)).getName());
        assertEquals(2, tab(tabs, "my").getListView().getCount());
    }

    @Test
    public void sharingAChannelSendsItsSubscribeLink() throws Exception {
        ChannelsTabBar tabs = Robolectric.buildActivity(ChannelsTabBar.class).setup().get();
        ChannelInfoActivity museum = openChannel(tabs, "popular", "City Museum");
        // The expected link is the server address followed by the Base64 of the channel's
        // subscribe URI; NO_WRAP keeps line breaks out of the link.
        String link = "http://127.0.0.1:18081/" + android.util.Base64.encodeToString(
                "rentatix://?channelid=ch-museum&action=subscribe".getBytes(), android.util.Base64.NO_WRAP);

        // The share dialog is shown through the helper above, so its onPrepareDialog step runs
        // too.
        showDialog(museum, 1, null);
        clickDialogButton(R.id.rentatix_shareEmailButton);
        Intent email = shadowOf(museum).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // endsWith is used because the email text may carry words before the link.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        // A new dialog is shown for the second share.
        showDialog(museum, 1, null);
        clickDialogButton(R.id.rentatix_sharefacebookButton);
        // Facebook sharing starts an intent whose data is the sharer URL with the link as its u
        // parameter.
        assertEquals("http://www.facebook.com/sharer.php?u=" + link, shadowOf(museum).getNextStartedActivity().getDataString());
    }
}
