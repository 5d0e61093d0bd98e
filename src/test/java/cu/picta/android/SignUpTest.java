/*
 * Robolectric tests of sign-up and SMS verification in AuthActivity against the stub server. Each
 * test creates a new phone number, and AccountTesting.signUp fills the form and returns the
 * verification screen. The code to type is read from the stub server with smsCodeFor. The verify
 * helper types a code and taps verify, and assertSignedIn checks that the activity finished with
 * RESULT_OK and the session was stored.
 */
package cu.picta.android;

import static cu.picta.android.AccountTesting.click;
import static cu.picta.android.AccountTesting.dialog;
import static cu.picta.android.AccountTesting.newPhone;
import static cu.picta.android.AccountTesting.preferences;
import static cu.picta.android.AccountTesting.screen;
import static cu.picta.android.AccountTesting.server;
import static cu.picta.android.AccountTesting.signUp;
import static cu.picta.android.AccountTesting.snackbar;
import static cu.picta.android.AccountTesting.type;
import static cu.picta.android.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.auth.signin.SignInFragment;
import cu.picta.android.ui.auth.verification.VerificationFragment;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.PictaServer;

/** Sign up, verify the SMS code (and resend it), activate an account left unverified. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own AuthActivity
     * from this initialiser.
     */
    private final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();

    @Test
    public void signingUpCreatesAnUnverifiedAccountAndOpensTheVerification() throws Exception {
        String phone = newPhone();
        signUp(auth, phone, "nueva123");

        Map<String, Object> user = server().userWithPhone(phone);
        assertEquals("05/2/1998", user.get("fecha_nacimiento"));
        // A new account stays inactive on the server and signed out locally until its SMS code is
        // verified.
        assertEquals(false, user.get("is_active"));
        assertFalse(preferences().isLoggedIn());
    }

    @Test
    public void theResentSmsCodeVerifiesTheAccountWhichThenSignsIn() throws Exception {
        PictaServer server = server();
        String phone = newPhone();
        View verification = signUp(auth, phone, "nueva123");
        // The first code is kept so the wait below can tell when the retry has issued a new one.
        String first = server.smsCodeFor(phone);

        click(verification, R.id.retry_btn);
        waitFor(() -> !first.equals(server.smsCodeFor(phone)));
        // Only the newest code is typed; the account must then verify and sign in.
        verify(verification, server.smsCodeFor(phone));

        assertSignedIn(phone);
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        String phone = newPhone();
        View verification = signUp(auth, phone, "nueva123");
        // Prefixing "x" makes the typed code differ from the real one whatever its value.
        String wrong = "x" + server().smsCodeFor(phone);

        verify(verification, wrong);
        waitFor(() -> snackbar(auth) != null);
        assertEquals(auth.getString(R.string.exception_invalid_verification_code), snackbar(auth));
        // A refused code must leave the account inactive and the session empty.
        assertEquals(false, server().userWithPhone(phone).get("is_active"));
        assertFalse(preferences().isLoggedIn());
    }

    @Test
    public void anAccountLeftUnverifiedIsActivatedFromTheSignInScreen() throws Exception {
        PictaServer server = server();
        String phone = newPhone();
        signUp(auth, phone, "nueva123");
        // Back leaves the verification screen for the sign-in form, with the account still
        // unverified.
        auth.onBackPressed();
        View signIn = screen(auth, SignInFragment.class);

        click(signIn, R.id.activate_acc_btn);
        Dialog dialog = dialog();
        // The activation dialog takes the number without its first three characters, like the
        // sign-in field.
        type(dialog.getWindow().getDecorView(), R.id.user_edit_text, phone.substring(3));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to the verification screen, and the server's current code
        // for the number is typed there.
        verify(screen(auth, VerificationFragment.class), server.smsCodeFor(phone));

        assertSignedIn(phone);
    }

    private static void verify(View verification, String code) {
        type(verification, R.id.activation_code_edit_text, code);
        click(verification, R.id.verify_btn);
    }

    /**
     * Waits for the activity to finish, then checks the result code, the server's active flag, the
     * logged-in state and that an access token was stored.
     */
    private void assertSignedIn(String phone) throws Exception {
        waitFor(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(true, server().userWithPhone(phone).get("is_active"));
        assertTrue(preferences().isLoggedIn());
        assertNotEquals("", preferences().getAccessToken());
    }
}
