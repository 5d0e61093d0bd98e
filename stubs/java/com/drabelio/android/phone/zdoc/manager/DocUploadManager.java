package com.drabelio.android.phone.zdoc.manager;

import com.alipay.mobile.security.bio.utils.BioLog;

/**
 * Stand-in for the capture SDK's document upload: the key the algorithm encrypts the picture with, and the end of
 * a scan. There is no upload channel here, so a finished scan is only logged.
 */
public class DocUploadManager {
    private final String publicKey;

    public DocUploadManager(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getmPublicKey() {
        return publicKey;
    }

    public void onComplete() {
        BioLog.i("zdoc document ready for upload");
    }
}
