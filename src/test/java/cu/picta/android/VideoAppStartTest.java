/*
 * Robolectric tests of the app's start against stub servers that startAll launches. Before each
 * test, a store release numbered 2 is published for the app's own package; the tests treat it as
 * newer than the installed build, and the @After puts it back after tests that change the store.
 * UI tests build SplashActivity or MainActivity and pump the main looper with settle, which also
 * sleeps so background requests get answered. The last two tests build the API clients from
 * RestModule's provider methods, without an activity, to check how tokens are refreshed.
 */
package cu.picta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.adsbase.StartAppAd;

import cu.picta.android.api.response.Session;
import cu.picta.android.api.response.User;
import cu.picta.android.api.services.AuthServices;
import cu.picta.android.api.services.BaseServices;
import cu.picta.android.di.module.RestModule;
import cu.picta.android.preferences.Preferences;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.splash.SplashActivity;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;

import stubserver.PictaServer;
import stubserver.StubServers;

/**
 * The video app's start, from its launcher, against the stub server: launch, tabs and back, the about
 * screen, the store update check and the token refresh of the signed-in API.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAppStartTest {
    /**
     * The changelog is HTML; the dialog test checks only that its inner text appears.
     */
    private static final String CHANGELOG = "<p>Reproductor más rápido</p>";
    private PictaServer server;

    @Before
    public void startServer() throws Exception {
        StubServers.startAll();
        server = PictaServer.get();
        server.publishRelease(packageName(), 2, "1.1.0", CHANGELOG);
    }

    @After
    public void restoreStore() {
        server.setStoreAvailable(true);
        server.publishRelease(packageName(), 2, "1.1.0", CHANGELOG);
    }

    @Test
    public void launcherShowsAnAdThenOpensTheMainScreenOnTheHomeTab() {
        // The ad counter is static, so it is compared against its value before the splash rather
        // than against zero.
        int adsBefore = StartAppAd.getAdsRequested();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the main screen during setup, so the started intent is already there.
        Intent next = shadowOf(splash).getNextStartedActivity();

        assertTrue(StartAppAd.getAdsRequested() > adsBefore);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(1500);
        assertEquals(R.id.navigation_home, this.<BottomNavigationView>view(main, R.id.navigation).getSelectedItemId());
        assertEquals(0, this.<ViewPager>view(main, R.id.view_pager).getCurrentItem());
        assertNotNull(main.findViewById(R.id.sections));
    }

    @Test
    public void backRetracesTheTabsThenLeavesFromTheHomeTab() {
        MainActivity main = launchMain();
        BottomNavigationView navigation = view(main, R.id.navigation);
        ViewPager pager = view(main, R.id.view_pager);

        navigation.setSelectedItemId(R.id.navigation_search);
        settle(500);
        navigation.setSelectedItemId(R.id.navigation_notifications);
        settle(500);
        // Home, search and notifications are pages 0, 1 and 2; back must retrace them one at a
        // time.
        assertEquals(2, pager.getCurrentItem());

        main.onBackPressed();
        settle(300);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.navigation_search, navigation.getSelectedItemId());

        main.onBackPressed();
        settle(300);
        assertEquals(0, pager.getCurrentItem());
        // On the home tab one back press only returns to page 0; the next press finishes the
        // activity.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutOpensFromTheProfileAndShowsTheVersion() {
        MainActivity main = launchMain();
        // The about entry is reached from the profile screen, so the profile is opened first.
        main.findViewById(R.id.action_profile).performClick();
        settle(500);
        main.findViewById(R.id.about).performClick();
        settle(500);

        TextView version = view(main, R.id.version_text);
        assertEquals("Version 1.0.9.9", version.getText().toString());
    }

    @Test
    public void aNewerReleaseInTheStoreShowsItsChangelog() {
        launchMain();
        // The store check is a background request, so the dialog is polled for up to five seconds.
        Dialog dialog = waitForDialog(5000);

        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Reproductor más rápido"));
    }

    @Test
    public void theInstalledVersionInTheStoreShowsNoDialog() {
        // A release numbered 1 matches the installed build, so the check must show no dialog.
        server.publishRelease(packageName(), 1, "1.0", "<p>Sin cambios</p>");
        launchMain();

        assertNull(waitForDialog(1500));
    }

    @Test
    public void anUnreachableStoreShowsNoDialogAndTheAppGoesOn() {
        // With the store unreachable, the check must fail quietly and the main activity must stay
        // open.
        server.setStoreAvailable(false);
        MainActivity main = launchMain();

        assertNull(waitForDialog(1500));
        assertFalse(main.isFinishing());
    }

    @Test
    public void anAccessTokenTheServerRefusesIsRefreshedAndTheCallRetried() {
        Preferences preferences = new Preferences(ApplicationProvider.getApplicationContext());
        RestModule module = new RestModule();
        BaseServices baseServices = module.providerServices(
                module.providerBaseRetrofit(module.providerRetrofitBuilder(), module.providerOkHttpBuilder(), module.providerBaseUrl()));
        AuthServices authServices = authServices(preferences);
        String clientId = module.providerClientId();
        // Signing in directly against the stub gives a real refresh token; the access token saved
        // next is one the server will refuse.
        Session session = baseServices.signIn(clientId, "password", "+5351234567", "secreto123").blockingGet();
        preferences.saveSession(new Session("no-longer-valid", session.getRefreshToken(), 3600));

        // The refused call makes the auth client use the refresh token and retry, so the user
        // arrives without an error.
        User user = authServices.user().blockingFirst();

        assertEquals("ana", user.getUsername());
        assertNotEquals("no-longer-valid", preferences.getAccessToken());
        // Both tokens change, so the server issues a new refresh token along with the access
        // token.
        assertNotEquals(session.getRefreshToken(), preferences.getRefreshToken());
    }

    @Test
    public void aRefusedRefreshTokenLeavesTheCallUnauthorized() {
        Preferences preferences = new Preferences(ApplicationProvider.getApplicationContext());
        AuthServices authServices = authServices(preferences);
        preferences.saveSession(new Session("no-longer-valid", "unknown-refresh-token", 3600));

        // test() subscribes and waits up to ten seconds; the single error expected is taken from
        // the list.
        Throwable error = authServices.user().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);

        assertEquals(401, ((retrofit2.HttpException) error).code());
        // A failed refresh must also clear the stored session.
        assertFalse(preferences.isLoggedIn());
    }

        private MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        return main;
    }

    /** The signed-in API client as RestModule builds it. */
    private static AuthServices authServices(Preferences preferences) {
        RestModule module = new RestModule();
        Retrofit.Builder retrofitBuilder = module.providerRetrofitBuilder();
        OkHttpClient.Builder okHttpBuilder = module.providerOkHttpBuilder();
        String baseUrl = module.providerBaseUrl();
        BaseServices baseServices = module.providerServices(module.providerBaseRetrofit(retrofitBuilder, okHttpBuilder, baseUrl));
        return module.providerAuthServices(module.providerAuthRetrofit(
                retrofitBuilder, okHttpBuilder, preferences, baseServices, baseUrl, module.providerClientId()));
    }

    /**
     * Polls every 50 ms, settling the looper each time, and returns the latest dialog once it
     * shows, or null after about millis; for example, 1500 allows 30 rounds.
     */
    private Dialog waitForDialog(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            settle(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T view(MainActivity activity, int id) {
        return (T) activity.findViewById(id);
    }

    private String packageName() {
        return ApplicationProvider.getApplicationContext().getPackageName();
    }

    /** Lets the main looper run while the background requests to the stub server are answered. */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }
}
