/*
 * Robolectric tests drive the signed-in user's profile in MainActivity against the stub server,
 * using the AccountTesting helpers. Each test signs a user in, builds the activity and opens the
 * profile through openProfile. It then clicks views and polls with waitFor until preferences, the
 * server's user record or the views reach the expected state. The server's endpoint refusal and
 * RxJava's global error handler are reset in finally blocks, so the next test starts from the
 * defaults. The edit test goes on through a date picker, a permission grant and the image picker,
 * whose results pickFromGallery delivers by hand.
 */
package cu.picta.android;

import static cu.picta.android.AccountTesting.ANA;
import static cu.picta.android.AccountTesting.click;
import static cu.picta.android.AccountTesting.dialog;
import static cu.picta.android.AccountTesting.fragment;
import static cu.picta.android.AccountTesting.grantThroughDexter;
import static cu.picta.android.AccountTesting.newPhone;
import static cu.picta.android.AccountTesting.preferences;
import static cu.picta.android.AccountTesting.screen;
import static cu.picta.android.AccountTesting.server;
import static cu.picta.android.AccountTesting.signedIn;
import static cu.picta.android.AccountTesting.type;
import static cu.picta.android.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.button.MaterialButton;
import cu.picta.android.api.response.User;
import cu.picta.android.imagepicker.ImagePickerActivity;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.profile.ProfileFragment;
import cu.picta.android.ui.profile.profileedit.ProfileEditFragment;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubserver.PictaServer;

