/*
 * Builds the JSON body that asks for a one-time code to be sent, pairing a phone number with its
 * PhoneOperator value.
 */
package com.prinonia.ims.ekyc.api.customerotp;

import com.prinonia.ims.ekyc.util.PhoneOperator;
import com.squareup.moshi.Json;

public class CustomerOtpSendRequest {
    @Json(name = "phoneNumber")
    private String phoneNumber;

    /**
     * Serialized under phoneOperator in whatever form Moshi's adapter for PhoneOperator produces.
     */
    @Json(name = "phoneOperator")
    private PhoneOperator phoneOperator;

    public CustomerOtpSendRequest(String phoneNumber, PhoneOperator phoneOperator) {
        this.phoneNumber = phoneNumber;
        this.phoneOperator = phoneOperator;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PhoneOperator getPhoneOperator() {
        return phoneOperator;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneOperator(PhoneOperator phoneOperator) {
        this.phoneOperator = phoneOperator;
    }
}
