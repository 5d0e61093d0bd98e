package com.ap.drabelio.hummer.api;

import java.io.Serializable;
import java.util.HashMap;

/** Stand-in for the eKYC capture SDK's request (see EkycFacade): the run's id and its configuration. */
public class EkycRequest implements Serializable {
    public HashMap<String, Object> bizConfig = new HashMap<>();
    public HashMap<String, Object> eKYCConfig = new HashMap<>();
    public String eKYCId;
}
