package com.evrerel.universalapp.smarthome.camera.hekanhu.feature.api;

import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicPreviewResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicsResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the camera platform for the user's own lullabies: upload (multipart "param" + "file"),
 * replace, rename, preview, list and delete.
 */
public interface CustomMusicApi {

    @POST("/camera/music/add")
    Observable<InnerBaseResult> addMusic(@Body MultipartBody body);

    @POST("/camera/music/modify")
    Observable<InnerBaseResult> modifyMusic(@Body MultipartBody body);

    /** Renames a piece (JSON description). */
    @FormUrlEncoded
    @POST("/camera/music/modifyName")
    Observable<InnerBaseResult> modifyMusicName(@Field("param") String param);

    /** Plays a piece once on the camera before it is saved. */
    @POST("/camera/music/preview")
    Observable<CustomMusicPreviewResult> previewMusic(@Body MultipartBody body);

    @GET("/camera/music/list")
    Observable<CustomMusicsResult> getUserMusicList(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("/camera/music/delete")
    Observable<InnerBaseResult> deleteMusic(@Field("music_id") String musicId, @Field("user_id") String userId);
}
