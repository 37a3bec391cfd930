package com.evrerel.universalapp.smarthome.camera.hekanhu.face.api;

import com.evrerel.universalapp.smarthome.hjkh.data.AddFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AddMembersResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CreateFaceDBResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeleteMemberResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceQuantityResult;
import com.evrerel.universalapp.smarthome.hjkh.data.GetFaceGroupResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.UpdateMemberInfoResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the camera platform for the family members the camera recognises: the user's face
 * group, its members (persons) and their face pictures. Bodies are JSON.
 */
public interface FaceService {

    @POST("/face/group/create")
    Observable<CreateFaceDBResult> createFaceGroup(@Body RequestBody body);

    @POST("/face/group/get")
    Observable<GetFaceGroupResult> getFaceGroup(@Body RequestBody body);

    /** How many more face groups the user may create. */
    @GET("/face/group/quantity")
    Observable<FaceQuantityResult> getFaceQuantity(@Query("user_id") String userId);

    @POST("/face/person/add")
    Observable<AddMembersResult> addPersons(@Body RequestBody body);

    @POST("/face/person/update")
    Observable<UpdateMemberInfoResult> updatePerson(@Body RequestBody body);

    @POST("/face/person/delete")
    Observable<DeleteMemberResult> deletePersons(@Body RequestBody body);

    /** Adds an uploaded picture (its url) to a person. */
    @POST("/face/face/add")
    Observable<AddFaceResult> addFace(@Body RequestBody body);

    @POST("/face/face/delete")
    Observable<InnerBaseResult> deleteFaces(@Body RequestBody body);
}
