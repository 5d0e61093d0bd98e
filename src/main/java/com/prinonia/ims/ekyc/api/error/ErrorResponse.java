/*
 * Holds an error body with three message strings and a status string, each mapped by Moshi from
 * the key in its @Json annotation.
 */
package com.prinonia.ims.ekyc.api.error;

import com.squareup.moshi.Json;

/**
 * Suppresses unused warnings across the class.
 */
@SuppressWarnings("unused")
public class ErrorResponse {
    @Json(name = "messageBn")
    private String messageBn;

    @Json(name = "messageDebug")
    private String messageDebug;

    @Json(name = "messageEn")
    private String messageEn;

    /**
     * Kept as a string, so comparisons must be string equality, not numeric.
     */
    @Json(name = "status")
    private String status;

    public String getMessageBn() {
        return messageBn;
    }

    public String getMessageDebug() {
        return messageDebug;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public String getStatus() {
        return status;
    }

    public void setMessageBn(String messageBn) {
        this.messageBn = messageBn;
    }

    public void setMessageDebug(String messageDebug) {
        this.messageDebug = messageDebug;
    }

    public void setMessageEn(String messageEn) {
        this.messageEn = messageEn;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
