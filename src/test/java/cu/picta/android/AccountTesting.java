package cu.picta.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.DexterActivity;
import cu.picta.android.api.response.Session;
import cu.picta.android.preferences.Preferences;
import cu.picta.android.ui.auth.AuthActivity;
import cu.picta.android.ui.auth.verification.VerificationFragment;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.PictaServer;
import stubserver.StubServers;

/** What the account, profile and notification tests share: the stub server, waiting, reading the screen. */
final class AccountTesting {
    /** The stub server's seeded user. */
    static final String ANA = "+5351234567";
    static final String ANA_PASSWORD = "secreto123";
    private static int nextPhone = (int) (System.nanoTime() % 900_000);

    private AccountTesting() {
    }

    static PictaServer server() throws Exception {
        StubServers.startAll();
        return PictaServer.get();
    }

    /** A Cuban mobile number no test used yet (the server keeps its users for the whole run). */
    static String newPhone() {
        return String.format("+535%07d", nextPhone++);
    }

    static Preferences preferences() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    /** The state a finished sign-in leaves behind: a session from the server in the app's preferences. */
    static String[] signedIn(String phone) throws Exception {
        String[] tokens = server().sessionFor(phone, 3600);
        preferences().saveSession(new Session(tokens[0], tokens[1], 3600));
        return tokens;
    }

    /** Runs the main looper until the condition holds (the Rx chains answer on it from their I/O threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The fragment of that class, looked up through the fragments' own fragments too, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return (T) find(activity.getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
            Fragment child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Waits for the fragment on screen and gives its view. */
    static View screen(FragmentActivity activity, Class<? extends Fragment> type) {
        waitFor(() -> fragment(activity, type) != null);
        return fragment(activity, type).requireView();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest dialog still showing, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Dexter asks for the permissions through its own activity: run it with the permissions granted. */
    static void grantThroughDexter(Activity activity, String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (dexter != null && !DexterActivity.class.getName().equals(dexter.getComponent().getClassName())) {
            dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (dexter != null) Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        ShadowLooper.idleMainLooper();
    }

    static final String[] RECORDING = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Signs up on the sign-up screen of the sign-in activity; gives the verification screen. */
    static View signUp(AuthActivity auth, String phone, String password) {
        click(screen(auth, cu.picta.android.ui.auth.signin.SignInFragment.class), R.id.sign_up_btn);
        View form = screen(auth, cu.picta.android.ui.auth.signup.SignUpFragment.class);
        type(form, R.id.user_name_text, "u" + phone.substring(4));
        type(form, R.id.phone_number_text, phone.substring(3));
        type(form, R.id.password_edit_text, password);
        type(form, R.id.retype_password_edit_text, password);
        type(form, R.id.date_edit_text, "05/2/1998");
        click(form, R.id.sign_up_btn);
        return screen(auth, VerificationFragment.class);
    }

    /** The text of the snackbar on screen, or null. */
    static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    private static String snackbar(View view) {
        if (view instanceof SnackbarContentLayout) return ((SnackbarContentLayout) view).getMessageView().getText().toString();
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String text = snackbar(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }
}
