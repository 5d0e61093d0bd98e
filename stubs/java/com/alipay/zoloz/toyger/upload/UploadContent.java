package com.alipay.zoloz.toyger.upload;

/** Stand-in for the capture SDK's upload payload: the face step's pictures (none without a camera). */
public class UploadContent {
    public final byte[] content;

    public UploadContent(byte[] content) {
        this.content = content;
    }
}
