/*
 * Declares Retrofit calls for device history, properties, parameters, temporary lock passwords,
 * fingerprint data, SMS codes and monthly records. Nine history queries read from either the
 * parametersByDate or the parametersByCount path and differ only in which query parameters they
 * add. Every path is relative to the base URL, and each Observable sends its request when
 * subscribed.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmAddTemporaryPasswordEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmGetLockUserInfoEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmTemporaryPasswordListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmDeviceParamMatchListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Primitive int, long and boolean arguments are always sent. String, Long and List arguments left
 * null are dropped, and a List adds one parameter per element.
 */
public interface SmartDeviceApi {

    /**
     * startDate fills a path segment and is boxed, so a null value fails the call. rowCount is
     * always sent; a value of 0 goes out as "0".
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByRowCount(@Path("deviceId") String deviceId, @Path("startDate") Long startDate, @Query("rowCount") int rowCount);

    /**
     * Here rowCount is a path segment, while startDate and rowNum are boxed query values, so
     * either can be left null to omit it. paramNames ["a","b"] adds paramName=a&paramName=b.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByCount/{rowCount}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByCountRange(@Path("deviceId") String deviceId,
                                                                     @Path("rowCount") int rowCount,
                                                                     @Query("startDate") Long startDate, @Query("rowNum") Long rowNum,
                                                                     @Query("paramName") List<String> paramNames);


    /**
     * Uses the same path as the call above, but startDate and endDate are primitives, so both
     * bounds are always sent; ignoreInitValue is added.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByCount/{rowCount}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByCount(@Path("deviceId") String deviceId,
                                                                     @Path("rowCount") int rowCount,
                                                                     @Query("startDate") long startDate,
                                                                     @Query("endDate") long endDate,
                                                                     @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                     @Query("paramName") List<String> paramNames);

    /**
     * Adds endDate and interval to the date path. Both are primitives and always sent, and this
     * call offers no paramName filter.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryInterval(@Path("deviceId") String deviceId,
                                                                     @Path("startDate") Long startDate,
                                                                     @Query("endDate") long endDate,
                                                                     @Query("interval") int interval);

    /**
     * Query parameters follow argument order, so a full call yields paramName entries, endDate,
     * ignoreInitValue, index, sortCollection, sortBy, sortOrder, rowCount and firstRow. The
     * collection argument is sent as sortCollection. A null index or sort string is left out,
     * while rowCount and firstRow always appear, e.g. rowCount=20&firstRow=40.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryIndexedSorted(@Path("deviceId") String deviceId,
                                                                     @Path("startDate") Long startDate,
                                                                     @Query("paramName") List<String> paramNames,
                                                                     @Query("endDate") long endDate,
                                                                     @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                     @Query("index") String index,
                                                                     @Query("sortCollection") String collection,
                                                                     @Query("sortBy") String sortBy,
                                                                     @Query("sortOrder") String sortOrder,
                                                                     @Query("rowCount") int rowCount,
                                                                     @Query("firstRow") int firstRow);

    /**
     * Same as queryHistoryIndexedSorted, but without the index parameter.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistorySorted(@Path("deviceId") String deviceId,
                                                                     @Path("startDate") Long startDate,
                                                                     @Query("paramName") List<String> paramNames,
                                                                     @Query("endDate") long endDate,
                                                                     @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                     @Query("sortCollection") String collection,
                                                                     @Query("sortBy") String sortBy,
                                                                     @Query("sortOrder") String sortOrder,
                                                                     @Query("rowCount") int rowCount,
                                                                     @Query("firstRow") int firstRow);

    /**
     * Sends only ignoreInitValue beyond the path, so no endDate or paramName goes out with this
     * request.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryIgnoreInit(@Path("deviceId") String deviceId,
                                                                     @Path("startDate") Long startDate,
                                                                     @Query("ignoreInitValue") boolean ignoreInitValue);

    /**
     * An empty or null paramNames list adds no paramName parameter, and the request then carries
     * only endDate and ignoreInitValue.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryFiltered(@Path("deviceId") String deviceId,
                                                                     @Path("startDate") Long startDate,
                                                                     @Query("paramName") List<String> paramNames,
                                                                     @Query("endDate") long endDate,
                                                                     @Query("ignoreInitValue") boolean ignoreInitValue);

    /**
     * Adds index to the filtered query. A null index is left out, and the request then matches
     * queryHistoryFiltered.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryIndexed(@Path("deviceId") String deviceId,
                                                                     @Path("startDate") Long startDate,
                                                                     @Query("paramName") List<String> paramNames, @Query("endDate") long endDate,
                                                                     @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                     @Query("index") String index);

    /**
     * Reads fingerprint info for one device. uploadFingerprintInfo below writes to a
     * fingerprintInfo path with no deviceId segment.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/fingerprintInfo")
    Observable<SmGetLockUserInfoEntity> queryFingerprintInfo(@Path("deviceId") String deviceId);

    /**
     * attrName is sent as the name parameter, and a null value drops it from the query.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/properties")
    Observable<SmWrapperDevicePropertiesEntity> queryDeviceProperties(@Path("deviceId") String deviceId, @Query("name") String attrName);

    /**
     * This path starts with partner/ rather than espapi/, but it is still relative to the base
     * URL.
     */
    @GET("partner/app/deviceId/attributes")
    Observable<SmWrapperDeviceTypeEntity> queryDeviceAttributes(@Query("deviceId") String deviceId);

