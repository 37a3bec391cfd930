package com.evrerel.universalapp.smarthome.camera.remind.net.api;

import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindTrialResult;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the camera platform for reminders and voice messages that the camera plays:
 * text (JSON "param") or recorded voice (multipart "param" + "file"), their list, edit, deletion and trial play.
 */
public interface RemindApi {

    /** Creates a voice reminder or message: multipart with the JSON "param" and the audio "file". */
    @POST("/camera/remind/create")
    Observable<InnerBaseResult> createRemind(@Body MultipartBody body);

    /** Creates a text reminder from its JSON description. */
    @FormUrlEncoded
    @POST("/camera/remind/createText")
    Observable<InnerBaseResult> createRemind(@Field("param") String param);

    /** Edits a reminder's JSON description (its audio stays). */
    @FormUrlEncoded
    @POST("/camera/remind/edit")
    Observable<InnerBaseResult> editRemind(@Field("param") String param);

    /** Edits a reminder and replaces its audio: multipart with the JSON "param" and the new "file". */
    @POST("/camera/remind/editWithFile")
    Observable<InnerBaseResult> editRemindWithVoice(@Body MultipartBody body);

    /** Plays a text reminder once on the camera (JSON description). */
    @FormUrlEncoded
    @POST("/camera/remind/trial")
    Observable<RemindTrialResult> trialRemind(@Field("param") String param);

    /** Plays a recorded reminder once on the camera: multipart with the JSON "param" and the audio "file". */
    @POST("/camera/remind/trialWithFile")
    Observable<RemindTrialResult> trialRemindOnCamera(@Body MultipartBody body);

    /** The camera's reminders of every kind. */
    @GET("/camera/remind/list")
    Observable<RemindListResult> getRemindList(@Query("mac_id") String macId, @Query("user_id") String userId);

    /** The camera's reminders of one kind (e.g. "leaveMessage"). */
    @GET("/camera/remind/list")
    Observable<RemindListResult> getRemindList(@Query("mac_id") String macId, @Query("user_id") String userId,
                                               @Query("type") String type);

    /** Deletes one reminder (JSON body {"remindId": id}). */
    @POST("/camera/remind/delete")
    Observable<InnerBaseResult> deleteRemind(@Body RequestBody body);
}
