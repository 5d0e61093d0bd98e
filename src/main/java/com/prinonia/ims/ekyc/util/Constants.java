/*
 * Shared string keys for the ekyc code. As interface fields, each one is implicitly public static
 * final, so callers can use them without an instance.
 */
package com.prinonia.ims.ekyc.util;

public interface Constants {
    String USER_AGENT = "user-agent";
    String OPERATOR = "operator";
    String AGENT_NUMBER = "agent-number";
    String CUSTOMER_NUMBER = "customer-number";
    String API_INFO = "api-key";
    /**
     * These three values equal their own names.
     */
    String AGENT_OTP_RECEIVED = "AGENT_OTP_RECEIVED";
    String AGENT_OTP_UNKNOWN_ERR = "AGENT_OTP_UNKNOWN_ERR";
    String AGENT_OTP_TIMEOUT = "AGENT_OTP_TIMEOUT";

    String ENGLISH_TERMS_AND_CONDITIONS_URI = "ENGLISH_TERMS_AND_CONDITIONS_URI";
    String BANGLA_TERMS_AND_CONDITIONS_URI = "BANGLA_TERMS_AND_CONDITIONS_URI";
    String DRABELIO_STATUS = "drabelio-completed";
    String LANGUAGE = "language";
}
