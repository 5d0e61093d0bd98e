/*
 * JSON body of the agent OTP send call, written by Moshi with its single phoneNumber field.
 */
package com.prinonia.ims.ekyc.api.agentauth;

import com.squareup.moshi.Json;

public class AgentAuthOtpSendRequest {
    @Json(name = "phoneNumber")
    @SuppressWarnings("unused")
    private String phoneNumber;

    public AgentAuthOtpSendRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