    @POST("espapi/cmcc/json/province/sms/sendSms")
    Observable<SmBaseEntity> sendSmsCode(@Body RequestBody body);

    /**
     * Deletes by name and index sent as query parameters; a null index is omitted from the query.
     */
    @DELETE("espapi/cloud/json/devices/{deviceId}/properties")
    Observable<SmBaseEntity> deleteDeviceProperty(@Path("deviceId") String deviceId, @Query("name") String attrName, @Query("index") String index);

    /**
     * Temporary passwords are listed with deviceId in the path but added and deleted on the bare
     * passwd path. There, deleteTemporaryPassword passes deviceId and the int pwdId as query
     * values.
     */
    @GET("espapi/cloud/json/devices/passwd/{deviceId}")
    Observable<SmTemporaryPasswordListEntity> queryTemporaryPasswords(@Path("deviceId") String deviceId);

    /**
     * Uses the same path as DeviceParameterApi.queryParameters, but parses the reply into
     * SmWrapperDeviceRspEntity and sends no paramName filter.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<SmWrapperDeviceRspEntity> queryDeviceParameters(@Path("deviceId") String deviceId);

    @PUT("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<SmBaseEntity> updateDeviceParameters(@Path("deviceId") String deviceId, @Body RequestBody body);

    @POST("espapi/cloud/json/devices/passwd")
    Observable<SmAddTemporaryPasswordEntity> addTemporaryPassword(@Body RequestBody body);

    /**
     * This POST has no Body parameter, so Retrofit sends an empty request body to the same
     * parameters path that updateDeviceParameters PUTs to.
     */
    @POST("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<SmBaseEntity> refreshDeviceParameters(@Path("deviceId") String deviceId);

    @DELETE("espapi/cloud/json/devices/passwd")
    Observable<SmBaseEntity> deleteTemporaryPassword(@Query("deviceId") String deviceId, @Query("tmpPwdId") int pwdId);

    /**
     * The body and its content type are sent exactly as the caller built them.
     */
    @POST("espapi/cloud/json/devices/{deviceId}/parametersUpload")
    Observable<SmBaseEntity> uploadParametersFile(@Path("deviceId") String deviceId, @Body RequestBody body);

    /**
     * Properties are written with POST here, read with GET and deleted with DELETE on the same
     * path.
     */
    @POST("espapi/cloud/json/devices/{deviceId}/properties")
    Observable<SmBaseEntity> updateDeviceProperties(@Path("deviceId") String deviceId, @Body RequestBody body);

    @POST("espapi/cloud/json/devices/fingerprintInfo")
    Observable<SmBaseEntity> uploadFingerprintInfo(@Body RequestBody body);

    /**
     * Sends its filter in the POST body rather than as query parameters, unlike the history calls
     * above.
     */
    @POST("espapi/cloud/json/devices/params/month/record")
    Observable<SmDeviceParamMatchListEntity> queryMonthlyParamRecords(@Body RequestBody body);
}
