/*
 * Declares two POST calls, both keyed by passId in the path: one fetches app configuration entries
 * and the other fetches the plugin list.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.http.model.SmPluginListEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * queryAppConfig passes its HashMap to the configured converter for serialization, while
 * queryAppList sends its RequestBody unchanged. The first path is relative to the base URL; the
 * second starts at the host root.
 */
public interface AppConfigApi {
    /*查询配置项（新）*/
    @POST("appconfig/appconfig/getAppConfig/{passId}")
    Observable<CommonHttpResult<List<JSONObject>>> queryAppConfig(@Path("passId") String passId, @Body HashMap<String, Object> requestBody);
    /*查询插件列表信息(新)*/
    @POST("/base/app/getAppList/{passId}")
    Observable<CommonHttpResult<SmPluginListEntity>> queryAppList(@Path("passId")String passId, @Body RequestBody requestBody);
}
