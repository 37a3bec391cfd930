/*
 * Backs a camera settings screen: it gathers device state from several network sources, keeps it
 * in public fields, and answers the view's getters and the settings adapter's click and switch
 * callbacks. The constructor resolves the device id, the local smart-home device, the control
 * model and the function list. loadData fetches capability and profile, then starts loadAllInfo,
 * which merges many requests; each emits a one-key map. accept reads that key, stores the value
 * and refreshes the view. Delete actions run confirmDeleteDevice, then showDeleteDialog, then
 * deleteDevice, which calls unbindDevice or removeSharedDevice. onAttach must run before any
 * handler that needs the activity or rotationManager.
 */
package com.evrerel.universalapp.smarthome.control.camera.control.preference;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.ExitLivePageEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.AssociateManager;
import com.evrerel.universalapp.smarthome.control.camera.model.AssociateEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraSettingType;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICameraPreferenceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.IPreferenceConfig;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraPreferenceConfig;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraFamilyCareActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CommonRenameActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraMessagePushActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.AiPackageInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AnFangTongSettingModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceAnFangTongModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareOrganization;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.TfCardStatusResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.CameraWatchoutApi;
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi;
import com.evrerel.universalapp.smarthome.lock.api.DeviceRequest;
import com.evrerel.universalapp.smarthome.lock.api.ShareRequest;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.R;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自有摄像头设置页面 Presenter
 */
