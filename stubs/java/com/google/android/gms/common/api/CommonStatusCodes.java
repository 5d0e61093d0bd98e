package com.google.android.gms.common.api;

/** Stand-in for Google Play services' CommonStatusCodes (play-services-basement): the codes the app reads. */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;
}
