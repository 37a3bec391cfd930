/*
 * Declares four unrelated form-POST endpoints: log upload, camera channel info, user profile
 * update and scan-login confirmation.
 */
package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareWindowResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MiscApi {
    /**
     * The whole log goes as one content field, and the raw Result leaves the reply payload
     * untyped.
     */
    @FormUrlEncoded
    @POST("/oms/log/upload")
    Observable<Result> uploadLog(@Field(value = "content") String content);

    @FormUrlEncoded
    @POST("/camera/cameraInfo/getCameraChannelInfo")
    Observable<ShareWindowResult> getCameraChannelInfo(
            @Field(value = "userId") String userId,
            @Field(value = "macId") String macId);

    /**
     * The nickName argument is sent under the key username, and a null argument is left out of the
     * form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/camera/user/updateUserInfo")
    Observable<Result> updateUserInfo(@Field("phone") String phone, @Field("username") String nickName, @Field("avatar") String avatar);

    /**
     * Sends only the scanned loginCode.
     */
    @FormUrlEncoded
    @POST("/user/login/scanConfirmLogin")
    Observable<Result> confirmScanLogin(@Field(value = "loginCode") String loginCode);
}
