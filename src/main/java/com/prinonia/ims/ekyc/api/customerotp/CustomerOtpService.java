/*
 * Declares the two Retrofit POST calls, send and then verify, that carry a customer OTP as JSON
 * bodies.
 */
package com.prinonia.ims.ekyc.api.customerotp;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerOtpService {
    /**
     * Response<Void> exposes only the status and headers. Retrofit delivers a non-2xx status as a
     * Response, not an error.
     */
    @POST("customer/otp/send")
    Observable<Response<Void>> send(@Body CustomerOtpSendRequest body);

    @POST("customer/otp/verify")
    Observable<Response<Void>> verify(@Body CustomerOtpVerifyRequest body);
}
