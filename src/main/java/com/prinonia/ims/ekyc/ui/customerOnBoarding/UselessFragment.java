/*
 * Hosts the eKYC SDK run and restarts the onboarding activity when the run ends. onCreate starts
 * the SDK with the wrapper passed in as an argument. The completion callback maps the result code
 * to CONFIRMED or CANCELLED and saves it. For a confirmed run it notifies the server, and then it
 * calls recreateActivity. Because the callback may arrive while no activity is attached, the
 * static mutex, lastActivity and activityRecreationFailed let a later instance that has a view
 * carry out the pending restart.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ap.drabelio.hummer.api.EkycFacade;
import com.ap.drabelio.hummer.api.EkycResponse;
import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.EkycRequestWrapper;
import com.prinonia.ims.ekyc.util.EkycResponseStatus;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class UselessFragment extends BaseFragment
{
  /**
   * Guards lastActivity and activityRecreationFailed, which every instance of this class shares.
   */
  static final Object mutex = new Object();
  /** Activity of the instance that currently has a view, used when this instance is detached. */
  private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
  /**
   * Set when a restart was requested but no activity was available. The next onViewCreated
   * performs that restart and clears the flag.
   */
  static boolean activityRecreationFailed = false;

  /**
   * Creates a new fragment
   *
   * @return instance of UselessFragment
   */
  public static UselessFragment newInstance()
  {
    UselessFragment fragment = new UselessFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      EkycRequestWrapper ekycRequestWrapper = (EkycRequestWrapper) getArguments().getSerializable("ekycRequestWrapper");
      if (ekycRequestWrapper != null) {
        // A new run drops a restart left over from an earlier one
        activityRecreationFailed = false;
        EkycFacade.getInstance().startEkyc(ekycRequestWrapper, ekycResponse -> onEkycCompletion(ekycResponse, ekycRequestWrapper.eKYCId));
      }
      // Removing the argument means a later onCreate of the same fragment finds no wrapper and
      // does not start the SDK a second time.
      getArguments().remove("ekycRequestWrapper");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_useless, container, false).getRoot();
  }

  public void onEkycCompletion(EkycResponse ekycResponse, String ekycId)
  {
    // Uses the id from the init response when the SDK result carries none.
    if (ekycResponse.eKYCId == null) {
      ekycResponse.eKYCId = ekycId;
    }

    String eKYCId = ekycResponse.eKYCId;
    EkycResponseStatus operatorConfirmationResult;

    // Codes 1000 and 3000 count as confirmed, everything else as cancelled
    if (ekycResponse.code == 1000 || ekycResponse.code == 3000) {
      operatorConfirmationResult = EkycResponseStatus.CONFIRMED;
    } else {
      operatorConfirmationResult = EkycResponseStatus.CANCELLED;
    }

    // The status is saved at this point, so it is stored on the cancelled path too, which skips
    // the network call.
    EkycPreference.getInstance().saveDrabelioStatus(operatorConfirmationResult.toString());

    if (operatorConfirmationResult == EkycResponseStatus.CONFIRMED) {

      class NotifyEkycObserver extends DisposingObserver<Response<Void>>
      {
        @Override
        public void onError(Throwable throwable)
        {
          // A failed notification downgrades the saved status to CANCELLED, and the restart
          // happens either way.
          EkycPreference.getInstance().saveDrabelioStatus(EkycResponseStatus.CANCELLED.toString());
          recreateActivity();
        }

        @Override
        public void onNext(Response<Void> voidResponse)
        {
          super.onNext(voidResponse);
          // A non-200 reply is also recorded as CANCELLED before the restart.
          if (voidResponse.code() != 200) {
            EkycPreference.getInstance().saveDrabelioStatus(EkycResponseStatus.CANCELLED.toString());
          }
          recreateActivity();
        }
      }

      EkycNetwork.notifyEkyc(eKYCId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(onLoadingDialogSubscribe)
        .doOnTerminate(onLoadingDialogTerminate)
        .subscribeWith(new NotifyEkycObserver())
        .onComplete();
    } else {
      recreateActivity();
    }
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    synchronized (mutex) {
      // Records this instance's activity so that recreateActivity, called on an instance with no
      // activity attached, can still reach it.
      lastActivity = new WeakReference<>(getActivity());
      // Retry a restart that was requested while no activity was attached
      if (activityRecreationFailed) {
        activityRecreationFailed = false;
        // Starts a fresh onboarding activity and finishes the current one, the same restart that
        // recreateActivity performs.
        startActivity(new Intent(getActivity(), CustomerOnBoardingActivity.class));
        getActivity().finish();
      }
    }
  }

  @Override
  public void onDestroyView()
  {
    synchronized (mutex) {
      // Clears the shared reference only while it still points at this instance's activity, so a
      // reference recorded by a newer instance is kept.
      if (lastActivity.get() == getActivity()) {
        lastActivity = new WeakReference<>(null);
      }
    }
    super.onDestroyView();
  }

  public void recreateActivity()
  {
    synchronized (mutex) {
      // Prefers this fragment's own activity, and otherwise uses the last one recorded by an
      // instance that had a view.
      Activity activity = getActivity();
      if (activity == null) {
        activity = lastActivity.get();
      }
      if (activity != null) {
        activity.startActivity(new Intent(activity, CustomerOnBoardingActivity.class));
        activity.finish();
      } else {
        activityRecreationFailed = true;
      }
    }
  }
}
