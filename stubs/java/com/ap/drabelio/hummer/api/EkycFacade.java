package com.ap.drabelio.hummer.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the eKYC capture SDK's entry point (document and face capture, a camera SDK that can't be had
 * here). It captures nothing: {@link #startEkyc} ends each run at once, on the main thread, with a response
 * that carries the request's eKYC id and code 0 (no capture).
 */
public class EkycFacade {
    private static final EkycFacade INSTANCE = new EkycFacade();

    public static EkycFacade getInstance() {
        return INSTANCE;
    }

    /** The device and app details that the SDK sends with an eKYC start. */
    public String getMetaInfo(Context context) {
        return "{\"appName\":\"" + context.getPackageName() + "\",\"deviceModel\":\"" + Build.MODEL
                + "\",\"osVersion\":\"" + Build.VERSION.RELEASE + "\"}";
    }

    public void startEkyc(EkycRequest request, EkycCallback callback) {
        EkycResponse response = new EkycResponse();
        response.eKYCId = request.eKYCId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompletion(response));
    }
}
