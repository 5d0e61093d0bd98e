package com.alipay.zoloz.toyger.doc;

/** Stand-in for the capture SDK's document algorithm: the attributes of one camera frame (see ToygerDocService). */
public class ToygerDocAttr {
}
