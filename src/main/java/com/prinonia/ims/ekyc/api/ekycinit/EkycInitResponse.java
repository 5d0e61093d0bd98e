/*
 * Holds the decoded reply to EkycService.init: a clientCfg string and the ekycId.
 */
package com.prinonia.ims.ekyc.api.ekycinit;

import com.squareup.moshi.Json;

/**
 * Has no explicit constructor; instances come from Moshi decoding or the default constructor plus
 * setters.
 */
public class EkycInitResponse {
    @Json(name = "clientCfg")
    private String clientCfg;

    @Json(name = "ekycId")
    private String ekycId;

    public String getClientCfg() {
        return clientCfg;
    }

    public String getEkycId() {
        return ekycId;
    }

    public void setClientCfg(String clientCfg) {
        this.clientCfg = clientCfg;
    }

    public void setEkycId(String ekycId) {
        this.ekycId = ekycId;
    }

    /**
     * Builds EkycInitResponse{clientCfg='a', ekycId='b'}. A null field prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "EkycInitResponse{" +
                "clientCfg='" + clientCfg + '\'' +
                ", ekycId='" + ekycId + '\'' +
                '}';
    }
}
