package com.alipay.mobile.security.bio.service;

import android.content.Context;

/** Stand-in for the capture SDK's service registry: only the application context that it hands out. */
public class BioServiceManager {
    private final Context context;

    public BioServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getBioApplicationContext() {
        return context;
    }
}
