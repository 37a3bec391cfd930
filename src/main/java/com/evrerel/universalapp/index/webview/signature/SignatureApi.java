/*
 * Retrofit service for the signature check. It POSTs the given request body to the checkSignature
 * path with passId filled into the URL, and emits the server's result wrapping a list of strings.
 */
package com.evrerel.universalapp.index.webview.signature;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SignatureApi {
    /**
     * 校验签名
     */
    @POST("/lightapp/gateway/client/auth/checkSignature/{passId}")
    Observable<CommonHttpResult<List<String>>> checkSignature(@Path("passId") String passId, @Body RequestBody body);

}
