package com.ap.drabelio.hummer.api;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.toyger.upload.UploadContent;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.alipay.zoloz.zface.manager.UploadManager;
import com.drabelio.android.phone.zdoc.fragment.BaseDocFragment;
import com.drabelio.android.phone.zdoc.fragment.ZdocScanFragment;

/**
 * Stand-in for the eKYC capture SDK's entry point (document and face capture, a camera SDK that can't be had
 * here). A run shows the document scan ({@link ZdocScanFragment}, over the activity given as "hummerContext" in
 * bizConfig, with the "scanTimeout" of eKYCConfig); when the user confirms the scanned page, the face step goes
 * through {@link UploadManager} (no camera: no face pictures) and the run ends with {@link #CODE_CONFIRMED}; when
 * the user quits the scan it ends with {@link #CODE_QUIT}. The response carries the request's eKYC id and is
 * delivered on the main thread.
 */
public class EkycFacade {
    public static final int CODE_CONFIRMED = 1000;
    public static final int CODE_QUIT = 2003;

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
        FragmentActivity activity = (FragmentActivity) request.bizConfig.get("hummerContext");
        ZdocScanFragment scan = new ZdocScanFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ekycId", request.eKYCId);
        Object scanTimeout = request.eKYCConfig.get("scanTimeout");
        if (scanTimeout instanceof Number) {
            arguments.putInt("scanTimeout", ((Number) scanTimeout).intValue());
        }
        scan.setArguments(arguments);
        scan.setDocListener(new BaseDocFragment.DocListener() {
            @Override
            public void onConfirmed(byte[] content, byte[] key, boolean isUTF8) {
                captureFace(activity, request);
                finish(request, callback, CODE_CONFIRMED);
            }

            @Override
            public void onQuit() {
                finish(request, callback, CODE_QUIT);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, scan, ZdocScanFragment.class.getName())
                .commitAllowingStateLoss());
    }

    private void captureFace(Context context, EkycRequest request) {
        UploadManager uploadManager = new UploadManager(new BioServiceManager(context), new ToygerFaceService(),
                new FaceRemoteConfig(0), new BioAppDescription(request.eKYCId));
        uploadManager.uploadFaceInfo(new UploadContent(new byte[0]));
        uploadManager.destroy();
    }

    private void finish(EkycRequest request, EkycCallback callback, int code) {
        EkycResponse response = new EkycResponse();
        response.eKYCId = request.eKYCId;
        response.code = code;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompletion(response));
    }
}
