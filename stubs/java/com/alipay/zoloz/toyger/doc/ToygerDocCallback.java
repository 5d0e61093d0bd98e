package com.alipay.zoloz.toyger.doc;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Map;

/** Stand-in for the capture SDK's document algorithm callback (see ToygerDocService). */
public interface ToygerDocCallback {
    PointF onAlignDepthPoint(PointF pointF);

    boolean onComplete(int result, byte[] content, byte[] key, boolean isUTF8);

    boolean onEvent(int eventCode, Map<String, Object> map);

    boolean onHighQualityFrame(Bitmap bitmap, ToygerDocAttr attr);

    boolean onStateUpdated(ToygerDocState state, ToygerDocAttr attr, Map<String, Object> map);
}
