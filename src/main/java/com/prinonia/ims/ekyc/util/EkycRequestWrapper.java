package com.prinonia.ims.ekyc.util;

import com.ap.drabelio.hummer.api.EkycRequest;

/**
 * The SDK's eKYC request as the app builds it: the eKYC id and client configuration from the init response,
 * and the hosting context in bizConfig.
 */
public class EkycRequestWrapper extends EkycRequest {
}
