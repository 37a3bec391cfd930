/*
 * Declares generic Retrofit calls where the full URL is given per call and each request carries
 * caller-supplied headers; every call returns the raw response body as an RxJava Observable.
 */
package com.evrerel.universalapp.smarthome.bridge;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit 请求接口集合（带自定义 Header 参数）
 */

public interface HttpApi {

    /**
     * GET and DELETE encode the string map as URL query parameters, so {"id":"7"} becomes ?id=7.
     */
    @GET
    Observable<ResponseBody> getRequest(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @DELETE
    Observable<ResponseBody> deleteRequest(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * PUT and POST send the map as the request body, serialized by the converter that the Retrofit
     * instance is built with.
     */
    @PUT
    Observable<ResponseBody> putRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST
    Observable<ResponseBody> postRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, String> body);
}
