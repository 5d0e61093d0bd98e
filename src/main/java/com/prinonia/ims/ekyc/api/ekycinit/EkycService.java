/*
 * Declares two Retrofit calls that post JSON bodies.
 */
package com.prinonia.ims.ekyc.api.ekycinit;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EkycService {
    /**
     * Wrapping the result in Response<EkycInitResponse> keeps status and headers visible. Any HTTP
     * status still arrives as a Response, not an error.
     */
    @POST("ekyc/initialize")
    Observable<Response<EkycInitResponse>> init(@Body EkycInitRequest body);

    @POST("ekyc/notify")
    Observable<Response<Void>> notify(@Body EkycNotifyRequest body);
}
