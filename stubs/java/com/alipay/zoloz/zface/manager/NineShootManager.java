package com.alipay.zoloz.zface.manager;

import com.alipay.zoloz.toyger.upload.UploadContent;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

/**
 * Stand-in for the capture SDK's "nine shoot" keeper (the face frames kept for monitoring). There is no camera,
 * so it keeps none and has nothing to upload.
 */
public class NineShootManager {
    private UploadContent uploadContent;

    public NineShootManager(FaceRemoteConfig faceRemoteConfig, String publicKey) {
    }

    public UploadContent getUploadContent() {
        return uploadContent;
    }

    public boolean isNeedUpload() {
        return uploadContent != null;
    }

    public void destroy() {
        uploadContent = null;
    }
}
