package com.ap.drabelio.hummer.api;

/** Stand-in for the eKYC capture SDK's result callback (see EkycFacade). */
public interface EkycCallback {
    void onCompletion(EkycResponse response);
}
