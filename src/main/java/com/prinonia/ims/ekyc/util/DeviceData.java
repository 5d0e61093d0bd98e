package com.prinonia.ims.ekyc.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device details sent with the eKYC init request.
 */
public class DeviceData {

    /**
     * The app-scoped Android id (SSAID), used as the device fingerprint.
     */
    public static String getSsaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
