/*
 * Hosts the customer onboarding flow. It inflates its data-bound layout, sets the title, and
 * places CustomerNumberFragment in the layout placeholder as the first screen. Fragments find the
 * placeholder's id through getBinding(), which is null until onCreate has set the content view.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.ActivityCustomerOnBoardingBinding;
import com.prinonia.ims.ekyc.ui.base.BaseActivity;

public class CustomerOnBoardingActivity extends BaseActivity {
    private ActivityCustomerOnBoardingBinding binding;

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_customer_on_boarding);

        setTitle(R.string.title_activity_on_boarding);

        displayLandingScreen();
    }

    private void displayLandingScreen() {
        // Runs after setContentView, so binding.layoutPlaceholder exists.
        replaceFragment(
                binding.layoutPlaceholder.getId(),
                CustomerNumberFragment.newInstance(),
                true);
    }
}
