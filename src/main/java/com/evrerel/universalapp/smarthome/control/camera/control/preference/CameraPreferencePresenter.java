/*
 * Drives the settings screen for one camera: it resolves the camera record and its linked
 * smart-home device, gathers settings from several remote sources, routes taps and switch changes
 * to device attributes or sub-screens, and runs the delete, share-exit and cloud-package flows.
 * The expected order is constructor, onAttach (which supplies activity and videoSettingsStore),
 * then loadData, which fetches the attribute map and calls startLoadingData. That merges many
 * observables into one stream, and each emitted map carries one key that accept uses to update
 * shared fields. The view's getters then read those fields. Deletion runs deleteDeviceFlow, then
 * the cloud association check, showDeleteConfirm, optional disassociation, cancelShareAndDelete,
 * and finally deleteDeviceFinish or exitShareAndDelete.
 */
package com.evrerel.universalapp.smarthome.control.camera.control.preference;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.router.RouterBuilder;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.CameraWatchoutApi;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.util.DeviceShareHelper;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.AssociateEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraLPRAlgorithm;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraPreferenceConfig;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingType;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICameraPreferenceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.IPreferenceConfig;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraAudioLightPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraFamilyCareActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CommonRenameActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraDetailActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SdMessagePushPreferenceActivityNew;
import com.evrerel.universalapp.smarthome.control.cateye.view.DoorbellMessagePushPreferenceActivityNew;
import com.evrerel.universalapp.smarthome.control.cateye.view.SdMessagePushPreferenceActivityShare;
import com.evrerel.universalapp.smarthome.control.cache.auth.AuthStateCache;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.AiPackageInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongSettingModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceAnFangTongModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceEntity;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceShareManager;
import com.evrerel.universalapp.smarthome.camera.manager.CameraStatusManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.SdPictureAndSoundPreferenceActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * As well as serving as the presenter, it is the adapter's OnSettingListener: getOnSettingListener
 * returns this object, so onItemClick and onItemChecked receive the list's row events.
 */
public class CameraPreferencePresenter extends CameraBasePreferencePresenter implements ICameraPreferenceContract.Presenter, CameraPreferenceAdapter.OnSettingListener {

    public Logger2 logger = Logger2.getLogger("CAMERA_SETTING_PRESENTER_CAMERA");
    /**
     * Comma-separated function list handed to every second-level screen. The constructor seeds it
     * for hexiaoquCloud cameras, and accept replaces it when the control model arrives, using
     * "sharedAllFunctions" for private shares and "allFunctions" otherwise.
     */
    public String settingFields = "";
    /**
     * The two An Fang Tong models are filled only in accept, from the AN_FANG_TONG_SMS_VOICE and
     * AN_FANG_TONG_ALARM_STATUS maps, and the view reads them back through the getters. Both stay
     * null until those requests answer.
     */
    public AnFangTongSettingModel aftSettingModel;
    public AnFangTongAlarmModel aftAlarmModel;
    /**
     * aftAvailable means the AN_FANG_TONG status was anything but -1, and aftOpen means it was
     * exactly 1. aftVisibleByProvince turns true once the province query returns a non-empty list.
     * isAnFangTongShown combines these flags differently depending on embedded.
     */
    public boolean aftAvailable;
    public boolean aftOpen;
    public boolean aftVisibleByProvince;
    /**
     * Created in onAttach and used to read and reset the per-camera rotation angle, so it is null
     * until the presenter is attached.
     */
    public VideoSettingsStore videoSettingsStore;
    public boolean familyCareStatus;
    /**
     * Raised in accept when the first firmware update entry has a non-empty update URL. Nothing in
     * this class sets it back to false.
     */
    public boolean newVersionAvailable;
    /**
     * Arrives asynchronously through the CONTROL_MODEL map. Until then it is null, and
     * hasSpecialControlType, isLowPowerCamera and the face-detection check in deleteDeviceFlow
     * work without it.
     */
    public ControlModel controlModel;
    public boolean embedded, hexiaoquCloud, readOnly, extraFlag; // 是否为内嵌入状态, 是否为readOnly模式
    public boolean showShareLoading, pendingFlag; // 是否显示加载控件
    /**
     * Set from the IMS_NUMBER map. getPreferenceConfig ORs it with extraFlag into one
     * configuration flag.
     */
    public boolean hasImsNumber;
    /**
     * Computed in deleteDeviceFlow before the association query, and read later by
     * onDisassociateChecked to choose the face-detection variant of the delete warning.
     */
    public boolean faceVisible = false;
    public CameraInsuranceModel securityInsurance;
    /**
     * Identifier the screen was opened with. It is used as the key for SDIotManager camera
     * lookups, the reboot list, share and cloud-live queries, whereas the camera's own srcId and
     * serial number are used for attribute calls.
     */
    public String deviceId;
    public String deviceTypeId;
    public String connectorLink;
    public String updateImageUrl;
    public Activity activity;
    public SmartHomeDevice smartHomeDevice;
    public CameraInfo cameraInfo;
    public CLXCameraCapability cameraCapability;
    public AiPackageInfo aiPackageInfo;
    /**
     * Lazily built SD-card dialogs are kept here, so getTFCardInfo can show the existing instance
     * again instead of stacking new ones on every UI refresh.
     */
    public Dialog formatDialog;
    public Dialog noFormatSupportDialog;
    public Dialog fileSystemDialog;
    /**
     * Once this is set, the format / no-format prompt for an abnormal card is not shown again for
     * the lifetime of this presenter.
     */
    public boolean sdFormatPopupShown;
    /**
     * Attribute id to JSON string map fetched in loadData. getTFCardInfo, getMoveTrack and the
     * family-care check read this map, while other getters read cameraInfo.getSettingExtends
     * instead.
     */
    public Map<Integer, String> settingExtends = new HashMap<>();

    /**
     * Index positions matter. The selection dialog stores the chosen position in shared
     * preferences, and getSoftwareHardwareStatus reads it back as an index into this list, with 1
     * as the default.
     */
    public List<String> decodeOptions = new ArrayList<String>() {{
        add("软解");
        add("硬解");
    }};

    /**
     * Position 0 is sent to the device as codec value 1 and position 1 as value 2. getCodingStatus
     * maps those values back to these labels.
     */
    public List<String> codingOptions = new ArrayList<String>() {{
        add("h264");
        add("h265");
    }};
    /**
     * Holds whichever selection dialog (decode or codec) is currently open, so the selection
     * handlers can dismiss it.
     */
    public Dialog popupDialog;
    public ICameraPreferenceContract.View view;
    /**
     * isShowRebootButton shows the reboot entry when deviceId is one of these ids or categoryName
     * matches the literal checked there.
     */
    public static final Set<String> rebootDeviceIds = new HashSet<String>() {
        {
            add("232073");
            add("232072");
            add("232050");
        }
    };

    @Override
    public void onResume() {

    }

    public String allFunctions = "";

    /**
     * Number of private-share users, set from the SHARE_USER_LiST result. While it is 0,
     * getDeviceShareInfo shows the empty-share text.
     */
    public int shareCount = 0;

    @Nullable
    public String categoryName;

    /**
     * The static cancel handlers for the cloud-upsell dialogs do nothing, so cancelling just
     * closes the dialog. Each matching BuyNow handler opens the cloud purchase page.
     */
    public static void onFamilyCareCancel(View v) {

    }

    private void onFamilyCareBuyNow(View v) {
        openCloudPage();
    }

    /**
     * When SDIotManager has no CameraInfo for deviceId, the view is finished and the constructor
     * returns early. In that case embedded, smartHomeDevice and cameraCapability stay unset, which
     * is why most methods below check cameraInfo for null first.
     */
    public CameraPreferencePresenter(ICameraPreferenceContract.View view, String deviceId, String deviceTypeId, boolean embedded, boolean readOnly) {
        this.view = view;
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        this.categoryName = DeviceTypeCache.getInstance().getCategoryName(CameraDeviceUtils.toIntSafe(deviceTypeId));
        this.readOnly = readOnly;
        logger.info("CameraPreferencePresenter constructor... deviceId（iotId）:" + this.deviceId);
        this.cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        logger.info("CameraPreferencePresenter constructor... camerainfo:" + cameraInfo);

        if (null == cameraInfo) {
            logger.info("CameraPreferencePresenter constructor... mCameraInfo == null");
            view.finishSelf();
            return;
        }
        hexiaoquCloud = SDIotManager.getInstance().isHexiaoquCloud(cameraInfo.getSrcId());

        // hexiaoquCloud cameras start with a fixed field list. Private shares get the list without
        // cloudStorage, so their second-level screens leave out the cloud-storage entry.
        if (hexiaoquCloud) {
            settingFields = cameraInfo.isPrivateShare()
                    ? ("deviceModel,deviceSN,mac,firmwareVersion")
                    : ("deviceModel,deviceSN,mac,firmwareVersion,cloudStorage");
        }

        // Exact-id lookup of the linked smart-home device through buildCmccId.
        // requestSmartHomeDevice later replaces it using a fuzzy match on the serial number.
        String id = buildCmccId(cameraInfo.getSerialNumber());
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(id);

        this.embedded = embedded;
        cameraCapability = new CLXCameraCapability(cameraInfo);
    }

