/*
 * Declares the GET call that exchanges a sid and passId for a token. Both values go into the URL
 * path; for example, sid s1 and passId p2 give auth/user/getToken/s1/p2.
 */
package com.evrerel.universalapp.auth;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TokenApi {
    @GET("auth/user/getToken/{sid}/{passId}")
    Observable<Response<CommonHttpResult<String>>> getToken(@Path("sid") String sid,
                                                            @Path("passId") String passId);
}
