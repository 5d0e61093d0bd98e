/*
 * Holds the decoded reply to an agent OTP check: an API key and its expiration date, both plain
 * strings.
 */
package com.prinonia.ims.ekyc.api.agentauth;

import com.squareup.moshi.Json;

public class AgentAuthOtpVerifyResponse {
    @Json(name = "apiKey")
    @SuppressWarnings("unused")
    private String apiKey;

    /**
     * Kept as the raw string from the JSON. Any comparison against the current time needs the
     * caller to parse it first.
     */
    @Json(name = "apiKeyExpirationDate")
    @SuppressWarnings("unused")
    private String apiKeyExpirationDate;

    public AgentAuthOtpVerifyResponse(String apiKey, String apiKeyExpirationDate) {
        this.apiKey = apiKey;
        this.apiKeyExpirationDate = apiKeyExpirationDate;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApiKeyExpirationDate() {
        return apiKeyExpirationDate;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApiKeyExpirationDate(String apiKeyExpirationDate) {
        this.apiKeyExpirationDate = apiKeyExpirationDate;
    }
}
