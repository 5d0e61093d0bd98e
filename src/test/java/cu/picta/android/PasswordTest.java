/*
 * Checks two ways to a new password, forgotten from sign-in and changed from the profile, plus
 * leaving the change screen while its countdown runs. Both flows end in the shared change helper,
 * which types the SMS code the stub server issued for the phone and waits for the confirmation
 * dialog. The server's own passwordIs check then proves the change landed. Each test creates a
 * fresh phone with newPhone, so users on the shared server do not clash between tests.
 */
package cu.picta.android;

import static cu.picta.android.AccountTesting.click;
import static cu.picta.android.AccountTesting.dialog;
import static cu.picta.android.AccountTesting.newPhone;
import static cu.picta.android.AccountTesting.screen;
import static cu.picta.android.AccountTesting.server;
import static cu.picta.android.AccountTesting.signedIn;
import static cu.picta.android.AccountTesting.type;
import static cu.picta.android.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment;
import cu.picta.android.ui.auth.signin.SignInFragment;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.profile.ProfileFragment;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubserver.PictaServer;

/** Recover or change the password with the SMS token, from sign-in and from the profile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void aForgottenPasswordIsReplacedWithTheSmsTokenAndSignInComesBack() throws Exception {
        PictaServer server = server();
        String phone = newPhone();
        // Seeds a user with this phone and a starting password before any screen is built.
        server.addUser(phone, "olvidada1", true);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();

        click(screen(auth, SignInFragment.class), R.id.password_forgot_btn);
        Dialog dialog = dialog();
        // The first three characters of the phone are left out of the field; the full phone stays
        // the server's key for the code and the password check.
        type(dialog.getWindow().getDecorView(), R.id.user_edit_text, phone.substring(3));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button sends the recovery request, after which the server holds an SMS code
        // for this phone that change reads.
        change(auth, phone, "recordada2");

        assertTrue(server.passwordIs(phone, "recordada2"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> auth.getTopFragment() instanceof SignInFragment);
    }

    @Test
    public void theSignedInUserChangesThePasswordFromTheProfile() throws Exception {
        PictaServer server = server();
        String phone = newPhone();
        server.addUser(phone, "anterior1", true);
        signedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the signed-in user's profile and taps its change-password button.
        click(ProfileTest.openProfile(main, phone), R.id.change_password_btn);
        change(main, phone, "siguiente2");

        assertTrue(server.passwordIs(phone, "siguiente2"));
    }

    @Test
    public void leavingTheChangePasswordScreenEndsItsCountdown() throws Exception {
        String phone = newPhone();
        server().addUser(phone, "anterior1", true);
        signedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(ProfileTest.openProfile(main, phone), R.id.change_password_btn);
        // Waits for the change screen to be shown, so the back press leaves it rather than an
        // earlier screen.
        screen(main, ChangePasswordFragment.class);

        main.onBackPressed();
        waitFor(() -> main.getTopFragment() instanceof ProfileFragment);
        // Runs two seconds of the main looper's clock after leaving, so any countdown tick still
        // posted would run now; the test fails only if that throws.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Fills in the change-password screen once the SMS went out, and waits for the confirmation. */
    private static void change(FragmentActivity activity, String phone, String password) throws Exception {
        View form = screen(activity, ChangePasswordFragment.class);
        // The code is read from the server's record for this phone, not from an SMS.
        type(form, R.id.activation_code, server().smsCodeFor(phone));
        type(form, R.id.password_edit_text, password);
        type(form, R.id.retype_password_edit_text, password);
        click(form, R.id.change_password_btn);
        // Done only when the latest dialog is an AlertDialog whose message equals the
        // changed_password string.
        waitFor(() -> dialog() instanceof AlertDialog
                && activity.getString(R.string.changed_password).equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
    }
}
