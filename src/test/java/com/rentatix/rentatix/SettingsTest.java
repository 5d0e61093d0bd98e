/*
 * Signs in through the login screen, reaches the settings from the host app's menu and signs off,
 * checking the user label and the sign-in button before and after. The login's confirm field is
 * filled too. The test waits for the login screen to finish before it goes on, since the settings
 * must then show the user that sign-in left.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import briraVan.bblive.HomeActivity;
import com.rentatix.rentatix.application.DataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings (from the host's menu) show the signed-in user, and sign off ends the user's session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    @Test
    public void showsTheSignedInUserAndSignsOff() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.rentatix_txt_username)).setText("demo");
        ((EditText) login.findViewById(R.id.rentatix_txt_password)).setText("demo123");
        ((EditText) login.findViewById(R.id.rentatix_txt_confirm_password)).setText("demo123");
        login.findViewById(R.id.rentatix_btnAction).performClick();
        // Settles at most 300 times, so a login that never finishes cannot hang the run; the later
        // assertions then fail instead.
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            RentatixDevice.settle();
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(briraVan.bblive.R.id.menu_settings);
        // Robolectric records the started intent rather than opening the screen, so the test takes
        // that intent and builds SettingsActivity from it.
        Intent fromMenu = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), fromMenu.getComponent().getClassName());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, fromMenu).setup();
        assertEquals("demo", ((TextView) settings.get().findViewById(R.id.rentatix_lblUser)).getText().toString());
        assertFalse(settings.get().findViewById(R.id.rentatix_btnSignIn).isEnabled());

        settings.get().findViewById(R.id.rentatix_btnSignOff).performClick();

        assertFalse(DataManager.get().getSessionManager().isLoggedIn());
        // A fresh settings screen, built without the menu's intent, shows the state that sign-off
        // left: no user, and sign-in enabled again.
        SettingsActivity shown = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("", ((TextView) shown.findViewById(R.id.rentatix_lblUser)).getText().toString());
        assertTrue(shown.findViewById(R.id.rentatix_btnSignIn).isEnabled());
    }
}
