package com.prinonia.ims.ekyc.util;

/**
 * Result of an eKYC run, saved by name in EkycPreference and passed to EkycStatusDialogFragment.
 */
public enum EkycResponseStatus {
    CONFIRMED,
    CANCELLED
}
