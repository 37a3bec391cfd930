/*
 * Wraps the time-track service for a camera: templates, a white-list check, package detail,
 * posters and ad dialog, daily periods, record lists and per-record data, remarked and unremarked
 * faces, and a settings switch. Each method makes one TimeTrackApi call, binds it to view through
 * RxLifecycleTransformer, subscribes on the scheduler from AppExecutors.getRxScheduler and
 * delivers on the Android main thread. Nothing is cached between calls; the only shared state is
 * the view and the service built in the constructor.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeListModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeTrackModuleModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackVideoPeriodModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeWhiteList;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimeAdInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimePosterModel;
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.camera.api.TimeTrackApi;
import com.evrerel.universalapp.util.AppExecutors;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class TimeTrackManager {
    public LoadingView view;
    /**
     * Built once in the constructor and used by every call below.
     */
    public TimeTrackApi timeTrackApi;

    /**
     * view must be non-null for getTimeFaceImageList, which calls a method on it directly; the
     * other calls only hand it to the lifecycle builder.
     */
    public TimeTrackManager(LoadingView view) {
        this.view = view;
        timeTrackApi = ApiClient.create().createService(TimeTrackApi.class);
    }

    public Observable<Result<List<CameraTimeTrackModuleModel>>> getTimeTrackModules(String deviceId) {
        Observable<Result<List<CameraTimeTrackModuleModel>>> observable = timeTrackApi.getTemplate(deviceId);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Sends templateId and bindStatus through setTemplate and emits the Result<String> it returns.
     */
    public Observable<Result<String>> getTimeTrackInfo(String deviceId, String templateId, String bindStatus) {
        Observable<Result<String>> observable = timeTrackApi.setTemplate(deviceId, templateId, bindStatus);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * appId alone decides the white-list lookup; no device id is sent.
     */
    public Observable<TimeWhiteList> getTimeWhiteList(String appId) {
        Observable<TimeWhiteList> observable = timeTrackApi.isWhiteListDevice(appId);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result<TimeTrackDetailModel>> getTimeTrackDetail(String macId) {
        Observable<Result<TimeTrackDetailModel>> observable = timeTrackApi.getPackageDetail(macId);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Passes the serial to remindOwnerOpenService; the raw Result is all the caller gets back.
     */
    public Observable<Result> getTimeTrackPoster(String unitrySerial) {
        Observable<Result> observable = timeTrackApi.remindOwnerOpenService(unitrySerial);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result<ArrayList<CameraTimePosterModel>>> getTimePosters() {
        Observable<Result<ArrayList<CameraTimePosterModel>>> observable = timeTrackApi.getPosters();
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Chains every step in one expression but applies the same binding and schedulers as the other
     * methods.
     */
    public Observable<Result<CameraTimeAdInfo>> getTimeAdInfo(String deviceId) {
        return timeTrackApi.getAdDialog(deviceId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * lastId and pageSize pass to getUnremarkImagesByPage unchanged, with no default for a missing
     * lastId.
     */
    public Observable<Result<List<CameraFaceUnRemarkModel>>> getTimeFaceUnRemarkList(String deviceId, Long lastId, int pageSize) {
        Observable<Result<List<CameraFaceUnRemarkModel>>> observable = timeTrackApi.getUnremarkImagesByPage(deviceId, lastId, pageSize);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result<TimeTrackVideoPeriodModel>> getTimeTrackVideoPeriod(String deviceId, String dated) {
        Observable<Result<TimeTrackVideoPeriodModel>> observable = timeTrackApi.getDailyPeriod(deviceId, dated);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * The device, date string and timestamp go to fetchList as given, with no conversion.
     */
    public Observable<Result<CameraTimeListModel>> getTimeTrackList(String deviceId, String dated, long timestamp) {
        Observable<Result<CameraTimeListModel>> observable = timeTrackApi.fetchList(deviceId, dated, timestamp);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * ts and destruct pass to getRecordDate unchanged along with the date string, and the reply is
     * a Result<String>.
     */
    public Observable<Result<String>> getTimeTrackPlayUrl(String deviceId, String dated, long ts, long destruct) {
        Observable<Result<String>> observable = timeTrackApi.getRecordDate(deviceId, dated, ts, destruct);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Calls addRemark with dated and appId, so the emitted value is an AddRemarkFaceResult, not a
     * list type.
     */
    public Observable<AddRemarkFaceResult> getTimeTrackFaceList(String deviceId, String dated, String appId) {
        Observable<AddRemarkFaceResult> observable = timeTrackApi.addRemark(deviceId, dated, appId);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * setDailyPeriod receives the record id, appId and remark in that order.
     */
    public Observable<Result> updateTimeTrackRemark(String deviceId, String recoredId, String appId, String remark) {
        Observable<Result> observable = timeTrackApi.setDailyPeriod(deviceId, recoredId, appId, remark);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * modifyRemark receives the record id and appId only, with no remark text.
     */
    public Observable<Result> updateTimeTrackCamera(String deviceId, String recoredId, String appId) {
        Observable<Result> observable = timeTrackApi.modifyRemark(deviceId, recoredId, appId);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result<List<CameraFaceRemarkModel>>> getTimeFaceRemarkList(String deviceId) {
        Observable<Result<List<CameraFaceRemarkModel>>> observable = timeTrackApi.getRemarkImages(deviceId);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result> setTimeTrackSwitch(String deviceId, boolean isChecked, String macId) {
        // The device id itself is the JSON key for the switch value, next to a fixed "macId" key:
        // deviceId "d1", true and macId "m1" give {"d1":true,"macId":"m1"}, in whatever order
        // ArrayMap yields. A deviceId equal to "macId" is overwritten by the second put.
        Map jsonMap = new ArrayMap();
        jsonMap.put(deviceId, isChecked);
        jsonMap.put("macId", macId);
        JSONObject jsonObject = new JSONObject(jsonMap);
        String jsonStr = jsonObject.toString();
        // The two entries are posted as a UTF-8 JSON body and are the only fields sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Observable<Result> observable = timeTrackApi.updateSettings(requestBody);
        observable = observable.compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());
        observable = observable.subscribeOn(AppExecutors.getRxScheduler()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * imageId may be null and passes to getImages unchanged with limit.
     */
    public Observable<TotalResult<List<CameraFaceImageModel>>> getTimeFaceImageList(String deviceId, String appId, String recordId,
                                                                                    @Nullable Long imageId, int limit) {
        Observable<TotalResult<List<CameraFaceImageModel>>> observable = timeTrackApi.getImages(deviceId, appId, recordId, imageId, limit);
        // Binds through the view's bindUntilEvent2 for DESTROY first, then the usual builder
        // binding is applied on top.
        observable = observable.compose(view.bindUntilEvent2(ActivityEvent.DESTROY));
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public Observable<Result> updateTimeFaceInfo(String deviceId, String appId, String recordId, String imageIds) {
        // imageIds is one string sent with appId and recordId to deleteImages.
        Observable<Result> observable = timeTrackApi.deleteImages(deviceId, appId, recordId, imageIds);
        observable = observable.
                compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build());

        observable = observable.
                subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
