/*
 * Builds and sends face-capture uploads through an optional channel, sharing one public key across
 * them. The constructor reads that key from an asset chosen by the remote config environment. It
 * then creates the upload channel by reflection and builds a NineShootManager with the same key.
 * uploadFaceInfo sends the given content tagged NORMAL, then tries a nine-shoot upload tagged
 * MONITOR. If channel creation fails, mUploadChannel stays null and both upload paths skip sending
 * instead of throwing.
 */
package com.alipay.zoloz.zface.manager;

import android.content.Context;

import com.alipay.bis.common.service.facade.gw.model.common.BisJson.BisBehavCommon;
import com.alipay.bis.common.service.facade.gw.model.common.BisJson.BisBehavLog;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.FileUtil;
import com.alipay.mobile.security.faceauth.InvokeType;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.toyger.upload.UploadContent;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

import java.lang.reflect.Constructor;
import java.util.Map;

public class UploadManager {

    private BioAppDescription mBioAppDescription;
    private NineShootManager  mNineShootManager;
    private UploadChannel     mUploadChannel;
    private Map<String, Object> blob;
    private Context              mContext;
    private String publicKey;

    ToygerFaceService mToygerFaceService;

    public UploadManager(BioServiceManager bioServiceManager, ToygerFaceService toygerFaceService,
                         FaceRemoteConfig faceRemoteConfig, BioAppDescription bioAppDescription) {
        mContext = bioServiceManager.getBioApplicationContext();
        mToygerFaceService = toygerFaceService;
        mBioAppDescription = bioAppDescription;
        // The key is read once and attached to every upload; it is an empty string when the asset
        // read throws one of the exceptions getPublicKey catches.
        this.publicKey = getPublicKey(mContext, faceRemoteConfig.getEnv());
        // Any Throwable from lookup, construction or the cast is only logged, leaving
        // mUploadChannel null, which both upload methods check before use.
        try {
            // Upload channel is loaded by name so it stays optional at runtime
            Class<?> mClass = Class.forName("com.alipay.zoloz.toyger.upload.UploadChannelByJson");
            Constructor<?> con = mClass.getConstructor(BioServiceManager.class);
            con.setAccessible(true);
            mUploadChannel = (UploadChannel) con.newInstance(bioServiceManager);
        } catch (Throwable e) {
            BioLog.e(e);
        }
        // The key is read again from the same env, so NineShootManager gets the same asset text as
        // publicKey.
        mNineShootManager = new NineShootManager(faceRemoteConfig, getPublicKey(mContext, faceRemoteConfig.getEnv()));

    }


    /**
     * Each upload gets a new log whose invtp is the InvokeType's toString, with tm empty and retry
     * fixed at "1".
     */
    private BisBehavLog getBisBehavLogData(InvokeType invokeType) {
        BisBehavLog bisBehavLog = new BisBehavLog();
        BisBehavCommon bisBehavCommon = new BisBehavCommon();
        bisBehavCommon.invtp = invokeType.toString();
        bisBehavCommon.tm = "";
        bisBehavCommon.retry = "1";
        bisBehavLog.behavCommon = bisBehavCommon;
        return  bisBehavLog;
    }

    /**
     * An env of 0 reads bid-log-key-public.key, and any other value, such as 1, reads
     * bid-log-key-public_t.key. The bytes are decoded with the platform default charset.
     */
    public static String getPublicKey(Context context, int env) {
        String key = "";
        try {
            byte[] keyData;
            if (env == 0) {
                keyData = FileUtil.getAssetsData(context, "bid-log-key-public.key");
            } else {
                keyData = FileUtil.getAssetsData(context, "bid-log-key-public_t.key");
            }
            key = new String(keyData);
        } catch (IllegalStateException ice) {
            BioLog.e(ice.toString());
        } catch (IllegalArgumentException iae) {
            BioLog.e(iae.toString());
        }
        return key;
    }

    /**
     * Only the nine-shoot manager is destroyed and the face service reference cleared; the channel
     * and key remain.
     */
    public void destroy() {
        if (mNineShootManager != null) {
            mNineShootManager.destroy();
        }
        mToygerFaceService = null;
    }

    /**
     * Returns null when the manager was never created.
     */
    public UploadContent getNineShoot() {
        if (mNineShootManager == null) {
            return null;
        }
        return mNineShootManager.getUploadContent();
    }

    public NineShootManager getNineShootManager() {
        return mNineShootManager;
    }

    public void setBlob(Map<String, Object> blob) {
        BioLog.i("set blob:"+blob);
        this.blob = blob;
    }

    /**
     * Face info is sent only when a channel exists, but the nine-shoot attempt below runs either
     * way.
     */
    public void uploadFaceInfo(UploadContent uploadContent) {
        if (mUploadChannel != null) {
            BisBehavLog bisBehavLog = getBisBehavLogData(InvokeType.NORMAL);
            String bistoken = mBioAppDescription.getBistoken();
            mUploadChannel.uploadFaceInfo(uploadContent, bisBehavLog, bistoken, publicKey);
        }
        uploadNineShoot(InvokeType.MONITOR);
    }

    public void uploadNineShoot(InvokeType invokeType) {
        // Because of short-circuit evaluation, isNeedUpload is not called when the channel or
        // manager is null.
        if (mUploadChannel != null && mNineShootManager != null && mNineShootManager.isNeedUpload()) {
            UploadContent uploadContent = getNineShoot();
            BisBehavLog bisBehavLog = getBisBehavLogData(invokeType);
            String bistoken = mBioAppDescription.getBistoken();
            mUploadChannel.uploadNineShoot(uploadContent, bisBehavLog, bistoken, publicKey);
        }
    }

}
