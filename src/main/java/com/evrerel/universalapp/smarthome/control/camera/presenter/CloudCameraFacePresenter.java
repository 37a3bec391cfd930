/*
 * Specialises CameraFaceListPresenter for cloud cameras. getData zips the remarked faces with the
 * first 40 unremarked faces and merges them into one list. A non-empty unremarked group is always
 * preceded by a header item, and the list is only forwarded to the view, with nothing cached by
 * this override. Face-recognition state and the upload-photo flag both come from FaceManager's
 * camera status for the device serial number. The fetch methods, view and cameraInfo are
 * inherited, and cloud storage is checked by the parent implementation.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceHeaderModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRecgModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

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

public class CloudCameraFacePresenter extends CameraFaceListPresenter {

    /**
     * Built from the view in the constructor, after super runs; only getFaceRecgModel uses it.
     */
    public FaceManager cameraStatusManager;

    public CloudCameraFacePresenter(ICameraFaceContract.View view, String deviceId) {
        super(view, deviceId);
        cameraStatusManager = new FaceManager(view);
    }

    @Override
    public void getData() {
        view.showLoading("");
        CameraFaceHeaderModel headerModel = new CameraFaceHeaderModel("");
        final List<ICameraFaceModel> finalResults = new ArrayList<>();
        Observable<Result<List<CameraFaceRemarkModel>>> mRemarkFacesObservable = fetchRemarkModels();
        // Both fetch methods are inherited; this call requests the first page with a null
        // timestamp and a size of 40.
        Observable<Result<List<CameraFaceUnRemarkModel>>> mUnremarkFacesObservable = fetchUnRemarkModels(null, 40);
        // materialize plus take(1) gives exactly one notification per source, so zip emits once.
        // An error or an empty completion yields getValue() null and falls into the missing-result
        // branches.
        Observable.zip(mRemarkFacesObservable.materialize().take(1), mUnremarkFacesObservable.materialize().take(1), (Notification<Result<List<CameraFaceRemarkModel>>> remarkNotification, Notification<Result<List<CameraFaceUnRemarkModel>>> unremarkNotification) -> {
            Result<List<CameraFaceRemarkModel>> remarks = remarkNotification.getValue();
            Result<List<CameraFaceUnRemarkModel>> unremarks = unremarkNotification.getValue();
            if (remarks != null && remarks.getData() != null && unremarks != null && unremarks.getData() != null) {
                // With 0 remarked and 3 unremarked faces the list is [header, u1, u2, u3]; with 2
                // and 3 it is [r1, r2, header, u1, u2, u3]; with 2 and 0 it is [r1, r2] with no
                // header.
                if (remarks.getData().size() == 0 && unremarks.getData().size() != 0) {
                    finalResults.add(headerModel);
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
                if (unremarks.getData().size() != 0) {
                    finalResults.add(headerModel);
                    finalResults.addAll(unremarks.getData());
                }
            } else if (unremarks == null || unremarks.getData() == null) {
                if (remarks != null && remarks.getData() != null) {
                    if (remarks.getData().size() != 0) {
                        finalResults.addAll(remarks.getData());
                    }
                }
            }

            return finalResults;
        })
                .compose(view.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<ICameraFaceModel>>() {
                    @Override
                    public void onNext(List<ICameraFaceModel> datas) {
                        // Nothing is stored by this override; the view receives the merged list as
                        // built.
                        view.hideLoading();
                        view.updateUI(datas);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // Passing null marks a failed load for the view.
                        view.updateUI(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public Observable<CameraFaceRecgModel> getFaceRecgModel() {
        // The serial number is read from the inherited cameraInfo when this method is called, not
        // on subscribe. The status request starts on io and is bound to the view's lifecycle.
        return cameraStatusManager.getCameraStatus(cameraInfo.getSerialNumber())
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .flatMap(new Function<CameraStatusResult, ObservableSource<CameraFaceRecgModel>>() {
                    @Override
                    public ObservableSource<CameraFaceRecgModel> apply(@NonNull CameraStatusResult cameraStatusResult) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<CameraFaceRecgModel>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<CameraFaceRecgModel> emitter) throws Exception {
                                CameraFaceRecgModel cameraFaceRecgModel = new CameraFaceRecgModel();
                                // Open only when a status result is present and its status is 1.
                                // Upload is likewise true only when the upload-face value is 1, so
                                // a null result gives false for both.
                                if (cameraStatusResult != null && cameraStatusResult.getStatus().intValue() == 1) {
                                    cameraFaceRecgModel.setOpen(true);
                                } else {
                                    cameraFaceRecgModel.setOpen(false);
                                }
                                if (cameraStatusResult != null && cameraStatusResult.getUploadFace() == 1) {
                                    cameraFaceRecgModel.setUploadBasePhoto(true);
                                } else {
                                    cameraFaceRecgModel.setUploadBasePhoto(false);
                                }
                                emitter.onNext(cameraFaceRecgModel);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<Boolean> isOpenCloudStorage() {
        // Delegates to CameraFaceListPresenter without change.
        return super.isOpenCloudStorage();
    }
}
