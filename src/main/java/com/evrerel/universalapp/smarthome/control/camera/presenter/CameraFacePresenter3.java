/*
 * Presents a camera's face list. getData fetches the remarked faces and the first 40 unremarked
 * faces through TimeTrackManager and merges them into one list, with a header item between the two
 * groups when both are non-empty. It stores clones of that list in originData and hands the list
 * itself to the view on the Android main thread. loadMoreData pages further unremarked faces from
 * a timestamp straight to the view. getFaceRecgModel and isOpenCloudStorage build single-value
 * observables from the camera info held in cameraInfo2; isOpenCloudStorage refreshes that info, so
 * later getFaceRecgModel calls read the refreshed object.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceHeaderModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRecgModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraFacePresenter3 implements ICameraFaceContract.Presenter<ICameraFaceModel> {

    /**
     * Snapshot of the last list delivered by getData, rebuilt from clone() results on each
     * successful emission. getOriginData returns this same list object, so callers see later
     * rebuilds, and any changes they make land here.
     */
    public List<ICameraFaceModel> originData = new ArrayList<>();
    public ICameraFaceContract.View view;
    public Logger2 logger = Logger2.getLogger(CameraFaceListPresenter.class.getSimpleName());
    public String deviceId;
    /**
     * Looked up once in the constructor and replaced only by isOpenCloudStorage when a fresh
     * lookup is non-null. getFaceRecgModel checks it for null at call time to pick its branch.
     */
    public CameraInfo cameraInfo2;
    /**
     * Created from the view; supplies both face-list observables.
     */
    public TimeTrackManager manager;

    public CameraFacePresenter3(ICameraFaceContract.View view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        manager = new TimeTrackManager(view);
        cameraInfo2 = SDIotManager.getInstance().getCameraInfo(deviceId);
    }

    public final Observable<Result<List<CameraFaceRemarkModel>>> fetchRemarkedFaces()
            {
        Observable<Result<List<CameraFaceRemarkModel>>> results = manager.getTimeFaceRemarkList(deviceId).onErrorReturn(EXCEPTION -> ((Result) null));
        return results;
    }

    /**
     * A null timestamp asks for the first page: getData passes null with a page size of 40, while
     * loadMoreData passes the caller's timestamp and size.
     */
    public final Observable<Result<List<CameraFaceUnRemarkModel>>> fetchUnremarkedFaces(Long timestamp, int pageSize) {
        Observable<Result<List<CameraFaceUnRemarkModel>>> results = manager.getTimeFaceUnRemarkList(deviceId, timestamp, pageSize).onErrorReturn(EXCEPTION -> ((Result<List<CameraFaceUnRemarkModel>>) null));
        return results;
    }

    @Override
    public void getData() {
        // Loading is shown before subscribing and hidden in both onNext and onError, so each
        // result path ends the loading state.
        view.showLoading("");
        // One header item per call, which separates the remarked group from the unremarked group
        // when both are present.
        CameraFaceHeaderModel headerModel = new CameraFaceHeaderModel("");
        // Filled inside the zip function and returned as the emitted list. A new list is made for
        // each call, so repeated getData calls do not mix their results.
        final List<ICameraFaceModel> finalResults = new ArrayList<>();
        Observable<Result<List<CameraFaceRemarkModel>>> mRemarkFacesObservable = fetchRemarkedFaces();
        Observable<Result<List<CameraFaceUnRemarkModel>>> mUnremarkFacesObservable = fetchUnremarkedFaces(null, 40);
        // materialize turns each source's first event into a Notification, and take(1) keeps only
        // that one, so zip fires exactly once even if a source fails or completes without data. An
        // error or completion notification has getValue() null, which the branches below treat
        // like a missing result.
        Observable.zip(mRemarkFacesObservable.materialize().take(1), mUnremarkFacesObservable.materialize().take(1), (Notification<Result<List<CameraFaceRemarkModel>>> remarkNotification, Notification<Result<List<CameraFaceUnRemarkModel>>> unremarkNotification) -> {
            Result<List<CameraFaceRemarkModel>> remarks = remarkNotification.getValue();
            Result<List<CameraFaceUnRemarkModel>> unremarks = unremarkNotification.getValue();
            // Both results carry data. With 2 remarked and 3 unremarked faces the list is [r1, r2,
            // header, u1, u2, u3]; with 0 and 3 it holds only the three unremarked faces and no
            // header; with 2 and 0 it holds only the two remarked faces.
            if (remarks != null && remarks.getData() != null && unremarks != null && unremarks.getData() != null) {
                if (remarks.getData().size() == 0 && unremarks.getData().size() != 0) {
                    finalResults.addAll(unremarks.getData());
                } else if (remarks.getData().size() != 0 && unremarks.getData().size() == 0) {
                    finalResults.addAll(remarks.getData());
                } else if (remarks.getData().size() == 0 && unremarks.getData().size() == 0) {
                    // both lists are empty, nothing to add
                } else {
                    finalResults.addAll(remarks.getData());
                    finalResults.add(headerModel);
                    finalResults.addAll(unremarks.getData());
                }
            } else if ((remarks == null || remarks.getData() == null) && unremarks != null && unremarks.getData() != null) {
                if (unremarks.getData().size() != 0)
                    finalResults.addAll(unremarks.getData());
            } else if (unremarks == null || unremarks.getData() == null) {
                if (remarks != null && remarks.getData() != null) {
                    if (remarks.getData().size() != 0) {
                        finalResults.addAll(remarks.getData());
                    }
                }
            }

            return finalResults;
        }).compose(view.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<ICameraFaceModel>>() {
                    @Override
                    public void onNext(List<ICameraFaceModel> datas) {
                        logger.info("getData#" + datas.toString());
                        // Cleared before copying, so originData holds only this emission.
                        originData.clear();
                        try {
                            // Each item is copied by its concrete type. An item of any other
                            // ICameraFaceModel type is left out of originData but is still shown
                            // by the view.
                            for (ICameraFaceModel data : datas) {
                                if (data instanceof CameraFaceRemarkModel) {
                                    originData.add(((CameraFaceRemarkModel) data).clone());
                                } else if (data instanceof CameraFaceUnRemarkModel) {
                                    originData.add(((CameraFaceUnRemarkModel) data).clone());
                                } else if (data instanceof CameraFaceHeaderModel) {
                                    originData.add(((CameraFaceHeaderModel) data).clone());
                                }
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                        view.hideLoading();
                        // The view receives the merged list itself, while originData holds the
                        // copies.
                        view.updateUI(datas);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.error("getData#" + throwable.getMessage());
                        view.hideLoading();
                        // Passing null tells the view the load failed, which differs from an empty
                        // list.
                        view.updateUI(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public List<ICameraFaceModel> getOriginData() {
        // Returns the field itself, not a copy.
        return originData;
    }

    @Override
    public void loadMoreData(@Nullable Long timestamp, int pageSize) {
        // No scheduler or lifecycle operator is added here, so the callbacks run on whichever
        // thread the source emits on.
        Observable<Result<List<CameraFaceUnRemarkModel>>> mUnremarkFacesObservable = fetchUnremarkedFaces(timestamp, pageSize);
        mUnremarkFacesObservable.subscribe(new DisposableObserver<Result<List<CameraFaceUnRemarkModel>>>() {
            @Override
            public void onNext(Result<List<CameraFaceUnRemarkModel>> modelResult) {
                // A null result, null data and an error all reach the view as
                // loadMoreDataComplete(null). An empty page is passed on as an empty list.
                if (modelResult != null && modelResult.getData() != null) {
                    view.loadMoreDataComplete(modelResult.getData());
                } else {
                    view.loadMoreDataComplete(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                logger.info("load more data error:" + throwable.getMessage());
                view.loadMoreDataComplete(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Observable<CameraFaceRecgModel> getFaceRecgModel() {
        if (cameraInfo2 != null) {
            // Each attribute map emitted for the camera's source id becomes one model.
            // observeOn(mainThread) comes before flatMap, so the inner create also runs on the
            // main thread.
            return SDIotManager.getInstance().getSettingObservable(cameraInfo2.getSrcId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Map<Integer, String>, ObservableSource<CameraFaceRecgModel>>() {
                        @Override
                        public ObservableSource<CameraFaceRecgModel> apply(@NonNull Map<Integer, String> attributes) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<CameraFaceRecgModel>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<CameraFaceRecgModel> emitter) throws Exception {
                                    CameraFaceRecgModel cameraFaceRecgModel = new CameraFaceRecgModel();
                                    if (attributes != null) {
                                        // The face recognition attribute is looked up by its id as
                                        // an Integer key. Only a parsed status of exactly 1 counts
                                        // as open; any other value counts as closed.
                                        int status = CameraStatusAttributeEntity.getStatusFromJson(attributes.get(Integer.valueOf(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId())));
                                        if (status == 1) {
                                            cameraFaceRecgModel.setOpen(true);
                                        } else {
                                            cameraFaceRecgModel.setOpen(false);
                                        }
                                    } else {
                                        cameraFaceRecgModel.setOpen(false);
                                    }
                                    // This branch always reports base-photo upload as true,
                                    // whatever the attributes hold.
                                    cameraFaceRecgModel.setUploadBasePhoto(true);
                                    emitter.onNext(cameraFaceRecgModel);
                                    emitter.onComplete();
                                }
                            });
                        }
                    });
        } else {
            // Without camera info, the emitted model is closed with upload set to true. It is
            // emitted on subscribe, on the subscriber's thread.
            return Observable.create(new ObservableOnSubscribe<CameraFaceRecgModel>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<CameraFaceRecgModel> emitter) throws Exception {
                    CameraFaceRecgModel cameraFaceRecgModel = new CameraFaceRecgModel();
                    cameraFaceRecgModel.setOpen(false);
                    cameraFaceRecgModel.setUploadBasePhoto(true);
                    emitter.onNext(cameraFaceRecgModel);
                    emitter.onComplete();
                }
            });
        }
    }

    @Override
    public Observable<Boolean> isOpenCloudStorage() {
        // Each device-list emission triggers a fresh lookup by deviceId. Work starts on io,
        // onTerminateDetach drops the downstream references when the chain ends, and the lifecycle
        // binder ties the chain to the view.
        return SDIotManager.getInstance().getDeviceListObservable()
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .flatMap(new Function<List<CameraInfo>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull List<CameraInfo> weLinkDevices) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                                if (SDIotManager.getInstance().getCameraInfo(deviceId) != null) {
                                    // Replaces the stored info only when the lookup succeeds, so a
                                    // failed lookup keeps the previous value.
                                    cameraInfo2 = SDIotManager.getInstance().getCameraInfo(deviceId);
                                }
                                boolean isOpenCloudStorage = false;
                                if (cameraInfo2 != null) {
                                    // A service status of 1 or 2 counts as open unless the service
                                    // days value is exactly 1. Status 2 with 30 days gives true,
                                    // status 1 with 1 day gives false, and status 0 gives false
                                    // whatever the days.
                                    if (cameraInfo2.getServiceStatusNew() == 1 || cameraInfo2.getServiceStatusNew() == 2) {
                                        if (cameraInfo2.getServiceDays() == 1) {
                                            isOpenCloudStorage = false;
                                        } else {
                                            isOpenCloudStorage = true;
                                        }
                                    } else {
                                        isOpenCloudStorage = false;
                                    }
                                } else {
                                    isOpenCloudStorage = false;
                                }
                                emitter.onNext(isOpenCloudStorage);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

}
