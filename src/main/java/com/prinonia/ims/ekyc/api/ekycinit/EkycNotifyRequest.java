/*
 * Wraps one ekycId string as the JSON body {"ekycId": ...} that EkycService.notify posts.
 */
package com.prinonia.ims.ekyc.api.ekycinit;

import com.squareup.moshi.Json;

public class EkycNotifyRequest {
    @Json(name = "ekycId")
    private String ekycId;

    public EkycNotifyRequest(String ekycId) {
        this.ekycId = ekycId;
    }

    public String getEkycId() {
        return ekycId;
    }

    public void setEkycId(String ekycId) {
        this.ekycId = ekycId;
    }
}
