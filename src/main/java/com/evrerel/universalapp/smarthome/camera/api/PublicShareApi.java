package com.evrerel.universalapp.smarthome.camera.api;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.http.model.LiveShareOrgStatusModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 直播公共分享相关请求
 */
public interface PublicShareApi {

    /**
     * 分享状态查询
     */
    @POST("/hjqLive/af/app/publicShare/shareStatus")
    Observable<CommonHttpResult<LiveShareOrgStatusModel>> getShareStatus(
            @Body RequestBody bodyJson);


    /**
     * 删除分享
     */
    @POST("/hjqLive/af/app/publicShare/deleteShare")
    Observable<CommonHttpResult> deleteShare(
            @Body RequestBody bodyJson);
}