/** The signed-in user's profile (autoplay, sign out, deactivate) and its edit screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileShowsTheUserAndKeepsTheAutoplayChoice() throws Exception {
        signedIn(ANA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile draws the stored user, then the server's copy: a stale stored name tells the two apart,
        // so that the tap comes after the server's copy is drawn.
        waitFor(() -> preferences().loadUser().blockingFirst().getId() != -1);
        // Only the first name of the stored copy is changed, so the name view shows the stale
        // value until the server's user is drawn over it.
        User stored = preferences().loadUser().blockingFirst();
        stored.setFirstName("Anita");
        preferences().saveUser(stored);
        View profile = openProfile(main, ANA);

        // Matching the server's name rather than the stale first name saved above proves the
        // server copy is on screen before the switch is tapped.
        waitFor(() -> "Ana Pérez".equals(((TextView) profile.findViewById(R.id.name)).getText().toString()));
        SwitchCompat autoPlay = profile.findViewById(R.id.auto_play);
        // Autoplay starts on for this user; the click must turn the stored preference off first,
        // and the switch must then follow it.
        assertTrue(autoPlay.isChecked());
        click(profile, R.id.auto_play);
        waitFor(() -> !preferences().getAutoPlay());
        waitFor(() -> !autoPlay.isChecked());
    }

    @Test
    public void signingOutRevokesTheTokenAndClearsTheSession() throws Exception {
        String phone = newPhone();
        server().addUser(phone, "salida123", true);
        String[] session = signedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = openProfile(main, phone);
        // Errors RxJava cannot deliver to a subscriber go to this global handler; collecting them
        // lets the test fail on any such error raised while signing out.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            click(profile, R.id.sign_out);
            waitFor(() -> !preferences().isLoggedIn());
            // The token must be revoked on the server as well, not only dropped from the local
            // session.
            assertFalse(server().tokenValid(session[0]));
            waitFor(() -> fragment(main, ProfileFragment.class) == null);
            assertEquals(List.of(), uncaught);
        } finally {
            // RxJavaPlugins is static, so the handler is reset even when an assertion fails.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aRefusedSignOutGivesTheButtonBack() throws Exception {
        String phone = newPhone();
        server().addUser(phone, "salida123", true);
        signedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = openProfile(main, phone);
        MaterialButton signOut = profile.findViewById(R.id.sign_out);
        PictaServer server = server();
        // The revoke endpoint is refused, so sign-out fails on the server side.
        server.refuse("o/revoke_token/");
        try {
            click(profile, R.id.sign_out);
            // Waits until the revoke request was really sent and the button is back to unselected
            // with its normal label, so it can be tapped again.
            waitFor(() -> server.requests("o/revoke_token/") > 0 && !signOut.isSelected()
                    && main.getString(R.string.sign_out).equals(signOut.getText().toString()));
            // A failed revoke must leave the local session in place.
            assertTrue(preferences().isLoggedIn());
        } finally {
            // Passing null lifts the refusal for later tests.
            server.refuse(null);
        }
    }

    @Test
    public void deactivatingTheAccountTurnsItOffOnTheServer() throws Exception {
        PictaServer server = server();
        String phone = newPhone();
        server.addUser(phone, "baja12345", true);
        signedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(openProfile(main, phone), R.id.deactivate);
        // Boolean.FALSE.equals stays false while "is_active" is still true, missing or null, so
        // the wait ends only once the server stores false.
        waitFor(() -> Boolean.FALSE.equals(server.userWithPhone(phone).get("is_active")));
    }

    @Test
    public void theEditedProfileWithBirthDateAndAvatarIsSaved() throws Exception {
        PictaServer server = server();
        String phone = newPhone();
        server.addUser(phone, "editar123", true);
        signedIn(phone);
        // Registers the jpg extension in Robolectric's MIME map, so the picked foto.jpg resolves
        // to image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The avatar is read before editing, so the end of the test can show that it changed.
        Object avatar = server.userWithPhone(phone).get("avatar");
        click(openProfile(main, phone), R.id.edit_profile);
        View form = screen(main, ProfileEditFragment.class);
        // The edit form shows the number without its first three characters; waiting for it means
        // the form is filled before any field is typed into.
        waitFor(() -> phone.substring(3).equals(((TextView) form.findViewById(R.id.phone_number_text)).getText().toString()));

        type(form, R.id.text_name, "Rosa");
        type(form, R.id.text_last_name, "Díaz");
        Thread.sleep(1100); // the date field takes one focus change a second
        View dateField = form.findViewById(R.id.text_date);
        // The date field opens its picker when it gains focus, so the listener is called directly
        // with hasFocus true.
        dateField.getOnFocusChangeListener().onFocusChange(dateField, true);
        waitFor(() -> dialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month index 6 appears as 7 in the field below,
        // giving day/month/year.
        date.updateDate(1995, 6, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "20/7/1995".equals(((TextView) form.findViewById(R.id.text_date)).getText().toString()));

        // Tapping the avatar asks for the camera and storage permissions, which grantThroughDexter
        // grants so the options dialog can appear.
        form.findViewById(R.id.img_profile).performClick();
        grantThroughDexter(main, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ListView options = ((AlertDialog) dialog()).getListView();
        // performItemClick needs the row's view, position and id; position 1 is the option whose
        // flow pickFromGallery then completes.
        options.performItemClick(options.getChildAt(1), 1, 1);
        pickFromGallery(main);
        click(form, R.id.apply_changes);

        // The saved_changes message appears only after the apply request has finished, so the
        // server's record can be read right after.
        waitFor(() -> dialog() instanceof AlertDialog && main.getString(R.string.saved_changes)
                .equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
        Map<String, Object> user = server.userWithPhone(phone);
        assertEquals("Rosa", user.get("first_name"));
        assertEquals("Díaz", user.get("last_name"));
        assertEquals("20/7/1995", user.get("fecha_nacimiento"));
        assertNotEquals(avatar, user.get("avatar"));
    }

    /** The image picker gets a picture from the gallery and hands its path back to the edit screen. */
    private static void pickFromGallery(MainActivity main) throws Exception {
        // The edit screen started ImagePickerActivity for a result; building the picker from that
        // same intent keeps the extras it was given.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto.jpg");
        // The file name ends in .jpg so its type resolves through the mapping registered in the
        // test; the content is only a few bytes.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The picker in turn started its own activity for a result, which is answered here with
        // the file's Uri.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picker must finish once it has the picture, leaving its result code and intent set.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the main activity against the original request intent.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the profile from the home screen's avatar, once the user's data arrived from the server. */
    static View openProfile(MainActivity main, String phone) {
        // The profile opens from the action_profile view; screen returns the ProfileFragment's
        // view.
        main.findViewById(R.id.action_profile).performClick();
        View profile = screen(main, ProfileFragment.class);
        // The profile shows the full number, prefix included, once the user's data has arrived.
        waitFor(() -> phone.equals(((TextView) profile.findViewById(R.id.phone_number_text)).getText().toString()));
        return profile;
    }
}
