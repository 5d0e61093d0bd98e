/*
 * Waits for the agent's OTP, taking it from the activity's SMS retriever because the input is
 * disabled for typing. A CountDownTimer started when the view is created polls retrieveOtp every
 * second. The first OTP found cancels the timer and is verified together with the saved agent
 * number. Success stores the verify response as JSON API info and pushes
 * LanguageSelectionFragment; failure navigates back to AgentNumberFragment with a localized error.
 * When the timer runs out, the retriever is stopped and the resend link becomes clickable; the
 * link requests a new OTP and restarts the timer.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthOtpVerifyResponse;
import com.prinonia.ims.ekyc.api.error.ErrorResponse;
import com.prinonia.ims.ekyc.databinding.ActivityAgentOnBoardingBinding;
import com.prinonia.ims.ekyc.ui.base.BaseActivity;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.ErrorView;
import com.prinonia.ims.ekyc.util.LanguageUtil;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class AgentOtpFragment extends BaseFragment {
    /**
     * 120000 ms is two minutes. The same wait applies to the first OTP and to every resend.
     */
    static final int otpResendTime = 120000; // Duration in milliseconds for agent to be able to retry requesting agent otp

    /**
     * The timer is static and shared. startTimer cancels the previous timer before creating a new
     * one, and onDestroyView cancels it when the view goes away.
     */
    private static CountDownTimer countDownTimer;

    private void moveToLanguageSelectionFragment() {
        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        ActivityAgentOnBoardingBinding binding = (ActivityAgentOnBoardingBinding) activity.getBinding();
        activity.addFragmentInActivityStack(binding.layoutPlaceholder.getId(), LanguageSelectionFragment.newInstance());
    }

    public static AgentOtpFragment newInstance() {
        AgentOtpFragment instance = new AgentOtpFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Called by the resend link. The number comes from preferences, where AgentNumberFragment
     * stored it. A new retriever is started because onFinish stopped the previous one.
     */
    private void requestAgentOtp(View v) {
        String agentNumber = EkycPreference.getInstance().getAgentNumber();

        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        activity.startSmsRetriever();

        EkycNetwork.requestAgentOtp(agentNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> activity.stopSmsRetriever())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(onLoadingDialogSubscribe)
                .doOnTerminate(onLoadingDialogTerminate)
                .subscribeWith(new DisposingObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        super.onNext(response);
                        // On 200 a new two-minute wait begins with the link disabled. Any other
                        // status stops the retriever and is routed to onError as an HttpException.
                        if(response.code() == 200) {
                            final TextView resendOtpButton = (TextView) v.findViewById(R.id.fragment_agent_otp_resend_otp);
                            resendOtpButton.setTextColor(getResources().getColor(R.color.faded_text));
                            resendOtpButton.setClickable(false);

                            startTimer(resendOtpButton, otpResendTime);
                        } else {
                            AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
                            activity.stopSmsRetriever();

                            onError(new HttpException(response));
                        }
                    }
                }).onComplete();
    }

    private void startTimer(TextView resendOtpButton, int milliseconds) {
        resendOtpButton.setTextColor(getResources().getColor(R.color.faded_text));
        resendOtpButton.setClickable(false);

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer ticks every 1000 ms, and CountDownTimer also ticks once right after start, so
        // the retriever is polled immediately.
        countDownTimer = new CountDownTimer(milliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // getActivity is null once the fragment is detached. Such a tick does nothing, but
                // the timer keeps running until it finishes or is cancelled.
                if(getActivity() != null) {
                    AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();

                    String smsRetrieverOtp = activity.retrieveOtp();
                    if(smsRetrieverOtp != null) {
                        // cancel stops further ticks so the OTP is verified only once. The
                        // countdown text is still updated on this last tick.
                        cancel();
                        verifyAgentOTP(smsRetrieverOtp);
                    }

                    // Seconds are truncated, so 119999 ms left shows 119 and 999 ms left shows 0.
                    resendOtpButton.setText(getString(R.string.agent_resend_otp_faded, String.format(Locale.getDefault(), "%d", (int) (millisUntilFinished/1000))));
                }
            }

            @Override
            public void onFinish() {
                if(getActivity() != null) {
                    AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
                    activity.stopSmsRetriever();

                    resendOtpButton.setText(getString(R.string.agent_resend_otp));
                    resendOtpButton.setTextColor(getResources().getColor(R.color.magenta));
                    resendOtpButton.setClickable(true);
                }
            }
        }.start();
    }

    /**
     * The OTP is written into the disabled input so the agent can see it, then verified against
     * the number saved in preferences.
     */
    private void verifyAgentOTP(String otp) {
        EditText otpInput = (EditText) getActivity().findViewById(R.id.fragment_agent_otp_input);
        otpInput.setText(otp, TextView.BufferType.NORMAL);

        String agentNumber = EkycPreference.getInstance().getAgentNumber();

        EkycNetwork.verifyAgentOtp(agentNumber, otp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(onLoadingDialogSubscribe)
                .doOnTerminate(onLoadingDialogTerminate)
                .subscribeWith(new DisposingObserver<Response<AgentAuthOtpVerifyResponse>>() {
                    @Override
                    public void onNext(Response<AgentAuthOtpVerifyResponse> response) {
                        super.onNext(response);
                        // Only a 200 is passed on. Any other status, and any stream error, returns
                        // to the number screen with a message.
                        if(response.code() == 200) {
                            AgentAuthOtpVerifyResponse agentAuthOtpVerifyResponse = response.body();
                            onAgentOtpVerifyResponseReceived(agentAuthOtpVerifyResponse);
                        } else {
                            moveToAgentNumberFragment(new HttpException(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        moveToAgentNumberFragment(e);
                    }
                }).onComplete();
    }

    /**
     * Chooses the message shown on the number screen. A socket timeout gives the
     * network-connection text. An HTTP error whose body parses as ErrorResponse gives the server's
     * English message when the preferred language is "en", and its Bangla message for any other
     * language. Everything else, including any exception while reading or parsing the body, keeps
     * the general error.
     */
    protected void moveToAgentNumberFragment(Throwable e) {
        String errorMessage = getString(R.string.error_general);

        if(e instanceof SocketTimeoutException) {
            errorMessage = getString(R.string.error_network_connection);
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseBody responseBody = httpException.response().errorBody();

            try {
                ErrorResponse errorResponse = EkycNetwork.getMoshi().adapter(ErrorResponse.class).fromJson(responseBody.string());
                String languageString = LanguageUtil.getLanguageFromPref(getActivity().getApplicationContext());
                errorMessage = languageString.equals("en") ? errorResponse.getMessageEn() : errorResponse.getMessageBn();
            } catch (Exception exseption) { }
        }

        // The message travels in the "agentOtpError" argument, which AgentNumberFragment shows
        // once and then removes.
        Bundle args = new Bundle();
        args.putString("agentOtpError", errorMessage);

        AgentNumberFragment agentNumberFragment = AgentNumberFragment.newInstance();
        agentNumberFragment.setArguments(args);

        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        ActivityAgentOnBoardingBinding binding = (ActivityAgentOnBoardingBinding) activity.getBinding();
        activity.navigateToFragment(binding.layoutPlaceholder.getId(), agentNumberFragment);
    }

    /**
     * Only a non-null API key counts as success. The whole response is serialized back to JSON
     * with Moshi and saved, and AgentOnBoardingActivity later passes it to Util.isSessionValid.
     * Without a key, a general error banner is shown and this screen stays.
     */
    protected void onAgentOtpVerifyResponseReceived(AgentAuthOtpVerifyResponse agentAuthOtpVerifyResponse) {
        String apiKey = agentAuthOtpVerifyResponse.getApiKey();
        if(apiKey != null) {
            JsonAdapter<AgentAuthOtpVerifyResponse> postResponseAdapter =
                    EkycNetwork.getMoshi().adapter(AgentAuthOtpVerifyResponse.class);
            String json = postResponseAdapter.toJson(agentAuthOtpVerifyResponse);

            // Save API Key response in Pref
            EkycPreference.getInstance().saveApiInfo(json);

            TextView resendOtpTV = (TextView) getActivity().findViewById(R.id.fragment_agent_otp_resend_otp);
            // The resend label is reset from its countdown text before leaving this screen.
            resendOtpTV.setText(getString(R.string.agent_resend_otp));

            moveToLanguageSelectionFragment();
        } else {
            Activity activity = getActivity();
            BaseActivity baseActivity = (BaseActivity) activity;
            ErrorView.showError(baseActivity.getBinding().getRoot(), getString(R.string.error_general));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setAllowBack(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agent_otp, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        final ImageView nextButton = (ImageView) v.findViewById(R.id.fragment_agent_otp_next_button);
        final View button = (View) nextButton.getParent();
        button.post(() -> increaseHitArea(button, nextButton, 50));

        final EditText agentOtpInput = (EditText) v.findViewById(R.id.fragment_agent_otp_input);
        // Disabled so the OTP arrives only through the SMS retriever; verifyAgentOTP still fills
        // it in with setText.
        agentOtpInput.setEnabled(false);

        final TextView resendOtpButton = (TextView) v.findViewById(R.id.fragment_agent_otp_resend_otp);
        final View button2 = (View) resendOtpButton.getParent();
        button2.post(() -> increaseHitArea(button2, resendOtpButton, 50));

        // v1 is the resend link itself. View.findViewById also matches the view's own id, so
        // requestAgentOtp finds the link from it.
        resendOtpButton.setOnClickListener(v1 -> requestAgentOtp(v1));
        resendOtpButton.setClickable(false);

        // The first countdown starts right away because AgentNumberFragment already requested the
        // OTP and started the retriever before pushing this screen.
        startTimer(resendOtpButton, otpResendTime);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks that would update the removed view or start a verification
        // after the screen is gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
