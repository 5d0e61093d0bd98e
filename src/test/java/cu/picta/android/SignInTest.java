/*
 * Robolectric tests of the sign-in form in AuthActivity against the stub server. The first test
 * starts from MainActivity.goToSignIn, builds the AuthActivity from the intent it was started for
 * a result with, and hands that result back to the main activity by hand. The second test checks
 * that a bad number is refused before any request, then that a wrong password shows the server's
 * error.
 */
package cu.picta.android;

import static cu.picta.android.AccountTesting.ANA;
import static cu.picta.android.AccountTesting.ANA_PASSWORD;
import static cu.picta.android.AccountTesting.click;
import static cu.picta.android.AccountTesting.preferences;
import static cu.picta.android.AccountTesting.screen;
import static cu.picta.android.AccountTesting.server;
import static cu.picta.android.AccountTesting.snackbar;
import static cu.picta.android.AccountTesting.type;
import static cu.picta.android.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.google.android.material.textfield.TextInputLayout;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.auth.signin.SignInFragment;
import cu.picta.android.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.PictaServer;

/** Sign in with country code, phone and password (/o/token/, password grant). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signingInReturnsToTheMainScreenSignedIn() throws Exception {
        PictaServer server = server();
        // The count of streams opened for this channel code is taken first, so the final wait
        // compares against it and not against zero.
        int streams = server.streamsOpened("ana-channel-code");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.goToSignIn();
        // goToSignIn starts AuthActivity for a result; this intent is both the source of the
        // activity and the key its result is delivered under.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, request).setup().get();
        View form = screen(auth, SignInFragment.class);

        // The number is typed without its first three characters, as the form takes them
        // separately.
        type(form, R.id.user_edit_text, ANA.substring(3));
        type(form, R.id.password_edit_text, ANA_PASSWORD);
        click(form, R.id.sign_in_btn);
        waitFor(auth::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(preferences().isLoggedIn());
        // Robolectric does not route the result back, so it is delivered here by hand.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        // back on the main screen, the signed-in user's notification stream opens
        waitFor(() -> server.streamsOpened("ana-channel-code") > streams);
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndAnInvalidNumberIsRefusedBeforeAnyRequest() throws Exception {
        PictaServer server = server();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View form = screen(auth, SignInFragment.class);

        type(form, R.id.user_edit_text, "123");
        type(form, R.id.password_edit_text, ANA_PASSWORD);
        // The request count is captured so the next asserts can show that the too-short number
        // never reached the server.
        int requests = server.requestCount();
        click(form, R.id.sign_in_btn);
        assertEquals(auth.getString(R.string.verify_number), ((TextInputLayout) form.findViewById(R.id.user_text_layout)).getError());
        assertEquals(requests, server.requestCount());

        // A valid number with a wrong password does reach the server, whose refusal comes back as
        // a snackbar.
        type(form, R.id.user_edit_text, ANA.substring(3));
        type(form, R.id.password_edit_text, "not-the-password");
        click(form, R.id.sign_in_btn);
        waitFor(() -> snackbar(auth) != null);
        assertEquals(auth.getString(R.string.exception_invalid_credentials), snackbar(auth));
        assertFalse(preferences().isLoggedIn());
    }
}
