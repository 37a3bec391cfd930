/*
 * Defines the contract between the view and the presenter of the camera preference screen. View
 * extends LoadingView and adds error, empty, progress and completion callbacks, plus RxLifecycle
 * transformers that tie streams to the screen's lifecycle. Presenter combines header click
 * handling with IExtendPresenter and exposes lifecycle hooks, data loading and the text and switch
 * states for rows. Many presenter methods are defaults that return false, "", null or an empty
 * list. So an implementation overrides only the states its device supports, and callers must cope
 * with those fallback values.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongSettingModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

import java.util.ArrayList;
import java.util.List;

public interface ICameraPreferenceContract {
    interface View extends LoadingView {
        @Override
        void showNetError(android.view.View.OnClickListener listener);

        void showError(String message, android.view.View.OnClickListener listener);

        void showEmpty(String message, int imageResId, android.view.View.OnClickListener listener);

        void showException(String message);

        void showTargetView();

        void updateUI();

        void finishSelf();

        /**
         * Takes the progress value and its maximum as separate floats, so implementations compute
         * the ratio themselves, e.g. 30 of 120 is 25%.
         */
        void inProgress(float currentValue, float maxValue);

        @Override
        void hideLoading();

        @Override
        void showLoading(String msg);

        @Override
        void hideProgress();

        @Override
        void showProgress(@NonNull String message);

        @Override
        void showMsgToast(String message);

        @Override
        void showMsgToast(@StringRes int resId);

        @Override
        @CheckReturnValue
        <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event);

        @Override
        @CheckReturnValue
        <T> LifecycleTransformer<T> bindToLifecycle();

        void deleteFinish();

        void quitShareFinish();
    }

    /**
     * Presenter inherits onHeaderClick, onEditNameClick and onPurposeClick, so every presenter
     * must also handle the header clicks.
     */
    interface Presenter extends IExtendPresenter, ICameraPreferenceHeaderOnClickListener {
        void onAttach(Activity activity);

        void onDetach();

        String getDeviceName();

        String getRoomName();

        String getDeleteText();

        boolean isShowRoomGroup();

        CameraPreferenceAdapter.OnSettingListener getOnSettingListener();

        String getDeviceShareInfo();

        void onResume();

        void onClickDeleteEvent();

        boolean isShareDevice();

        default boolean isOsdLogoOn() {
            return false;
        }

        void loadData();

        /**
         * Returns the flag set that decides which groups and rows the screen shows for this
         * device.
         */
        IPreferenceConfig getPreferenceConfig();

        default boolean getAutoHangUpStatus() {
            return false;
        }

        default boolean getTamperAlarm() {
            return false;
        }

        default boolean getMoveTrack() {
            return false;
        }

        /**
         * This and the next two string defaults return "" rather than null, so row text can be set
         * without a null check.
         */
        default String getTFCardInfo() {
            return "";
        }

        default String getCloudInfo() {
            return "";
        }

        default String getPhoneNumberInfo() {
            return "";
        }

        default boolean getFlowInfo() {
            return false;
        }

    }

    /**
     * Every method here has a default, so a presenter that implements nothing here still compiles
     * and reports every feature as off or absent.
     */
    interface IExtendPresenter {
        /**
         * Returns null by default, so callers must check before using the insurance model.
         */
        default @Nullable
        CameraInsuranceModel getSecurityInsurance(){
            return null;
        }
        default boolean isFamilyProtectStatus() {
            return false;
        }

        default boolean isShowRebootButton() {
            return false;
        }

        /**
         * Does nothing by default. isShowRebootButton also defaults to false, so a presenter
         * overrides both to offer a reboot.
         */
        default void rebootCamera() {

        }

        @Nullable
        default AnFangTongAlarmModel getAftAlarmModel(){
            return null;
        }

        default boolean isShowShareLoading(){
            return false;
        }

        default boolean isOpenAnFangTong() {
            return false;
        }

        @Nullable
        default AnFangTongSettingModel getAftSettingModel() {
            return null;
        }

        default boolean isFamilyCareStatus() {
            return false;
        }

        default boolean getNewUISwitchStatus() {
            return false;
        }

        default boolean isNewVersionAvailable(){
            return false;
        }

        default boolean isRemoteWakeSwitchOn() {
            return false;
        }

        /**
         * Unlike the other string defaults, this one returns a non-empty literal, so the decode
         * row shows text even without an override.
         */
        default String getSoftwareHardwareStatus() {
            return "软解";
        }

        default String getCodingStatus() {
            return "";
        }

        default boolean getHighAltitudeParabolicStatus(){
            return false;
        }

        default String getMode(){
            return "";
        }

        default String getCurrentSceneStatus(){
            return "";
        }

        default String getRotateStatusString() {
            return "";
        }

        default SelfCameraProfile.EboTrack getTrackSettingModel() {
            return null;
        }

        /**
         * Returns null by default, not an empty list. Callers must null-check before iterating.
         */
        default List<CameraGroupSettingInfo> transformData() {
            return null;
        }

        /**
         * Returns a new, empty, mutable list on each call, so callers may add to it without
         * affecting later calls.
         */
        default List<CameraSettingType> getExperimentalFunctionList() {
            return new ArrayList<>();
        }

        default boolean getNoFall(){
            return false;
        }

        default boolean getLaser() {
            return false;
        }
    }
}
