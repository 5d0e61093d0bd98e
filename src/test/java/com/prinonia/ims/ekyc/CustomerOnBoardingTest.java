/*
 * Drives the customer onboarding under Robolectric against the same stub server, reusing settings
 * and waitFor from AgentOnBoardingTest. start saves a far-future agent session so that the
 * launcher hands over to the customer activity, and the chain toOperator, toOtp, toTerms and
 * toCapture each build on the one before it. Customer codes are read from the server's SMS inbox,
 * filtered by the time stored in otpRequested. At the end of a capture the activity restarts
 * itself, and result opens the restarted activity to read its status dialog.
 */
package com.prinonia.ims.ekyc;

import static com.prinonia.ims.ekyc.AgentOnBoardingTest.settings;
import static com.prinonia.ims.ekyc.AgentOnBoardingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drabelio.android.phone.zdoc.fragment.ZdocScanFragment;
import com.prinonia.ims.ekyc.ui.agentOnBoarding.AgentOnBoardingActivity;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.CustomerNumberFragment;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.CustomerOnBoardingActivity;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.CustomerOtpFragment;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.OperatorSelectionFragment;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.TermsAndConditionsFragment;
import com.prinonia.ims.ekyc.util.LanguageUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * The customer onboarding against the stub server, from the launcher with a valid agent session: customer
 * number, operator, customer OTP, terms, capture (the capture SDK stand-in) and result.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOnBoardingTest {
    /**
     * Typed into the number screen, and also used as the recipient when sms() reads the server's
     * inbox.
     */
    private static final String CUSTOMER = "01912345678";

    /**
     * Replaced by each call to open, including the restart that result follows, so it holds the
     * latest customer activity.
     */
    private ActivityController<CustomerOnBoardingActivity> controller;
    /**
     * Set by toOtp just before the OTP request, so sms() ignores codes sent earlier.
     */
    private long otpRequested;

    @Before
    public void startServer() throws Exception {
        StubServers.startAll();
        settings("");
        // English so that the server's banner texts and the terms address ending in "/en" match.
        LanguageUtil.saveLanguageToPref(RuntimeEnvironment.getApplication(), "en");
    }

    @After
    public void closeActivity() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        settings("");
    }

    @Test
    public void theCustomerNumberIsFilteredAndLeadsToOperatorSelection() {
        CustomerOnBoardingActivity activity = start();
        EditText input = activity.findViewById(R.id.fragment_customer_number_input);
        View next = activity.findViewById(R.id.fragment_customer_number_next_button);
        // The expected text shows that the filter drops the leading 2, the letter a, and the final
        // 9 that would make a twelfth digit.
        for (char c : "2019a123456789".toCharArray()) input.getText().append(c);
        assertEquals("01912345678", input.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitFor(() -> screen(activity) instanceof OperatorSelectionFragment);
        assertEquals(CUSTOMER, EkycPreference.getInstance().getCustomerNumber());
    }

    @Test
    public void theOperatorIsPreselectedByPrefixATapTogglesItAndTheOtpIsRequested() {
        CustomerOnBoardingActivity activity = toOperator(CUSTOMER);
        GridView grid = activity.findViewById(R.id.fragment_operator_selection_grid_view);
        View bar = activity.findViewById(R.id.fragment_operator_selection_bottom_bar);
        // Item 3 is selected on its own for this number's prefix; the wait also covers the grid
        // laying out its children.
        waitFor(() -> checked(grid, 3));
        // Tapping the selected operator clears it, and with nothing chosen the bottom bar stops
        // taking taps.
        grid.performItemClick(grid.getChildAt(3), 3, 0L);
        assertFalse(checked(grid, 3));
        assertFalse(bar.isClickable());
        grid.performItemClick(grid.getChildAt(3), 3, 0L);
        assertTrue(checked(grid, 3) && bar.isClickable());

        bar.performClick();
        waitFor(() -> screen(activity) instanceof CustomerOtpFragment);
        // The stored operator is "3", the same as the grid position tapped.
        assertEquals("3", EkycPreference.getInstance().getOperator());
    }

    @Test
    public void aServerErrorOnTheOtpRequestGoesBackToTheNumber() throws Exception {
        // The server refuses the customer OTP request, so the app returns to the number screen
        // with the server's message.
        settings("refuse=customer/otp/send");
        CustomerOnBoardingActivity activity = toOperator(CUSTOMER);
        // The bar becomes clickable only once the operator has been selected.
        waitFor(() -> activity.findViewById(R.id.fragment_operator_selection_bottom_bar).isClickable());
        activity.findViewById(R.id.fragment_operator_selection_bottom_bar).performClick();
        waitFor(() -> screen(activity) instanceof CustomerNumberFragment && banner(activity) != null);
        assertEquals("The service is not available now.", banner(activity));
    }

    @Test
    public void theRightCodeOpensTheTermsInTheChosenLanguage() throws Exception {
        CustomerOnBoardingActivity activity = toTerms();
        WebView terms = activity.findViewById(R.id.fragment_terms_and_conditions_text);
        assertEquals("http://127.0.0.1:18082/terms/en", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void theBanglaTermsAreShownForBangla() throws Exception {
        // Overrides the English saved in startServer before the activity is built, so the terms
        // address ends in "/bn".
        LanguageUtil.saveLanguageToPref(RuntimeEnvironment.getApplication(), "bn");
        CustomerOnBoardingActivity activity = toTerms();
        WebView terms = activity.findViewById(R.id.fragment_terms_and_conditions_text);
        assertEquals("http://127.0.0.1:18082/terms/bn", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void aWrongCodeClearsTheInputAndFiveDigitsShowNoNextButton() throws Exception {
        CustomerOnBoardingActivity activity = toOtp();
        String code = sms();
        EditText input = activity.findViewById(R.id.fragment_customer_otp_input);
        View next = activity.findViewById(R.id.fragment_customer_otp_next_button);
        input.setText(code.substring(0, 5));
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Replaces the sixth digit with a different one so the code is always wrong: a code of
        // 123459 becomes 123450, and 123451 becomes 123459.
        input.getText().append(code.charAt(5) == '9' ? '0' : '9');
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitFor(() -> banner(activity) != null);
        assertEquals("The code is not correct.", banner(activity));
        // The wrong code clears the field, and the screen stays on the OTP step.
        assertEquals("", input.getText().toString());
        assertTrue(screen(activity) instanceof CustomerOtpFragment);
    }

    @Test
    public void resendIsOfferedWhenTheTimerEndsAndSendsANewCode() throws Exception {
        CustomerOnBoardingActivity activity = toOtp();
        TextView resend = activity.findViewById(R.id.fragment_customer_otp_resend_otp);
        assertFalse(resend.isClickable());
        // 121 seconds of looper time run the countdown out, so resend becomes available.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.customer_resend_otp), resend.getText().toString());
        // Taken before the tap so that only the new code counts, not the one sent by toOtp.
        long since = System.currentTimeMillis();
        resend.performClick();
        // Resend starts a new countdown, which makes the link unclickable again.
        waitFor(() -> !resend.isClickable());
        assertNotNull(sms(since));
    }

    @Test
    public void acceptingTheTermsStartsTheCaptureWithTheServersConfig() throws Exception {
        CustomerOnBoardingActivity activity = toCapture();
        Bundle config = capture(activity).getArguments();
        // 36 characters of hex digits and dashes, the length of a UUID in text form, as given by
        // the server.
        assertTrue(config.getString("ekycId").matches("[-0-9a-f]{36}"));
        // The scan timeout comes from the server's configuration, not from the app.
        assertEquals(30, config.getInt("scanTimeout"));
    }

    @Test
    public void aConfirmedCaptureIsReportedAndShowsSuccess() throws Exception {
        CustomerOnBoardingActivity activity = toCapture();
        // The confirm control is found by its tag and becomes visible only once the capture screen
        // is ready for it.
        waitFor(() -> capture(activity).getView().findViewWithTag("confirm").isShown());
        capture(activity).getView().findViewWithTag("confirm").performClick();
        assertEquals(activity.getString(R.string.application_submission_successful), result(activity));
    }

    @Test
    public void anExitedCaptureOrARefusedReportShowsFailure() throws Exception {
        CustomerOnBoardingActivity activity = toCapture();
        capture(activity).getView().findViewWithTag("exit").performClick();
        assertEquals(activity.getString(R.string.application_submission_failed), result(activity));

        settings("refuse=ekyc/notify");
        // Closes the restarted activity that result opened before the flow starts again; toCapture
        // then replaces the controller.
        controller.pause().stop().destroy();
        CustomerOnBoardingActivity second = toCapture();
        waitFor(() -> capture(second).getView().findViewWithTag("confirm").isShown());
        capture(second).getView().findViewWithTag("confirm").performClick();
        // The capture is confirmed, but the refused report still ends in the failure message.
        assertEquals(second.getString(R.string.application_submission_failed), result(second));
    }

    /** Launches the launcher with a valid agent session; it opens the customer onboarding. */
    private CustomerOnBoardingActivity start() {
        EkycPreference.init(RuntimeEnvironment.getApplication());
        // The expiry is far in the future, so the launcher treats the session as valid and moves
        // on without asking for the agent.
        EkycPreference.getInstance().saveApiInfo("{\"apiKey\":\"k\",\"apiKeyExpirationDate\":\"2099-12-31T23:59:59.0000000Z\"}");
        AgentOnBoardingActivity launcher = Robolectric.buildActivity(AgentOnBoardingActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        // The launcher finishes after starting customer onboarding, and its started intent is what
        // opens the activity under test.
        return open(shadowOf(launcher).getNextStartedActivity());
    }

    private CustomerOnBoardingActivity open(Intent intent) {
        assertEquals(CustomerOnBoardingActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CustomerOnBoardingActivity.class, intent).setup();
        CustomerOnBoardingActivity activity = controller.get();
        // Each opening, including the one after a restart, begins at the customer number screen.
        waitFor(() -> screen(activity) instanceof CustomerNumberFragment);
        return activity;
    }

    private CustomerOnBoardingActivity toOperator(String number) {
        CustomerOnBoardingActivity activity = start();
        ((EditText) activity.findViewById(R.id.fragment_customer_number_input)).setText(number);
        activity.findViewById(R.id.fragment_customer_number_next_button).performClick();
        waitFor(() -> screen(activity) instanceof OperatorSelectionFragment);
        return activity;
    }

    private CustomerOnBoardingActivity toOtp() {
        CustomerOnBoardingActivity activity = toOperator(CUSTOMER);
        waitFor(() -> activity.findViewById(R.id.fragment_operator_selection_bottom_bar).isClickable());
        // Recorded before the tap, since the SMS may be sent as soon as the request reaches the
        // server.
        otpRequested = System.currentTimeMillis();
        activity.findViewById(R.id.fragment_operator_selection_bottom_bar).performClick();
        waitFor(() -> screen(activity) instanceof CustomerOtpFragment);
        return activity;
    }

    private CustomerOnBoardingActivity toTerms() throws Exception {
        CustomerOnBoardingActivity activity = toOtp();
        ((EditText) activity.findViewById(R.id.fragment_customer_otp_input)).setText(sms());
        activity.findViewById(R.id.fragment_customer_otp_next_button).performClick();
        waitFor(() -> screen(activity) instanceof TermsAndConditionsFragment);
        return activity;
    }

    private CustomerOnBoardingActivity toCapture() throws Exception {
        CustomerOnBoardingActivity activity = toTerms();
        activity.findViewById(R.id.fragment_terms_and_conditions_bottom_bar).performClick();
        // Tests read the fragment's arguments and the views found by tag, so both the fragment and
        // its view must exist.
        waitFor(() -> capture(activity) != null && capture(activity).getView() != null);
        return activity;
    }

    private static ZdocScanFragment capture(CustomerOnBoardingActivity activity) {
        // The capture fragment is searched among all fragments of the manager, not only the one in
        // the placeholder, and stays null until it is added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ZdocScanFragment) return (ZdocScanFragment) fragment;
        }
        return null;
    }

    /** Follows the restart of the onboarding and gives the message of its status dialog. */
    private String result(CustomerOnBoardingActivity activity) {
        // At the end of capture the activity finishes and starts itself again; the status dialog
        // belongs to the new activity.
        waitFor(activity::isFinishing);
        open(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static Fragment screen(CustomerOnBoardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_placeholder);
    }

    private static boolean checked(GridView grid, int position) {
        View item = grid.getChildAt(position);
        // The child can be null before the grid has laid out its items; a visible success mark
        // means that operator is selected.
        return item != null && item.findViewById(R.id.operator_selection_item_success).getVisibility() == View.VISIBLE;
    }

    /** The text of the error banner on screen, or null when none is shown. */
    private static String banner(CustomerOnBoardingActivity activity) {
        View message = activity.findViewById(R.id.tv_error_message);
        if (message == null || !message.isShown()) return null;
        return ((TextView) message).getText().toString();
    }

    /** The code in the SMS that the server sent to the customer since the OTP was requested. */
    private String sms() throws Exception {
        // Uses the time from toOtp, so this works only after toOtp has run in the same test.
        return sms(otpRequested);
    }

    private static String sms(long since) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 seconds of real time, because the code is sent in the background
        // after the request.
        while (System.currentTimeMillis() < end) {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18082/sms/inbox?to=" + CUSTOMER + "&since=" + since).openConnection();
            if (connection.getResponseCode() == 200) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    // Takes the first run of six digits in the inbox reply as the code.
                    Matcher code = Pattern.compile("\\d{6}").matcher(out.toString("UTF-8"));
                    if (code.find()) return code.group();
                }
            }
            // When there is no reply or no code yet, the looper is advanced and the loop waits
            // briefly before asking again; after the time limit the method returns null.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        return null;
    }
}
