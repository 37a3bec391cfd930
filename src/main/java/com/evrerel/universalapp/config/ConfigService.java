package com.evrerel.universalapp.config;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.config.model.AppConfigResultModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The platform's app-config endpoint: the config of the given user, newer than updateTime.
 */
public interface ConfigService {

    @POST("config/app/getAppConfig/{passId}")
    Observable<CommonHttpResult<AppConfigResultModel>> getAppConfig(@Path("passId") String passId,
                                                                    @Body Map<String, Object> params);
}
