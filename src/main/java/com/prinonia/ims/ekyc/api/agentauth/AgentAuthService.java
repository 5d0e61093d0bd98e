package com.prinonia.ims.ekyc.api.agentauth;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Agent sign-in: the app status checked at start, and the agent's OTP sent by SMS and verified for an api
 * key. The paths are relative to the base URL.
 */
public interface AgentAuthService {
    @GET("app/status")
    Observable<Response<AgentAuthAppStatusResponse>> appStatus();

    @POST("agent/otp/send")
    Observable<Response<Void>> sendOtp(@Body AgentAuthOtpSendRequest body);

    @POST("agent/otp/verify")
    Observable<Response<AgentAuthOtpVerifyResponse>> verifyOtp(@Body AgentAuthOtpVerifyRequest body);
}
