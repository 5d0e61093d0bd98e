/*
 * Drives LoginActivity as reached from the Settings sign-in button and checks both the form's own
 * validation and the server's answer. Each test first runs the full splash from the host's home
 * button so the SDK is set up, and reset shuts it down afterwards. submit fills username, password
 * and confirmation, then presses the action button. Outcomes are read from the activity's
 * finishing state and result code, from dialog messages, and from the session manager.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.rentatix.rentatix.application.DataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in (or registering) from where the SDK asks for it, checked by the form and the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        // The splash is run, not only built, so the SDK is set up before Settings opens; the
        // intent it returns is not needed here.
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    /**
     * LoginActivity is built from the exact intent Settings started, so any extras Settings adds
     * reach the login screen.
     */
    private static LoginActivity loginFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rentatix_btnSignIn).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /**
     * All three fields are set on every call, so a confirmation that differs from the password can
     * be tested.
     */
    private static void submit(LoginActivity login, String username, String password, String confirmation) {
        ((EditText) login.findViewById(R.id.rentatix_txt_username)).setText(username);
        ((EditText) login.findViewById(R.id.rentatix_txt_password)).setText(password);
        ((EditText) login.findViewById(R.id.rentatix_txt_confirm_password)).setText(confirmation);
        login.findViewById(R.id.rentatix_btnAction).performClick();
    }

    /**
     * Expectations are resolved from the app's own string resources rather than hard-coded
     * wording.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newNameIsRegisteredAndSignedIn() throws Exception {
        LoginActivity login = loginFromSettings();

        submit(login, "new.user", "secret", "secret");
        // Polls at most 300 settles until the activity finishes, which is about 15 s of real
        // sleeping in the worst case.
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            RentatixDevice.settle();
        }

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("new.user", DataManager.get().getSessionManager().getUsername());
    }

    @Test
    public void invalidFormsTellWhatIsWrong() throws Exception {
        LoginActivity login = loginFromSettings();

        // dialogMessage scans shown dialogs newest first, so each assertion reads the dialog from
        // the submit just before it: the two-character "ab" username, then the empty password,
        // then "secret" against "other".
        submit(login, "ab", "secret", "secret");
        assertEquals(text(R.string.rentatix_InvalidUsername), RentatixDevice.dialogMessage());
        submit(login, "new.user", "", "");
        assertEquals(text(R.string.rentatix_InvalidPassword), RentatixDevice.dialogMessage());
        submit(login, "new.user", "secret", "other");
        assertEquals(text(R.string.rentatix_noMatchPassword), RentatixDevice.dialogMessage());
        // None of the three rejected forms may leave a signed-in session.
        assertFalse(DataManager.get().getSessionManager().isLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() throws Exception {
        LoginActivity login = loginFromSettings();
        // Clears the dialogs shown so far, so dialogMessage cannot return one left over from
        // opening Settings or the login screen.
        ShadowDialog.reset();

        // The confirmation matches, so the form's own checks pass and the refusal has to come from
        // the server.
        submit(login, "demo", "wrong", "wrong");

        assertEquals(text(R.string.rentatix_loginAuthenticationError), RentatixDevice.dialogMessage());
        assertFalse(login.isFinishing());
        assertFalse(DataManager.get().getSessionManager().isLoggedIn());
    }
}
