/*
 * Loads the face list for one camera and hands it to the view. It fetches named (remark) faces and
 * unnamed (unremark) faces, zips the two results into one list, and keeps a cloned snapshot of
 * that list in originData. It also loads further pages of unnamed faces and exposes the
 * face-recognition setting and the cloud-storage state as Observables. The constructor resolves
 * cameraInfo once from SDIotManager. isOpenCloudStorage may later replace cameraInfo, and
 * getFaceRecgModel reads that field when it is called.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceHeaderModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRecgModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CameraFaceListPresenter implements ICameraFaceContract.Presenter<ICameraFaceModel> {

    public Logger2 logger = Logger2.getLogger(CameraFaceListPresenter.class.getSimpleName());

    public ICameraFaceContract.View view;

    public FaceManager cameraManager;

    public String cameraId;

    public CameraInfo cameraInfo;

    /**
     * Holds the clone() result of each item from the last list that getData delivered. It is
     * cleared and refilled on every onNext. getOriginData returns this same list object rather
     * than a copy.
     */
    public List<ICameraFaceModel> originData = new ArrayList<>();

    public CameraFaceListPresenter(ICameraFaceContract.View v, String id) {
        this.view = v;
        this.cameraId = id;
        // This may be null when SDIotManager knows no camera for the id. getFaceRecgModel and
        // isOpenCloudStorage both handle that case.
        this.cameraInfo = SDIotManager.getInstance().getCameraInfo(cameraId);
        this.cameraManager = new FaceManager(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getData() {
        // The loading indicator is hidden again in both onNext and onError.
        view.showLoading("");
        // The header has empty text and is placed only between the two sections, when both
        // sections are non-empty.
        final CameraFaceHeaderModel header = new CameraFaceHeaderModel("");
        final List<ICameraFaceModel> list = new ArrayList<>();
        // Wrapping the result in a one-element list, with an empty list on any error, lets zip
        // receive exactly one item from each side. An empty list then means that fetch failed.
        Observable<List<Result<List<CameraFaceRemarkModel>>>> remarkObservable = fetchRemarkModels()
                .map(r -> Collections.singletonList(r)).onErrorReturnItem(Collections.emptyList());
        // The first page of unnamed faces uses no timestamp and a page size of 40.
        Observable<List<Result<List<CameraFaceUnRemarkModel>>>> unRemarkObservable = fetchUnRemarkModels(null, 40)
                .map(r -> Collections.singletonList(r)).onErrorReturnItem(Collections.emptyList());

        Observable.zip(remarkObservable, unRemarkObservable, (BiFunction<List<Result<List<CameraFaceRemarkModel>>>, List<Result<List<CameraFaceUnRemarkModel>>>,
                List<ICameraFaceModel>>) (List<Result<List<CameraFaceRemarkModel>>> remarks, List<Result<List<CameraFaceUnRemarkModel>>> unRemarks) -> {
                    // A failed fetch, seen as an empty wrapper list, becomes a null result here.
                    Result<List<CameraFaceRemarkModel>> result = remarks.isEmpty() ? null : remarks.get(0);
                    Result<List<CameraFaceUnRemarkModel>> result2 = unRemarks.isEmpty() ? null : unRemarks.get(0);
                    // When both results carry data, named faces come first, then the header, then
                    // unnamed faces. For example, 2 named and 3 unnamed faces give 6 items. If
                    // only one side is non-empty, that side alone is used with no header, and if
                    // both are empty the list stays empty.
                    if (result != null && result.getData() != null && result2 != null && result2.getData() != null) {
                        if (result.getData().size() == 0 && result2.getData().size() != 0) {
                            list.addAll(result2.getData());
                        } else if (result.getData().size() != 0 && result2.getData().size() == 0) {
                            list.addAll(result.getData());
                        } else if (result.getData().size() == 0 && result2.getData().size() == 0) {

                        } else {
                            list.addAll(result.getData());
                            list.add(header);
                            list.addAll(result2.getData());
                        }
                    } else if ((result == null || result.getData() == null) && result2 != null && result2.getData() != null && result2.getData().size() != 0) {
                        list.addAll(result2.getData());
                    } else if ((result2 == null || result2.getData() == null) && result != null && result.getData() != null && result.getData().size() != 0) {
                        list.addAll(result.getData());
                    }
                    return list;
                }
        ).compose(view.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<ICameraFaceModel>>() {
                    @Override
                    public void onNext(List<ICameraFaceModel> s) {
                        logger.info("getData#" + s.toString());
                        originData.clear();
                        try {
                            // Only the three known model types are copied and any other type is
                            // skipped. If a clone throws, the loop stops and originData keeps only
                            // the items copied so far, while the view still receives the full
                            // list.
                            for (ICameraFaceModel item : s) {
                                if (item instanceof CameraFaceRemarkModel) {
                                    originData.add(((CameraFaceRemarkModel) item).clone());
                                } else if (item instanceof CameraFaceUnRemarkModel) {
                                    originData.add(((CameraFaceUnRemarkModel) item).clone());
                                } else if (item instanceof CameraFaceHeaderModel) {
                                    originData.add(((CameraFaceHeaderModel) item).clone());
                                } else {
                                    continue;
                                }
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        view.hideLoading();
                        view.updateUI(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("getData#" + e.getMessage());
                        view.hideLoading();
                        // A null list tells the view that loading failed.
                        view.updateUI(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public List<ICameraFaceModel> getOriginData() {
        return originData;
    }

    @Override
    public void loadMoreData(@Nullable Long timeStamp, int pageSize) {
        fetchUnRemarkModels(timeStamp, pageSize).subscribe(new DisposableObserver<Result<List<CameraFaceUnRemarkModel>>>() {
            @Override
            public void onNext(Result<List<CameraFaceUnRemarkModel>> listResult) {
                // A null result, null data and a stream error all report null to the view. An
                // empty page arrives as an empty list.
                if (listResult != null && listResult.getData() != null) {
                    view.loadMoreDataComplete(listResult.getData());
                } else {
                    view.loadMoreDataComplete(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.info("load more data error:" + e.getMessage());
                view.loadMoreDataComplete(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Used as the error handler of the fetch methods below, so a failed request yields null
     * instead of an error.
     */
    public static Result nullOnRemarkError(Throwable throwable) throws Exception {
        return null;
    }

    public static Result nullOnUnRemarkError(Throwable throwable) throws Exception {
        return null;
    }

    public Observable<Result<List<CameraFaceRemarkModel>>> fetchRemarkModels() {
        return cameraManager.getFaceRemarkList(cameraId).onErrorReturn((Throwable t) -> nullOnRemarkError(t));
    }

    public Observable<Result<List<CameraFaceUnRemarkModel>>> fetchUnRemarkModels(@Nullable Long timeStamp, int pageSize) {
        // A null timestamp asks for the first page. Later pages pass a timestamp through
        // loadMoreData.
        return cameraManager.getFaceUnRemarkList(cameraId, timeStamp, pageSize).onErrorReturn((Throwable t) -> nullOnUnRemarkError(t));
    }

    @Override
    public void loadCameraSetting() {
        //Do nothing
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<CameraFaceRecgModel> getFaceRecgModel() {
        // Without camera info the method emits a single default model, with recognition off and
        // base-photo upload on, and then completes.
        if (cameraInfo == null) {
            return Observable.create(new ObservableOnSubscribe<CameraFaceRecgModel>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<CameraFaceRecgModel> emitter) throws Exception {
                    CameraFaceRecgModel faceRecgModel = new CameraFaceRecgModel();
                    faceRecgModel.setOpen(false);
                    faceRecgModel.setUploadBasePhoto(true);
                    emitter.onNext(faceRecgModel);
                    emitter.onComplete();
                }
            });
        }
        // The settings are read by the camera's srcId. Because observeOn comes before flatMap, the
        // model is built on the main thread.
        return SDIotManager.getInstance().getSettingObservable(cameraInfo.getSrcId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Map<Integer, String>, ObservableSource<CameraFaceRecgModel>>() {
                    @Override
                    public ObservableSource<CameraFaceRecgModel> apply(@NonNull Map<Integer, String> settings) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<CameraFaceRecgModel>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<CameraFaceRecgModel> emitter) throws Exception {
                                CameraFaceRecgModel faceRecgModel = new CameraFaceRecgModel();
                                if (settings == null) {
                                    faceRecgModel.setOpen(false);
                                } else {
                                    // Only a status of exactly 1 counts as open. Any other value
                                    // turns recognition off.
                                    int val = CameraStatusAttributeEntity.getStatusFromJson(settings.get(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId()));
                                    if (val == 1) {
                                        faceRecgModel.setOpen(true);
                                    } else {
                                        faceRecgModel.setOpen(false);
                                    }
                                }

                                // Base-photo upload is set to true in both the null and the
                                // non-null settings path.
                                faceRecgModel.setUploadBasePhoto(true);
                                emitter.onNext(faceRecgModel);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> isOpenCloudStorage() {
        // The loaded device list is only a trigger and its contents are not read. After it emits,
        // the camera info is looked up again from SDIotManager.
        return SDIotManager.getInstance().getDeviceListObservable()
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build())
                .flatMap(new Function<List<CameraInfo>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull List<CameraInfo> cameraInfos) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                                // A failed lookup keeps the previous cameraInfo instead of
                                // clearing it.
                                if (SDIotManager.getInstance().getCameraInfo(cameraId) != null) {
                                    cameraInfo = SDIotManager.getInstance().getCameraInfo(cameraId);
                                }

                                if (cameraInfo == null) {
                                    emitter.onNext(false);
                                } else {
                                    // Service status 1 or 2 means cloud storage is open. Any other
                                    // status, or missing camera info, emits false.
                                    if (cameraInfo.getServiceStatusNew() == 1 || cameraInfo.getServiceStatusNew() == 2) {
                                        emitter.onNext(true);
                                    } else {
                                        emitter.onNext(false);
                                    }
                                }
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }
}