    public static void onSceneCancel(View view) {
    }

    private void onSceneBuyNow(View view) {
        openCloudPage();
    }

    public static void onDeleteCancel(View v) {

    }

    private void onDeleteBuyNow(View v) {
        openCloudPage();
    }

    public static void onFaceCancel(View v) {

    }

    private void onFaceBuyNow(View v) {
        openCloudPage();
    }

    /**
     * Each of these helpers wraps one response under a single enum key, so that after the sources
     * are merged, accept can tell which request produced a given emission.
     */
    private Map<CameraPreferenceEnumObservable, Object> toCameraInfoMap(CameraInfo list) throws Exception {

        return new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.CAMERA_INFO_LIST, list);
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> toFamilyCareMap(CameraStatusResult list) throws Exception {

        return new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.FAMILY_CARE, list);
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> toFirmwareMap(CheckDeviceUpdateResult list) throws Exception {
        return new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.FIRMWARE, list);
        }};
    }

    private Map<CameraPreferenceEnumObservable, Object> toShareUserMap(GetPrivateShareListResult list) throws Exception {

        return new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.SHARE_USER_LiST, list);
        }};
    }

    /**
     * Only saves the chosen index locally and refreshes the UI. Nothing is sent to the device, so
     * the choice affects playback decoding on this phone only.
     */
    private void onDecodeSelected(View view, int position, String value) {
        if (null != popupDialog) {
            popupDialog.dismiss();
        }
        CommonResource.getInstance().getSharedPreferences().edit().putInt("sp_camera_software_hardware_decode", position).commit();
        this.view.updateUI();
    }

    private void onCodingSelected(View view, int position, String value) {
        if (null != popupDialog) {
            popupDialog.dismiss();
        }
        // The list position becomes the device's codec value: 0 gives 1 and anything else gives 2.
        // For example, picking the second row sends value 2, which getCodingStatus later shows as
        // the second codec label.
        int codingValue = position == 0 ? 1 : 2;
        SDIotManager.getInstance().setAttributeWithCallback(
                this.view,
                cameraInfo.getSrcId(),
                SettingAttributeModel.AttributeId_DeviceCodec.getId(),
                CameraValueAttributeEntity.newValue(codingValue).toJsonString(),
                true,
                new CameraPreferenceCallback<String>() {
                    // The callback may run off the main thread, so updateUI is posted to the main
                    // thread. A failure leaves the UI unchanged.
                    @Override
                    public void onSuccess(String data) {
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                CameraPreferencePresenter.this.view.updateUI();
                            }
                        });
                    }

                    @Override
                    public void fail(int errorCode, String result) {
                    }
                });
    }


    /**
     * Confirm handler for the family-care prompt in accept. It turns people detection on and shows
     * the "already open" toast once the device accepts the change.
     */
    private void onEnablePeopleDetection(View v) {
        boolean status = true;
        String json = CameraStatusAttributeEntity.newStatus(status).toJsonString();
        SDIotManager.getInstance().setAttributeWithCallback(
                view, cameraInfo.getSrcId(), SettingAttributeModel.AttributeId_PeopleDetection.getId(),
                json,
                false,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil2.showToastText(ResourceUtil.getString(R.string.hekanhu_people_detection_already_open));
                    }

                    @Override
                    public void fail(int errorCode, String result) {

                    }
                });
    }

    /**
     * Bridges the callback-based control model request into the emitter, emitting one
     * CONTROL_MODEL map when the model arrives.
     */
    private void requestControlModel(final ObservableEmitter emitter) throws Exception {
        ModelManager.getInstance().requestControlModel(deviceTypeId, model -> emitControlModel(emitter, model), null);
    }

    private void emitControlModel(final ObservableEmitter emitter, final ControlModel model) {
        emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {{
            put(CameraPreferenceEnumObservable.CONTROL_MODEL, model);
        }});
    }

    /**
     * Refreshes the device list, then finds the device whose id fuzzily matches the camera's
     * serial number. A failure or a miss emits a null value under GET_SMART_HOME_DEVICE. accept's
     * null checks skip such a map, so only updateUI runs.
     */
    private void requestSmartHomeDevice(final ObservableEmitter emitter) throws Exception {
        SmartHomeDeviceManager.getInstance().fetchDeviceList(new SmCallBackListener() {
            @Override
            public void onFailure(String code, Object data) {
                emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {{
                    put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, null);
                }});
            }

            @Override
            public void onSuccess(String code, Object data) {
                // The camera record can disappear between construction and this callback. The
                // screen is closed rather than continuing with no camera.
                if (cameraInfo == null) {
                    emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {{
                        put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, null);
                    }});
                    view.finishSelf();
                    return;
                }
                final SmartHomeDevice device = SmartHomeDeviceManager.getInstance()
                        .findDeviceByIdFuzzy(cameraInfo.getSerialNumber());
                if (device != null) {
                    emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {{
                        put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, device);
                    }});
                } else {
                    emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {{
                        put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, null);
                    }});
                }
            }
        });
    }


    /**
     * Formatting is a blocking command, so it runs on the io scheduler and the result is handled
     * on the main thread. The stream is bound to the activity's DESTROY event, so a result that
     * arrives after the screen is destroyed is dropped.
     */
    private void onFormatConfirmed(View view) {
        this.view.showProgress("正在格式化");
        CLXDeviceSession deviceSession = new CLXDeviceSession(cameraInfo);
        Observable.<Integer>create(emitter -> formatSdCard(deviceSession, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.view.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        CameraPreferencePresenter.this.view.hideProgress();
                        // The command returns an integer code. 0 means success, and any other
                        // value is shown in the failure toast so the user sees the code.
                        if (result == 0) {
                            ToastUtil2.showInfo("格式化成功");
                            logger.info("[result = " + result + "]format success");
                        } else {
                            logger.info("[result = " + result + "]format error");
                            ToastUtil2.showInfo("[result = " + result + "]格式化失败");
                        }
                        CameraPreferencePresenter.this.view.updateUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CameraPreferencePresenter.this.view.hideProgress();
                        ToastUtil2.showInfo("格式化失败");
                        logger.info("format error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Emits the single integer result of the SD-card format command for the camera's srcId.
     */
    private void formatSdCard(CLXDeviceSession deviceSession, ObservableEmitter emitter) throws Exception {
        emitter.onNext(deviceSession.getCmdSession().formatSDCard(cameraInfo.getSrcId()));
    }

    private void logError(Throwable e) throws Exception {
        logger.info("onError-->" + (e != null ? e.getMessage() : ""));
    }

    /**
     * Entry point for the actual removal once the user confirms. Private-share cameras leave the
     * share through exitShareAndDelete. Owned cameras first remove their live share and then
     * unregister.
     */
    public void cancelShareAndDelete() {
        if (cameraInfo == null) {
            view.hideLoading();
            ToastUtil2.showInfo(ResourceUtil.getString(R.string.hardware_no_device));
            return;
        }
        if (cameraInfo.isPrivateShare()) {
            exitShareAndDelete();
        } else {
            DeviceShareManager manager = new DeviceShareManager();
            // deleteDeviceFinish runs on both success and error, so a failed live-share removal
            // does not block deleting the device.
            manager.deleteLiveShareCompose(deviceId).subscribe(new DisposableObserver<EsdRequestResult>() {
                @Override
                public void onNext(@NotNull EsdRequestResult esdRequestResult) {
                    logger.info("...cancel public share success !");
                    deleteDeviceFinish();
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    logger.info("...cancel public share failed !");
                    deleteDeviceFinish();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Local data is cleared only when failflag is 0. That covers device storage, the PTZ shortcut
     * rows when hasSpecialControlType, media, silent mode, the flow preference, the smart home
     * device remotely and in the manager, and the rotation setting, after which the view is told
     * deletion finished. activity and videoSettingsStore come from onAttach.
     */
    public final void deleteDeviceFinish() {
        // Unregisters the camera on the io scheduler, with the result handled on the main thread
        // and bound to the view's lifecycle. A null result gives a generic error toast, a non-zero
        // failflag shows that flag after the error text, and onError only hides the loading
        // indicator.
        SDIotManager.getInstance().unregisterDevice2(cameraInfo)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult value) {
                        view.hideLoading();
                        if (value == null) {
                            ToastUtil2.showFailToastRes(activity, R.string.hekanhu_request_error, Toast.LENGTH_SHORT);
                            return;
                        }
                        if (value.getFailflag() == 0) {
                            HemuEngine.getInstance().getDeviceStorage().deleteByDeviceAndAccount(activity, UserInfo2.getInstance().getPassId()
                                    , cameraInfo.getSrcId());
                            if (hasSpecialControlType()) {
                                SDIotManager.getInstance().getStorageHelper().deleteByAccountAndSrcId(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId());
                            }
                            CateyeMediaManager.getInstance().updateMedia(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId());
                            HemuEngine.getInstance().clearSilentMode(AppContextHolder.getInstance().getAppContext(), cameraInfo.getSrcId());
                            SharedPreferencesHelper.getPreferences(activity, "sp_hemu" + cameraInfo.getSrcId())
                                    .remove("sp_key_flow");
                            if (smartHomeDevice != null) {
                                SmartHomeDeviceManager.getInstance().deleteDeviceRemote(smartHomeDevice.getId());
                                SmartHomeDeviceManager.getInstance().removeDevice(smartHomeDevice.getId());
                            }
                            videoSettingsStore.setDeviceRotateState(cameraInfo.getSrcId(), 0);
                            view.deleteFinish();
                        } else {
                            ToastUtil2.showFailToast(activity, ResourceUtil.getString(R.string.hekanhu_request_error) + value.getFailflag(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Leaves a private share. The call passes the srcId and shareId with a fixed argument of 5. On
     * failflag 0 it reloads the camera list, clears the same local per-camera data as
     * deleteDeviceFinish, refreshes the shared-device state and reports deletion finished. Unlike
     * deleteDeviceFinish, it does not touch the smart-home device.
     */
    public final void exitShareAndDelete() {
        SDIotManager.getInstance().cancelDeviceShare2(cameraInfo.getSrcId(), cameraInfo.getShareId(), 5, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult esdRequestResult) {
                if (esdRequestResult != null && esdRequestResult.getFailflag() == 0) {
                    SDIotManager.getInstance().loadCameraList();
                    HemuEngine.getInstance().getDeviceStorage().deleteByDeviceAndAccount(activity, UserInfo2.getInstance().getPassId()
                            , cameraInfo.getSrcId());
                    if (hasSpecialControlType()) {
                        SDIotManager.getInstance().getStorageHelper().deleteByAccountAndSrcId(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId());
                    }
                    CateyeMediaManager.getInstance().updateMedia(activity, UserInfo2.getInstance().getPassId(), cameraInfo.getSrcId());
                    HemuEngine.getInstance().clearSilentMode(AppContextHolder.getInstance().getAppContext(), cameraInfo.getSrcId());
                    SharedPreferencesHelper.getPreferences(activity, "sp_hemu" + cameraInfo.getSrcId())
                            .remove("sp_key_flow");

                    refreshShareState();
                    videoSettingsStore.setDeviceRotateState(cameraInfo.getSrcId(), 0);
                    view.deleteFinish();
                } else {
                    // The failure toast goes through AppExecutors.postMain so it is shown from the
                    // main thread.
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showInfo("退出分享失败，请稍后再试");
                        }
                    });
                }
            }
        });

    }

    /**
     * Deletes the local share record for deviceId. On success it refetches the shared-device list.
     * Every outcome of both calls is ignored.
     */
    public final void refreshShareState() {
        ShareDeviceManager.getInstance().deleteShare(deviceId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                ShareDeviceManager.getInstance().fetchSharedDevices().subscribe(new Observer<List<SmSharedDeviceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SmSharedDeviceEntity> smSharedDeviceEntities) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    /**
     * Asks for the cloud package page for this camera's serial number. A code of 0 opens the
     * returned URL in WebViewActivity. Any other code, or a request error, falls back to
     * CloudUrlHelper.openCloudStorage, so the user still gets a purchase path.
     */
    public final void loadCloudPackageUrl() {
        if (cameraInfo == null) {
            return;
        }
        CloudUrlHelper.fetchHemuCloudUrl(cameraInfo.getSerialNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .subscribe(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl model) {
                        logger.info("getCloudPkgUrl:" + model);
                        if (model.getCode() == 0) {
                            Router.getInstance()
                                    .builderForClass(WebViewActivity.class)
                                    .putString("title", "开通云存储")
                                    .putString("url", model.getUrl())
                                    .navigate(activity);
                        } else {
                            CloudUrlHelper.openCloudStorage(activity, cameraInfo.getSerialNumber());
                            logger.error("getCloudPkgUrl fail:" + model.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudUrlHelper.openCloudStorage(activity, cameraInfo.getSerialNumber());
                        logger.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Set before loading starts. accept clears it when the share list arrives, so
     * isShowShareLoading shows a spinner until then.
     */
    public final void markShareLoading() {
        this.showShareLoading = true;
    }

    /**
     * Private-share cameras get no cloud page. For owned cameras it loads the package URL. The
     * NumberFormatException catch guards the getServiceStatusNew reads.
     */
    public final void openCloudPage() {
        if (cameraInfo == null) {
            return;
        }
        if (!cameraInfo.isPrivateShare()) {
            loadCloudPackageUrl();
            try {
                if (cameraInfo.getServiceStatusNew() != 4 && cameraInfo.getServiceStatusNew() != 3 && cameraInfo.getServiceStatusNew() != 2) {
                    cameraInfo.getServiceStatusNew();
                }
            } catch (NumberFormatException e) {
                logger.info("app event NumberFormatException:" + e.getMessage());
            }
        }
    }

    /**
     * Builds every settings request as its own observable, subscribed on io and observed on the
     * main thread, and merges them. Five sources are always included. Firmware and province
     * visibility are added only for non-shared cameras, and security insurance only for cameras
     * that are neither low-power nor shared.
     */
    public final Observable<Map<CameraPreferenceEnumObservable, Object>> loadDeviceSettings() {
        List<Observable<Map<CameraPreferenceEnumObservable, Object>>> observables = new ArrayList<>();
        CameraPreferencePresenter presenter = this;
        Observable<Map<CameraPreferenceEnumObservable, Object>> controlObservable = Observable
                .<Map<CameraPreferenceEnumObservable, Object>>create(e -> presenter.requestControlModel(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<Map<CameraPreferenceEnumObservable, Object>> cameraInfoObservable =
                SDIotManager.getInstance().getCameraDeviceObservable(cameraInfo.getSrcId())
                        .map(presenter::toCameraInfoMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        Observable<Map<CameraPreferenceEnumObservable, Object>> shareObservable =
                SDIotManager.getInstance().getShareUserList(cameraInfo.getSrcId())
                        .map(presenter::toShareUserMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        Observable<Map<CameraPreferenceEnumObservable, Object>> smartHomeDeviceObservable = Observable
                .<Map<CameraPreferenceEnumObservable, Object>>create(e -> presenter.requestSmartHomeDevice(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<Map<CameraPreferenceEnumObservable, Object>> firmwareObservable =
                SDIotManager.getInstance().checkDeviceUpdate(cameraInfo.getSrcId())
                        .map(presenter::toFirmwareMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        Observable<Map<CameraPreferenceEnumObservable, Object>> familyCareObservable =
                ApiClient.create().createService(CameraWatchoutApi.class)
                        .getWatchoutPushSwitch(cameraInfo.getSerialNumber(), UserInfo2.getInstance().getAccount())
                        .map(presenter::toFamilyCareMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        observables.add(smartHomeDeviceObservable);
        observables.add(controlObservable);
        observables.add(shareObservable);
        observables.add(cameraInfoObservable);
        observables.add(familyCareObservable);
        if (!isShareDevice()) {
            observables.add(firmwareObservable);
            observables.add(super.requestVisibleByProvince());
        }

        if (!isLowPowerCamera() && !isShareDevice()) {
            observables.add(super.requestSecurityInsurance(deviceId));
        }

        // mergeDelayError lets the other sources keep emitting when one of them fails; the error
        // surfaces only after the rest finish, and doOnError then logs it.
        return Observable.mergeDelayError(observables)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .doOnError(e -> presenter.logError(e));
    }

    /**
     * Works out which confirmation to show. Private shares get the exit-share wording. Owned
     * cameras whose service status is 3 or 4 get the plain delete wording, with a face-detection
     * variant when faceVisible. Any other status shows progress and defers to
     * queryAssociateEntity, which continues in onDisassociateChecked.
     */
    public final void deleteDeviceFlow() {
        if (null == activity || cameraInfo == null) return;
        String title;
        int btnText;
        if (cameraInfo.isPrivateShare()) {
            logger.info("delete device ==> delete share device");
            title = ResourceUtil.getString(R.string.hardware_sd_delete_share_ensure_tip);
            btnText = R.string.hardware_sd_exit;
        } else {
            // Without a control model, the capability check gets an empty function list.
            faceVisible = controlModel != null
                    ? CameraCapabilityChecker.isVisibleFaceDetection(cameraInfo, controlModel.getProperty("allFunctions"))
                    : CameraCapabilityChecker.isVisibleFaceDetection(cameraInfo, "");
            if (cameraInfo.getServiceStatusNew() == 3 || cameraInfo.getServiceStatusNew() == 4) {
                logger.info("delete device ==> no open cloud");

                title = ResourceUtil.getString(faceVisible ? R.string.hardware_delete_face_ensure_tip : R.string.hardware_sd_delete_ensure_tip);
                btnText = R.string.hardware_hemu_setting_delete;
            } else {
                view.showProgress("");
                logger.info("delete device ==> already open cloud----wait whetherDisassociate callback");
                queryAssociateEntity(cameraInfo.getSerialNumber());
                return;
            }
        }
        showDeleteConfirm(title, ResourceUtil.getString(btnText), null, null);
    }

    /**
     * Called from loadData once settingExtends is set. The first updateUI renders what is already
     * known, then feature types, the share spinner, the merged settings stream and the auth-status
     * cache all load. Errors from the merged stream are swallowed here because the stream already
     * logs them.
     */
    public final void startLoadingData() {
        if (cameraInfo == null) return;
        view.updateUI();
        super.loadFeatureTypes(view);
        markShareLoading();
        loadDeviceSettings().subscribe(this::accept, e -> { });
        loadCameraStatus();
    }

    /**
     * Routes a settings row tap. Most cases open a screen directly. Cases that set builder
     * navigate once after the switch. With no activity or camera, nothing happens.
     */
    @Override
    public void onItemClick(View v, CameraSettingInfo settingInfo, int firstLevelPos, int secondLevelPos) {
        if (activity == null || cameraInfo == null) {
            return;
        }
        RouterBuilder builder = null;

        switch (settingInfo.getType()) {
            // Sharing is given the linked smart-home device, which may still be null if it has not
            // been resolved.
            case DEVICE_SHARE:
                DeviceShareHelper.shareDevice(activity, this.smartHomeDevice);
                break;
            case DEVICE_ROOM:
                if (smartHomeDevice != null) {
                    builder = Router.getInstance().builderForClass(RoomChooseActivity.class)
                            .putString("device.id", smartHomeDevice.getId());
                }
                break;
            case SLEEP:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, readOnly, SecondLevelSettingInfo.DEVICE_SLEEP);
                break;
            case MESSAGE_PUSH:
                // Message-push settings have three screens: one for low-power cameras, one for
                // private shares (which gets allFunctions instead of settingFields) and a default
                // one.
                if (isLowPowerCamera()) { // 低功耗摄像机消息推送
                    DoorbellMessagePushPreferenceActivityNew.Companion.showActivity(activity, cameraInfo.getSrcId(), deviceTypeId, settingFields, true);
                } else if (isShareDevice()) { // 分享设备消息推送
                    SdMessagePushPreferenceActivityShare.Companion.start(activity, cameraInfo.getSrcId(), deviceTypeId, allFunctions);
                } else {
                    SdMessagePushPreferenceActivityNew.Companion.showActivity(activity, cameraInfo.getSrcId(), deviceTypeId, settingFields, true);
                }
                break;
            case PICTURE_AUDIO:
                SdPictureAndSoundPreferenceActivity.launch(activity, cameraInfo.getSrcId(), deviceTypeId, settingFields, cameraInfo);
                break;
            case CLOUD_STORAGE:
                openCloudPage();
                break;
            case PHONE_NUMBER_VOICE:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.VOICE_CALL);
                break;
            case PIR_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.PIR_SENSITIVITY);
                break;
            case PIR_DETECTION_WITH_STAY:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.PIR_SENSITIVITY_WITH_STAY);
                break;
            case MOVE_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.MOVE_SENSITIVITY);
                break;
            case SOUND_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.SOUND_SENSITIVITY);
                break;
            case PEOPLE_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.PEOPLE_SENSITIVITY);
                break;
            case FACE_DETECTION:
                // Face detection, family care and scene change each need an active cloud service
                // ("in_use"). Without one, a dialog offers the cloud page through the matching
                // BuyNow handler.
                if (isCloudInUse()) {
                    CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.FACE_SENSITIVITY);
                } else {
                    SmarthomeDialogs.showHikistorCommonDialog(activity,
                            ResourceUtil.getString(R.string.hardware_sd_please_join_cloud_to_use_face_detection),
                            ResourceUtil.getString(R.string.cancel),
                            ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now),
                            CameraPreferencePresenter::onFaceCancel,
                            this::onFaceBuyNow,
                            3
                    );
                }
                break;
            case FAMILY_CARE:
                if (isCloudInUse()) {
                    CameraFamilyCareActivity.StartActivityFamilyCare(activity, cameraInfo.getSerialNumber());
                } else {
                    SmarthomeDialogs.showHikistorCommonDialog(activity,
                            ResourceUtil.getString(R.string.hardware_sd_please_join_cloud_to_use_family_care),
                            ResourceUtil.getString(R.string.cancel),
                            ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now),
                            CameraPreferencePresenter::onFamilyCareCancel,
                            this::onFamilyCareBuyNow,
                            3
                    );
                }
                break;
            case AUDIO_LIGHT_ALARM:
                CameraAudioLightPreferenceActivity.launch(activity, cameraInfo.getSrcId(), deviceTypeId, settingFields);
                break;
            case CONNECTOR:
                if (!TextUtils.isEmpty(connectorLink)) {
                    ActionRouter.getInstance().open(this.activity, this.connectorLink);
                }
                break;
            case CHANGE_NETWORK:
                // Re-network setup builds a new SmartHomeDevice that carries only the camera's
                // name and its current room. It caches that device under the srcId, then starts
                // the add-device flow for this device type. When the type is not in
                // DeviceTypeCache, nothing happens.
                SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeId));
                if (deviceType != null) {
                    SmartHomeDevice device = new SmartHomeDevice();
                    device.setDesc(cameraInfo.getName());
                    if (smartHomeDevice != null) {
                        device.setRoomId(smartHomeDevice.getRoomId());
                        device.setRoomName(smartHomeDevice.getRoomName());
                    }
                    SmartHomeDeviceManager.getInstance().cacheDevice(cameraInfo.getSrcId(), device);
                    AddDeviceControllerActivity.startWithType(activity, deviceType);
                }
                break;
            case QA:
            case QA_CAMERA:
                // Opens a fixed help page through ActionRouter. The placeholders in the string are
                // left as they are for the router.
                ActionRouter.getInstance().open(this.activity, "https://help.vendor.example/dh-apph5/helpFeedback/?passId=${passId}&mobile=${phoneNum}&JSESSIONID=${JSESSIONID}#/problem/1585559642292");
                break;
            // The doorbell disturb and call-preference screens are keyed by the smart-home device
            // id rather than the srcId, so they are skipped until that device is resolved.
            case PHONE_DISTURB:
                if (smartHomeDevice != null) {
                    CameraSettingSecondLevelActivity.launch(activity, smartHomeDevice.getId(), settingFields, SecondLevelSettingInfo.DOORBELL_DISTURB);
                }
                break;
            case DEVICE_DISTURB:
                if (smartHomeDevice != null) {
                    CameraSettingSecondLevelActivity.launch(activity, smartHomeDevice.getId(), settingFields, SecondLevelSettingInfo.DOORBELL_DEVICE_DISTURB);
                }
                break;
            case ROTATE_PLAYER:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.ROTATE_PLAYER);
                break;
            case CALL_PREFER:
                if (smartHomeDevice != null) {
                    CameraSettingSecondLevelActivity.launch(activity, smartHomeDevice.getId(), settingFields, SecondLevelSettingInfo.DOORBELL_CALL_PREFERENCE);
                }
                break;
            case CAUTION_FUNCTION:
                CameraSettingSecondLevelActivity.launch(activity, cameraInfo.getSrcId(), settingFields, SecondLevelSettingInfo.CAUTION_FUNCTION);
                break;
            case SOFTWARE_HARDWARE_DECODE:
                // The dialog preselects the current decode label from getSoftwareHardwareStatus,
                // and onDecodeSelected saves the position that is tapped.
                popupDialog = SmarthomeDialogs.showPlaySpeedDialog(activity, decodeOptions, getSoftwareHardwareStatus(), false, "切换软/硬解", this::onDecodeSelected);
                break;
            case CHANGE_SCENE:
                if (isCloudInUse()) {
                    CameraSettingSecondLevelActivity.launch(activity,
                            deviceId,
                            settingFields,
                            SecondLevelSettingInfo.CHANGE_SCENE
                    );
                } else {
                    SmarthomeDialogs.showHikistorCommonDialog(activity,
                            ResourceUtil.getString(R.string.hardware_sd_please_join_cloud_to_use_chang_scene_detection),
                            ResourceUtil.getString(R.string.cancel),
                            ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now),
                            CameraPreferencePresenter::onSceneCancel,
                            this::onSceneBuyNow,
                            3
                    );
                }
                break;
            case DEVICE_CAP:
                // The capability screen gets allFunctions, the unfiltered control-model list,
                // where the other second-level screens get settingFields.
                CameraSettingSecondLevelActivity.launch(activity,
                        deviceId,
                        allFunctions,
                        SecondLevelSettingInfo.DEVICE_CAP
                );
                break;
            case CODING_SWTICH:
                // Any open selection dialog is dismissed first, so popupDialog refers to only one
                // codec dialog at a time.
                if (null != popupDialog && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                popupDialog = SmarthomeDialogs
                        .showPlaySpeedDialog(activity,
                                codingOptions,
                                getCodingStatus(),
                                false,
                                "码流切换",
                                this::onCodingSelected);
                break;
            case SECURITY_INSURANCE:
                // This case returns directly, not through break, when there is no insurance URL,
                // so no navigation happens.
                if (securityInsurance == null || TextUtils.isEmpty(securityInsurance.getUrl())) {
                    return;
                }
                builder = Router.getInstance()
                        .builderForUri(securityInsurance.getUrl());
                break;
            case AI_PACKAGE:
                // The AI package page URL is built from the serial part of deviceId and expanded
                // by UrlBuilder before routing.
                String url = "https://video.vendor.example/aipackage/detail?source=ai&macId=" + CameraDeviceUtils.getDeviceSn(deviceId);
                builder = Router.getInstance().builderForUri(UrlBuilder.buildBaseUrl(activity, url));
                break;
        }
        if (null != builder) {
            builder.navigate(activity);
        }
    }

    /**
     * Handles a switch toggle. Every case except FLOW writes a status attribute to the device
     * through SDIotManager. FLOW only changes a local setting in HemuEngine.
     */
    @Override
    public void onItemChecked(SwitchButton v, boolean isChecked, CameraSettingInfo item, int firstLevelPos, int secondLevelPos) {
        if (activity == null || cameraInfo == null) {
            return;
        }

        switch (item.getType()) {
            case REMOTE_WAKE:
                // Turning remote wake on needs confirmation. The attribute is written only in
                // onQrSave. Dismissing or cancelling flips the switch back without firing another
                // event and refreshes the UI. The break after the dialog keeps the direct write
                // below from also running.
                if (isChecked) {
                    SmarthomeDialogs.showWechatQrDialog(activity, R.drawable.hardware_icon_battery_remind,
                            ResourceUtil.getString(R.string.hekanhu_doorbell_remote_wake_remind),
                            ResourceUtil.getString(R.string.heknahu_doorbell_remote_wake_open),
                            ResourceUtil.getString(R.string.hardware_cancel),
                            new PopupDialogs.QrCodeCallback() {
                                @Override
                                public void onQrSave(Dialog dialog, View clickView, byte[] array) {
                                    SDIotManager.getInstance().setAttribute(
                                            CameraPreferencePresenter.this.view,
                                            cameraInfo.getSrcId(),
                                            SettingAttributeModel.AttributeId_RemoteWake.getId(),
                                            CameraStatusAttributeEntity.newStatus(isChecked).toJsonString(),
                                            null
                                    );
                                }

                                @Override
                                public void onQrDismiss(Dialog dialog) {
                                    logger.info("..remote wake..onTouchOutside");
                                    v.setCheckedNoEvent(false);
                                    CameraPreferencePresenter.this.view.updateUI();
                                }

                                @Override
                                public void onQrCancel(Dialog dialog, View clickView) {
                                    v.setCheckedNoEvent(false);
                                    CameraPreferencePresenter.this.view.updateUI();
                                }
                            }, DensityUtil.dip2px(activity, 329.0F), DensityUtil.dip2px(activity, 174.0F));
                    break;
                }
                // Turning remote wake off is written straight away, with no confirmation.
                SDIotManager.getInstance().setAttribute(
                        view,
                        cameraInfo.getSrcId(),
                        SettingAttributeModel.AttributeId_RemoteWake.getId(),
                        CameraStatusAttributeEntity.newStatus(isChecked).toJsonString(),
                        null
                );
                break;
            case FLOW:
                HemuEngine.getInstance().setFlowEnabled(activity, cameraInfo == null ? "" : cameraInfo.getSrcId(), isChecked);
                break;
            case TAMPER_ALARM:
                SDIotManager.getInstance().setAttribute(
                        view,
                        cameraInfo.getSrcId(),
                        SettingAttributeModel.AttributeId_TamperAlarm.getId(),
                        CameraStatusAttributeEntity.newStatus(isChecked).toJsonString(),
                        null
                );
                break;
            case MOVE_TRACK:
                SDIotManager.getInstance().setAttribute(
                        view,
                        cameraInfo.getSrcId(),
                        SettingAttributeModel.AttributeId_MotionTrack.getId(),
                        CameraStatusAttributeEntity.newStatus(isChecked).toJsonString(),
                        null
                );
                break;
            case HIGH_ALTITUDE_PARABOLIC:
                SDIotManager.getInstance().setAttribute(
                        view,
                        cameraInfo.getSrcId(),
                        SettingAttributeModel.AttributeId_HighParabolicStatus.getId(),
                        CameraStatusAttributeEntity.newStatus(isChecked).toJsonString(),
                        null);
                break;
        }
    }

    @Override
    @Nullable
    public AnFangTongAlarmModel getAftAlarmModel() {
        return aftAlarmModel;
    }

    @Override
    @Nullable
    public AnFangTongSettingModel getAftSettingModel() {
        return aftSettingModel;
    }

    /**
     * This presenter has no auto-hang-up state and always reports it off. getPhoneNumberInfo is
     * likewise always empty.
     */
    @Override
    public boolean getAutoHangUpStatus() {
        return false;
    }

    @Override
    public String getCloudInfo() {
        // Shows the "opened" text only when the service status text is "in_use", the same test
        // isCloudInUse uses. Otherwise it shows the buy-now text.
        return ResourceUtil.getString((cameraInfo != null && "in_use".equals(CameraDeviceUtils.getServiceStatusText(cameraInfo))) ? R.string.hardware_hemu_cloud_opened : R.string.hardware_hemu_cloud_buy_now);
    }

    @Override
    public String getCodingStatus() {
        // Reads the codec attribute from the camera record. Value 1 gives the first label and 2
        // the second. A missing or other value also falls back to the first label. For example,
        // value 2, as written by onCodingSelected for position 1, shows the second label.
        int code = 0;
        if (cameraInfo != null) {
            String json = cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_DeviceCodec.getId());
            int codingValue = CameraValueAttributeEntity.getValueFromJson(json);
            code = codingValue;
            if (code == 1) {
                return "h264";
            } else if (code == 2) {
                return "h265";
            }
        }
        return "h264";
    }

    @Override
    public String getCurrentSceneStatus() {
        if (cameraInfo == null) {
            return "";
        }
        // Maps the AI algorithm attribute to a display name for vehicle, electric bike or face.
        // Any other value gives an empty string.
        String json = cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_AIAlgorithmSetting.getId());
        int currentScene = CameraValueAttributeEntity.getValueFromJson(json);

        String scene = "";
        if (currentScene == CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR.getValue()) {
            scene = ResourceUtil.getString(R.string.hekanhu_canera_lpr_car);
        } else if (currentScene == CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION.getValue()) {
            scene = ResourceUtil.getString(R.string.hekanhu_camera_lpr_electric_vehicle);
        } else if (currentScene == CameraLPRAlgorithm.FACE.getValue()) {
            scene = ResourceUtil.getString(R.string.hardware_sd_face_detection);
        }
        return scene;
    }

    @Override
    public String getDeleteText() {
        if (activity == null) return "";
        return isShareDevice()
                ? activity.getString(R.string.hardware_sd_setting_delete_share)
                : activity.getString(R.string.hardware_hemu_setting_delete);
    }

    @Override
    public String getDeviceName() {
        if (cameraInfo == null || cameraInfo.getName() == null) {
            return "";
        }
        String name = cameraInfo.getName();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Names longer than 15 characters are cut to 15 and marked with an ellipsis. For example,
        // a 20-character name shows its first 15 characters followed by "...".
        return name.length() > 15 ? name.substring(0, 15) + "..." : name;
    }

    @Override
    public String getDeviceShareInfo() {
        // With a count of, say, 3 the amount string is formatted with 3. A count of 0 or a missing
        // activity gives the empty-share text.
        if (shareCount == 0 || activity == null) {
            return ResourceUtil.getString(R.string.hardware_hemu_setting_share_empty);
        } else {
            return activity.getString(R.string.hardware_hemu_setting_share_amount, shareCount);
        }
    }

    @Override
    public List<CameraSettingType> getExperimentalFunctionList() {
        // Returns settingTypes, which is inherited from the base presenter and presumably filled
        // by loadFeatureTypes.
        return settingTypes;
    }

    @Override
    public boolean getFlowInfo() {
        boolean enabled = activity != null && cameraInfo != null
                && HemuEngine.getInstance().isFlowEnabled(activity, cameraInfo.getSrcId());
        return enabled;
    }

    @Override
    public boolean getHighAltitudeParabolicStatus() {
        // A true result needs the attribute's status to be exactly 1. A missing camera or any
        // other value gives false. isRemoteWakeSwitchOn follows the same rule.
        boolean status = false;
        if (cameraInfo != null) {
            String json = cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_HighParabolicStatus.getId());
            status = CameraStatusAttributeEntity.getStatusFromJson(json) == 1;
        }
        return status;
    }

    @Override
    public boolean getMoveTrack() {
        if (cameraInfo == null) return false;
        // Unlike most status getters, this one reads the settingExtends field fetched in loadData,
        // not cameraInfo.
        int value = CameraStatusAttributeEntity.getStatusFromJson(settingExtends.get(
                SettingAttributeModel.AttributeId_MotionTrack.getId()));
        return value == 1;
    }

    @Override
    public CameraPreferenceAdapter.OnSettingListener getOnSettingListener() {
        return this;
    }

    @Override
    public String getPhoneNumberInfo() {
        return "";
    }

    @Override
    public IPreferenceConfig getPreferenceConfig() {
        // Builds a new configuration snapshot from the current fields each time it is called. It
        // must be called again after accept updates the fields if the list is to reflect them.
        IPreferenceConfig config = new CameraPreferenceConfig(
                cameraInfo, settingFields, smartHomeDevice,
                isLowPowerCamera(),
                hasImsNumber || extraFlag,
                isAnFangTongShown(),
                pendingFlag, embedded, deviceTypeId, controlModel, securityInsurance, aiPackageInfo);
        return config;
    }

    @Override
    public String getRoomName() {
        // Embedded screens and cameras with no linked device show no room. An empty room name
        // shows the "unset" text, and names over 10 characters are cut to 10 plus "...".
        if (smartHomeDevice == null || embedded) {
            return "";
        } else {
            String name = TextUtils.isEmpty(smartHomeDevice.getRoomName())
                    ? ResourceUtil.getString(R.string.hardware_unset) : smartHomeDevice.getRoomName();

            return name.length() > 10 ? name.substring(0, 10) + "..." : name;
        }
    }

    @Override
    public String getRotateStatusString() {
        if (cameraInfo == null || videoSettingsStore == null || activity == null) {
            return "";
        }
        // The rotation angle is stored per srcId, with 0 as the default. Only 90, 180 and 270 have
        // their own labels, and any other value shows the not-rotated text.
        int degrees = videoSettingsStore.getDeviceRotateState(cameraInfo.getSrcId(), 0);
        switch (degrees) {
            case 90:
                return ResourceUtil.getString(R.string.hekanhu_camera_90_degree);
            case 180:
                return ResourceUtil.getString(R.string.hekanhu_camera_180_degree);
            case 270:
                return ResourceUtil.getString(R.string.hekanhu_camera_270_degree);
            default:
                return activity.getString(R.string.hekanhu_camera_not_rotate);
        }
    }

    @Override
    public CameraInsuranceModel getSecurityInsurance() {
        return securityInsurance;
    }

    @Override
    public String getSoftwareHardwareStatus() {
        String result = null;
        try {
            // The stored index defaults to 1. If it falls outside decodeOptions, get throws, and
            // the catch returns the same label as the second option.
            int decode = CommonResource.getInstance().getSharedPreferences().getInt("sp_camera_software_hardware_decode", 1);
            result = decodeOptions.get(decode);
        } catch (Exception e) {
            result = "硬解";
        }
        return result;
    }

    /**
     * This getter does more than format text: each call may open dialogs. Status 1 is the
     * not-installed text and 3 the installed text. Status 2 shows the abnormal text and, once per
     * presenter, a format prompt or a no-format notice depending on capability. Status 4 shows the
     * unsupported-file-system text and opens its dialog whenever that dialog is not already
     * showing. Any other status gives an empty string.
     */
    @Override
    public String getTFCardInfo() {
        if (cameraInfo == null || activity == null) {
            return "";
        }
        String tfCardTips = "";
        String json = settingExtends.get(SettingAttributeModel.AttributeId_SDCard.getId());
        int sdStatus = CameraValueAttributeEntity.getValueFromJson(json);

        switch (sdStatus) {
            case 1:
                tfCardTips = activity.getString(R.string.hardware_hemu_setting_sdcard_not_installed);
                break;
            case 3:
                tfCardTips = activity.getString(R.string.hardware_hemu_setting_sdcard_installed);
                break;
            case 2:
                if (!sdFormatPopupShown) {
                    sdFormatPopupShown = true;
                    if (cameraCapability.isSupportSDFormat()) {
                        if (formatDialog == null) {
                            formatDialog = buildFormatDialog();
                            formatDialog.show();
                        } else if (!formatDialog.isShowing()) {
                            formatDialog.show();
                        }
                    } else {
                        if (noFormatSupportDialog == null) {
                            noFormatSupportDialog = buildNoFormatDialog();
                            noFormatSupportDialog.show();
                        } else if (!noFormatSupportDialog.isShowing()) {
                            noFormatSupportDialog.show();
                        }
                    }
                }
                tfCardTips = activity.getString(R.string.hardware_hemu_setting_sdcard_abnormal);
                break;
            case 4:
                if (fileSystemDialog == null) {
                    fileSystemDialog = buildFileSystemDialog();
                    fileSystemDialog.show();
                } else if (!fileSystemDialog.isShowing()) {
                    fileSystemDialog.show();
                }
                tfCardTips = activity.getString(R.string.hardware_sd_no_support_tf_system);
                break;
        }
        return tfCardTips;
    }

    @Override
    public boolean getTamperAlarm() {
        // When the capability check fails, the switch reads false without looking at the
        // attribute. A missing map entry is read with default 0, which also gives false.
        if (!CameraCapabilityChecker.isSupportTamperAlarm(cameraInfo)) return false;
        boolean value = false;
        Map<Integer, String> extendsMap = cameraInfo.getSettingExtends();
        if (extendsMap == null) return false;
        String jsonString = extendsMap.get(SettingAttributeModel.AttributeId_TamperAlarm.getId());
        value = CameraStatusAttributeEntity.getStatusFromJson(jsonString, 0) != 0;
        return value;
    }

    @Override
    public boolean isFamilyCareStatus() {
        return familyCareStatus;
    }

    @Override
    public boolean isNewVersionAvailable() {
        return newVersionAvailable;
    }

    @Override
    public boolean isOpenAnFangTong() {
        return aftOpen;
    }

    @Override
    public boolean isRemoteWakeSwitchOn() {
        boolean result = false;
        if (cameraInfo != null) {
            String status = cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_RemoteWake.getId());
            result = CameraStatusAttributeEntity.getStatusFromJson(status) == 1;
        }
        return result;
    }

    @Override
    public boolean isShareDevice() {
        if (cameraInfo == null) return false;
        return cameraInfo.isPrivateShare();
    }

    @Override
    public boolean isShowRebootButton() {
        // Shown for the fixed device ids in rebootDeviceIds or for the one category name compared
        // here.
        return rebootDeviceIds.contains(deviceId) || "682".equals(categoryName);
    }

    @Override
    public boolean isShowRoomGroup() {
        // The room row is hidden for embedded screens, hexiaoquCloud cameras, private shares and
        // devices RoomDevicesManager treats as room-less. It also needs a linked smart-home device
        // and BaseConfig.enableCache.
        return smartHomeDevice != null && !embedded && !hexiaoquCloud && !isShareDevice()
                && !RoomDevicesManager.getInstance().isNoRoomDevice(smartHomeDevice)
                && BaseConfig.enableCache;
    }

    @Override
    public boolean isShowShareLoading() {
        return showShareLoading;
    }

    /**
     * Starts the screen's data load. The attribute map must arrive first, because getTFCardInfo,
     * getMoveTrack and the family-care check read settingExtends. A null result stops the load
     * with no further requests.
     */
    @Override
    public void loadData() {
        if (cameraInfo == null) {
            view.finishSelf();
            return;
        }
        SDIotManager.getInstance().getSettingExtends(cameraInfo.getSrcId(),
                new CLCallback<Map<Integer, String>>() {
                    @Override
                    public void onResponse(Map<Integer, String> result) {
                        if (result != null) {
                            settingExtends = result;
                            startLoadingData();
                        }
                    }
                });
    }

    /**
     * The confirm button runs onFormatConfirmed. The other button passes no handler, so it only
     * closes the dialog.
     */
    public Dialog buildFormatDialog() {
        return CommonDialogs.createConfirmDialogDefault(activity, ResourceUtil.getString(R.string.hardware_sd_format_tf_card_tip),
                null,
                "否",
                "是",
                null,
                (View.OnClickListener) (v) -> this.onFormatConfirmed(v));

    }


    /**
     * Both notice dialogs have a single confirm button and no handlers.
     */
    public final Dialog buildNoFormatDialog() {
        return CommonDialogs.createConfirmDialogDefault(activity,
                ResourceUtil.getString(R.string.hardware_sd_no_support_format_sdcard),
                null,
                ResourceUtil.getString(R.string.hekanhu_common_confirm),
                "",
                null,
                null);

    }

    public final Dialog buildFileSystemDialog() {
        return CommonDialogs.createConfirmDialogDefault(activity, ResourceUtil.getString(R.string.hardware_sd_no_support_file_system),
                null,
                ResourceUtil.getString(R.string.hekanhu_common_confirm),
                "",
                null,
                null);
    }

    /**
     * Must run before deletion, navigation or the rotate label are used, since those read activity
     * or videoSettingsStore.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        videoSettingsStore = new VideoSettingsStore(activity);
    }

    @Override
    public void onClickDeleteEvent() {
        // Cameras that isXueliangPackage matches cannot be deleted here; the user gets the
        // blacklist message instead.
        if (cameraInfo != null && SDIotManager.getInstance().isXueliangPackage(cameraInfo.getSerialNumber())) {
            view.showMsgToast(R.string.hardware_delete_blacklist);
            return;
        }
        this.deleteDeviceFlow();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onEditNameClick(View v) {
        // Renaming is blocked for private shares and before attach.
        if (activity == null || cameraInfo == null || isShareDevice()) {
            return;
        }
        CommonRenameActivity.launchActivity(
                activity,
                cameraInfo.getName(),
                deviceTypeId,
                cameraInfo.getSrcId(),
                "",
                ICommonRenameContract.Type.CAMERA);
    }

    @Override
    public void onHeaderClick(View v) {
        if (activity != null && cameraInfo != null) {
            // Opens the detail screen for a result, passing hasSpecialControlType and the current
            // controlModel along with the ids.
            CameraDetailActivity.launchForResult(activity,
                    cameraInfo.getSrcId(),
                    deviceTypeId,
                    deviceId,
                    hasSpecialControlType(),
                    controlModel,
                    true,
                    1);
        }
    }

    @Override
    public void onPurposeClick(View v) {

    }

    @Override
    public void rebootCamera() {
        if (cameraInfo == null) return;
        // An offline camera gets the set-failed message and no reboot request is sent. The
        // progress indicator is hidden on both success and failure.
        if (!CameraDeviceUtils.isDeviceOnline(cameraInfo.getSrcId())) {
            view.showMsgToast(ResourceUtil.getString(R.string.hardware_set_failed));
            return;
        }
        view.showProgress(ResourceUtil.getString(R.string.hekanhu_rebooting));
        SDIotManager.getInstance().rebootDevice2(cameraInfo.getSrcId(), new CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.hideProgress();
            }

            @Override
            public void fail(String errorMsg) {
                view.hideProgress();
                view.showMsgToast(errorMsg);
            }
        });
    }

    /**
     * An empty serial gives an empty id. Otherwise the id is the fixed prefix, the deviceTypeId
     * and the serial joined by hyphens; for example, type 100 and serial ABC give prefix-100-ABC.
     */
    public final String buildCmccId(String serialNumber) {
        return TextUtils.isEmpty(serialNumber) ? "" : "cmcc-" + this.deviceTypeId + "-" + serialNumber;
    }

    /**
     * Receives every map from the merged stream and the follow-up requests, after the base class
     * has handled it first. Each map carries one key, and the if/else chain takes the first key
     * whose value is non-null. A map whose only value is null matches no branch. Every path that
     * does not return ends with updateUI.
     */
    @Override
    public void accept(Map<CameraPreferenceEnumObservable, Object> observableMap) throws Exception {
        super.accept(observableMap);
        logger.info("getDeviceSettingData --> " + observableMap);
        if (null == observableMap || null == cameraInfo) return;
        if (observableMap.get(CameraPreferenceEnumObservable.CAMERA_INFO_LIST) != null) {
            // The map's payload is not used. The camera record is reloaded from SDIotManager by
            // deviceId, and the screen closes if it is gone.
            this.cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
            if (cameraInfo == null) {
                view.finishSelf();
                return;
            }
            logger.info("getDeviceSettingData --> get camera info list");
        } else if (observableMap.get(CameraPreferenceEnumObservable.SHARE_USER_LiST) != null) {
            logger.info("getDeviceSettingData --> get share count");
            showShareLoading = false;
            GetPrivateShareListResult result = (GetPrivateShareListResult) observableMap.get(CameraPreferenceEnumObservable.SHARE_USER_LiST);
            if (result.getSharelist() != null) shareCount = result.getSharelist().size();
        } else if (observableMap.get(CameraPreferenceEnumObservable.IMS_NUMBER) != null) {
            logger.info("getDeviceSettingData --> get ims num");
            String ims = (String) observableMap.get(CameraPreferenceEnumObservable.IMS_NUMBER);
            hasImsNumber = !TextUtils.isEmpty(ims);
        } else if (observableMap.get(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE) != null) {
            logger.info("getSmartHomeDevice --> get smart home device:");
            // Resolving the linked device starts two more requests, An Fang Tong status and alarm
            // settings. Their maps come back into this method.
            this.smartHomeDevice = (SmartHomeDevice) observableMap.get(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE);
            super.requestAnFangTong(smartHomeDevice.getId(), smartHomeDevice.getDeviceTypeId() + "")
                    .subscribe(this::accept);

            super.requestAlarmSettings(smartHomeDevice.getId())
                    .subscribe((Consumer<Map>) this::accept, e -> { });

        } else if (observableMap.get(CameraPreferenceEnumObservable.CONTROL_MODEL) != null) {
            this.controlModel = (ControlModel) observableMap.get(CameraPreferenceEnumObservable.CONTROL_MODEL);
            allFunctions = this.controlModel.getProperty("allFunctions");
            // Private shares take their field list from "sharedAllFunctions", and only owned
            // cameras pick up the firmware image URL. allFunctions is set in both cases.
            if (cameraInfo != null && !cameraInfo.isPrivateShare()) {
                settingFields = this.controlModel.getProperty("allFunctions");
                updateImageUrl = this.controlModel.getProperty("updateImageHttpUrl");
            } else {
                settingFields = this.controlModel.getProperty("sharedAllFunctions");
            }
            connectorLink = this.controlModel.getProperty("connectorMatchLink");
            if (smartHomeDevice != null) {
                requestEmpty(view, smartHomeDevice.getId()).subscribe(this::accept);
            }
            logger.info("getControlModel --> control model:");
        } else if (observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG) != null) {
            DeviceAnFangTongModel model = (DeviceAnFangTongModel) observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG);
            logger.info("AN_FANG_TONG: " + model.toString());
            // A status of -1 marks the service as unavailable and 1 as open. For example, status 0
            // gives available but not open, so no device-settings request follows.
            this.aftAvailable = model.getStatus() != -1;
            this.aftOpen = model.getStatus() == 1;
            if (this.aftOpen) {
                super.requestDeviceSettings(
                        this.view,
                        deviceTypeId != null ? deviceTypeId : "-1",
                        deviceId).subscribe((Consumer<Map>) this::accept, e -> { });
            }
        } else if (observableMap.get(CameraPreferenceEnumObservable.FIRMWARE) != null) {
            CheckDeviceUpdateResult result = (CheckDeviceUpdateResult) observableMap
                    .get(CameraPreferenceEnumObservable.FIRMWARE);
            // Only the first update entry counts, and only a non-empty update URL marks a new
            // version. An empty list returns before updateUI.
            if (result != null && result.getFailflag() == 0) {
                List<DeviceUpdateInfo> deviceUpdateInfos = result
                        .getDeviceUpdateInfos();
                logger.info("accept... FIRMWARE deviceUpdateInfos.size == " + deviceUpdateInfos.size());
                if (deviceUpdateInfos.size() < 1) {
                    return;
                }
                DeviceUpdateInfo deviceUpdateInfo = deviceUpdateInfos.get(0);
                logger.info("accept... FIRMWARE deviceUpdateInfo" + deviceUpdateInfo.toString());
                if (!TextUtils.isEmpty(deviceUpdateInfo.getUpdateUrl())) {
                    newVersionAvailable = true;
                }
            } else {
                logger.info("accept... FIRMWARE unknown error");
            }
        } else if (observableMap.get(CameraPreferenceEnumObservable.FAMILY_CARE) != null) {
            CameraStatusResult result = (CameraStatusResult) observableMap.get(CameraPreferenceEnumObservable.FAMILY_CARE);
            logger.info("accept... FAMILY_CARE result = " + result.toString());
            this.familyCareStatus = result.getStatus() != null && result.getStatus() == 1;
            int status = CameraStatusAttributeEntity.getStatusFromJson(settingExtends.get(SettingAttributeModel.AttributeId_PeopleDetection.getId()));

            // The enable-people-detection prompt appears only when people detection is off (status
            // 0), family care is on, the cloud service is in use and an activity is attached. It
            // can appear again each time a FAMILY_CARE map arrives.
            if (status == 0 && familyCareStatus && CameraDeviceUtils.isServiceInUse(deviceId) && cameraInfo != null) {
                if (activity != null) {
                    CommonDialogs.createConfirmDialogDefault(activity,
                            ResourceUtil.getString(R.string.hekanhu_family_care_set_home_dialog_title),
                            ResourceUtil.getString(R.string.hekanhu_family_care_dialog_content),
                            ResourceUtil.getString(R.string.hardware_cancel),
                            ResourceUtil.getString(R.string.hardware_time_open_now),
                            null,
                            (View.OnClickListener) (v) -> this.onEnablePeopleDetection(v)
                    ).show();
                }
            }
        } else if (observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE) != null) {
            logger.info("accept... AN_FANG_TONG_SMS_VOICE");
            if (observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE) instanceof AnFangTongSettingModel)
                this.aftSettingModel = (AnFangTongSettingModel) observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE);
        } else if (observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS) != null) {
            if (observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS) instanceof AnFangTongAlarmModel)
                aftAlarmModel = (AnFangTongAlarmModel) observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS);
        } else if (observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_VISIBLE_BY_PROVINCE) instanceof List) {
            logger.info("accept... AN_FANG_TONG_VISIBLE_BY_PROVINCE");
            try {
                Object object = observableMap.get(CameraPreferenceEnumObservable.AN_FANG_TONG_VISIBLE_BY_PROVINCE);
                List list = (List) object;
                if (list.size() != 0) {
                    aftVisibleByProvince = true;
                }
            } catch (Exception e) {
            }
        } else if (observableMap.get(CameraPreferenceEnumObservable.SECURITY_INSURANCE) != null) {
            logger.info("accept... SECURITY_INSURANCE");
            securityInsurance = (CameraInsuranceModel) observableMap.get(CameraPreferenceEnumObservable.SECURITY_INSURANCE);
        } else if (observableMap.get(CameraPreferenceEnumObservable.AI_PACKAGE_INFO) != null) {
            logger.info("accept... AI_PACKAGE_INFO");
            aiPackageInfo = (AiPackageInfo) observableMap.get(CameraPreferenceEnumObservable.AI_PACKAGE_INFO);
        }

        this.view.updateUI();
    }

    /**
     * The control type compared with 27 decides whether the extra per-account storage rows are
     * deleted and is passed to the detail screen.
     */
    public boolean hasSpecialControlType() {
        return controlModel != null && controlModel.getControlType() == 27;
    }

    public final boolean isAnFangTongShown() {
        // On the full screen the entry needs availability and province visibility. On the embedded
        // screen it needs availability and an open service.
        return !embedded ? (aftAvailable && aftVisibleByProvince) : (aftAvailable && aftOpen);
    }

    public final boolean isLowPowerCamera() {
        return SDIotManager.getInstance().isLowPowerCameraModel(deviceId, this.controlModel);
    }

    /**
     * Continues deleteDeviceFlow after the association query. With cloud live enabled, an account
     * that placed the order gets a dialog whose second button opens the cloud page, and others get
     * the plain delete confirm. Without cloud live, only an entity with disassocStatus 1 gets the
     * confirm carrying the cancel-cloud option and the entity.
     */
    public void onDisassociateChecked(AssociateEntity entity) {
        view.hideProgress();
        int stringId = 0;
        if (SDIotManager.getInstance().isCloudLiveEnabled(deviceId)) {
            view.hideProgress();
            logger.info("delete device ==> force cloud delete");
            String passId = UserInfo2.getInstance().getAccount();
            // With no logged-in account, the flow stops here with no dialog, after the progress
            // indicator has already been hidden.
            if (TextUtils.isEmpty(passId)) return;
            if (entity != null && entity.getOrderPhone() != null &&
                    !TextUtils.isEmpty(entity.getOrderPhone()) && passId.equals(entity.getOrderPhone())) {
                SmarthomeDialogs.showSimpleConfirmDialog(activity,
                        ResourceUtil.getString(R.string.hardware_hemu_delete_ensure_tip),
                        ResourceUtil.getString(R.string.camera_force_cloud_delete_tip),
                        ResourceUtil.getString(R.string.hardware_next_time),
                        ResourceUtil.getString(R.string.hardware_cancel_business),
                        (View.OnClickListener) (v) -> onDeleteCancel(v),
                        this::onDeleteBuyNow).show();
            } else {
                if (faceVisible) {
                    stringId = R.string.hardware_delete_face_ensure_tip;
                } else {
                    stringId = R.string.hardware_sd_delete_ensure_tip;
                }
                showDeleteConfirm(
                        ResourceUtil.getString(stringId),
                        ResourceUtil.getString(R.string.hardware_hemu_setting_delete),
                        null,
                        null);
            }
        } else {
            if (null != entity) {
                if (entity.getDisassocStatus() == 1) {
                    logger.info("delete device ==> already open cloud----whetherDisassociate callback -- support disassociate");
                    if (this.faceVisible) {
                        stringId = R.string.hardware_delete_face_ensure_tip;
                    } else {
                        stringId = R.string.hardware_sd_delete_ensure_tip;
                    }
                    showDeleteConfirm(
                            ResourceUtil.getString(stringId),
                            ResourceUtil.getString(R.string.hardware_hemu_setting_delete),
                            ResourceUtil.getString(R.string.hardware_sd_cancel_cloud_server),
                            entity);
                } else {
                    logger.info("delete device ==> already open cloud----whetherDisassociate callback -- not support disassociate");
                    if (this.faceVisible) {
                        stringId = R.string.hardware_delete_face_ensure_tip;
                    } else {
                        stringId = R.string.hardware_sd_delete_ensure_tip;
                    }
                    showDeleteConfirm(
                            ResourceUtil.getString(stringId),
                            ResourceUtil.getString(R.string.hardware_hemu_setting_delete),
                            null,
                            null);
                }
            } else {
                logger.info("delete device ==> already open cloud----AssociateEntity is null");
                if (this.faceVisible) {
                    stringId = R.string.hardware_delete_face_ensure_tip;
                } else {
                    stringId = R.string.hardware_sd_delete_ensure_tip;
                }
                showDeleteConfirm(
                        ResourceUtil.getString(stringId),
                        ResourceUtil.getString(R.string.hardware_hemu_setting_delete),
                        null,
                        null);
            }
        }
    }

    /**
     * cancelText and entity are passed together. Callers pass a non-null entity only along with
     * the cancel-cloud text, so a confirmed, checked box can disassociate the cloud order before
     * deletion.
     */
    public void showDeleteConfirm(@NonNull String title, @NonNull String okText, @Nullable String cancelText, @Nullable AssociateEntity entity) {
        SmarthomeDialogs.showBottomCheckBoxDialog(activity, title, cancelText, true, ResourceUtil.getString(R.string.cancel), okText,
                new SmarthomeDialogs.BottomCheckBoxListener() {
                    @Override
                    public void onCancelClick(Dialog dialog, View view, CheckBox checkBox, boolean isChecked) {

                    }

                    @Override
                    public void onOkClick(Dialog dialog, View view, CheckBox checkBox, boolean isChecked) {
                        // A visible, checked box means "also cancel the cloud service". That path
                        // needs the entity's order and package ids, and without them it only shows
                        // an error. Otherwise confirming does a normal delete.
                        if (checkBox.getVisibility() != View.GONE && isChecked) {
                            if (entity != null) {
                                logger.info("delete device ==> showDeleteDialog ==> disassociate and delete");
                                disassociateAndDelete(cameraInfo.getSerialNumber(), UserInfo2.getInstance().getAccount(), entity.getOrderId(), entity.getPackageId());
                            } else {
                                logger.info("delete device ==> showDeleteDialog ==> entity is null");
                                CameraPreferencePresenter.this.view.showMsgToast(R.string.hekanhu_request_error);
                            }
                        } else {
                            logger.info("delete device ==> showDeleteDialog ==> normal delete");
                            cancelShareAndDelete();
                        }
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

                    }
                }, 1);
    }

    /**
     * The parameter is the camera serial number, not the presenter's deviceId. Every outcome,
     * including errors and empty data, ends in onDisassociateChecked, so the progress indicator
     * from deleteDeviceFlow is always hidden.
     */
    public void queryAssociateEntity(String deviceId) {
        ApiClient.create().createService(CameraCloudApi.class)
                .checkDisassociate(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result<AssociateEntity>>() {
                    @Override
                    public void onNext(Result<AssociateEntity> entityResult) {
                        if (null != entityResult && null != entityResult.getData()) {
                            onDisassociateChecked(entityResult.getData());
                        } else {
                            onDisassociateChecked(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onDisassociateChecked(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels the cloud order first. Deletion goes ahead through cancelShareAndDelete only when
     * the result code is 0. Anything else, including errors, shows the disassociation error and
     * leaves the device in place.
     */
    public void disassociateAndDelete(String deviceId, String phone, String orderId, String packageId) {
        ApiClient.create().createService(CameraCloudApi.class)
                .disassociateCamera(deviceId, phone, orderId, packageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result value) {
                        if (null != value && 0 == value.getCode()) {
                            cancelShareAndDelete();
                        } else {
                            view.showMsgToast(ResourceUtil.getString(R.string.hekanhu_disassociation_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMsgToast(ResourceUtil.getString(R.string.hekanhu_disassociation_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * True only for a present camera whose service status text is "in_use". It gates the
     * cloud-only rows in onItemClick.
     */
    public final boolean isCloudInUse() {
        String status = cameraInfo != null ? CameraDeviceUtils.getServiceStatusText(cameraInfo) : "";
        return cameraInfo != null && "in_use".equals(status);
    }

    /**
     * Caches whether the account's camera status equals 1, keyed by serial number and account, for
     * use by other screens. A missing status leaves the cache untouched, and errors are ignored.
     */
    public final void loadCameraStatus() {
        if (cameraInfo == null) return;

        String deviceId = cameraInfo.getSerialNumber();
        String account = UserInfo2.getInstance().getAccount();
        CameraStatusManager statusManager = new CameraStatusManager(view);
        statusManager.getCameraStatus(deviceId, account).subscribe(new DisposableObserver<CameraStatusResult>() {
            @Override
            public void onNext(@NotNull CameraStatusResult cameraStatusResult) {
                if (cameraStatusResult != null) {
                    if (cameraStatusResult.getStatus() != null) {
                        AuthStateCache.getInstance().put(deviceId, account, cameraStatusResult.getStatus() == 1);
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
