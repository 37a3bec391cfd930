/*
 * Declares the Retrofit endpoints for the smart-home screens; each returns an RxJava Observable of
 * a CommonHttpResult envelope. The four /base calls put the user's passId in the URL path. The
 * banner GET passes its filters as query parameters, and the other three take a JSON body. The two
 * /habase/wechat calls take only a JSON body. SmApiHolder turns this interface into a live client,
 * and SmRequestHelper builds the bodies and adds the failure fallbacks.
 */
package com.evrerel.universalapp.smarthome.http;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.http.model.IndexModel;
import com.evrerel.universalapp.smarthome.http.model.WeChatBindEntity;
import com.evrerel.universalapp.smarthome.http.model.WeChatQRCodeEntity;
import com.evrerel.universalapp.smarthome.model.HardwareModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SmApi {

    /**
     * 获取房间列表
     */
    @POST("/base/idx/getPlaceList/{passId}")
    Observable<CommonHttpResult<List<PlaceDataModel>>> getPlaceList(@Path("passId") String passId, @Body RequestBody requestBody);


    /**
     * 获取首页广告banner
     */
    @GET("/base/idx/getBannerContentList/{passId}")
    Observable<CommonHttpResult<List<BannerItem>>> getBannerContentList(@Path("passId") String passId, @Query("tabId") String tabId, @Query("channelId") String channelId);

    /**
     * 获取页面content
     */
    @POST("/base/deviceidx/getDeviceContentList/{passId}")
    Observable<CommonHttpResult<HardwareModel>> getDeviceContentList(@Path("passId") String passId, @Body RequestBody requestBody);


    /**
     * 获取首页frame
     */
    @POST("/base/idx/getFrameList/{passId}")
    Observable<CommonHttpResult<List<IndexModel>>> getFrameList(@Path("passId") String passId, @Body RequestBody requestBody);


    /**
     * No passId path segment here; SmRequestHelper.checkWeChatBind puts passId inside the JSON
     * body instead.
     */
    @POST("/habase/wechat/checkPassIdBind")
    Observable<CommonHttpResult<WeChatBindEntity>> checkWeChatBind(@Body RequestBody requestBody);

    /**
     * The body carries expire, param and passId, as assembled by
     * SmRequestHelper.createWeChatQRCode.
     */
    @POST("/habase/wechat/createQRCode")
    Observable<CommonHttpResult<WeChatQRCodeEntity>> createWeChatQRCode(@Body RequestBody requestBody);
}
