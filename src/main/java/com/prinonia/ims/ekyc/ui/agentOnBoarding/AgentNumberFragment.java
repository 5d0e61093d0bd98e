/*
 * Collects the agent's phone number and requests an OTP for it. The Next button stays hidden and
 * unclickable until the input holds exactly 11 characters, unless a number was saved earlier.
 * Tapping Next starts the activity's SMS retriever and calls the OTP endpoint. On HTTP 200 it
 * saves the number to preferences and pushes AgentOtpFragment; on any other result it stops the
 * retriever and passes the error to the observer's onError. An error message passed in the
 * "agentOtpError" argument is shown once when the view is created and then removed.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.ActivityAgentOnBoardingBinding;
import com.prinonia.ims.ekyc.ui.base.BaseActivity;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.ErrorView;
import com.prinonia.ims.ekyc.util.Util;
import com.google.android.gms.tasks.Task;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Response;

public class AgentNumberFragment extends BaseFragment {

    private static Task<Void> smsRetrieverTask;

    /**
     * The number is read from the input field at the moment the 200 response arrives. It must be
     * saved here because AgentOtpFragment reads it back from preferences, both for resending and
     * for verification.
     */
    private void moveToAgentOTPFragment(View v) {
        hideKeyboard(v);

        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        ActivityAgentOnBoardingBinding binding = (ActivityAgentOnBoardingBinding) activity.getBinding();
        EditText agentNumberET = (EditText) v.findViewById(R.id.fragment_agent_number_input);

        String agentNumber = agentNumberET.getText().toString();
        EkycPreference.getInstance().saveAgentNumber(agentNumber);

        activity.addFragmentInActivityStack(binding.layoutPlaceholder.getId(), AgentOtpFragment.newInstance());
    }

    /**
     * An empty argument bundle is set so getArguments is never null. AgentOtpFragment replaces it
     * with one carrying "agentOtpError" when it returns here after a failed verification.
     */
    public static AgentNumberFragment newInstance() {
        AgentNumberFragment instance = new AgentNumberFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    /**
     * The retriever is started before the request is sent. Both failure paths stop it again: a
     * stream error through doOnError and a non-200 status in onNext. After a 200 it keeps running
     * until AgentOtpFragment's timer finishes.
     */
    private void requestAgentOtp(View v) {
        EditText agentNumberET = (EditText) v.findViewById(R.id.fragment_agent_number_input);
        String agentNumber = agentNumberET.getText().toString();

        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        activity.startSmsRetriever();

        // subscribeOn runs the call on the io scheduler, and observeOn delivers the response on
        // the main thread, where onNext's view lookup and fragment transaction need to run. The
        // doOnSubscribe and doOnTerminate hooks show and hide the loading dialog around the call.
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
                        // Only 200 counts as success, so even 204 is treated as a failure. With a
                        // Response<T> result, Retrofit delivers non-2xx statuses through onNext,
                        // so they are wrapped in an HttpException and handed to onError by hand.
                        if(response.code() == 200) {
                            moveToAgentOTPFragment(v);
                        } else {
                            AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
                            activity.stopSmsRetriever();

                            onError(new HttpException(response));
                        }
                    }
                }).onComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agent_number, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        // Next starts hidden and unclickable. It is enabled again only by a restored number or by
        // an 11-character entry in the watcher below.
        final ImageView nextButton = (ImageView) v.findViewById(R.id.fragment_agent_number_next_button);
        nextButton.setOnClickListener(view -> requestAgentOtp(v));
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setClickable(false);

        View button = (View) nextButton.getParent();
        // Posted so it runs on a later main-loop pass, after the parent and the button have been
        // laid out.
        button.post(() -> increaseHitArea(button, nextButton, 50));

        EditText agentNumberET = (EditText) v.findViewById(R.id.fragment_agent_number_input);

        String prevAgentNumber = EkycPreference.getInstance().getAgentNumber();

        Handler handler = new Handler();
        // After one second, a synthetic down/up touch pair at (0,0) is sent to the input. The
        // input takes it as a tap, so it gains focus and its click listener moves the cursor to
        // the end.
        handler.postDelayed(() -> {
            MotionEvent motionDown = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
            MotionEvent motionUp = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
            agentNumberET.dispatchTouchEvent(motionDown);
            agentNumberET.dispatchTouchEvent(motionUp);
        }, 1000);

        // A saved number is restored with the cursor at its end, and Next is enabled without a
        // length check. The number is only saved after a successful OTP request.
        if(prevAgentNumber != null) {
            agentNumberET.setText(prevAgentNumber, TextView.BufferType.EDITABLE);
            agentNumberET.setSelection(prevAgentNumber.length());

            nextButton.setVisibility(View.VISIBLE);
            nextButton.setClickable(true);
        }

        // The watcher is added after the restore above, so the initial setText does not trigger
        // it.
        agentNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Util.numberInputFilter is applied to the Editable first, so the length check
                // sees the text after filtering.
                Util.numberInputFilter(s);

                // Exactly 11 characters shows Next. At 10 or 12 it is hidden and unclickable
                // again, so a request is only sent for an 11-character entry.
                if(s.length() == 11) {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setClickable(true);
                } else {
                    nextButton.setVisibility(View.INVISIBLE);
                    nextButton.setClickable(false);
                }
            }
        });

        // The cursor is hidden, and each click puts the selection back at the end of the text.
        agentNumberET.setCursorVisible(false);
        agentNumberET.setOnClickListener(view -> {
            int length = agentNumberET.getText().length();
            agentNumberET.setSelection(length);
        });

        //Set version number
        final TextView versionNumberTV = (TextView) v.findViewById(R.id.fragment_agent_number_version_number);
        String version = "1.0.13";
        versionNumberTV.setText(version);

        // The error comes from AgentOtpFragment and is shown on the activity's root view. It is
        // then removed from the arguments so that a later re-creation of this view does not show
        // it again.
        Bundle args = getArguments();
        if(args != null) {
            String errorMessage = args.getString("agentOtpError");
            if(errorMessage != null) {
                Activity activity = getActivity();
                BaseActivity baseActivity = (BaseActivity) activity;
                ErrorView.showError(baseActivity.getBinding().getRoot(), errorMessage);
            }

            args.remove("agentOtpError");
        }
    }
}
