package com.prinonia.ims.ekyc.util;

/**
 * The customer's mobile operator, sent by name in the OTP and eKYC requests.
 */
public enum PhoneOperator {
    Grameenphone,
    RobiAirtel,
    Banglalink,
    Teletalk
}
