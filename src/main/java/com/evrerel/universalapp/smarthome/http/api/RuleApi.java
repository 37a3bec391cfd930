/*
 * Declares Retrofit endpoints for automation rules: the condition catalogue, listing, creating,
 * updating, running and deleting rules, plus recommended rules, ignoring rules and paged execution
 * logs. Each call yields an RxJava Observable. The paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates this interface. Create and update take a prebuilt
 * RequestBody, so the caller owns the JSON encoding.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.SmWrapperRuleListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewCreateRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRuleNewElementsEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleLogEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleMinListEntity;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleRecommendListEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RuleApi {

    @GET("espapi/cloud/json/siddhi/ruleConditions")
    Observable<SmWrapperRuleNewElementsEntity> getRuleConditions();

    /**
     * Shares its path with getRuleMinList; only the query parameters and the parsed response type
     * differ, and a null details or sort leaves that parameter out of the URL.
     */
    @GET("espapi/cloud/json/siddhi/rules")
    Observable<SmWrapperRuleListEntity> getRules(@Query("details") Boolean details, @Query("sortOrder") String sort);

    @GET("espapi/cloud/json/siddhi/rules")
    Observable<SpWrapperRuleMinListEntity> getRuleMinList(@Query("deviceId") String deviceId, @Query("details") Boolean details);

    @GET("espapi/cloud/json/siddhi/rules/{ruleId}/execute")
    Observable<SmBaseEntity> executeRule(@Path("ruleId") Integer ruleId);

    @DELETE("espapi/cloud/json/siddhi/rules/{ruleId}")
    Observable<SmBaseEntity> deleteRule(@Path("ruleId") Integer ruleId);


    @POST("espapi/cloud/json/siddhi/rules")
    Observable<SmWrapperRuleNewCreateRspEntity> createRule(@Body RequestBody requestBody);

    @PUT("espapi/cloud/json/siddhi/rules/{ruleId}")
    Observable<SmBaseEntity> updateRule(@Path("ruleId") Integer ruleId, @Body RequestBody requestBody);

    /**
     * Unlike updateRule, this sends only name and status, as query parameters with no body.
     */
    @PUT("espapi/cloud/json/siddhi/rules/{ruleId}/attrs")
    Observable<SmBaseEntity> updateRuleAttrs(@Path("ruleId") int ruleId, @Query("name") String ruleName, @Query("status") int enable);

    @POST("familybrain/rules/ignore")
    Observable<SmWrapperRuleListEntity> ignoreRules(@Body RequestBody body);

    /**
     * 查询推荐的规则
     */
    @GET("espapi/cmcc/json/recommendedSiddhiRules")
    Observable<SpWrapperRuleRecommendListEntity> getRecommendedRules(@Query("version") String version);

    /**
     * Paging travels in the query string while the filter goes in the POST body, so both must be
     * supplied.
     */
    @POST("espapi/cloud/json/rule/getRuleRecordsForPage")
    Observable<SpWrapperRuleLogEntity> getRuleLogs(@Query("pageSize")int pageSize, @Query("pageNum")int pageNum, @Body RequestBody requestBody);
}
