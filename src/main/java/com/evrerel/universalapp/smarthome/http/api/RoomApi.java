/*
 * Declares Retrofit calls that list, add, update and delete rooms, plus one that fetches a room
 * config file from a caller-given prefix. Update and delete take a primitive long roomId, so a
 * room ID is always placed in the path.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperAddRoomRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRoomListRspEntity;
import com.evrerel.universalapp.smarthome.room.model.RoomEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * fetchRoomConfig adds its own slash after the encoded prefix, so prefix "cfg" gives
 * "cfg/appconfig/roomconfig.json". This differs from DeviceCategoryApi.fetchDeviceBrands, whose
 * prefix must end in a slash.
 */
public interface RoomApi {
    /*房间列表*/
    @GET("espapi/cmcc/json/rooms")
    Observable<SmWrapperRoomListRspEntity> listRooms();

    /*获取安防房间配置列表*/
    @GET("{prefix}/appconfig/roomconfig.json")
    Observable<RoomEntity> fetchRoomConfig(@Path(value = "prefix", encoded = true) String prefix);

    /*添加*/
    @POST("espapi/cmcc/json/rooms")
    Observable<SmWrapperAddRoomRspEntity> addRoom(@Body RequestBody body);

    /*更新*/
    @PUT("espapi/cmcc/json/rooms/{roomId}")
    Observable<SmBaseEntity> updateRoom(@Path("roomId") long roomId, @Body RequestBody body);

    /*删除*/
    @DELETE("espapi/cmcc/json/rooms/{roomId}")
    Observable<SmBaseEntity> deleteRoom(@Path("roomId") long roomId);
}
