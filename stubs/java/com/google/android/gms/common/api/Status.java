package com.google.android.gms.common.api;

import java.io.Serializable;

/** Stand-in for Google Play services' Status (play-services-basement): a status code that travels in an Intent. */
public final class Status implements Serializable {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
