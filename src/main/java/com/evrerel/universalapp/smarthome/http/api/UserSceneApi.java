/*
 * Declares two Retrofit endpoints: one fetches the current user model, and one posts a scene
 * event, with the location id and scene type both placed in the path and no request body.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmUserModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserSceneApi {

    @GET("espapi/cloud/json/user")
    Observable<SmUserModel> getUser ();

    @POST("espapi/cloud/json/location/{locationId}/event/{sceneType}")
    Observable<SmBaseEntity> triggerScene(@Path("locationId") String locationId, @Path("sceneType") String sceneType);

}
