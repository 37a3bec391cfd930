/*
 * Wraps the camera face service for screens: face records and remarks, face and AI detection
 * switches, the doorbell face switch, a standard picture upload and the unbind questionnaire. Most
 * methods build one request through faceApi and return an Observable that runs on the io scheduler
 * and delivers on the Android main thread. Apart from the two image list calls and the early
 * returns for an empty account, each result is also bound to view through RxLifecycleTransformer.
 * Several methods read the account from UserInfo2 rather than taking it, and the face queries and
 * detection switches all reach the same notifyAISwitch call with different argument slots filled.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceStandardPictureModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraQuesModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.camera.api.CameraFaceApi;
import com.evrerel.universalapp.smarthome.util.DelimitedJoiner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FaceManager {
    /**
     * Handed to every RxLifecycleTransformer builder below; this class passes it on without
     * checking it for null.
     */
    public LoadingView view;
    public CameraFaceApi faceApi;

    public FaceManager(LoadingView view) {
        this.view = view;
        faceApi = ApiClient.create().createService(CameraFaceApi.class);
    }

    /**
     * Sends the new personType for one stored image of the device and owner, and emits the
     * service's raw Result.
     */
    public Observable<Result> updateFaceInfo(String deviceId, String lifeOwner, String imageId, String personType) {
        Observable<Result> observable = faceApi.updateFaceInfo(deviceId, lifeOwner, imageId, personType);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result> updateFaceRemark(String deviceId, String lifeOwner, String imageId, String remark) {
        Observable<Result> observable = faceApi.modifyRemark(deviceId, lifeOwner, imageId, remark);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the remarked faces of a device in one call; no account or paging values are sent.
     */
    public Observable<Result<List<CameraFaceRemarkModel>>> getFaceRemarkList(String deviceId) {
        Observable<Result<List<CameraFaceRemarkModel>>> observable = faceApi.getRemarkImages(deviceId);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * imageId is sent as a single string together with the owner.
     */
    public Observable<Result> deleteFaceImages(String deviceId, String lifeOwner, String imageId) {
        Observable<Result> observable = faceApi.deleteUserImages(deviceId, lifeOwner, imageId);

        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * name is sent as the remark text; the reply is an AddRemarkFaceResult rather than a plain
     * Result.
     */
    public Observable<AddRemarkFaceResult> addFaceRemark(String deviceId, String lifeOwner, String imageId, String name) {
        Observable<AddRemarkFaceResult> observable = faceApi.addRemark(deviceId, lifeOwner, imageId, name);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * imageId, which may be null, and limit go to getImages unchanged. This call is not bound to
     * view, so it runs until it completes or the caller disposes it.
     */
    public Observable<TotalResult<List<CameraFaceImageModel>>> getFaceImageList(String deviceId, String lifeOwner, String personType,
                                                                                @Nullable Long imageId, int limit) {
        Observable<TotalResult<List<CameraFaceImageModel>>> observable = faceApi.getImages(deviceId, lifeOwner, personType, imageId, limit);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as getFaceImageList: imageId may be null, limit passes unchanged, and no
     * lifecycle binding is applied.
     */
    public Observable<Result<List<CameraFaceUnRemarkModel>>> getFaceUnRemarkList(String deviceId, @Nullable Long imageId, int limit) {
        Observable<Result<List<CameraFaceUnRemarkModel>>> observable = faceApi.getUnremarkImagesByPage(deviceId, imageId, limit);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 按 personType 过滤，多个类型以逗号拼接，如 "1,4"
    public Observable<Result> queryFaceImagesByTypes(@NonNull String deviceId, @NonNull Integer telecomFlag, @NonNull int... personType) {
        // With no account the caller gets a new Result at once, with no request, no lifecycle
        // binding and no scheduler change.
        Result result = new Result();
        String lifeOwner = UserInfo2.getInstance().getAccount();
        if (TextUtils.isEmpty(lifeOwner)) {
            return Observable.just(result);
        }
        Observable<Result> observable;

        DelimitedJoiner joiner = new DelimitedJoiner(",");

        // Each int is added as its decimal text, so the type 4 is added as "4".
        for (int i = 0; i < personType.length; i++) {
            joiner.add(personType[i] + "");
        }
        // telecomFlag fills the slot switchAI uses for status, the fourth argument is null and the
        // joined types go last; queryFaceImages fills the same call the other way round.
        observable = faceApi.notifyAISwitch(deviceId, lifeOwner, telecomFlag, null, joiner.toString());
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result> setFaceRemarkStatus(String deviceId, String lifeOwner, String recordId, int addressbook) {
        Observable<Result> observable = faceApi.setFaceRemarkStatus(deviceId, lifeOwner, recordId, addressbook);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CameraQuesModel> getCameraQues() {
        // An empty fastjson object serializes to "{}", so the questionnaire options are requested
        // with an empty JSON body.
        JSONObject requestJson = new JSONObject();

        RequestBody body;
        body = RequestBody.create(MediaType.parse("application/json"), requestJson.toJSONString());

        Observable<CameraQuesModel> observable = faceApi.fetchUnbindQuestionOption(body);

        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 获取人脸识别门铃开关状态
     */
    @NonNull
    public Observable<CameraStatusResult> getCameraStatus(@NonNull String deviceId) {
        // The account is read without the emptiness check that queryFaceImages makes, so an empty
        // account is still sent.
        String lifeOwner = UserInfo2.getInstance().getAccount();
        Observable<CameraStatusResult> observable = faceApi.getBellFaceSwitch(deviceId, lifeOwner);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 设置人脸识别门铃开关状态
     */
    @NonNull
    public Observable<CameraStatusResult> getCameraStatusByType(@NonNull String deviceId, @NonNull Integer type) {
        String lifeOwner = UserInfo2.getInstance().getAccount();
        // type goes to setBellFaceSwitch for the current account, and the reply is read as a
        // CameraStatusResult.
        Observable<CameraStatusResult> observable = faceApi.setBellFaceSwitch(deviceId, lifeOwner, type);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 查询陌生人人脸数据
     */
    @NonNull
    public Observable<Result> queryStrangerFaces(@NonNull String deviceId, @NonNull Integer telecomFlag) {

        // 4 is sent as recordSource; the owner and visitor helpers below send 1 and 3 and differ
        // from this one only in that value.
        return queryFaceImages(deviceId, telecomFlag, 4);
    }

    /**
     * 查询业主人脸数据
     */
    @NonNull
    public Observable<Result> queryOwnerFaces(@NonNull String deviceId, @NonNull Integer telecomFlag) {

        return queryFaceImages(deviceId, telecomFlag, 1);
    }

    /**
     * 查询访客人脸数据
     */
    @NonNull
    public Observable<Result> queryVisitorFaces(@NonNull String deviceId, @NonNull Integer telecomFlag) {
        return queryFaceImages(deviceId, telecomFlag, 3);
    }


    @NonNull
    public Observable<Result> queryFaceImages(@NonNull String deviceId, @NonNull Integer telecomFlag, @NonNull Integer recordSource) {
        // An empty account returns a new Result without calling the service or binding anything.
        Result result = new Result();
        String lifeOwner = UserInfo2.getInstance().getAccount();
        if (TextUtils.isEmpty(lifeOwner)) {
            return Observable.just(result);
        }
        Observable<Result> observable;

        // recordSource fills the fourth argument and the type list is null, the reverse of
        // queryFaceImagesByTypes.
        observable = faceApi.notifyAISwitch(deviceId, lifeOwner, telecomFlag, recordSource, null);

        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


    @NonNull
    public Observable<CameraFaceStandardPictureModel> uploadFaceStandardPicture(@NonNull String deviceId, @NonNull File pictureFile) {
        // The file's bytes become a multipart/form-data body sent as part "image" under the file's
        // own name, so a file face.jpg goes as filename face.jpg.
        RequestBody requestFile =
                RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), pictureFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", pictureFile.getName(), requestFile);

        Observable<CameraFaceStandardPictureModel> observable = faceApi.checkImage(deviceId, body);

        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
    /**
     * Switches one AI detection of the camera (type 1 face, 3 elevator, 4 vehicle) for the current
     * account; notifyAIOpen then sets the other types.
     */
    @SuppressWarnings("unchecked")
    private Observable<Result<Object>> switchAI(String deviceId, int status, Integer type, String typeList) {
        // The account is read unchecked here; in every caller below exactly one of type and
        // typeList is non-null.
        Observable<Result> observable = faceApi.notifyAISwitch(deviceId, UserInfo2.getInstance().getAccount(), status, type, typeList);
        // The map only changes the generic type: generics are erased, so the cast cannot fail at
        // runtime and the emitted object is the same Result.
        return observable.map(result -> (Result<Object>) result)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result<Object>> openFaceDetection(String deviceId, int status) {
        return switchAI(deviceId, status, 1, null);
    }

    public Observable<Result<Object>> openElevatorDetection(String deviceId, int status) {
        return switchAI(deviceId, status, 3, null);
    }

    public Observable<Result<Object>> openVehicleDetection(String deviceId, int status) {
        return switchAI(deviceId, status, 4, null);
    }

    /** Sets these AI types (comma separated in the request) to status at once. */
    public Observable<Result<Object>> notifyAIOpen(String deviceId, int status, int... types) {
        // A comma goes only before the second and later types, so (1, 3, 4) gives "1,3,4" and a
        // single 4 gives "4"; with no types the empty string is sent with a null type.
        StringBuilder typeList = new StringBuilder();
        for (int type : types) {
            if (typeList.length() > 0) {
                typeList.append(',');
            }
            typeList.append(type);
        }
        return switchAI(deviceId, status, null, typeList.toString());
    }

    /** Sends the answer (option id) of the unbind questionnaire for a camera. */
    public Observable<Result> submitUnbindQuestion(String phone, String macId, int optionId) {
        // Unlike getCameraQues, which fetches the options through a JSON body, this sends the
        // answer as three separate arguments.
        Observable<Result> observable = faceApi.unbindQuestionResult(phone, macId, optionId);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
