package com.alipay.mobile.security.bio.service;

/** Stand-in for the capture SDK's description of one run: its token (the eKYC id). */
public class BioAppDescription {
    private final String bistoken;

    public BioAppDescription(String bistoken) {
        this.bistoken = bistoken;
    }

    public String getBistoken() {
        return bistoken;
    }
}
