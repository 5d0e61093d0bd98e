/*
 * Groups four device strings that EkycInitRequest nests under its deviceMetadata key. Moshi writes
 * them as a JSON object inside the init body, one key per field.
 */
package com.prinonia.ims.ekyc.api.ekycinit;

import com.squareup.moshi.Json;

public class DeviceMetadata {
    /**
     * Passed through as given; nothing here computes or checks the value.
     */
    @Json(name = "deviceFingerprint")
    private String deviceFingerprint;

    @Json(name = "deviceModel")
    private String deviceModel;

    @Json(name = "osVersion")
    private String osVersion;

    @Json(name = "sdkVersion")
    private String sdkVersion;

    /**
     * Arguments are four Strings in field order, so the compiler cannot catch a swap; passing
     * model before fingerprint would silently send them under the wrong keys.
     */
    public DeviceMetadata(String deviceFingerprint, String deviceModel, String osVersion, String sdkVersion) {
        this.deviceFingerprint = deviceFingerprint;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
