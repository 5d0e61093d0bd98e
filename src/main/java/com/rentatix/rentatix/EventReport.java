/*
 * Immutable value holding one report's type code, value, session, user and device details, set
 * once in the constructor and read through getters.
 */
package com.rentatix.rentatix;

/** A usage event of the AR view, reported to the server. */
public final class EventReport {
    final int type;
    final String value;
    final String sessionId;
    final String userId;
    final String deviceInfo;

    public EventReport(int type, String value, String sessionId, String userId, String deviceInfo) {
        this.type = type;
        this.value = value;
        this.sessionId = sessionId;
        this.userId = userId;
        this.deviceInfo = deviceInfo;
    }

    public final int getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getDeviceInfo() {
        return deviceInfo;
    }
}
