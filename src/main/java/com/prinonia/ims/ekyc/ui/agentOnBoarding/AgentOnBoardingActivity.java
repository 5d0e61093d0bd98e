/*
 * Starts agent onboarding by checking connectivity, fetching the app status and deciding what to
 * show. A maintenance flag or a newer server version ends in a blocking ErrorDialogFragment.
 * Otherwise the terms-and-conditions links are stored, and the saved API info picks the next step:
 * a valid session opens CustomerOnBoardingActivity, an expired one shows AgentNumberFragment with
 * an error, and no saved info shows WelcomeFragment. The activity also owns the
 * SmsRetrievalService that the OTP fragments start, poll and stop through the public methods at
 * the end of the class.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthAppStatusResponse;
import com.prinonia.ims.ekyc.databinding.ActivityAgentOnBoardingBinding;
import com.prinonia.ims.ekyc.ui.base.BaseActivity;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.CustomerOnBoardingActivity;
import com.prinonia.ims.ekyc.util.ErrorView;
import com.prinonia.ims.ekyc.util.NetworkUtil;
import com.prinonia.ims.ekyc.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class AgentOnBoardingActivity extends BaseActivity {

    private ActivityAgentOnBoardingBinding binding;
    /**
     * Replaced on every startSmsRetriever call, so retrieveOtp and stopSmsRetriever act on the
     * most recently started service.
     */
    SmsRetrievalService smsRetrievalService;

    private void displayAgentNumberScreen() {
        replaceFragment(binding.layoutPlaceholder.getId(), AgentNumberFragment.newInstance(), true);
    }

    private void displayWelcomeScreen() {
        replaceFragment(binding.layoutPlaceholder.getId(), WelcomeFragment.newInstance(), true);
    }

    private void getAppStatus() {
        // When offline, no request is made; the NO_INTERNET dialog's button finishes the activity.
        if(!NetworkUtil.isOnline(this)) {
            ErrorDialogFragment.newInstance(ErrorDialogFragment.DialogType.NO_INTERNET).show(getSupportFragmentManager(), "NO_INTERNET");
            return;
        }
        
        DisposingObserver<Response<AgentAuthAppStatusResponse>> observer = new DisposingObserver<Response<AgentAuthAppStatusResponse>>() {
            @Override
            public void onNext(Response<AgentAuthAppStatusResponse> response) {
                super.onNext(response);
                // Only a 200 response with a non-null body moves on. Any other status, an empty
                // body or a stream error falls through to the SOMETHING_WRONG dialog, which
                // finishes the activity.
                if (response.code() == 200) {
                    AgentAuthAppStatusResponse appStatusResponse;
                    if ((appStatusResponse = response.body()) != null) {
                        onReceiveAppStatus(appStatusResponse);
                        return;
                    }
                }

                ErrorDialogFragment.newInstance(ErrorDialogFragment.DialogType.SOMETHING_WRONG).show(getSupportFragmentManager(), "SOMETHING_WRONG");
            }

            @Override
            public void onError(Throwable e) {
                ErrorDialogFragment.newInstance(ErrorDialogFragment.DialogType.SOMETHING_WRONG).show(getSupportFragmentManager(), "SOMETHING_WRONG");
            }
        };

        EkycNetwork.getAppStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer)
                .onComplete();
    }


    private void onReceiveAppStatus(AgentAuthAppStatusResponse appStatusResponse) {
        int version = 10013;
        // Versions are packed as major*10000 + minor*100 + patch, which gives 10013 for the 1.0.13
        // shown as the version label. A server version of 1.1.0 packs to 10100, which is greater
        // and forces the update dialog; an equal or lower server version passes.
        int newVersion = (appStatusResponse.getAppVersion().getMajor() * 10000) + (appStatusResponse.getAppVersion().getMinor() * 100) + appStatusResponse.getAppVersion().getPatch();

        // Maintenance is checked first, so it wins when an update is also due.
        if(appStatusResponse.isMaintenance()) {
            ErrorDialogFragment.newInstance(ErrorDialogFragment.DialogType.MAINTENANCE).show(getSupportFragmentManager(), "MAINTENANCE_MODE");
        } else if (newVersion > version) {
            ErrorDialogFragment.newInstance(ErrorDialogFragment.DialogType.UPDATE_REQUIRED, appStatusResponse.getAppVersion().getUri()).show(getSupportFragmentManager(), "UPDATE_REQUIRED");
        } else {
            // Only "en" and "bn" entries are stored and other languages are skipped. A later entry
            // for the same language overwrites an earlier one.
            for(AgentAuthAppStatusResponse.termsAndCondition tnc: appStatusResponse.getTermsAndConditions()) {
                if(tnc.getLanguage().equals("en")) {
                    EkycPreference.getInstance().saveEnglishTermsAndConditionsUri(tnc.getUri());
                } else if (tnc.getLanguage().equals("bn")) {
                    EkycPreference.getInstance().saveBanglaTermsAndConditionsUri(tnc.getUri());
                }
            }

            startApplication();
        }
    }

    private void startApplication() {
        // The stored API info is the JSON that AgentOtpFragment saves after a successful OTP
        // verification, and Util.isSessionValid judges the session from it.
        String savedApiInfoString = EkycPreference.getInstance().getApiInfo();
        if(savedApiInfoString != null) {
            if(Util.isSessionValid(savedApiInfoString)) {
                Intent intent = new Intent(this, CustomerOnBoardingActivity.class);
                startActivity(intent);
                // finish removes this activity, so going back from customer onboarding does not
                // land here.
                finish();
            } else {
                // The error is posted 100 ms later, so it is shown after the agent-number screen
                // below has been put in place.
                new Handler().postDelayed(() -> {
                    ErrorView.showError(getBinding().getRoot(), getString(R.string.error_session_expired));
                }, 100);
                displayAgentNumberScreen();
            }
        } else {
            displayWelcomeScreen();
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before getAppStatus runs, because every later path reaches
        // binding.layoutPlaceholder or getBinding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agent_on_boarding);
        setTitle(R.string.title_activity_on_boarding);

        //Set version number
        final TextView versionNumberTV = (TextView) findViewById(R.id.agent_on_boarding_version_number);
        String version = "1.0.13";
        versionNumberTV.setText(version);

        getAppStatus();
    }

    //Sms Retriever methods
    public String retrieveOtp() {
        return smsRetrievalService != null ? smsRetrievalService.getOtp() : null;
    }

    /**
     * Each call creates a new service. Before the first call (e.g. in a re-created activity)
     * retrieveOtp finds nothing and stopSmsRetriever does nothing.
     */
    public void startSmsRetriever() {
        smsRetrievalService = new SmsRetrievalService(this);
        smsRetrievalService.start();
    }

    public void stopSmsRetriever() {
        if (smsRetrievalService != null) {
            smsRetrievalService.stop();
        }
    }
}
