/*
 * Checks the one-time code sent to the saved customer number. A two-minute countdown starts with
 * the screen; while it runs, the resend link is faded and cannot be tapped. When it ends, the link
 * turns magenta and becomes tappable. A tap requests a new code and restarts the countdown only if
 * the server answers 200. The next button appears only at exactly six characters and sends them
 * for verification: a 200 moves on to TermsAndConditionsFragment, and any other answer clears the
 * field. Both network calls run on an io thread behind a loading dialog and deliver their results
 * on the main thread.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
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
import com.prinonia.ims.ekyc.databinding.ActivityCustomerOnBoardingBinding;
import com.prinonia.ims.ekyc.databinding.FragmentCustomerOtpBinding;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import retrofit2.HttpException;
import retrofit2.Response;

public class CustomerOtpFragment extends BaseFragment {
    // Default the OTP waiting time period to '2 minute'
    static final int otpResendTime = 2 * 60 * 1000;
    /**
     * Holds the timer most recently started by startTimer for this instance.
     */
    private CountDownTimer countDownTimer;

    private void moveToTermsAndConditionsFragment() {
        // The cast requires the CustomerOnBoardingActivity host, whose placeholder receives
        // TermsAndConditionsFragment.
        CustomerOnBoardingActivity activity = (CustomerOnBoardingActivity) getActivity();
        activity.navigateToFragment(
                ((ActivityCustomerOnBoardingBinding) activity.getBinding()).layoutPlaceholder.getId(),
                TermsAndConditionsFragment.newInstance());
    }

    public static CustomerOtpFragment newInstance() {
        CustomerOtpFragment fragment = new CustomerOtpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The operator is stored as a position string, turned into an int by Integer.parseInt and then
     * mapped by Util.positionToOperator; parseInt throws NumberFormatException on text that is not
     * numeric.
     */
    private void requestCustomerOTP(View view) {
        EkycNetwork.requestCustomerOTP(
                EkycPreference.getInstance().getCustomerNumber(),
                Util.positionToOperator(Integer.parseInt(EkycPreference.getInstance().getOperator())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(onLoadingDialogSubscribe)
                .doOnTerminate(onLoadingDialogTerminate)
                .subscribeWith(new DisposingObserver<Response<Void>>() {
                    @Override
                    public void onNext(@NonNull Response<Void> response) {
                        super.onNext(response);
                        // Any status other than 200 goes to onError as an HttpException, and the
                        // resend link keeps its current state.
                        if (response.code() == 200) {
                            TextView resendTextView = view.findViewById(R.id.fragment_customer_otp_resend_otp);
                            resendTextView.setTextColor(getResources().getColor(R.color.faded_text));
                            resendTextView.setClickable(false);
                            // The new timer replaces the countDownTimer reference; the link can
                            // only be tapped after the previous timer's onFinish, so that timer
                            // has already ended.
                            startTimer(resendTextView, otpResendTime);
                        } else {
                            onError(new HttpException(response));
                        }
                    }
                })
                .onComplete();
    }

    private void startTimer(TextView resendTextView, int otpResendTime) {
        resendTextView.setTextColor(getResources().getColor(R.color.faded_text));
        resendTextView.setClickable(false);
        // Ticks every 1000 ms. The getActivity() checks skip UI updates once the fragment is
        // detached, because getString and getResources need an attached context.
        countDownTimer = new CountDownTimer(otpResendTime, 1000) {
            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    resendTextView.setText(getString(R.string.customer_resend_otp));
                    resendTextView.setTextColor(getResources().getColor(R.color.magenta));
                    resendTextView.setClickable(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null) {
                    // Integer division cuts off the fraction: 119500 ms left shows 119.
                    // Locale.ENGLISH keeps the digits independent of the device or app locale.
                    int remainingSeconds = (int) (millisUntilFinished / 1000);
                    resendTextView.setText(getString(R.string.customer_resend_otp_faded,
                            String.format(Locale.ENGLISH, "%d", remainingSeconds)));
                }
            }
        }.start();
    }

    /**
     * Reads the code from the field when next is tapped and sends it together with the saved
     * customer number.
     */
    private void verifyCustomerOTP(View view) {
        hideKeyboard(view);
        EditText editText = view.findViewById(R.id.fragment_customer_otp_input);
        String otp = editText.getText().toString();

        EkycNetwork.verifyCustomerOTP(
                EkycPreference.getInstance().getCustomerNumber(),
                otp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(onLoadingDialogSubscribe)
                .doOnTerminate(onLoadingDialogTerminate)
                .subscribeWith(new DisposingObserver<Response<Void>>() {
                    @Override
                    public void onNext(@NonNull Response<Void> response) {
                        super.onNext(response);
                        if (response.code() == 200) {
                            // Cancelling before navigating stops the countdown callbacks from
                            // writing to this screen's resend text.
                            countDownTimer.cancel();
                            moveToTermsAndConditionsFragment();
                        } else {
                            // Clearing the field also hides the next button through the text
                            // watcher until six characters are entered again.
                            EditText editText = view.findViewById(R.id.fragment_customer_otp_input);
                            editText.setText("");
                            onError(new HttpException(response));
                        }
                    }
                })
                .onComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentCustomerOtpBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_customer_otp, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in onViewCreated so its callbacks do not keep running after
        // the fragment is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView nextButton = view.findViewById(R.id.fragment_customer_otp_next_button);

        nextButton.setOnClickListener(v -> verifyCustomerOTP(view));
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setClickable(false);

        final View parent1 = (View) nextButton.getParent();
        parent1.post(() -> increaseHitArea(parent1, nextButton, 50));

        EditText editText = view.findViewById(R.id.fragment_customer_otp_input);

        Handler handler = new Handler();

        // After one second, a synthetic down/up pair at the field's origin acts like a user tap on
        // the code field.
        handler.postDelayed(() -> {
            editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0));
            editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
        }, 1000);

        TextView resendTextView = view.findViewById(R.id.fragment_customer_otp_resend_otp);

        final View parent2 = (View) resendTextView.getParent();
        parent2.post(() -> increaseHitArea(parent2, resendTextView, 50));

        // The clicked view is passed as the view argument, so the findViewById inside
        // requestCustomerOTP finds this TextView itself, because a view matches its own id.
        resendTextView.setOnClickListener(this::requestCustomerOTP);
        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable.
        resendTextView.setClickable(false);

        // The countdown starts with the screen, so resend is unavailable for the first two minutes
        // even though this screen has made no request.
        startTimer(resendTextView, otpResendTime);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // allow entry of maximum 6 digits
                if (editable.length() == 6) {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setClickable(true);
                } else if (editable.length() < 6) {
                    nextButton.setVisibility(View.INVISIBLE);
                    nextButton.setClickable(false);
                } else {
                    // delete() triggers afterTextChanged again, so the last character is trimmed
                    // one at a time until six remain. Example: pasting to a length of 8 trims
                    // twice and keeps the first six characters.
                    editable.delete(editable.length() - 1, editable.length());
                }
            }
        });
        // With the cursor hidden, each click moves the selection to the end, so new digits are
        // always appended.
        editText.setCursorVisible(false);
        editText.setOnClickListener(v -> editText.setSelection(editText.getText().length()));
    }
}
