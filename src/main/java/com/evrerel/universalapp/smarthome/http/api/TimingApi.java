/*
 * Declares Retrofit endpoints for timed tasks: one list call, plus create, full update, attribute
 * update and delete, which return only the shared base status entity. Every body is a caller-built
 * RequestBody, and each task is addressed by an int id in the path.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TimingApi {

    @GET("espapi/cloud/json/timeTask")
    Observable<SmTimingListRspEntity> getTimingTasks ();

    @PUT("espapi/cloud/json/timeTask/{taskId}/attrs")
    Observable<SmBaseEntity> updateTaskAttrs(@Path("taskId") int taskId, @Body RequestBody body);

    @DELETE("espapi/cloud/json/timeTask/{taskId}")
    Observable<SmBaseEntity> deleteTask(@Path("taskId") int taskId);

    @POST("espapi/cloud/json/timeTask")
    Observable<SmBaseEntity> createTask(@Body RequestBody body);

    @PUT("espapi/cloud/json/timeTask/{taskId}")
    Observable<SmBaseEntity> updateTask(@Path("taskId") int taskId,@Body RequestBody body);
}