public class SelfCameraPreferencePresenter extends CameraBasePreferencePresenter implements
        ICameraPreferenceContract.Presenter,
        CameraPreferenceAdapter.OnSettingListener {

    /**
     * Set by the constructor to the bound device's id when a mac-id lookup finds one, otherwise to
     * the raw constructor argument. Nearly every request in this class is keyed by it.
     */
    public String deviceId;
    /**
     * Filled by accept only when the simple-info response code is "0". Its cloud status gates
     * several features: "1" unlocks face detection, family care, scene change and the association
     * check on delete. "0", "1" and "2" choose the getCloudInfo text. While it is null, those
     * gated items show the buy-cloud prompt instead.
     */
    public DeviceSimpleInfoEntity simpleInfo;
    /**
     * Assigned by accept only when the full-info response code is "0"; other codes leave the
     * previous value in place.
     */
    public DeviceFullInfoEntity fullInfo;
    // 快捷布撤防
    public AnFangTongSettingModel anFangTongSetting;
    /**
     * Set only when the AN_FANG_TONG_ALARM_STATUS value really is an AnFangTongAlarmModel, so it
     * can stay null; getAftAlarmModel returns it as is.
     */
    public AnFangTongAlarmModel anFangTongAlarm;

    /**
     * Copied from the first channel's trace flag in applyProfile. Toggling the switch sends a
     * request but does not write this field back.
     */
    public boolean moveTrack;
    /**
     * Copied from the first channel's loss-lock alarm in applyProfile. It stays false when the
     * profile has no such alarm.
     */
    public boolean tamperAlarm;
    // 安防通
    public boolean anFangTongBound;
    /**
     * True only when the security status equals 1. A status of 0 means bound but not open; -1
     * means not bound.
     */
    public boolean openAnFangTong;
    /**
     * Becomes true once a non-empty province list arrives. Nothing in this class sets it back to
     * false.
     */
    public boolean visibleByProvince;

    /**
     * True only when the watch-out push status equals 1. A null status counts as off.
     */
    public boolean familyCareOn;
    public boolean familyProtectStatus;
    /**
     * True when a non-empty IMS number arrives. getPreferenceConfig ORs it with hasSmsService into
     * one flag.
     */
    public boolean hasImsNumber;
    public boolean hasSmsService = false;
    public boolean hasVoiceCall = false;
    /**
     * First found by a fuzzy id lookup in the constructor, then replaced by whatever the
     * GET_SMART_HOME_DEVICE source delivers. Room, network-change and doorbell items need it and
     * do nothing while it is null.
     */
    public SmartHomeDevice smartHomeDevice;
    /**
     * Looked up by the device type id as a string. accept looks it up again when the smart-home
     * device arrives.
     */
    public ControlModel controlModel;
    /**
     * Set to true by loadData before any result arrives. accept clears it as soon as a share-count
     * map is handled.
     */
    public boolean showShareLoading;
    /**
     * In guide mode, isAnFangTongEnabled requires the service to be open instead of visible in the
     * province, and the room group is hidden.
     */
    public boolean guideMode;
    /**
     * Latched to true by a firmware response that reports an update; it is never reset within this
     * presenter.
     */
    public boolean newVersionAvailable;
    /**
     * Read from the control model: "sharedAllFunctions" when the bound device is shared or
     * unknown, otherwise "allFunctions". It is empty when there is no control model, and it is
     * passed unchanged to every second-level settings page.
     */
    public String functionList;
    public CameraInsuranceModel securityInsurance;
    public AiPackageInfo aiPackageInfo;
    public BindedDeviceModel bindedDevice;

    /**
     * Sum of shared users and share organizations from loadAllShareInfo. It is 0 when that request
     * fails.
     */
    public int shareUserCount = 0;
    /**
     * Null until onAttach. Most UI handlers return early while it is null.
     */
    public Activity activity;
    /**
     * -1 until a status arrives. 0, 1 and 2 map to the installed, not-installed and abnormal
     * texts; any other value gives an empty string. A successful format sets it to 0.
     */
    public int tfCardStatus = -1;
    /**
     * Derived from the raw constructor argument. It is turned into a string key by concatenating
     * it with "" wherever a type id string is needed.
     */
    public int deviceType = 0;
    public ICameraPreferenceContract.View view;
    /**
     * Kept from loadData's success callback and handed to every SelfCameraPreferenceConfig built
     * by getPreferenceConfig.
     */
    public SelfCameraCapabilityModel capabilityModel;
    @Nullable
    public SelfCameraProfile profile;
    /**
     * Created in onAttach. It stores a per-device rotation angle; both delete paths reset that
     * angle to 0.
     */
    public VideoSettingsStore rotationManager;
    /**
     * The format prompt is created once and then shown again each time an abnormal TF status (2)
     * is handled.
     */
    public Dialog dialog;

    public Logger2 logger3 = Logger2.getLogger("CAMERA_SETTING_PRESENTER_SELF");
    public ShareRequest settingsHelper;
    /**
     * Loads the cloud association entity that decides whether the delete dialog offers the
     * cancel-cloud checkbox.
     */
    public AssociateManager cameraManager;
    /**
     * Used by removeSharedDevice to drop a shared device.
     */
    public DeviceRequest unbindRequest;

    /**
     * The lookups here use the constructor parameter, not the resolved field. The mac-id lookup,
     * the fuzzy lookup and the type id all see the id exactly as the caller passed it.
     */
    public SelfCameraPreferencePresenter(ICameraPreferenceContract.View view, String deviceId, boolean guideMode) {
        this.view = view;

        this.bindedDevice = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        // Example: if the argument is a mac id that matches a bound device, later requests use
        // that device's own id. Without a match, the argument is used as is.
        this.deviceId = bindedDevice == null ? deviceId : bindedDevice.getDeviceId();
        this.smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceId);

        this.deviceType = CameraDeviceUtils.getDeviceTypeId(deviceId);
        controlModel = SmartHomeDeviceManager.getInstance().getControlModel(deviceType + "");
        logger3.info("SelfCameraPreferencePresenter-->deviceId:" + deviceId + ",mDevice:" + smartHomeDevice + ", mControlModel:" + controlModel);

        settingsHelper = new ShareRequest();
        cameraManager = new AssociateManager(view);
        unbindRequest = new DeviceRequest();
        // This rule is repeated in accept when the smart-home device arrives, so the two copies
        // must stay in step. Example: a shared or missing bound device reads the shared property;
        // an owned one reads the full list.
        if (controlModel == null) {
            functionList = "";
        } else {
            functionList = bindedDevice == null || bindedDevice.isSharedDevice() ? controlModel.getProperty("sharedAllFunctions") : controlModel.getProperty("allFunctions");
        }

        this.guideMode = guideMode;

    }

    @Override
    public void onAttach(Activity context) {
        this.activity = context;
        rotationManager = new VideoSettingsStore(activity);
    }

    @Override
    public void onDetach() {
        // Clears the disposables held by the SelfCameraManager singleton, which ends the
        // capability and setting requests started through it.
        SelfCameraManager.getInstance().clearDisposables();
    }

    /**
     * The three calls after the capability request run right away, before its callback. So the
     * share spinner flag and the snapshot refresh never wait for the network.
     */
    @Override
    public void loadData() {
        logger3.info("mDeviceId:" + deviceId);
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(deviceId, new SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile>() {
            @Override
            public void onSuccess(SelfCameraCapabilityModel capabilityModel, SelfCameraProfile profile) {
                // If either half is missing, the screen keeps its defaults and no other data is
                // loaded.
                if (capabilityModel == null || profile == null) {
                    view.showMsgToast(ResourceUtil.getString(R.string.hekanhu_request_error) + " SelfCameraCapabilityModel == null");
                    return;
                }
                SelfCameraPreferencePresenter.this.capabilityModel = capabilityModel;
                SelfCameraPreferencePresenter.this.profile = profile;
                // The empty error consumer absorbs the error that mergeDelayError reports after
                // its sources end. applyProfile then refreshes the view at once from the profile,
                // while the merged results arrive later.
                loadAllInfo().subscribe(SelfCameraPreferencePresenter.this::accept, e -> { });
                applyProfile();
            }

            @Override
            public void fail(String errorMessage) {
                logger3.error("[getDeviceCapAndProfile] error: " + errorMessage);
                // On failure, loadAllInfo still runs and the share count is also requested on its
                // own. The count may arrive twice; accept simply overwrites shareUserCount.
                loadAllInfo().subscribe(SelfCameraPreferencePresenter.this::accept, e -> { });
                // No error consumer is needed here, because loadAllShareInfo turns every error
                // into a count of 0.
                loadAllShareInfo().subscribe(SelfCameraPreferencePresenter.this::accept);
            }
        });
        markShareLoading();
        saveBindedDevice();
        // Hands the view to the base presenter's feature-type loading.
        super.loadFeatureTypes(view);
    }

    public final void markShareLoading() {
        showShareLoading = true;
    }

    /**
     * Asks InteractHjkhManager to refresh the snapshot for the bound device. It does nothing when
     * no bound device was found.
     */
    public final void saveBindedDevice() {
        if (bindedDevice == null) return;
        InteractHjkhManager.getInstance().refreshSnapShot(bindedDevice);
    }

    /**
     * Example: if bound is true, open is false and province-visible is true, the result is false
     * in guide mode and true otherwise.
     */
    public final boolean isAnFangTongEnabled() {
        if (guideMode) {
            return anFangTongBound && openAnFangTong;
        }
        return anFangTongBound && visibleByProvince;
    }

    /**
     * Builds a new config from the current fields on each call, so the answer follows the latest
     * capability model.
     */
    public boolean isSupportFaceDetection() {
        return getPreferenceConfig().isSupportFaceDetection();
    }

    /**
     * Turns the callback lookup by serial number into one map emission. On failure, the value is
     * null, so accept matches no key and only refreshes the view. A successful lookup with no
     * object falls back to the fuzzy id lookup, which may also give null. The emitter is never
     * completed, so this source stays open until the view lifecycle disposes the merge.
     */
    private void fetchSmartHomeDevice(final ObservableEmitter emitter) throws Exception {
        SmartHomeDeviceManager.getInstance().findDeviceBySn(deviceId, new SmCallBackListener() {
            @Override
            public void onFailure(String s, Object o) {
                emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {
                    {
                        put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, null);
                    }
                });
            }

            @Override
            public void onSuccess(String s, Object o) {
                if (o == null) {
                    final SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceId);
                    emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {
                        {
                            put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, device);
                        }
                    });
                } else {
                    emitter.onNext(new HashMap<CameraPreferenceEnumObservable, Object>() {
                        {
                            put(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE, o);
                        }
                    });
                }
            }
        });
    }

    /**
     * Zip waits for both requests and adds their sizes. Example: 3 users and 2 organizations give
     * a count of 5. If either request fails, the whole result becomes 0 through onErrorReturn. The
     * work runs on the io scheduler and the result is delivered on the main thread.
     */
    public final Observable<Map<CameraPreferenceEnumObservable, Object>> loadAllShareInfo() {
        return Observable.zip(queryShareUsers(deviceId), queryShareOrganizations(), new BiFunction<ShareUserListResponse, Result<List<ShareOrganization>>, Map<CameraPreferenceEnumObservable, Object>>() {
            @Override
            public Map<CameraPreferenceEnumObservable, Object> apply(ShareUserListResponse shareUserListResponse, Result<List<ShareOrganization>> listResult) throws Exception {
                int shareUserCount = 0;
                // A null response or a null user list adds nothing, so only the organization count
                // is left.
                if (shareUserListResponse != null && shareUserListResponse.getUsers() != null) {
                    shareUserCount += shareUserListResponse.getUsers().size();
                }
                if (listResult != null && listResult.getData() != null && listResult.getData().size() > 0) {
                    shareUserCount += listResult.getData().size();
                }
                final int finalUserCount = shareUserCount;
                return new HashMap<CameraPreferenceEnumObservable, Object>() {
                    {
                        put(CameraPreferenceEnumObservable.SHARE_USER_LiST, finalUserCount);
                    }
                };
            }
        }).onErrorReturn(new Function<Throwable, Map<CameraPreferenceEnumObservable, Object>>() {
            @Override
            public Map<CameraPreferenceEnumObservable, Object> apply(Throwable throwable) throws Exception {
                logger3.debug("[queryAllShareInfo]throwable: " + throwable.getMessage());
                return new HashMap<CameraPreferenceEnumObservable, Object>() {
                    {
                        put(CameraPreferenceEnumObservable.SHARE_USER_LiST, 0);
                    }
                };
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The "source" field is "1" when DeviceManager holds a base URL for this device and "0"
     * otherwise. The body is JSON built by Gson.
     */
    public final Observable<Result<List<ShareOrganization>>> queryShareOrganizations() {
        Map<String, String> params = new HashMap<>();
        params.put("source", DeviceManager.getInstance().hasBaseUrl(deviceId) ? "1" : "0");
        params.put("macId", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return ApiClient.create().createService(DeviceApi.class).queryShareInfoByMacId(body);
    }

    /**
     * Each request is mapped to a map with one key, so accept can tell the sources apart after
     * they are merged. Raw Observable types are used so that differently typed sources fit in one
     * list.
     */
    public final Observable<Map<CameraPreferenceEnumObservable, Object>> loadAllInfo() {

        List<Observable> param = new ArrayList<Observable>();
        // The full-info response is wrapped unchecked. accept reads its code and stores the data
        // only when the code is "0".
        Observable info = CameraApiManager.getInstance().getFullDeviceInfo(deviceId).map(new Function<DeviceFullInfoResult, Map>() {
            @Override
            public Map apply(final DeviceFullInfoResult deviceFullInfoResult) throws Exception {
                return new HashMap<CameraPreferenceEnumObservable, Object>() {
                    {
                        put(CameraPreferenceEnumObservable.FULL_INFO, deviceFullInfoResult);
                    }
                };
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable simpleinfo = ApiClient.create().createService(CameraCloudApi.class).getSimpleCameraInfo(deviceId)
                .map(new Function<DeviceSimpleInfoResult, Map>() {
                    @Override
                    public Map apply(final DeviceSimpleInfoResult deviceSimpleInfoResult) throws Exception {
                        return new HashMap<CameraPreferenceEnumObservable, Object>() {
                            {
                                put(CameraPreferenceEnumObservable.SIMPLE_INFO, deviceSimpleInfoResult);
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable shareInfo = loadAllShareInfo();
        // Wraps the callback-based device lookup in an Observable so it can join the merge like
        // the other requests.
        Observable getSmartHomeDevice = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter emitter) throws Exception {
                fetchSmartHomeDevice(emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Bound to the view lifecycle. A missing result or missing data still produces a map, so
        // the merge gets an item. With a null value, accept matches no branch and only refreshes
        // the view, leaving tfCardStatus unchanged.
        Observable tfCard = CameraApiManager.getInstance().getTfCardStatus(deviceId).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build()).map(new Function<Result, Map>() {
            @Override
            public Map apply(Result result) throws Exception {
                if (result == null || result.getData() == null) {
                    return new HashMap<CameraPreferenceEnumObservable, Object>() {
                        {
                            put(CameraPreferenceEnumObservable.SELF_TF_CARD_STATUS, null);
                        }
                    };
                } else {
                    return new HashMap<CameraPreferenceEnumObservable, Object>() {
                        {
                            put(CameraPreferenceEnumObservable.SELF_TF_CARD_STATUS, result.getData());
                        }
                    };
                }
            }
        }).onErrorReturn(new Function<Throwable, Map<CameraPreferenceEnumObservable, Object>>() {
            // A failed TF card request becomes a normal item instead of an error, so it never adds
            // to the errors that mergeDelayError holds back.
            @Override
            public Map<CameraPreferenceEnumObservable, Object> apply(Throwable throwable) throws Exception {
                return new HashMap<CameraPreferenceEnumObservable, Object>() {
                    {
                        put(CameraPreferenceEnumObservable.SELF_TF_CARD_STATUS, null);
                    }
                };
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // The response is wrapped unchecked. accept decides from its code and update status
        // whether to latch newVersionAvailable.
        Observable firmwareObservable = CameraApiManager.getInstance().checkFirmwareVersion(deviceId, "cn").map(new Function<FirmWareResult, Map>() {
            @Override
            public Map apply(final FirmWareResult firmWareResult) throws Exception {
                return new HashMap<CameraPreferenceEnumObservable, Object>() {
                    {
                        put(CameraPreferenceEnumObservable.FIRMWARE, firmWareResult);
                    }
                };
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Asks for the current account's push switch on this device. accept reads its status to
        // set familyCareOn and, when needed, prompts to turn on body alarm.
        Observable familyCare = ApiClient.create().createService(CameraWatchoutApi.class).getWatchoutPushSwitch(deviceId, UserInfo2.getInstance().getAccount())
                .map(new Function<CameraStatusResult, Map>() {
                    @Override
                    public Map apply(final CameraStatusResult result) throws Exception {
                        return new HashMap<CameraPreferenceEnumObservable, Object>() {
                            {
                                put(CameraPreferenceEnumObservable.FAMILY_CARE, result);
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // The order of adding does not fix the order of arrival, because the sources are merged
        // and not concatenated.
        param.add(getSmartHomeDevice);
        param.add(info);
        param.add(simpleinfo);
        param.add(tfCard);
        param.add(familyCare);
        param.add(shareInfo);

        // Firmware, province visibility and insurance are asked for only on devices this account
        // owns. Shared devices skip all three, so their related fields keep their defaults.
        if (!isShareDevice()) {
            param.add(firmwareObservable);
            param.add(requestVisibleByProvince()); // 安防通-安防通地区是否支持查询
            param.add(requestSecurityInsurance(deviceId)); // 安防保险
        }
        if (UserInfo2.getInstance().isPersonalAccount()) {
            // The security-service state is asked for only on personal accounts. It is keyed by a
            // manual IoT id built from the type id string and the device id.
            param.add(requestAnFangTong(CameraDeviceUtils.buildManualDeviceIotId(deviceType + "", deviceId), deviceType + ""));// 安防通
        }

        // mergeDelayError lets every source deliver its map even if another fails, and holds
        // errors until all sources end. Only the TF card and share streams turn errors into
        // values. A source that answers at once (the base presenter's Observable.just defaults)
        // emits on the io thread that subscribes it, so the merge observes on the main thread,
        // where accept draws. The
        // lifecycle binding ends the whole merge together with the view.
        return Observable.mergeDelayError((List<Observable<Map<CameraPreferenceEnumObservable, Object>>>) (List) param).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Reads only the first channel of the profile. Any exception from the nested getters is caught
     * and printed, and the view is still refreshed. With no profile, the method returns without
     * refreshing.
     */
    public final void applyProfile() {
        if (profile == null) {
            return;
        }
        try {

            if (profile.getChannels() != null && profile.getChannels().getChannelFirstBean() != null) {
                SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = profile.getChannels().getChannelFirstBean();
                moveTrack = profile.getChannels().getChannelFirstBean().isTrace(); // 移动追踪
                // The loss-lock alarm is read only when both the alarms block and the loss-lock
                // entry exist; otherwise tamperAlarm keeps its earlier value.
                if (channelFirstBean.getAlarms() != null && channelFirstBean.getAlarms().getLossLock() != null) { // 入侵报警
                    tamperAlarm = channelFirstBean.getAlarms().getLossLock().isOn();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        view.updateUI();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEditNameClick(View item) {
        if (activity == null) {
            return;
        }
        if (!isShareDevice()) {
            CommonRenameActivity.launchActivity(activity, bindedDevice != null ? bindedDevice.getDeviceName() : "", "", deviceId, "", ICommonRenameContract.Type.ZHI_DE_KAN);
        }
    }

    @Override
    public void onClickDeleteEvent() {
        if (activity == null || bindedDevice == null) {
            return;
        }

        if (bindedDevice.isSharedDevice()) {
            // 共享设备删除
            logger3.info("delete device ==> delete share device");
            showDeleteDialog(ResourceUtil.getString(R.string.hardware_sd_delete_share_ensure_tip), ResourceUtil.getString(R.string.hardware_sd_exit), null, null);
        } else {
            if (simpleInfo != null && "1".equals(simpleInfo.getCloud_status())) {
                // 已经开通云存储
                cameraManager.loadAssociate(deviceId, new CommonCallback<AssociateEntity>() {
                    @Override
                    public void onSuccess(AssociateEntity entity) {
                        confirmDeleteDevice(entity);
                    }

                    @Override
                    public void fail(String errorMessage) {
                        confirmDeleteDevice(null);
                    }
                });
            } else {
                // 未开通云存储
                confirmDeleteDevice(null);
            }
        }
    }

    /**
     * Always hides the progress indicator first. The tip text depends only on face-detection
     * support. The cancel-cloud checkbox text and the entity are passed only when the entity's
     * disassociation status is 1; a null entity or any other status gives a plain delete dialog.
     */
    public void confirmDeleteDevice(AssociateEntity entity) {
        view.hideProgress();
        int tipResId;
        if (entity == null) {
            logger3.info("delete device ==>----AssociateEntity is null");
            tipResId = !isSupportFaceDetection() ? R.string.hardware_sd_delete_ensure_tip
                    : R.string.hardware_delete_face_ensure_tip;
            showDeleteDialog(ResourceUtil.getString(tipResId), ResourceUtil.getString(R.string.hardware_hemu_setting_delete), null, null);
        } else {
            // 支持解除关联的情况下支持复选框
            if (entity.getDisassocStatus() == 1) {
                logger3.info("delete device ==> already open cloud----whetherDisassociate callback -- support disassociate");
                tipResId = !isSupportFaceDetection() ? R.string.hardware_sd_delete_ensure_tip
                        : R.string.hardware_delete_face_ensure_tip;
                showDeleteDialog(ResourceUtil.getString(tipResId), ResourceUtil.getString(R.string.hardware_hemu_setting_delete),
                        ResourceUtil.getString(R.string.hardware_sd_cancel_cloud_server), entity);
            } else {
                logger3.info("delete device ==> already open cloud----whetherDisassociate callback -- not support disassociate");
                tipResId = !isSupportFaceDetection() ? R.string.hardware_sd_delete_ensure_tip
                        : R.string.hardware_delete_face_ensure_tip;
                showDeleteDialog(ResourceUtil.getString(tipResId), ResourceUtil.getString(R.string.hardware_hemu_setting_delete), null, null);
            }
        }
    }

    /**
     * Confirming with the checkbox hidden or unchecked does a plain delete. With the checkbox
     * checked, the device is disassociated first, and deleteDevice runs only if that succeeds. A
     * checked box without an entity only shows an error toast.
     */
    public void showDeleteDialog(@NonNull String tip, @NonNull String okText, @Nullable String checkTip, @Nullable final AssociateEntity entity) {
        SmarthomeDialogs.showBottomCheckBoxDialog(activity, tip,
                checkTip, true, ResourceUtil.getString(R.string.cancel), okText,
                new SmarthomeDialogs.BottomCheckBoxListener() {
                    @Override
                    public void onOkClick(Dialog dialog, View view, CheckBox checkbox, boolean isChecked) {
                        if (checkbox.getVisibility() == View.GONE || !isChecked) {
                            logger3.info("delete device ==> showDeleteDialog ==> normal delete");
                            deleteDevice();
                        } else {
                            if (entity != null) {
                                logger3.info("delete device ==> showDeleteDialog ==> disassociate and delete");
                                disassociateDevice(deviceId, UserInfo2.getInstance().getAccount(), entity.getOrderId(), entity.getPackageId());
                            } else {
                                logger3.info("delete device ==> showDeleteDialog ==> entity is null");
                                SelfCameraPreferencePresenter.this.view.showMsgToast(R.string.hekanhu_request_error);
                            }
                        }
                    }

                    @Override
                    public void onCancelClick(Dialog dialog, View view, CheckBox checkbox, boolean isChecked) {

                    }

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                }, 1);
    }

    /**
     * Returns silently without a bound device. Shared devices are removed through the share
     * request, using deviceId as the share id; owned devices are unbound from the account.
     */
    public final void deleteDevice() {
        if (bindedDevice == null) {
            return;
        }

        if (bindedDevice.isSharedDevice()) {
            removeSharedDevice(deviceId);
        } else {
            unbindDevice();
        }
    }

    /**
     * Runs after the shared device has already been removed and the view told to finish. It
     * deletes the share by smart-home id, removes the device locally, then refreshes the
     * shared-device list. The observer ignores that refresh's result, and share-delete failures
     * are ignored too.
     */
    public final void exitSharedDevice() {
        logger3.info("exit shared mDevice == null?" + (smartHomeDevice == null));
        if (smartHomeDevice == null) {
            return;
        }
        ShareDeviceManager.getInstance().deleteShare(smartHomeDevice.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int successCode, String successMsg) {

                if (smartHomeDevice != null) {
                    SmartHomeDeviceManager.getInstance().removeDevice(smartHomeDevice.getId());
                }
                ShareDeviceManager.getInstance().fetchSharedDevices().subscribe(new Observer<List<SmSharedDeviceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SmSharedDeviceEntity> value) {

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
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onItemClick(View item, CameraSettingInfo settingInfo, int groupPosition, int itemPosition) {
        if (activity == null) {
            return;
        }
        switch (settingInfo.getType()) {
            case MESSAGE_PUSH:
                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99() && DeviceManager.getInstance().isLowPowerCamera(deviceId)) {
                    isShareDevice();
                } else {
                    if (!isShareDevice()) {
                        SelfCameraMessagePushActivity.Companion.launch(activity, deviceId, true);
                    }
                }
                break;
            case SLEEP:
                // The bound device id is passed, or an empty string when there is no bound device.
                CameraSettingSecondLevelActivity.launch(activity, bindedDevice != null ? bindedDevice.getDeviceId() : "", functionList, SecondLevelSettingInfo.SELF_DEVICE_SLEEP);
                break;
            case PICTURE_AUDIO:
                CameraSettingSecondLevelActivity.launch(activity, bindedDevice != null ? bindedDevice.getDeviceId() : "", functionList, SecondLevelSettingInfo.SELF_PICTURE_AND_SOUND);
                break;
            case CLOUD_STORAGE:

                // 网络不可用提示
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    view.showMsgToast(R.string.hekanhu_network_error);
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    return;
                }

                SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(deviceId);

                // With no simple info loaded yet, the cloud item does nothing. Otherwise it always
                // opens the purchase page, whatever the status is.
                if (simpleInfo != null) {
                    openCloudPurchasePage();

                    if ("0".equals(simpleInfo.getCloud_status())) {
                    } else if ("1".equals(simpleInfo.getCloud_status())) {
                    } else if ("2".equals(simpleInfo.getCloud_status())) {
                    }
                }

                break;
            case ROTATE_PLAYER:
                // 画面旋转
                if (bindedDevice != null) {
                    CameraSettingSecondLevelActivity.launch(activity, bindedDevice.getDeviceId(), functionList, SecondLevelSettingInfo.ROTATE_PLAYER);
                }
                break;
            case DEVICE_ROOM:
                //选择房间
                if (smartHomeDevice != null) {
                    Router.getInstance().builderForClass(RoomChooseActivity.class)
                            .putString("device.id", smartHomeDevice.getId())
                            .navigate(activity);
                }
                break;
            case PEOPLE_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_PEOPLE_SENSITIVITY);
                break;
            case MOVE_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_MOVE_SENSITIVITY);
                break;
            case PIR_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_PIR_SENSITIVITY);
                break;
            case PIR_DETECTION_WITH_STAY:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_PIR_SENSITIVITY_WITH_STAY);
                break;
            case SOUND_DETECTION:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_SOUND_SENSITIVITY);
                break;
            case DEVICE_CAP:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_DEVICE_CAP);
                break;
            // The face-sensitivity page opens only with cloud status "1". Otherwise a dialog
            // offers cancel, which does nothing, or buy, which opens the cloud purchase page.
            case FACE_DETECTION:
                //人脸辨别
                if (simpleInfo != null && "1".equals(simpleInfo.getCloud_status())) {
                    CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_FACE_SENSITIVITY);
                } else {
                    SmarthomeDialogs.showHikistorCommonDialog(activity,
                            ResourceUtil.getString(R.string.hardware_sd_please_join_cloud_to_use_face_detection),
                            ResourceUtil.getString(R.string.cancel),
                            ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now),
                            this::onCancelFaceClick, this::onBuyCloudClick, 3);
                }
                break;
            case FAMILY_CARE:
                // 家庭看护
                if (simpleInfo != null && "1".equals(simpleInfo.getCloud_status())) {
                    CameraFamilyCareActivity.StartActivityFamilyCare(activity, deviceId);
                } else {
                    SmarthomeDialogs.showHikistorCommonDialog(activity,
                            ResourceUtil.getString(R.string.hardware_sd_please_join_cloud_to_use_family_care),
                            ResourceUtil.getString(R.string.cancel),
                            ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now),
                            this::onCancelFamilyCareClick, this::onBuyFamilyCareClick, 3);
                }
                break;
            case CHANGE_NETWORK:
                // Needs both the local device and its cached SmartHomeDeviceType, and returns
                // silently if either is missing.
                if (smartHomeDevice == null) {
                    return;
                }
                SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(smartHomeDevice.getDeviceTypeId());
                if (deviceType == null) {
                    return;
                }
                // Caches a temporary device under the bound id, carrying the bound name and the
                // current room, before the add-device flow starts with the resolved type.
                if (bindedDevice != null) {
                    SmartHomeDevice device1 = new SmartHomeDevice();
                    device1.setDesc(bindedDevice.getDeviceName());
                    device1.setRoomId(smartHomeDevice.getRoomId());
                    device1.setRoomName(smartHomeDevice.getRoomName());
                    //设置临时设备
                    SmartHomeDeviceManager.getInstance().cacheDevice(bindedDevice.getDeviceId(), device1);
                }
                AddDeviceControllerActivity.startWithType(activity, deviceType);
                break;
            case PHONE_DISTURB:
                if (smartHomeDevice != null) {
                    // The doorbell pages get the smart-home id, not deviceId, and are skipped
                    // while the smart-home device is null.
                    CameraSettingSecondLevelActivity.launch(activity, smartHomeDevice.getId(), functionList, SecondLevelSettingInfo.DOORBELL_DISTURB);
                }
                break;
            case CALL_PREFER:
                if (smartHomeDevice != null) {
                    CameraSettingSecondLevelActivity.launch(activity, smartHomeDevice.getId(), functionList, SecondLevelSettingInfo.DOORBELL_CALL_PREFERENCE);
                }
                break;
            case SECURITY_INSURANCE:
                // Navigates only when insurance data has been loaded and its URL is not empty.
                if (securityInsurance != null && !TextUtils.isEmpty(securityInsurance.getUrl())) {
                    Router.getInstance().builderForUri(securityInsurance.getUrl()).navigate(activity);
                }
                break;
            case CHANGE_SCENE:
                //判断云存储是否开启
                if (simpleInfo != null && "1".equals(simpleInfo.getCloud_status())) {
                    CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_CHANGE_SCENE);
                } else {
                    SmarthomeDialogs.showHikistorCommonDialog(activity,
                            ResourceUtil.getString(R.string.hardware_sd_please_join_cloud_to_use_family_care),
                            ResourceUtil.getString(R.string.cancel),
                            ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now),
                            this::onCancelSceneClick, this::onBuySceneClick, 3);
                }
                break;
            case PHONE_NUMBER_VOICE:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.VOICE_CALL);
                break;
            case CAUTION_FUNCTION:
                CameraSettingSecondLevelActivity.launch(activity, deviceId, functionList, SecondLevelSettingInfo.SELF_CAUTION_FUNCTION);
                break;
            case QA_CAMERA:
                // A control type of exactly 7 picks one help page; every other control type, and a
                // null control model, picks the other.
                if (controlModel != null && controlModel.getControlType() == 7) {
                    ActionRouter.getInstance().openUrl(activity, "http://help.example/dh-apph5/helpFeedback/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&phoneNum=${phoneNum}#/problem/1630566585049");
                } else {
                    ActionRouter.getInstance().openUrl(activity, "https://help.example/dh-apph5/helpFeedback/?passId=${passId}&mobile=${phoneNum}&JSESSIONID=${JSESSIONID}#/problem/1585559642292");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemChecked(SwitchButton item, boolean isChecked, CameraSettingInfo settingInfo, int groupPosition, int itemPosition) {
        if (activity == null) {
            return;
        }
        switch (settingInfo.getType()) {
            case MOVE_TRACK:
                // The sent value is inverted: checked sends 0 and unchecked sends 1. So turning
                // tracking on sends 0.
                setMoveTrackEnabled(isChecked ? 0 : 1);
                break;
            case TAMPER_ALARM:
                //入侵报警
                SelfCameraManager.getInstance().changeCameraSetting(deviceId, SelfCameraSettingPath.SELF_CAMERA_ALARM_LOSS_LOCK_SWITCH, isChecked, null);
                break;
            case FLOW:
                // The flow setting is written locally through HemuEngine, and the success toast
                // follows right away with no check.
                HemuEngine.getInstance().setFlowEnabled(activity, deviceId, isChecked);
                ToastUtil2.showToastResAt(activity, R.string.hardware_set_success);

                break;

            default:

                break;
        }

    }

    @Override
    public void onHeaderClick(View item) {
        if (activity == null) {
            return;
        }
        // Opens the detail page with an empty function list and the type id string. The trailing
        // true and 1 are passed through unchanged.
        CameraSettingSecondLevelActivity.launch(activity, deviceId, "", SecondLevelSettingInfo.WORTH_DETAIL, deviceType + "", true, 1);

    }

    @Override
    public void onPurposeClick(View item) {

    }

    /**
     * Shows a progress spinner and sends the trace value on the io scheduler, bound to the view
     * lifecycle. A result code of "0" shows success; any other code shows a request error; a
     * thrown error goes through showRequestError.
     */
    public final void setMoveTrackEnabled(final int enabled) {
        view.showProgress("");
        CameraApiManager.getInstance().setTraceEnabled(deviceId, enabled).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        view.hideProgress();
                        if (!yooCamBaseResult.getCode().equals("0")) {
                            view.showMsgToast(R.string.hekanhu_request_error);
                        } else {
                            view.showMsgToast(R.string.hardware_set_success);
                        }
                        logger3.info("设置移动追踪开关 " + yooCamBaseResult.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger3.info("设置移动追踪开关 " + e.getMessage());
                        view.hideProgress();
                        showRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only NoNetworkException and ConnectException count as network errors. Every other failure
     * shows the generic request error.
     */
    public final void showRequestError(Throwable e) {
        if (e instanceof NoNetworkException || e instanceof ConnectException) {
            view.showMsgToast(R.string.hekanhu_network_error);
        } else {
            view.showMsgToast(R.string.hekanhu_request_error);
        }
    }

    /**
     * A result code of 0 goes on to the normal deleteDevice path. Any other code, a null result or
     * an error shows the disassociation error toast, and the device is kept.
     */
    public void disassociateDevice(String sn, String userId, String orderId, String packageId) {
        ApiClient.create()
                .createService(CameraCloudApi.class)
                .disassociateCamera(sn, userId, orderId, packageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {

                    @Override
                    public void onNext(Result result) {

                        if (null != result && result.getCode() == 0) {
                            deleteDevice();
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

    @Override
    public String getDeviceName() {
        if (bindedDevice == null) {
            return "";
        }
        return bindedDevice.getDeviceName();
    }

    @Override
    public boolean isShowShareLoading() {
        return showShareLoading;
    }

    @Override
    public boolean isShowRoomGroup() {
        // All five conditions must hold: a local device exists, the device is not shared, it has a
        // room, the screen is not in guide mode, and caching is on in BaseConfig.
        return smartHomeDevice != null && !isShareDevice() && !RoomDevicesManager.getInstance().isNoRoomDevice(smartHomeDevice) && !guideMode && BaseConfig.enableCache;
    }

    @Override
    public String getRoomName() {
        // An empty room name is shown as the "unset" text. Names longer than 10 characters are
        // cut. Example: a 15-character name keeps its first 10 characters and gets "..." added.
        if (smartHomeDevice != null) {
            String roomName = TextUtils.isEmpty(smartHomeDevice.getRoomName()) ? ResourceUtil.getString(R.string.hardware_unset) : smartHomeDevice.getRoomName();
            return roomName.length() > 10 ? roomName.substring(0, 10) + "..." : roomName;
        } else {
            return "";
        }
    }

    @Override
    public String getTFCardInfo() {
        // The offline check runs before the activity check, so an offline device shows the fixed
        // offline text even before onAttach. Status -1 and any unknown status give an empty
        // string.
        if (!CameraDeviceUtils.isDeviceOnline(deviceId)) {
            return "离线无法读取";
        }
        String tfStr = "";
        if (activity == null) {
            return "";
        }
        switch (tfCardStatus) {
            case 0:
                return activity.getString(R.string.hardware_hemu_setting_sdcard_installed);
            case 1:
                return activity.getString(R.string.hardware_hemu_setting_sdcard_not_installed);
            case 2:
                return activity.getString(R.string.hardware_hemu_setting_sdcard_abnormal);

            default:
                break;
        }
        return tfStr;
    }

    @Override
    public String getMode() {
        // The smart-mode subtitle appears only when a profile is loaded and its smart switch is
        // on; otherwise the save-mode subtitle is used.
        return ResourceUtil.getString(profile != null && profile.getSmartModeSwitch() ? R.string.hekanhu_preference_item_smart_mode_subtitle : R.string.hekanhu_preference_item_save_mode_subtitle);
    }

    @Override
    public String getPhoneNumberInfo() {

        return "";
    }

    @Override
    public boolean isShowRebootButton() {
        // Without a local device the button is always shown. Otherwise it is hidden when
        // CameraDeviceUtils reports the type id as supported.
        if (smartHomeDevice == null) {
            return true;
        }
        return !CameraDeviceUtils.isSupportedByDevice(deviceType + "");
    }

    @Override
    public void rebootCamera() {
        // Offline devices get an immediate failure toast and no request. On a "0" code, an
        // ExitLivePageEvent is posted for this device and the screen closes itself. A null result,
        // another code or an error shows a failure toast and leaves the screen open.
        if (!CameraDeviceUtils.isDeviceOnline(deviceId)) {
            view.showMsgToast("设置失败，请稍后重试");
            return;
        }
        view.showProgress(ResourceUtil.getString(R.string.hekanhu_rebooting));
        CameraApiManager.getInstance().rebootDevice(deviceId).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onNext(YooCamBaseResult yooCamBaseResult) {
                view.hideProgress();
                if (yooCamBaseResult == null || !"0".equals(yooCamBaseResult.getCode())) {
                    if (yooCamBaseResult == null) {
                        view.showMsgToast("设置失败，请稍后重试: result == null");
                        logger3.info("reboot device failed result == null");
                    } else {
                        view.showMsgToast("设置失败，请稍后重试:" + yooCamBaseResult.getMessage());
                        logger3.info("reboot device failed :" + yooCamBaseResult.getMessage());
                    }
                } else {
                    logger3.info("reboot device success" + yooCamBaseResult.toString());
                    EventBus.getDefault().post(new ExitLivePageEvent(deviceId, "", null));
                    view.finishSelf();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showMsgToast("设置失败，请稍后重试:" + e.toString());
                logger3.info("reboot device failed" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public String getRotateStatusString() {
        // Works only after onAttach and with a bound device; otherwise it returns an empty string.
        // The stored angle defaults to 0. Only 90, 180 and 270 have their own text; any other
        // value reads as not rotated.
        if (bindedDevice != null && activity != null) {
            int rotateState = rotationManager.getDeviceRotateState(bindedDevice.getDeviceId(), 0);//判断播放器是否需要旋转
            switch (rotateState) {
                case 90:
                    return ResourceUtil.getString(R.string.hekanhu_camera_90_degree);
                case 270:
                    return ResourceUtil.getString(R.string.hekanhu_camera_270_degree);
                case 180:
                    return ResourceUtil.getString(R.string.hekanhu_camera_180_degree);
                default:
                    return activity.getString(R.string.hekanhu_camera_not_rotate);
            }
        }
        return "";
    }

    @Override
    public String getDeviceShareInfo() {
        if (activity == null) {
            return "";
        }
        // Example: a count of 0 shows the empty-share text, and a count of 3 is formatted into the
        // amount text.
        return shareUserCount == 0 ? activity.getString(R.string.hardware_hemu_setting_share_empty)
                : activity.getString(R.string.hardware_hemu_setting_share_amount, shareUserCount);
    }

    @Override
    public String getCurrentSceneStatus() {
        // Only the first channel's AI block is read, and any missing part counts as off. Face
        // detection wins, then electric vehicle, then car. Example: if face is off, electric
        // vehicle is on and car is on, the electric-vehicle text is returned.
        final boolean[] settings = new boolean[3];
        if (profile != null && profile.getChannels() != null
                && profile.getChannels().getChannelFirstBean() != null
                && profile.getChannels().getChannelFirstBean().getAI() != null) {
            settings[0] = profile.getChannels().getChannelFirstBean().getAI().getFace() != null &&
                    profile.getChannels().getChannelFirstBean().getAI().getFace().isOn();
            settings[1] = profile.getChannels().getChannelFirstBean().getAI().getElevatorDetection() != null &&
                    profile.getChannels().getChannelFirstBean().getAI().getElevatorDetection().isOn();
            settings[2] = profile.getChannels().getChannelFirstBean().getAI().getVehicle_detection() != null &&
                    profile.getChannels().getChannelFirstBean().getAI().getVehicle_detection().isOn();
        } else {
            settings[0] = settings[1] = settings[2] = false;
        }
        if (settings[0]) { //优先显示人脸识别
            return ResourceUtil.getString(R.string.hardware_sd_face_detection);
        } else if (settings[1]) {
            return ResourceUtil.getString(R.string.hekanhu_camera_lpr_electric_vehicle);
        } else if (settings[2]) {
            return ResourceUtil.getString(R.string.hekanhu_canera_lpr_car);
        }
        return "";
    }

    /**
     * Fetches the cloud package URL on the io scheduler. A code of 0 opens it in the web view. Any
     * other code, or an error, falls back to CloudUrlHelper.openCloudStorage for this device.
     */
    public final void openCloudPurchasePage() {
        if (activity == null) {
            return;
        }
        CloudUrlHelper.fetchHemuCloudUrl(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<CloudPkgUrl>() {
            @Override
            public void onNext(CloudPkgUrl cloudPkgUrl) {
                logger3.info("getCloudPkgUrl:" + cloudPkgUrl);
                if (cloudPkgUrl.getCode() == 0) {
                    Router.getInstance().builderForClass(WebViewActivity.class)
                            .putString("title", "开通云存储")
                            .putString("url", cloudPkgUrl.getUrl()).navigate(activity);
                } else {
                    CloudUrlHelper.openCloudStorage(activity, deviceId);
                    logger3.info("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                CloudUrlHelper.openCloudStorage(activity, deviceId);
                logger3.info("getCloudPkgUrl fail:" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Each buy action in the cloud-required dialogs leads to the same purchase page; the cancel
     * actions do nothing.
     */
    private void onBuyCloudClick(View view) {
        openCloudPurchasePage();
    }

    private void onCancelFaceClick(View v) {

    }

    private void onBuyFamilyCareClick(View view) {
        openCloudPurchasePage();
    }

    private void onCancelFamilyCareClick(View v) {

    }

    private void onBuySceneClick(View view) {
        openCloudPurchasePage();
    }

    private void onCancelSceneClick(View v) {

    }

    /**
     * Confirming the dialog formats the TF card; the other button takes no action.
     */
    public Dialog createFormatDialog() {
        return CommonDialogs.createConfirmDialogDefault(activity,
                ResourceUtil.getString(R.string.hardware_sd_format_tf_card_tip), null, "否", "是", null,
                this::formatTfCard);
    }

    private void formatTfCard(View v) {
        // On code "0" the card is treated as installed: status becomes 0 and the view refreshes.
        // Any other code shows the server message, and an error shows the format-failed text.
        view.showProgress("正在格式化");
        CameraApiManager.getInstance().formatTfCard(deviceId).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        logger3.info("format device:" + yooCamBaseResult);
                        view.hideProgress();
                        if (yooCamBaseResult.getCode().equals("0")) {
                            ToastUtil2.showToast("格式化成功");
                            logger3.info("format device success");
                            tfCardStatus = 0;
                            view.updateUI();
                        } else {
                            view.showMsgToast(yooCamBaseResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showMsgToast(ResourceUtil.getString(R.string.hardware_sd_format_tf_card_failed) + " " + e.toString());
                        logger3.info("format device fail:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void unbindDevice() {
        // Deletes the camera from the current account, bound to the view lifecycle. It is reached
        // only through deleteDevice, which has already checked that bindedDevice is not null.
        view.showProgress("");
        ApiClient.create().createService(CameraCloudApi.class).deleteCamera(deviceId, UserInfo2.getInstance().getAccount())
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        view.hideProgress();
                        // On success the cleanup runs in this order: mute the device in
                        // VideoSettingsStore, clear the session manager, delete the smart-home
                        // device remotely and locally when present, reset rotation, update media,
                        // then tell the view the delete is finished.
                        if (yooCamBaseResult.getCode().equals("0")) {
                            logger3.info("unbind device successful, deviceId is: " + deviceId);
                            VideoSettingsStore videoSettingsStore = new VideoSettingsStore(activity);
                            videoSettingsStore.setDeviceMute(deviceId, true);
                            DeviceSessionManager.getInstance().clear();
                            logger3.info("delete mDevice == null?" + (smartHomeDevice == null));
                            if (smartHomeDevice != null) {
                                SmartHomeDeviceManager.getInstance().deleteDeviceRemote(smartHomeDevice.getId());
                                SmartHomeDeviceManager.getInstance().removeDevice(smartHomeDevice.getId());
                            }
                            rotationManager.setDeviceRotateState(bindedDevice.getDeviceId(), 0);
                            CateyeMediaManager.getInstance().updateMedia(activity, UserInfo2.getInstance().getPassId(), deviceId);
                            view.deleteFinish();
                        } else {
                            logger3.info("unbind device failed, deviceId is: " + deviceId + "error code is:" + yooCamBaseResult.getCode());
                            view.showMsgToast(R.string.hekanhu_request_error);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        logger3.info("unbind device failed, deviceId is: " + deviceId + e.toString());
                        showRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The share id passed in is deviceId, as called from deleteDevice. A code of 0 resets
     * rotation, updates media, finishes the view and then calls exitSharedDevice. Any other code,
     * or an error, shows a request error and leaves the device in place.
     */
    public void removeSharedDevice(String shareId) {
        view.showProgress("");
        unbindRequest.shareDevice(shareId).compose(new RxLifecycleTransformer.LifecycleBinderBuilder().bind(view).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult value) {
                        view.hideProgress();
                        if (value.getCode() == 0) {
                            rotationManager.setDeviceRotateState(bindedDevice.getDeviceId(), 0);
                            CateyeMediaManager.getInstance().updateMedia(activity, UserInfo2.getInstance().getPassId(), deviceId);
                            view.deleteFinish();
                            exitSharedDevice();
                        } else {
                            view.showMsgToast(R.string.hekanhu_request_error);
                        }
                        logger3.info(value.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        logger3.info(e.getMessage());
                        view.showMsgToast(ResourceUtil.getString(R.string.hekanhu_request_error) + ":" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the device id and the current account as a JSON body built with org.json.
     */
    public final Observable<ShareUserListResponse> queryShareUsers(String deviceId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("device_id", deviceId);
        params.put("user_id", UserInfo2.getInstance().getAccount());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        return ApiClient.create().createService(CameraCloudApi.class).getShareUsers(body);
    }

    @Override
    public boolean getAutoHangUpStatus() {
        return false;
    }

    @Override
    public boolean isShareDevice() {
        // A device that was never found by mac id counts as owned, so owner-only features stay
        // available for it.
        if (bindedDevice == null) {
            return false;
        }
        return bindedDevice.isSharedDevice();
    }

    @Override
    public String getDeleteText() {
        if (activity == null) {
            return "";
        }
        // A shared device gets the exit text; an owned device gets the delete text.
        return isShareDevice() ? activity.getString(R.string.hardware_sd_setting_delete_share) : ResourceUtil.getString(R.string.hardware_hemu_setting_delete);
    }

    @Override
    public boolean getMoveTrack() {
        return moveTrack;
    }

    @Override
    public boolean getTamperAlarm() {
        return tamperAlarm;
    }

    @Override
    public boolean getFlowInfo() {
        // Returns false before onAttach, because HemuEngine needs the activity to read the stored
        // flag.
        if (activity == null) {
            return false;
        }
        return HemuEngine.getInstance().isFlowEnabled(activity, deviceId);
    }

    @Override
    public boolean getLaser() {
        // Returns false while no profile is loaded.
        if (profile != null && profile.getEBO_laser_on()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean getNoFall() {
        if (profile != null && profile.getEBO_nofall_on()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public SelfCameraProfile.EboTrack getTrackSettingModel() {
        return profile.getEBO();
    }

    @Override
    public String getCloudInfo() {
        String info = "";
        if (simpleInfo != null && !TextUtils.isEmpty(simpleInfo.getCloud_status())) {
            if (simpleInfo.getCloud_status().equals("0")) {
                info = ResourceUtil.getString(R.string.hardware_hemu_cloud_buy_now);
            } else if (simpleInfo.getCloud_status().equals("1")) {
                info = ResourceUtil.getString(R.string.hardware_hemu_cloud_opened);
            } else if (simpleInfo.getCloud_status().equals("2")) {
                info = ResourceUtil.getString(R.string.hekanhu_service_expired);
            }
        }
        return info;
    }

    @Override
    public CameraPreferenceAdapter.OnSettingListener getOnSettingListener() {
        return this;
    }

    @Override
    public IPreferenceConfig getPreferenceConfig() {
        // A new config is built on every call, so it always reflects the current fields. Short
        // messages are treated as supported when there is either an IMS number or an SMS service.
        return new SelfCameraPreferenceConfig(deviceId, bindedDevice, functionList, capabilityModel, isShareDevice(), controlModel,
                smartHomeDevice, hasImsNumber || hasSmsService, guideMode, hasVoiceCall, isAnFangTongEnabled(), securityInsurance, aiPackageInfo);
    }

    @Override
    public List<CameraSettingType> getExperimentalFunctionList() {
        return settingTypes;
    }

    @Nullable
    @Override
    public AnFangTongSettingModel getAftSettingModel() {
        return anFangTongSetting;
    }

    @Nullable
    @Override
    public AnFangTongAlarmModel getAftAlarmModel() {
        return anFangTongAlarm;
    }

    @Nullable
    @Override
    public CameraInsuranceModel getSecurityInsurance() {
        return securityInsurance;
    }

    @Override
    public boolean isNewVersionAvailable() {
        return newVersionAvailable;
    }

    @Override
    public boolean isOpenAnFangTong() {
        return openAnFangTong;
    }

    @Override
    public boolean isFamilyProtectStatus() {
        return familyProtectStatus;
    }


    @Override
    public void accept(Map<CameraPreferenceEnumObservable, Object> object) throws Exception {
        super.accept(object);
        if (object.get(CameraPreferenceEnumObservable.FULL_INFO) != null) {
            DeviceFullInfoResult result = (DeviceFullInfoResult) object.get(CameraPreferenceEnumObservable.FULL_INFO);
            logger3.info("accept... full info");
            // Code "0" stores the data. "3006" shows the offline toast and "3009" shows the
            // network toast; any other code is ignored.
            if (result.getCode().equals("0")) {
                fullInfo = result.getData();
            } else if (result.getCode().equals("3006")) {
                view.showMsgToast(R.string.hekanhu_device_offline_unable_get_config);
            } else if (result.getCode().equals("3009")) {
                view.showMsgToast(R.string.hardware_network_error_try);
            }
        } else if (object.get(CameraPreferenceEnumObservable.SIMPLE_INFO) != null) {
            logger3.info("accept... simple info");
            DeviceSimpleInfoResult result = (DeviceSimpleInfoResult) object.get(CameraPreferenceEnumObservable.SIMPLE_INFO);
            if (result.getCode().equals("0")) {
                simpleInfo = result.getData();
            } else if (result.getCode().equals("3006")) {
                view.showMsgToast(R.string.hekanhu_device_offline_unable_get_config);
            } else if (result.getCode().equals("3009")) {
                view.showMsgToast(R.string.hardware_network_error_try);
            }

        } else if (object.get(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE) != null) {
            logger3.info("accept... getSmartHomeDevice --> get smart home device:");
            smartHomeDevice = (SmartHomeDevice) object.get(CameraPreferenceEnumObservable.GET_SMART_HOME_DEVICE);

            controlModel = SmartHomeDeviceManager.getInstance().getControlModel(deviceType + "");
            if (controlModel == null) {
                functionList = "";
            } else {
                functionList = bindedDevice == null || bindedDevice.isSharedDevice() ? controlModel.getProperty("sharedAllFunctions") : controlModel.getProperty("allFunctions");
            }
            logger3.info("getSmartHomeDevice --> mDevice:" + smartHomeDevice + ", mControlModel:" + controlModel);
            if (smartHomeDevice != null) {
                requestEmpty(view, smartHomeDevice.getId()).subscribe(this::accept);
            }
            requestAnFangTong(smartHomeDevice.getId(), deviceType + "").subscribe(this::accept);
            requestAlarmSettings(smartHomeDevice.getId()).subscribe(this::accept, e -> { });
        } else if (object.get(CameraPreferenceEnumObservable.AN_FANG_TONG) != null) {
            // Example: status 0 marks the service bound but not open and loads nothing more.
            // Status 1 marks it open and requests the device's security settings.
            DeviceAnFangTongModel anFangTongModel = (DeviceAnFangTongModel) object.get(CameraPreferenceEnumObservable.AN_FANG_TONG);
            logger3.info("AN_FANG_TONG: " + anFangTongModel.toString());
            anFangTongBound = anFangTongModel.getStatus() != -1;
            openAnFangTong = anFangTongModel.getStatus() == 1;
            if (openAnFangTong) {
                requestDeviceSettings(view, deviceType + "", deviceId).subscribe(this::accept, e -> { });
            }
        } else if (object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE) != null) {
            logger3.info("accept... AN_FANG_TONG_SMS_VOICE");
            if (object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE) instanceof AnFangTongSettingModel) {
                anFangTongSetting = (AnFangTongSettingModel) object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_SMS_VOICE);
            }
        } else if (object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS) != null) {
            if (object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS) instanceof AnFangTongAlarmModel) {
                anFangTongAlarm = (AnFangTongAlarmModel) object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_ALARM_STATUS);
            }

        } else if (object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_VISIBLE_BY_PROVINCE) instanceof List) {
            logger3.info("accept... AN_FANG_TONG_VISIBLE_BY_PROVINCE");
            try {
                List<Boolean> visibleList = (List<Boolean>) object.get(CameraPreferenceEnumObservable.AN_FANG_TONG_VISIBLE_BY_PROVINCE);
                if (visibleList.size() != 0) {
                    visibleByProvince = true;
                }
            } catch (Exception e) {

            }

        } else if (object.get(CameraPreferenceEnumObservable.SECURITY_INSURANCE) != null) {
            logger3.info("accept... SECURITY_INSURANCE");
            securityInsurance = (CameraInsuranceModel) object.get(CameraPreferenceEnumObservable.SECURITY_INSURANCE);

        } else if (object.get(CameraPreferenceEnumObservable.FAMILY_CARE) != null) {
            CameraStatusResult statusResult = ((CameraStatusResult) object.get(CameraPreferenceEnumObservable.FAMILY_CARE));
            logger3.info("accept... FAMILY_CARE result = " + statusResult.toString());
            // When family care is on but the profile's body alarm is off, the service is in use
            // and the activity exists, a confirm dialog offers to turn body alarm on. A new dialog
            // is built each time this result is handled.
            familyCareOn = statusResult.getStatus() != null && statusResult.getStatus().intValue() == 1;

            boolean EBOTrackOn = (profile != null && profile.getChannels() != null &&
                    profile.getChannels().getChannelFirstBean() != null &&
                    profile.getChannels().getChannelFirstBean().getAlarms() != null &&
                    profile.getChannels().getChannelFirstBean().getAlarms().getBody() != null) ? profile.getChannels().getChannelFirstBean().getAlarms().getBody().isOn() : false;

            // 家庭看护已开启而人形报警未开启时，提示开启
            if (familyCareOn && !EBOTrackOn && CameraDeviceUtils.isServiceInUse(deviceId) && activity != null) {

                Dialog mAlertDialog = CommonDialogs.createConfirmDialogDefault(activity, ResourceUtil.getString(R.string.hekanhu_family_care_set_home_dialog_title), ResourceUtil.getString(R.string.hekanhu_family_care_dialog_content),
                        ResourceUtil.getString(R.string.hardware_cancel), ResourceUtil.getString(R.string.hardware_time_open_now), null, (View v) -> {
                            enableBodyAlarm(v);
                        });
                mAlertDialog.show();
            }
        } else if (object.get(CameraPreferenceEnumObservable.FIRMWARE) != null) {
            logger3.info("accept... FIRMWARE");
            FirmWareResult result = ((FirmWareResult) object.get(CameraPreferenceEnumObservable.FIRMWARE));
            // A code of "0" with firmware data whose update status is not "2" marks a new version
            // as available.
            if (result != null && "0".equals(result.getCode())) {
                FirmWare firmWare = result.getData();
                logger3.info("accept... FIRMWARE data = " + (firmWare == null ? null : firmWare.toString()));
                if (firmWare != null && !"2".equals(firmWare.getUpdate_status())) {
                    newVersionAvailable = true;
                }
            }

        } else if (object.get(CameraPreferenceEnumObservable.SELF_TF_CARD_STATUS) != null) {

            TfCardStatusResult result1 = ((TfCardStatusResult) object.get(CameraPreferenceEnumObservable.SELF_TF_CARD_STATUS));
            logger3.info("accept... get self tf card status:" + ((result1 == null) ? "result == null" : "state:" + result1.getState()));
            if (result1 == null) {
                tfCardStatus = 1;
                logger3.info("result == null");
            } else {
                logger3.info("result != null");
                tfCardStatus = result1.getState();
                // An abnormal card (state 2) shows the format prompt. The dialog is created on
                // first use and shown again for every later abnormal result.
                if (tfCardStatus == 2) { // 2 状态异常
                    //状态异常提示用户可以格式化
                    if (dialog == null) {
                        dialog = createFormatDialog();
                    }
                    dialog.show();
                }
            }

        } else if (object.get(CameraPreferenceEnumObservable.IMS_NUMBER) != null) {
            logger3.info("accept... getDeviceSettingData --> get ims num");
            String imsNum = (String) object.get(CameraPreferenceEnumObservable.IMS_NUMBER);
            hasImsNumber = !TextUtils.isEmpty(imsNum);


        } else if (object.get(CameraPreferenceEnumObservable.SHARE_USER_LiST) != null) {
            // Clearing the loading flag here lets the view swap the spinner for the count. The
            // value is unboxed from Integer, which is the type loadAllShareInfo always puts under
            // this key.
            showShareLoading = false;
            logger3.info("accept... share user list -> " + (int) object.get(CameraPreferenceEnumObservable.SHARE_USER_LiST));
            shareUserCount = (int) object.get(CameraPreferenceEnumObservable.SHARE_USER_LiST);
        } else if (object.get(CameraPreferenceEnumObservable.AI_PACKAGE_INFO) != null) {
            logger3.info("accept... AI_PACKAGE_INFO");
            aiPackageInfo = (AiPackageInfo) object.get(CameraPreferenceEnumObservable.AI_PACKAGE_INFO);
        }
        view.updateUI();
    }

    /**
     * Switches on the body alarm through SelfCameraManager and shows a toast on success; a failure
     * is silent. The local profile is not changed, so a later family-care result can prompt again.
     */
    private void enableBodyAlarm(View view) {
        SelfCameraManager.getInstance().changeCameraSetting(deviceId, SelfCameraSettingPath.SELF_CAMERA_ALARM_BODY_SWITCH, true, new CommonCallback<String>() {
            @Override
            public void onSuccess(String commonEntity) {
                ToastUtil2.showToastText(ResourceUtil.getString(R.string.hekanhu_people_detection_already_open));
            }

            @Override
            public void fail(String errorMessage) {
            }
        });
    }
}
