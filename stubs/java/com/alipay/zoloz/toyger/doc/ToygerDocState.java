package com.alipay.zoloz.toyger.doc;

/** Stand-in for the capture SDK's document algorithm: the checks of one camera frame (see ToygerDocService). */
public class ToygerDocState {
    public boolean hasDoc;
    public boolean isCompleted;
    public boolean isReflected;
    public boolean isBlur;
    public boolean isCopy;
}
