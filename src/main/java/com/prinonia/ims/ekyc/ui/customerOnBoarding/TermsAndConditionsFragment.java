/*
 * Shows the terms and conditions in a WebView and starts the eKYC session when the user accepts
 * through the bottom bar. invokeDrabelioSDK gathers device metadata, the saved number and
 * operator, and the SDK meta info, and initiateEkycMW sends them to the server. On a 200 reply,
 * onReceiveInitEkycResponse builds an EkycRequestWrapper. That wrapper is passed as a fragment
 * argument to UselessFragment, which starts the SDK. The back button returns to the previous
 * screen.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ap.drabelio.hummer.api.EkycFacade;
import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.api.ekycinit.DeviceMetadata;
import com.prinonia.ims.ekyc.api.ekycinit.EkycInitResponse;
import com.prinonia.ims.ekyc.databinding.ActivityCustomerOnBoardingBinding;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.DeviceData;
import com.prinonia.ims.ekyc.util.EkycRequestWrapper;
import com.prinonia.ims.ekyc.util.LanguageUtil;
import com.prinonia.ims.ekyc.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.HttpException;
import retrofit2.Response;

public class TermsAndConditionsFragment extends BaseFragment
{
  private void moveBackToCustomerOTPFragment()
  {
    getActivity().onBackPressed();
  }

  private void moveToUselessFragment(EkycRequestWrapper ekycRequestWrapper)
  {
    // Pass the request to the next fragment as a serializable argument.
    Bundle b = new Bundle();
    // This key must match the one UselessFragment reads in its onCreate.
    b.putSerializable("ekycRequestWrapper", ekycRequestWrapper);

    UselessFragment uselessFragment = UselessFragment.newInstance();
    uselessFragment.setArguments(b);

    CustomerOnBoardingActivity activity = ((CustomerOnBoardingActivity)getActivity());
    activity.navigateToFragment(((ActivityCustomerOnBoardingBinding)activity.getBinding()).layoutPlaceholder.getId(), uselessFragment);
  }

  /***
   * Creates a new fragment
   *
   * @return instance of TermsAndConditionsFragment
   */
  public static TermsAndConditionsFragment newInstance()
  {
    TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;

  }

  public void initiateEkycMW(String customerNumber, String operator, String eKYCMetaInfo, DeviceMetadata deviceMetadata)
  {
    class InitEkycObserver extends DisposingObserver<Response<EkycInitResponse>>
    {
      @Override
      public void onNext(Response<EkycInitResponse> ekycInitResponseResponse)
      {
        super.onNext(ekycInitResponseResponse);
        // Only a 200 reply goes on to build the request. Any other status is passed to the base
        // observer's error handling as an HttpException.
        if (ekycInitResponseResponse.code() == 200) {
          onReceiveInitEkycResponse(ekycInitResponseResponse.body());
        } else {
          onError(new HttpException(ekycInitResponseResponse));
        }
      }
    }

    // The saved operator is the decimal grid position written by OperatorSelectionFragment, so a
    // value that is not a number makes parseInt throw here. Results arrive on the main thread,
    // which lets onReceiveInitEkycResponse use getActivity and navigate.
    EkycNetwork.initEkyc(customerNumber, Util.positionToOperator(Integer.parseInt(operator)), eKYCMetaInfo, deviceMetadata)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(onLoadingDialogSubscribe)
      .doOnTerminate(onLoadingDialogTerminate)
      .subscribeWith(new InitEkycObserver())
      .onComplete();
  }

  public void invokeDrabelioSDK()
  {
    DeviceMetadata deviceMetadata = new DeviceMetadata(
      DeviceData.getSsaid(getActivity().getApplicationContext()),
      DeviceData.getDeviceModel(),
      DeviceData.getOsVersion(),
      DeviceData.getSdkVersion());

    // The arguments follow initiateEkycMW's parameter order: number, operator, meta info, then
    // device data.
    initiateEkycMW(
      EkycPreference.getInstance().getCustomerNumber(),
      EkycPreference.getInstance().getOperator(),
      EkycFacade.getInstance().getMetaInfo(getActivity().getApplicationContext()),
      deviceMetadata
    );
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_terms_and_conditions, container, false).getRoot();
  }

  /**
   * Once ekyc-ms responds we need to
   * (1) Prep the ekyc request data, that will be used to invoke the DrabeLio SDK eventually
   * (2) Pass control to the Useless Fragment, which launches the DrabeLio SDK and restarts the activity when it completes
   */

  public void onReceiveInitEkycResponse(EkycInitResponse ekycInitResponse)
  {
    EkycRequestWrapper ekycRequestWrapper = new EkycRequestWrapper();
    ekycRequestWrapper.bizConfig = new HashMap<String, Object>();
    // The current activity is stored under the key "hummerContext", next to the config that goes
    // to the SDK.
    ekycRequestWrapper.bizConfig.put("hummerContext", getActivity());
    ekycRequestWrapper.eKYCConfig = new HashMap<String, Object>();
    ekycRequestWrapper.eKYCId = ekycInitResponse.getEkycId();
    // clientCfg must be a JSON object string, whose fields are copied into eKYCConfig; for
    // example, {"a":1} becomes an entry a with value 1.
    ekycRequestWrapper.eKYCConfig.putAll((HashMap<String, Object>) JSON.parseObject(ekycInitResponse.getClientCfg(), HashMap.class));

    moveToUselessFragment(ekycRequestWrapper);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    final WebView webView;

    ImageView backButtonImageView = (ImageView) view.findViewById(R.id.fragment_terms_and_conditions_back_button);
    backButtonImageView.setOnClickListener((View v) -> {
      moveBackToCustomerOTPFragment();
    });

    view.findViewById(R.id.fragment_terms_and_conditions_bottom_bar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        invokeDrabelioSDK();
      }
    });

    View parentView = (View) backButtonImageView.getParent();
    // Deferred with post so the back button's hit area is enlarged on a later main-thread pass.
    parentView.post(() -> increaseHitArea(parentView, backButtonImageView, 100 /*dp*/));

    webView = (WebView) view.findViewById(R.id.fragment_terms_and_conditions_text);
    // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);

    // Any language other than "en" loads the Bangla terms page.
    if (LanguageUtil.getLanguageFromPref(getActivity().getApplicationContext()).equals("en")) {
      webView.loadUrl(EkycPreference.getInstance().getEnglishTermsAndConditionsUri());
    } else {
      webView.loadUrl(EkycPreference.getInstance().getBanglaTermsAndConditionsUri());
    }
  }
}
