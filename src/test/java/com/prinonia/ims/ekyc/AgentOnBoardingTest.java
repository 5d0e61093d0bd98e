package com.prinonia.ims.ekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinonia.ims.ekyc.ui.agentOnBoarding.AgentNumberFragment;
import com.prinonia.ims.ekyc.ui.agentOnBoarding.AgentOnBoardingActivity;
import com.prinonia.ims.ekyc.ui.agentOnBoarding.AgentOtpFragment;
import com.prinonia.ims.ekyc.ui.agentOnBoarding.ErrorDialogFragment;
import com.prinonia.ims.ekyc.ui.agentOnBoarding.LanguageSelectionFragment;
import com.prinonia.ims.ekyc.ui.agentOnBoarding.WelcomeFragment;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.CustomerOnBoardingActivity;
import com.prinonia.ims.ekyc.util.LanguageUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServers;

/**
 * The eKYC launcher against the stub server: status check, welcome, agent number, OTP by SMS, language.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentOnBoardingTest {
    /**
     * Agent number typed into the number screen; the stub server accepts it, so an OTP is sent and
     * sign-in can proceed.
     */
    private static final String AGENT = "01712345678";

    /**
     * Set by launch and replaced by each later launch; closeActivity tears down only the activity
     * it holds at the end of the test.
     */
    private ActivityController<AgentOnBoardingActivity> controller;

    @Before
    public void startServer() throws Exception {
        StubServers.startAll();
        // An empty query clears the settings an earlier test may have left on the shared server,
        // such as fail=true or smsDelivery=false.
        settings("");
    }

    @After
    public void closeActivity() throws Exception {
        // Null when the test failed before launch; otherwise the activity is taken down in
        // lifecycle order so its callbacks run before the next test.
        if (controller != null) controller.pause().stop().destroy();
        settings("");
    }

    @Test
    public void withoutSessionTheStatusCheckOpensTheWelcomeScreen() {
        AgentOnBoardingActivity activity = launch();
        waitFor(() -> screen(activity) instanceof WelcomeFragment);
        // The version text comes from the app itself; the next test sets the server's version to
        // 1.0.14 so that it is newer than this one.
        assertEquals("1.0.13", text(activity, R.id.agent_on_boarding_version_number));
        // The terms address is stored from the status response, which shows that the check
        // completed and was parsed.
        assertEquals("http://127.0.0.1:18082/terms/en", EkycPreference.getInstance().getEnglishTermsAndConditionsUri());
    }

    @Test
    public void maintenanceAndNewerVersionShowTheirDialogs() throws Exception {
        // Both flags are set, and the maintenance dialog is the one expected, so maintenance is
        // checked before the version.
        settings("maintenance=true&version=1.1.0");
        AgentOnBoardingActivity activity = launch();
        AlertDialog dialog = waitForDialog();
        assertEquals(activity.getString(R.string.error_dialog_maintenance_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the test checks
        // isFinishing.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // 1.0.14 is above the app's 1.0.13, so this time the update dialog appears and no
        // maintenance flag is set.
        settings("version=1.0.14");
        AgentOnBoardingActivity second = launch();
        dialog = waitForDialog();
        assertEquals(second.getString(R.string.error_dialog_update_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download address is built from the server's version, here ekyc-1.0.14.apk.
        assertEquals("http://127.0.0.1:18082/download/ekyc-1.0.14.apk", download.getDataString());
        assertTrue(second.isFinishing());
    }

    @Test
    public void offlineShowsTheNoInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the app reports no connection and sends no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AgentOnBoardingActivity activity = launch();
        AlertDialog dialog = waitForDialog();
        assertEquals(activity.getString(R.string.error_network_connection), shadowOf(dialog).getMessage().toString());
        // The dialog is held by a fragment tagged NO_INTERNET, so it survives a configuration
        // change.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NO_INTERNET") instanceof ErrorDialogFragment);
    }

    @Test
    public void serverErrorOnAppStatusShowsTheGeneralDialog() throws Exception {
        // The status request fails, so no screen is placed and only the general error dialog is
        // shown.
        settings("fail=true");
        AgentOnBoardingActivity activity = launch();
        AlertDialog dialog = waitForDialog();
        assertEquals(activity.getString(R.string.error_general), shadowOf(dialog).getMessage().toString());
        assertNull(screen(activity));
    }

    @Test
    public void aValidSavedSessionGoesStraightToCustomerOnboarding() {
        // An expiry far in the future counts as a valid session, so the status check is followed
        // by a jump to customer onboarding.
        saveSession("2099-12-31T23:59:59.1234567Z");
        AgentOnBoardingActivity activity = launch();
        waitFor(activity::isFinishing);
        assertEquals(CustomerOnBoardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSavedSessionAsksForTheAgentNumberAgain() {
        // expired an hour ago; its 7-digit fraction must not be read as 9999999 ms (2.8 hours)
        saveSession(new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT) {{
            // The 'Z' suffix marks UTC, so the time must be formatted in UTC; in a local zone east
            // of UTC the expiry could land in the future.
            setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }}.format(new java.util.Date(System.currentTimeMillis() - 3600_000)) + ".9999999Z");
        AgentOnBoardingActivity activity = launch();
        // The number screen appears before the banner, so the test waits until both are present.
        waitFor(() -> screen(activity) instanceof AgentNumberFragment && banner(activity) != null);
        assertEquals(activity.getString(R.string.error_session_expired), banner(activity));
    }

    @Test
    public void welcomeLeadsToTheAgentNumberScreen() {
        AgentOnBoardingActivity activity = launch();
        waitFor(() -> screen(activity) instanceof WelcomeFragment);
        activity.findViewById(R.id.fragment_welcome_bottom_bar).performClick();
        waitFor(() -> screen(activity) instanceof AgentNumberFragment);
    }

    @Test
    public void theAgentNumberIsFilteredAndRequestsTheOtp() throws Exception {
        // With SMS delivery off, no code reaches the phone and the OTP screen stays up instead of
        // moving on by itself.
        settings("smsDelivery=false");
        AgentOnBoardingActivity activity = toAgentNumber();
        EditText input = activity.findViewById(R.id.fragment_agent_number_input);
        View next = activity.findViewById(R.id.fragment_agent_number_next_button);
        // Characters are appended one at a time so the field's filter sees each one. The expected
        // text shows what it drops: the leading 2, the second 1 after "01", the letter a, and the
        // three 9s that come after eleven digits.
        for (char c : "20117a12345678999".toCharArray()) input.getText().append(c);
        assertEquals("01712345678", input.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        // Deleting the last digit leaves ten digits, which hides the next button.
        input.getText().delete(10, 11);
        assertEquals(View.INVISIBLE, next.getVisibility());
        input.getText().append('8');

        next.performClick();
        waitFor(() -> screen(activity) instanceof AgentOtpFragment);
        assertEquals(AGENT, EkycPreference.getInstance().getAgentNumber());
    }

    @Test
    public void theOtpFromTheSmsSignsTheAgentInAndOpensLanguageSelection() throws Exception {
        // SMS delivery is on, so the code arrives by SMS and is used without typing; the test
        // waits for the screen that follows sign-in.
        AgentOnBoardingActivity activity = requestOtp(AGENT);
        waitFor(() -> screen(activity) instanceof LanguageSelectionFragment);
        String apiInfo = EkycPreference.getInstance().getApiInfo();
        // The stored session must be JSON with a hex key and an expiry whose fraction has seven
        // digits, the same form as the saved sessions above.
        assertTrue(apiInfo, apiInfo.matches("\\{\"apiKey\":\"[0-9a-f]+\",\"apiKeyExpirationDate\":\"[-0-9T:]+\\.\\d{7}Z\"}"));
    }

    @Test
    public void aWrongOtpReturnsToTheNumberScreenWithTheServersMessage() throws Exception {
        // The language is English so that the server's message can be compared with English text.
        LanguageUtil.saveLanguageToPref(RuntimeEnvironment.getApplication(), "en");
        settings("smsDelivery=false");
        AgentOnBoardingActivity activity = requestOtp(AGENT);
        waitFor(() -> screen(activity) instanceof AgentOtpFragment);
        // the agent's SMS was lost; the first SMS that reaches the phone is another agent's code
        settings("");
        // Posted straight to the server, not through the app, so an SMS with a code for
        // 01812345678 is delivered.
        post("agent/otp/send", "{\"phoneNumber\":\"01812345678\"}");
        waitFor(() -> screen(activity) instanceof AgentNumberFragment && banner(activity) != null);
        assertEquals("The code is not correct.", banner(activity));
        // A rejected code stores no session.
        assertNull(EkycPreference.getInstance().getApiInfo());
    }

    @Test
    public void resendIsOfferedWhenTheTimerEndsAndRequestsANewOtp() throws Exception {
        settings("smsDelivery=false");
        AgentOnBoardingActivity activity = requestOtp(AGENT);
        waitFor(() -> screen(activity) instanceof AgentOtpFragment);
        TextView resend = activity.findViewById(R.id.fragment_agent_otp_resend_otp);
        assertTrue(resend.getText().toString().startsWith("Resend code in"));
        assertTrue(!resend.isClickable());
        // Moves the looper's clock 121 seconds forward so the countdown ends without waiting in
        // real time.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.agent_resend_otp), resend.getText().toString());
        assertTrue(resend.isClickable());

        // Delivery is switched back on, so the resent code arrives by SMS and signs the agent in.
        settings("");
        resend.performClick();
        waitFor(() -> screen(activity) instanceof LanguageSelectionFragment);
    }

    @Test
    public void choosingALanguageStoresItAndStartsCustomerOnboarding() throws Exception {
        // English is saved first, so choosing Bangla is a real change of the stored language.
        LanguageUtil.saveLanguageToPref(RuntimeEnvironment.getApplication(), "en");
        AgentOnBoardingActivity activity = requestOtp(AGENT);
        waitFor(() -> screen(activity) instanceof LanguageSelectionFragment);
        activity.findViewById(R.id.fragment_language_selection_next_button_bangla).performClick();
        assertEquals("bn", LanguageUtil.getLanguageFromPref(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerOnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The started intent is run as a real activity to show that the new locale applies there
        // and its first screen is built.
        CustomerOnBoardingActivity customer = Robolectric.buildActivity(CustomerOnBoardingActivity.class, next).setup().get();
        assertEquals("bn", customer.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(customer.findViewById(R.id.fragment_customer_number_input));
    }

    @Test
    public void anUnknownAgentGetsTheErrorBannerWhichCloses() {
        // This number is not a registered agent on the server, so the request is refused and the
        // number screen stays.
        AgentOnBoardingActivity activity = toAgentNumber();
        ((EditText) activity.findViewById(R.id.fragment_agent_number_input)).setText("01999999999");
        activity.findViewById(R.id.fragment_agent_number_next_button).performClick();
        waitFor(() -> banner(activity) != null);
        // No language is saved in this test; the banner must show the server's message exactly, in
        // Bangla.
        assertEquals("এই নম্বরটি এজেন্ট হিসেবে নিবন্ধিত নয়।", banner(activity));
        assertTrue(screen(activity) instanceof AgentNumberFragment);

        activity.findViewById(R.id.iv_error_cancel).performClick();
        // A second of looper time lets the banner finish closing after the cancel tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(banner(activity));
    }

    private AgentOnBoardingActivity launch() {
        // setup runs create, start and resume; the status check then runs in the background.
        controller = Robolectric.buildActivity(AgentOnBoardingActivity.class).setup();
        return controller.get();
    }

    private AgentOnBoardingActivity toAgentNumber() {
        AgentOnBoardingActivity activity = launch();
        waitFor(() -> screen(activity) instanceof WelcomeFragment);
        activity.findViewById(R.id.fragment_welcome_bottom_bar).performClick();
        waitFor(() -> screen(activity) instanceof AgentNumberFragment);
        return activity;
    }

    /**
     * Returns right after the tap without waiting, because each caller waits for a different
     * outcome: OTP screen, language screen or banner.
     */
    private AgentOnBoardingActivity requestOtp(String number) {
        AgentOnBoardingActivity activity = toAgentNumber();
        ((EditText) activity.findViewById(R.id.fragment_agent_number_input)).setText(number);
        activity.findViewById(R.id.fragment_agent_number_next_button).performClick();
        return activity;
    }

    private static Fragment screen(AgentOnBoardingActivity activity) {
        // Null while no fragment has been placed in the container, as after a failed status check.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_placeholder);
    }

    /** The text of the error banner on screen, or null when none is shown. */
    private static String banner(AgentOnBoardingActivity activity) {
        View message = activity.findViewById(R.id.tv_error_message);
        // isShown is false when the view or any of its ancestors is hidden, so a closed banner
        // counts as none.
        if (message == null || !message.isShown()) return null;
        return ((TextView) message).getText().toString();
    }

    private static String text(AgentOnBoardingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void saveSession(String expiry) {
        // init must run before getInstance; a test can call this before any activity has
        // initialised the preferences.
        EkycPreference.init(RuntimeEnvironment.getApplication());
        EkycPreference.getInstance().saveApiInfo("{\"apiKey\":\"k\",\"apiKeyExpirationDate\":\"" + expiry + "\"}");
    }

    private static AlertDialog waitForDialog() {
        // Checks isShowing as well, so a dialog from an earlier step that has already been closed
        // does not count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper (one second of its clock a step) while the requests reach the stub server. */
    static void waitFor(BooleanSupplier condition) {
        // A real-time limit of 10 seconds; each pass sleeps at least 50 ms, so there are at most
        // about 200 passes and about 200 seconds of looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Advancing the clock makes posted and delayed tasks run, while the sleep gives the
            // server and the app's worker threads time to answer.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void settings(String query) throws Exception {
        // The settings travel in the query string; the body is empty.
        post("admin/settings?" + query, "");
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18082/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        // Reading the response code sends the request; any answer other than 200 fails the test at
        // this point.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
