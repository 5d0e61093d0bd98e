package com.google.android.gms.auth.api.phone;

import android.app.Activity;

/**
 * Stand-in for Google Play services' SMS Retriever API (play-services-auth-api-phone), which needs Play
 * services and so never answers under Robolectric. The client here takes its SMS from the SMS gateway of the
 * stub server (the string resource {@code sms_gateway_url}) and broadcasts it as {@link #SMS_RETRIEVED_ACTION}.
 */
public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient(activity);
    }
}
