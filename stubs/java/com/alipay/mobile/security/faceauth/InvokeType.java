package com.alipay.mobile.security.faceauth;

/** Stand-in for the capture SDK's kind of upload: the run's own upload or a monitoring one. */
public enum InvokeType {
    NORMAL,
    MONITOR
}
