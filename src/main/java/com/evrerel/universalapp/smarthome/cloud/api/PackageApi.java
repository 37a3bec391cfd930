/*
 * Retrofit interface declaring two form-encoded POST calls. Each returns a CloudPkgUrl as an
 * RxJava Observable and sends the user id plus two tokens.
 */
package com.evrerel.universalapp.smarthome.cloud.api;

import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PackageApi {

    @FormUrlEncoded
    @POST("/camera/hjkhApp/getPackageDetailPage")
    Observable<CloudPkgUrl> getPackageDetailPage(@Field("userId") String userId, @Field("hjqHemuToken") String hjqHemuToken, @Field("uniToken") String uniToken);

    /**
     * Same form as getPackageDetailPage, with an added macId field.
     */
    @FormUrlEncoded
    @POST("/camera/hjkhApp/getcloudServicePage")
    Observable<CloudPkgUrl> getCloudServicePage(@Field("userId") String userId, @Field("macId") String macId, @Field("hjqHemuToken") String hjqHemuToken, @Field("uniToken") String uniToken);
}
