/*
 * Waits for one OTP text message through the Play services SMS Retriever API on behalf of an
 * activity. start() asks the retriever client to begin listening, and the broadcast receiver is
 * registered only when that task succeeds. The receiver pulls the code out with Util.extractOTP
 * and stores it under a mutex. On a bad status it shows a general error, and in every case it
 * unregisters itself through stop(). Callers read the result with getOtp(), which returns null
 * until a message has been parsed.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.ui.base.BaseActivity;
import com.prinonia.ims.ekyc.util.ErrorView;
import com.prinonia.ims.ekyc.util.Util;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class SmsRetrievalService {
    private Activity activity;
    /**
     * Guards otp, which the receiver callback writes and getOtp() reads.
     */
    private final Object mutex = new Object();
    private String otp;
    private Task<Void> smsRetrieverTask;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // A timeout is silent, while any status other than success or timeout shows the
                // general error; after the switch every path reaches stop(), so one start()
                // handles at most one retrieved message.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String smsMessage = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        synchronized (mutex) {
                            otp = Util.extractOTP(smsMessage);
                        }

                        // A null result from Util.extractOTP is reported with the same general
                        // error as a failed retrieval.
                        if (otp == null) {
                            ErrorView.showError((((BaseActivity) activity).getBinding().getRoot()), activity.getString(R.string.error_general));
                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        break;
                    default:
                        ErrorView.showError((((BaseActivity) activity).getBinding().getRoot()), activity.getString(R.string.error_general));
                        break;
                }

                stop();
            }
        }
    };

    public SmsRetrievalService(Activity activity) {
        this.activity = activity;
    }

    public String getOtp() {
        synchronized (mutex) {
            return otp;
        }
    }

    public void start() {
        SmsRetrieverClient smsRetrieverClient = SmsRetriever.getClient(activity);
        smsRetrieverTask = smsRetrieverClient.startSmsRetriever();
        // Registration waits for the retriever to start; the permission argument accepts
        // broadcasts only from holders of SmsRetriever.SEND_PERMISSION.
        smsRetrieverTask.addOnSuccessListener(aVoid -> {
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            activity.registerReceiver(broadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        });
        smsRetrieverTask.addOnFailureListener(e -> ErrorView.showError((((BaseActivity) activity).getBinding().getRoot()), activity.getString(R.string.error_general)));
        smsRetrieverTask.addOnCanceledListener(() -> ErrorView.showError((((BaseActivity) activity).getBinding().getRoot()), activity.getString(R.string.error_general)));
    }

    /**
     * Unregistering throws if the receiver is not registered, for example when start() failed or a
     * message already arrived; the exception is ignored so stop() can be called more than once.
     */
    public void stop() {
        try {
            activity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }
}
