/*
 * First screen of customer onboarding: it collects an 11-character customer number. On next, the
 * number is saved to EkycPreference and OperatorSelectionFragment is added to the host's stack.
 * When the view is created, any pending drabelio status left in preferences is shown once as a
 * confirmed or cancelled dialog and then cleared. The next button stays hidden and unclickable
 * until the filtered input is exactly 11 characters long. One second after creation, a synthetic
 * tap is sent to the input field.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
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

import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.ActivityCustomerOnBoardingBinding;
import com.prinonia.ims.ekyc.databinding.FragmentCustomerNumberBinding;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.EkycResponseStatus;
import com.prinonia.ims.ekyc.util.Util;

public class CustomerNumberFragment extends BaseFragment {
    /**
     * The keyboard is hidden before navigating. The number is read from the field at the moment of
     * the tap, not kept from the watcher, so the saved value is whatever the field holds when next
     * is pressed.
     */
    private void moveToOperatorSelectionFragment(View view) {
        hideKeyboard(view);
        CustomerOnBoardingActivity activity = (CustomerOnBoardingActivity) getActivity();
        ActivityCustomerOnBoardingBinding binding = (ActivityCustomerOnBoardingBinding) activity.getBinding();
        EditText editText = view.findViewById(R.id.fragment_customer_number_input);
        String customerNumber = editText.getText().toString();
        EkycPreference.getInstance().saveCustomerNumber(customerNumber);
        activity.addFragmentInActivityStack(binding.layoutPlaceholder.getId(), OperatorSelectionFragment.newInstance());
    }

    public static CustomerNumberFragment newInstance() {
        CustomerNumberFragment fragment = new CustomerNumberFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentCustomerNumberBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_customer_number, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String drabelioStatus = EkycPreference.getInstance().getDrabelioStatus();

        // An empty string means no result is waiting. Clearing the preference before the dialog is
        // shown means it appears once and not again when this view is recreated.
        if (!drabelioStatus.equals("")) {
            EkycPreference.getInstance().saveDrabelioStatus("");
            // Any non-empty value other than CONFIRMED's string is shown as CANCELLED.
            if (drabelioStatus.equals(EkycResponseStatus.CONFIRMED.toString())) {
                EkycStatusDialogFragment.newInstance(EkycResponseStatus.CONFIRMED)
                        .show(getActivity().getSupportFragmentManager(), "CONFIRMED");
            } else {
                EkycStatusDialogFragment.newInstance(EkycResponseStatus.CANCELLED)
                        .show(getActivity().getSupportFragmentManager(), "CANCELLED");
            }
        }

        ImageView nextButton = view.findViewById(R.id.fragment_customer_number_next_button);

        nextButton.setOnClickListener(v -> moveToOperatorSelectionFragment(view));
        // The button starts hidden and not clickable. The text watcher always changes visibility
        // and clickability together, so an invisible button cannot be tapped.
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setClickable(false);

        final View parent = (View) nextButton.getParent();
        parent.post(() -> increaseHitArea(parent, nextButton, 50));

        final EditText editText = view.findViewById(R.id.fragment_customer_number_input);

        Handler handler = new Handler();

        // After 1000 ms, a synthetic down/up pair at the field's origin acts like a user tap on
        // the EditText.
        handler.postDelayed(() -> {
            editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0));
            editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
        }, 1000);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter runs before the length check, so any change it makes to the editable
                // is counted.
                Util.numberInputFilter(editable);

                // Example: at ten characters next stays hidden, the eleventh shows it, and
                // deleting back to ten hides it again; any length other than 11 hides it.
                if (editable.length() == 11) {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setClickable(true);
                } else {
                    nextButton.setVisibility(View.INVISIBLE);
                    nextButton.setClickable(false);
                }
            }
        });

        // With the cursor hidden, each click moves the selection to the end, so typing always
        // appends instead of inserting in the middle of the number.
        editText.setCursorVisible(false);
        editText.setOnClickListener(v -> editText.setSelection(editText.getText().length()));

        TextView version = view.findViewById(R.id.fragment_customer_number_version_number);

        version.setText("1.0.13");
    }
}
