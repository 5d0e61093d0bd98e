/*
 * Serializes a customer phone number with the one-time code entered for it, as the body of the
 * verify call in CustomerOtpService.
 */
package com.prinonia.ims.ekyc.api.customerotp;

import com.squareup.moshi.Json;

public class CustomerOtpVerifyRequest {
    @Json(name = "phoneNumber")
    private String phoneNumber;

    @Json(name = "otp")
    private String otp;

    /**
     * Both values are strings, so a code's leading zeros are kept.
     */
    public CustomerOtpVerifyRequest(String phoneNumber, String otp) {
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
