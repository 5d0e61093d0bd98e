/*
 * Builds one Retrofit client from a string resource and keeps a static service per API group:
 * agent auth, customer OTP and eKYC. Each request method wraps its arguments in a request body and
 * returns that service's Observable, which sends nothing until a caller subscribes. All state is
 * static and shared by every screen. init must run before any request method, since until then the
 * three service fields are null and each call would throw a NullPointerException.
 */
package com.prinonia.ims.ekyc;

import android.content.Context;

import com.prinonia.ims.ekyc.api.agentauth.AgentAuthAppStatusResponse;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthOtpSendRequest;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthOtpVerifyRequest;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthOtpVerifyResponse;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthService;
import com.prinonia.ims.ekyc.api.customerotp.CustomerOtpSendRequest;
import com.prinonia.ims.ekyc.api.customerotp.CustomerOtpService;
import com.prinonia.ims.ekyc.api.customerotp.CustomerOtpVerifyRequest;
import com.prinonia.ims.ekyc.api.ekycinit.DeviceMetadata;
import com.prinonia.ims.ekyc.api.ekycinit.EkycInitRequest;
import com.prinonia.ims.ekyc.api.ekycinit.EkycInitResponse;
import com.prinonia.ims.ekyc.api.ekycinit.EkycNotifyRequest;
import com.prinonia.ims.ekyc.api.ekycinit.EkycService;
import com.prinonia.ims.ekyc.util.PhoneOperator;
import com.squareup.moshi.Moshi;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The eKYC API. The base URL is the string resource ekyc_base_url; BaseActivity hands it over before any
 * request. Each call returns the raw Response, so callers see every status code in onNext.
 */
public class EkycNetwork {
    /**
     * One Moshi serves both as the JSON converter of the services and, through getMoshi, for
     * parsing error bodies in BaseActivity.
     */
    private static final Moshi moshi = new Moshi.Builder().build();

    /**
     * The URL the current services were built from, null until the first successful init.
     */
    private static String baseUrl;
    private static AgentAuthService agentAuthService;
    private static CustomerOtpService customerOtpService;
    private static EkycService ekycService;

    /**
     * Synchronized so that two screens starting together do not build the client twice.
     */
    public static synchronized void init(Context context) {
        String url = context.getString(R.string.ekyc_base_url);
        // Rebuilds only when the resource resolves to a different string; on the first call
        // baseUrl is null, so equals returns false and the client is built.
        if (url.equals(baseUrl)) {
            return;
        }
        // Retrofit rejects a base URL that does not end in '/', and resolves relative paths such
        // as app/status against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(new OkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        agentAuthService = retrofit.create(AgentAuthService.class);
        customerOtpService = retrofit.create(CustomerOtpService.class);
        ekycService = retrofit.create(EkycService.class);
        // Set only after all three services are created, so if the builder throws on a bad URL,
        // the old services stay and the next init tries again.
        baseUrl = url;
    }

    public static Moshi getMoshi() {
        return moshi;
    }

    public static Observable<Response<AgentAuthAppStatusResponse>> getAppStatus() {
        return agentAuthService.appStatus();
    }

    /**
     * The Void body means the caller can judge success only by the response's status code.
     */
    public static Observable<Response<Void>> requestAgentOtp(String phoneNumber) {
        return agentAuthService.sendOtp(new AgentAuthOtpSendRequest(phoneNumber));
    }

    public static Observable<Response<AgentAuthOtpVerifyResponse>> verifyAgentOtp(String phoneNumber, String otp) {
        return agentAuthService.verifyOtp(new AgentAuthOtpVerifyRequest(phoneNumber, otp));
    }

    public static Observable<Response<Void>> requestCustomerOTP(String phoneNumber, PhoneOperator phoneOperator) {
        return customerOtpService.send(new CustomerOtpSendRequest(phoneNumber, phoneOperator));
    }

    public static Observable<Response<Void>> verifyCustomerOTP(String phoneNumber, String otp) {
        return customerOtpService.verify(new CustomerOtpVerifyRequest(phoneNumber, otp));
    }

    /**
     * The response carries the eKYC id that notifyEkyc later sends back.
     */
    public static Observable<Response<EkycInitResponse>> initEkyc(String phoneNumber, PhoneOperator phoneOperator,
                                                                  String metaInfo, DeviceMetadata deviceMetadata) {
        return ekycService.init(new EkycInitRequest(phoneNumber, phoneOperator, metaInfo, deviceMetadata));
    }

    public static Observable<Response<Void>> notifyEkyc(String ekycId) {
        return ekycService.notify(new EkycNotifyRequest(ekycId));
    }
}
