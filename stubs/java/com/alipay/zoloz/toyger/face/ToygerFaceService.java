package com.alipay.zoloz.toyger.face;

/** Stand-in for the capture SDK's face algorithm (a native one): there is no camera, so it analyses nothing. */
public class ToygerFaceService {
}
