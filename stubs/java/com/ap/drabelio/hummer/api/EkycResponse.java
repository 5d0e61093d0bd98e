package com.ap.drabelio.hummer.api;

/** Stand-in for the eKYC capture SDK's result (see EkycFacade): the run's id and its result code. */
public class EkycResponse {
    public String eKYCId;
    public int code;
}
