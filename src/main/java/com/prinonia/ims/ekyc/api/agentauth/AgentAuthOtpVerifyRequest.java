/*
 * Carries a phone number and the one-time code entered for it, serialized by Moshi as the JSON
 * keys phoneNumber and otp.
 */
package com.prinonia.ims.ekyc.api.agentauth;

import com.squareup.moshi.Json;

public class AgentAuthOtpVerifyRequest {
    @Json(name = "phoneNumber")
    @SuppressWarnings("unused")
    private String phoneNumber;

    @Json(name = "otp")
    @SuppressWarnings("unused")
    private String otp;

    /**
     * Both values are kept as strings, so a code such as 0042 keeps its leading zeros.
     */
    public AgentAuthOtpVerifyRequest(String phoneNumber, String otp) {
        this.phoneNumber = phoneNumber;
        this.otp = otp;
    }

    public String getOtp() {
        return otp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
