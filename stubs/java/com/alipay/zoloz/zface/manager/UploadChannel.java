package com.alipay.zoloz.zface.manager;

import com.alipay.bis.common.service.facade.gw.model.common.BisJson.BisBehavLog;
import com.alipay.zoloz.toyger.upload.UploadContent;

/**
 * Stand-in for the capture SDK's upload channel (see UploadManager); its implementation, loaded by name, is not
 * present, so the face step uploads nothing.
 */
public interface UploadChannel {
    void uploadFaceInfo(UploadContent content, BisBehavLog behavLog, String bistoken, String publicKey);

    void uploadNineShoot(UploadContent content, BisBehavLog behavLog, String bistoken, String publicKey);
}
