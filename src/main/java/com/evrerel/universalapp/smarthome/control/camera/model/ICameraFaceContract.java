/*
 * Declares the view and presenter halves of a camera face-list screen, both generic over the list
 * item type T. The view receives lists, errors, empty states, progress and the outcome of rename,
 * add-name and delete actions. The presenter loads and pages data and exposes face-recognition and
 * cloud-storage state as Observables. Many callbacks are default no-op methods, so an
 * implementation overrides only the ones its screen uses.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface ICameraFaceContract {

    interface View<T> extends LoadingView {
        void updateUI(List<T> dataList);

        void updateUI(List<T> dataList, Object... params);

        default void loadMoreDataComplete(List<T> dataList) {
        }

        void showException(String msg);

        default void modifyNameComplete(boolean success) {
        }

        default void addNameComplete(AddRemarkFaceResult data) {
        }

        void showError(String msg, android.view.View.OnClickListener ls);

        void showEmpty(String msg, int imgId, android.view.View.OnClickListener ls);

        void showTargetView();

        void inProgress(float total, float progress);

        default void updateRemarkData(List<CameraFaceRemarkModel> mFaceList) {
        }

        default void deleteImageComplete(boolean success) {
        }

    }

    interface Presenter<T> {
        void getData();

        /**
         * Unless overridden, this returns a new empty list on every call, so changes made to it
         * are seen nowhere else.
         */
        default List<T> getOriginData() {
            return new ArrayList<>();
        }

        default void getData(Long endTime, int direction) {
        }

        default void loadMoreData(@Nullable Long timeStamp, int page) {
        }

        default void modifyMarkName(String markName) {
        }

        default void addMarkName(String markName) {
        }

        Observable<CameraFaceRecgModel> getFaceRecgModel();

        Observable<Boolean> isOpenCloudStorage();

        default void loadCameraSetting() {
        }

        default void deleteImages(boolean isSelectedAll, String from) {
        }

        /**
         * By default this emits no Result and only completes, so subscribers get just onComplete.
         */
        default Observable<Result> deleteUserImages(String from, String deletedList, String notDeleteList){
            return Observable.empty();
        }
    }
}
