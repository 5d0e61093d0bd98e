/*
 * Covers the naming and positioning steps of adding an aura, starting each test from
 * SelectionState as AddAuraTestSupport leaves it after steps 1 and 2. Screens are built one at a
 * time with Robolectric and linked by hand: a started intent is read from the shadow, the next
 * activity is built from it, and its result is passed back with receiveResult. Work that ends
 * later is awaited by polling RentatixDevice.settle, up to 100 rounds, until a text matches or an
 * activity finishes. The tests check the stored title and channel, the refusal of an empty title,
 * the created aura in the server's list, and a cancelled positioning.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.rentatix.rentatix.addaura.AddChannelActivity;
import com.rentatix.rentatix.addaura.AddNameAndChannelActivity;
import com.rentatix.rentatix.addaura.PositionAuraActivity;
import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.application.DataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Add an aura, steps 3 and 4: its title and channel, then its position and its creation on the server. */
@RunWith(RobolectricTestRunner.class)
public class AddAuraNameAndPositionTest {

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        SelectionState.reset();
        RentatixDevice.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 100 settle rounds until the view shows the expected text, then asserts once, so
     * a timeout fails while showing the text actually on screen.
     */
    private static void waitForText(Activity activity, int id, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(text(activity, id)); i++) {
            RentatixDevice.settle();
        }
        assertEquals(expected, text(activity, id));
    }

    @Test
    public void happeningIsNamedInANewChannelThenPositioned() throws Exception {
        // false makes this a happening rather than an anywhere aura; the naming screen then loads
        // the channel, shown as My channel.
        AddAuraTestSupport.augmentationChosen(false);
        AddNameAndChannelActivity naming = Robolectric.buildActivity(AddNameAndChannelActivity.class).setup().get();
        waitForText(naming, R.id.rentatix_channelNameText, "My channel");

        naming.findViewById(R.id.rentatix_newChannelButton).performClick();
        Intent newChannel = shadowOf(naming).getNextStartedActivity();
        // The new-channel screen is built from the exact intent the naming screen started, so its
        // result can be routed back with that same intent.
        AddChannelActivity addChannel = Robolectric.buildActivity(AddChannelActivity.class, newChannel).setup().get();
        ((EditText) addChannel.findViewById(R.id.rentatix_title)).setText("Trips");
        addChannel.findViewById(R.id.rentatix_saveButton).performClick();
        // Saving ends with the screen finishing, which marks the moment to collect its result; up
        // to 100 rounds are allowed.
        for (int i = 0; i < 100 && !addChannel.isFinishing(); i++) {
            RentatixDevice.settle();
        }
        // receiveResult passes the child's own result code and intent back, as the framework does
        // when an activity returns.
        shadowOf(naming).receiveResult(newChannel, shadowOf(addChannel).getResultCode(), shadowOf(addChannel).getResultIntent());
        waitForText(naming, R.id.rentatix_channelNameText, "Trips");

        ((EditText) naming.findViewById(R.id.rentatix_newAuraTitle)).setText("Holiday");
        naming.findViewById(R.id.rentatix_doneNamingButton).performClick();

        assertEquals(PositionAuraActivity.class.getName(), shadowOf(naming).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Holiday", SelectionState.getInstance().getName());
        // The chosen channel is saved as lastChannelId in the preferences; this checks it matches
        // the one held in SelectionState.
        assertEquals(SelectionState.getInstance().getChannelId(),
                DataManager.get().getPreferences().getString("lastChannelId", null));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        AddAuraTestSupport.augmentationChosen(true);
        AddNameAndChannelActivity naming = Robolectric.buildActivity(AddNameAndChannelActivity.class).setup().get();
        // An anywhere aura gets a default title, here Anywhere 1, before the user types anything.
        waitForText(naming, R.id.rentatix_newAuraTitle, "Anywhere 1");

        ((EditText) naming.findViewById(R.id.rentatix_newAuraTitle)).setText("");
        // Clearing the title disables the done button.
        assertFalse(naming.findViewById(R.id.rentatix_doneNamingButton).isEnabled());
        // performClick calls the click listener even on a disabled view, so this also checks that
        // the screen itself refuses an empty title with a toast.
        naming.findViewById(R.id.rentatix_doneNamingButton).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rentatix_auraNoTitleError), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(naming).getNextStartedActivity());
    }

    @Test
    public void createdAuraIsAmongMyAuras() throws Exception {
        // The title is set on the state directly, so the position screen can be built without
        // going through the naming screen.
        AddAuraTestSupport.augmentationChosen(true).setName("Poster cat");
        PositionAuraActivity position = Robolectric.buildActivity(PositionAuraActivity.class).setup().get();

        position.findViewById(R.id.rentatix_createHappeningButton).performClick();
        // The create button's request ends with the screen finishing, so finishing is what the
        // loop waits for.
        for (int i = 0; i < 100 && !position.isFinishing(); i++) {
            RentatixDevice.settle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(position).getResultCode());
        // myAuraNames asks the server for the session's own auras, so this shows the aura was
        // created there and not only locally.
        assertTrue(AddAuraTestSupport.myAuraNames().contains("Poster cat"));
    }

    @Test
    public void cancellingAtThePositionStepCreatesNothing() throws Exception {
        AddAuraTestSupport.augmentationChosen(true);
        AddNameAndChannelActivity naming = Robolectric.buildActivity(AddNameAndChannelActivity.class).setup().get();
        waitForText(naming, R.id.rentatix_newAuraTitle, "Anywhere 1");
        naming.findViewById(R.id.rentatix_doneNamingButton).performClick();
        Intent positioning = shadowOf(naming).getNextStartedActivity();

        ActivityController<PositionAuraActivity> position = Robolectric.buildActivity(PositionAuraActivity.class, positioning).setup();
        // Only pause runs on the position screen; whatever result it holds at that point is handed
        // back to the naming screen.
        position.pause();
        shadowOf(naming).receiveResult(positioning, shadowOf(position.get()).getResultCode(), null);

        // The naming screen passes the cancel on as its own result and finishes, so the flow
        // unwinds past it.
        assertEquals(PositionAuraActivity.RESULT_CANCELLED, shadowOf(naming).getResultCode());
        assertTrue(naming.isFinishing());
        // No aura was created on the server.
        assertTrue(AddAuraTestSupport.myAuraNames().isEmpty());
    }
}
