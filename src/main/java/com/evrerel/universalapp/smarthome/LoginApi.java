/*
 * Declares a Retrofit GET login call that sends an API key as a header and a numeric key type as a
 * query parameter, and emits the wrapped entity as an RxJava Observable.
 */
package com.evrerel.universalapp.smarthome;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * SmartHome登录 根据APIKEY登录
     */
    @GET("espapi/cloud/json/loginByKey?cloudName=CMCC")
    Observable<SmWrapperApiKeyEntity> loginByKey(
            @Header("API_KEY") String apiKey,
            @Query("keyType") int keyType);
}
