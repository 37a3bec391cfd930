/*
 * Declares the two Retrofit POST calls used by login. authenticate sends a JSON body holding a
 * uid. sdkLogin sends a signed JSON body with timestamp, nonceStr and sign headers. Both return
 * the raw Response wrapping CommonHttpResult.
 */
package com.evrerel.universalapp.auth;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AuthApi {
    @POST("auth/user/AsiaInfo/authentication")
    Observable<Response<CommonHttpResult<Object>>> authenticate(@Body RequestBody body);

    @POST("auth/user/sdkLoginPro")
    Observable<Response<CommonHttpResult<Object>>> sdkLogin(@HeaderMap Map<String, Object> headers,
                                                                  @Body RequestBody body);
}
