/*
 * Holds a decoded status reply: a maintenance flag, a public key string, a version object with its
 * uri, and an array of per-language terms documents. Moshi matches each key named in @Json to its
 * field. The two static nested types decode the nested appVersion object and each element of the
 * termsAndConditions array. Callers read it through the getters, and the constructors and setters
 * let code build an instance by hand.
 */
package com.prinonia.ims.ekyc.api.agentauth;

import com.squareup.moshi.Json;

public class AgentAuthAppStatusResponse {
    /**
     * A primitive, so if the JSON has no maintenance key the field keeps Java's default of false
     * and reads as not in maintenance.
     */
    @Json(name = "maintenance")
    private boolean maintenance;

    @Json(name = "publicKey")
    private String publicKey;

    /**
     * The field and the nested type share the name appVersion, so signatures below write the type
     * as AgentAuthAppStatusResponse.appVersion.
     */
    @Json(name = "appVersion")
    private appVersion appVersion;

    @Json(name = "termsAndConditions")
    @SuppressWarnings("unused")
    private termsAndCondition[] termsAndConditions;

    /**
     * Takes publicKey third, after appVersion, unlike the field order; the array is stored as the
     * same reference, not copied.
     */
    public AgentAuthAppStatusResponse(boolean maintenance,
                               AgentAuthAppStatusResponse.appVersion appVersion,
                               String publicKey,
                               termsAndCondition[] termsAndConditions) {
        this.maintenance = maintenance;
        this.publicKey = publicKey;
        this.appVersion = appVersion;
        this.termsAndConditions = termsAndConditions;
    }

    public AgentAuthAppStatusResponse.appVersion getAppVersion() {
        return appVersion;
    }

    public String getPublicKey() {
        return publicKey;
    }
    /**
     * Returns the stored array itself, so element changes a caller makes are seen here too; null
     * if nothing was set or decoded.
     */
    public AgentAuthAppStatusResponse.termsAndCondition[] getTermsAndConditions() { return termsAndConditions; }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setAppVersion(AgentAuthAppStatusResponse.appVersion appVersion) {
        this.appVersion = appVersion;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
    public void setTermsAndConditions(AgentAuthAppStatusResponse.termsAndCondition[] termsAndConditions) { this.termsAndConditions = termsAndConditions; }

    /**
     * Static, because Moshi cannot build a non-static inner class that would need an enclosing
     * instance.
     */
    public static class appVersion {
        /**
         * The parts are separate ints, so 1.10.0 ranks above 1.9.5 when compared major first, then
         * minor (10 > 9), then patch; a string compare would put it below.
         */
        @Json(name = "major")
        @SuppressWarnings("unused")
        private int major;

        @Json(name = "minor")
        @SuppressWarnings("unused")
        private int minor;

        @Json(name = "patch")
        @SuppressWarnings("unused")
        private int patch;

        /**
         * This uri belongs to the version object and is separate from the uri in each terms entry.
         */
        @Json(name = "uri")
        @SuppressWarnings("unused")
        private String uri;

        public appVersion(int major, int minor, int patch, String uri) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
            this.uri = uri;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public int getPatch() {
            return patch;
        }

        public String getUri() {
            return uri;
        }

        public void setMajor(int major) {
            this.major = major;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }

        public void setPatch(int patch) {
            this.patch = patch;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
    /**
     * One element of the termsAndConditions array, pairing a language string with the uri of that
     * language's document.
     */
    public static class termsAndCondition {
        @Json(name = "language")
        @SuppressWarnings("unused")
        private String language;

        @Json(name = "uri")
        @SuppressWarnings("unused")
        private String uri;

        public termsAndCondition(String language, String uri) {
            this.language = language;
            this.uri = uri;
        }

        public String getLanguage() {
            return language;
        }
        public  String getUri() {
            return uri;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
        public void setUri(String uri) { this.uri = uri; }
    }
}
