/*
 * Builds the JSON body for EkycService.init from a phone number, a PhoneOperator, a free-form
 * metaInfo string and a nested DeviceMetadata object. Moshi writes each field under the key named
 * in its @Json annotation.
 */
package com.prinonia.ims.ekyc.api.ekycinit;

import com.prinonia.ims.ekyc.util.PhoneOperator;
import com.squareup.moshi.Json;

public class EkycInitRequest {
    @Json(name = "phoneNumber")
    private String phoneNumber;

    @Json(name = "phoneOperator")
    private PhoneOperator phoneOperator;

    /**
     * A plain string, not an object. Any structured data must already be encoded into it by the
     * caller.
     */
    @Json(name = "metaInfo")
    private String metaInfo;

    @Json(name = "deviceMetadata")
    private DeviceMetadata deviceMetadata;

    /**
     * Every reference is stored as given, so a DeviceMetadata changed after this call, but before
     * serialization, is sent with those changes.
     */
    public EkycInitRequest(String phoneNumber, PhoneOperator phoneOperator, String metaInfo, DeviceMetadata deviceMetadata) {
        this.phoneNumber = phoneNumber;
        this.phoneOperator = phoneOperator;
        this.metaInfo = metaInfo;
        this.deviceMetadata = deviceMetadata;
    }

    public DeviceMetadata getDeviceMetadata() {
        return deviceMetadata;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PhoneOperator getPhoneOperator() {
        return phoneOperator;
    }

    public void setDeviceMetadata(DeviceMetadata deviceMetadata) {
        this.deviceMetadata = deviceMetadata;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneOperator(PhoneOperator phoneOperator) {
        this.phoneOperator = phoneOperator;
    }
}
