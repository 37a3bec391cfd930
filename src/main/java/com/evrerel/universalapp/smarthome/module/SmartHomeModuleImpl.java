/*
 * Implements the smart-home module interface by routing each call to singleton managers, Retrofit
 * APIs or activities, and mostly reports back through callbacks carrying "success" or "failed".
 * Device kinds are told apart by lookup: an id that SDIotManager knows as a camera is kind 2, an
 * id that DeviceManager finds by mac id is kind 4, and anything else is kind 1. Sharing,
 * unsharing, renaming and switching branch on that kind. Several getters read a cache first and
 * fall back to a network sync. initData binds per-user providers, starts fetches and calls
 * initCommonUtil, while logout clears that state. Snapshots are fetched through SnapShotTask,
 * ThumbnailSource and SnapShotObserver.
 */
package com.evrerel.universalapp.smarthome.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.view.AnFangServicesActivity;
import com.evrerel.universalapp.index.jsbridge.core.HandlerRegistry;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.sdk.SmartHomeResultListener;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.StringCallback;
import com.evrerel.universalapp.smarthome.base.ResponseCallbacks;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.bridge.BridgeHandlerRegistry;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.callback.OperationCallback;
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager;
import com.evrerel.universalapp.smarthome.lock.api.ShareRequest;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.HeMuProvider;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.NearbyDevicesActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.GatewayAddressLoader;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.DeviceDiscoverer;
import com.evrerel.universalapp.smarthome.guide.netsetup.GatewayClient;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity;
import com.evrerel.universalapp.smarthome.guide.scan.ScanModel;
import com.evrerel.universalapp.smarthome.hjkh.callback.InitCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.camera.service.CameraDbProvider;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.api.SmartDeviceApi;
import com.evrerel.universalapp.smarthome.http.api.UserSceneApi;
import com.evrerel.universalapp.smarthome.http.manager.ApiKeyRetryTransformer;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.manager.AlarmSettingManager;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.provider.HardwareProvider;
import com.evrerel.universalapp.smarthome.room.view.RoomMainActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicePageRule;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.DeviceAddHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.village.view.VillageMainActivity;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.util.ThreadTaskManager;
import com.evrerel.universalapp.util.concurrent.OnErrorReturnTransformer;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.bradevio.iot.IOT;
import com.proton.temp.connector.TempConnectorManager;
import com.v2.nhe.CLXSDKInitCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.DnsDomain;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 全屋智能模块
 */
public class SmartHomeModuleImpl extends SmartHomeModuleInterface {

    public final static String TAG = SmartHomeModuleImpl.class.getSimpleName();
    /**
     * Shared logger under the class's simple name, used by the anonymous callbacks and both inner
     * scan callbacks as well as by the module methods.
     */
    public final static Logger2 logger = Logger2.forTag(TAG);
    public boolean autoConnect = true;
    public boolean renameLocked = false;
    public boolean enableCache = true;
    /**
     * Set only through setScaResultInterceptorManager. getScaResultInterceptorManager throws
     * IllegalStateException while it is still null, so the setter has to run before any caller
     * asks for the interceptor.
     */
    public ScanModel scaInterceptor;

    /**
     * Stores the application context through the base class and installs the fallback RxJava error
     * handler, which only happens if no handler exists yet and the plugins are not locked down. It
     * then initialises TempConnectorManager with the same context.
     */
    public SmartHomeModuleImpl(Context appContext) {
        setApplicationContext(appContext);
        initRxErrorHandler();
        TempConnectorManager.init(appContext);
    }

    /**
     * @return 1:account share,2:sd device,4:zy device
     */
    public final int getDeviceType(String deviceId) {
        // Classification order matters: a camera known to SDIotManager wins even when
        // DeviceManager also knows the id. For example, an id found by both lookups yields 2, one
        // found only by mac id yields 4, and one found by neither stays 1. The method yields only
        // 1, 2 or 4.
        int result = 1;
        if (SDIotManager.getInstance().getCameraInfo(deviceId) != null) {
            result = 2;
        } else if (DeviceManager.getInstance().findDeviceByMacId(deviceId) != null) {
            result = 4;
        }
        return result;
    }

    public final void quitLegacyShare(String deviceId, String deviceUserId, SmCallBackListener callback) {

    }

    /**
     * Cancels a share for a camera known to SDIotManager. It fetches the camera's share list,
     * picks the entry whose user email equals deviceUserId and cancels that share id. On success
     * it also unshares the matching smart-home device record.
     */
    public final void quitSdShare(final String deviceUserId, final String mDeviceId, final SmCallBackListener callback) {
        final CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId);
        // Without camera info there is no source id to query the share list with, so the call
        // fails at once.
        if (cameraInfo == null) {
            logger.info("quitSDShare# camera info == null");
            callback.onFailure("failed", null);
            return;
        }
        //先获取分享者id
        SDIotManager.getInstance().getShareUserList(cameraInfo.getSrcId()).subscribe(new Consumer<GetPrivateShareListResult>() {
            @Override
            public void accept(GetPrivateShareListResult getPrivateShareListResult) throws Exception {
                //获取共享者列表，必须存在且 fail flag = 0
                if (null == getPrivateShareListResult || getPrivateShareListResult.getFailflag() != 0) {
                    callback.onFailure("failed", null);
                    return;
                }
                List<ShareDeviceInfo> shareList = getPrivateShareListResult.getSharelist();
                // An empty or missing share list means the user cannot be among the sharers, so it
                // is reported as failure rather than as a no-op success.
                if (shareList == null || shareList.size() <= 0) {
                    callback.onFailure("failed", null);
                    return;
                }
                ShareDeviceInfo deviceInfo = null;
                // The first entry whose non-empty email equals deviceUserId exactly
                // (case-sensitive) is chosen, and any later duplicates are ignored.
                for (ShareDeviceInfo d : shareList) {
                    if (d != null && !TextUtils.isEmpty(d.getUseremail()) && d.getUseremail().equals(deviceUserId)) {
                        deviceInfo = d;
                        break;
                    }
                }
                if (null == deviceInfo) {
                    callback.onFailure("failed", null);
                    return;
                }
                // The share id is numeric in the list entry, but the batch-cancel call takes a
                // string, so only this single id is sent, converted with String.valueOf.
                SDIotManager.getInstance().cancelDeviceShareBatchCall(cameraInfo.getSrcId(), String.valueOf(deviceInfo.getShareid()), new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult esdRequestResult) {
                        if (null == esdRequestResult || esdRequestResult.getFailflag() != 0) {
                            logger.info("quitSDShare# error --> " + (null == esdRequestResult ? "esdRequestResult is null" : esdRequestResult.getFailflag() + " " + esdRequestResult.getFailmsg()));
                            callback.onFailure("failed", null);
                        } else {
                            logger.info("quitSDShare# success! --> " + esdRequestResult.getFailflag() + " " + esdRequestResult.getFailmsg());
                            // The caller is told of success as soon as the camera-side cancel
                            // succeeds. The follow-up unshare of the smart-home record below runs
                            // afterwards, and its outcome is only logged; it never reaches this
                            // callback.
                            callback.onSuccess("success", null);
                            SmartHomeDeviceManager.getInstance().findDeviceBySn(cameraInfo.getSerialNumber(), new SmCallBackListener() {

                                @Override
                                public void onFailure(String msg, Object obj) {
                                    logger.info("quitSDShare# iot cancel share onFailure! --> " + msg);
                                }

                                @Override
                                public void onSuccess(String result, Object obj) {
                                    // findDeviceBySn may succeed with a null object. In that case
                                    // a fuzzy id lookup on the camera serial number is tried
                                    // before the method gives up with only a log line.
                                    if (obj != null) {
                                        logger.info("quitSDShare# iot cancel share onSuccess! --> callback result != null");
                                        ShareDeviceManager.getInstance().unshareDevice(deviceUserId, ((SmartHomeDevice) obj).getId(), null);
                                    } else {
                                        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(cameraInfo.getSerialNumber());
                                        if (null == device) {
                                            logger.info("quitSDShare# iot cancel share onSuccess! --> device == null");
                                            return;
                                        }
                                        logger.info("quitSDShare# iot cancel share onSuccess! --> device != null");
                                        ShareDeviceManager.getInstance().unshareDevice(deviceUserId, device.getId(), null);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void changeDeviceRoom(final String deviceId, final String roomName, final SmCallBackListener callback) {
        // Fetches the room list and looks for a room whose name equals roomName exactly. The
        // device is then either added to that room or placed in a newly created room of type
        // "other".
        RoomDevicesManager.getInstance().fetchRooms(new RoomDevicesManager.RoomListCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> myList) {

                if (myList == null) {
                    return;
                }

                Room targetRoom = null;
                // The loop does not break, so when several rooms share the name the last match in
                // list order wins.
                for (Room room : myList) {
                    if (room != null && !TextUtils.isEmpty(room.getRoomName())) {
                        if (room.getRoomName().equals(roomName)) {
                            targetRoom = room;
                        }
                    }
                }

                if (targetRoom != null) {//存在房间直接加房间
                    RoomDevicesManager.getInstance().addDeviceToRoom(targetRoom.getRoomId(), deviceId, new RoomDevicesManager.RoomActionCallback() {
                        @Override
                        public void onSuccess(int totalCount, String successDesc) {
                            callback.onSuccess("success", null);
                        }

                        @Override
                        public void onFailed(int originCode, String originMessage) {
                            callback.onFailure("failed", null);
                        }
                    }, null);
                } else {//创建新房间
                    ArrayList<String> devices = new ArrayList<>();
                    devices.add(deviceId);
                    // The new room is created with the device already in its member list, so no
                    // separate addDeviceToRoom call follows on this path.
                    RoomDevicesManager.getInstance().addRoom(roomName, "other", devices, new RoomDevicesManager.RoomActionCallback() {
                        @Override
                        public void onSuccess(int totalCount, String successDesc) {
                            callback.onSuccess("success", null);
                        }

                        @Override
                        public void onFailed(int originCode, String originMessage) {
                            callback.onFailure("failed", null);
                        }
                    }, null);

                }
            }

        }, null);

    }


    @Override
    public void changeName(final String deviceId, final String name, final SmCallBackListener callback) {
        // Renaming picks one of three paths by device kind. A camera known to SDIotManager is
        // renamed locally and its title is pushed through SDIotManager. A model found by mac id is
        // renamed through the camera cloud API. Anything else goes through updateDeviceName.
        final ICameraInfo sdCameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);

        if (sdCameraInfo != null) {
            // The local record is renamed first and does not depend on the remote setTitle call,
            // which is issued with a null callback, so its result is not observed here.
            SmartHomeDeviceManager.getInstance().renameDevice(deviceId, name, false);
            SDIotManager.getInstance().setTitle(null, sdCameraInfo.getSrcId(), name, false, null);
        } else {
            final BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId);
            if (bindedDeviceModel != null) {
                Logger2.forTag(TAG).info("zdk rename");
                CameraCloudApi cloudApi = ApiClient.create().createService(CameraCloudApi.class);
                // The cloud call receives the bound model's own device id rather than the mac id
                // passed in, with an empty second argument and the new name.
                cloudApi.resetCameraShotImage(bindedDeviceModel.getDeviceId(), "", name).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<YooCamBaseResult>() {

                            @Override
                            public void onError(Throwable e) {
                                callback.onFailure("failed", null);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(YooCamBaseResult btr) {
                                // Only the string code "0" counts as success. In that case both
                                // the DeviceManager copy of the bound model and the smart-home
                                // record get the new name before the caller is told.
                                if (btr.getCode().equals("0")) {
                                    if (bindedDeviceModel != null) {
                                        bindedDeviceModel.setDeviceName(name);
                                        DeviceManager.getInstance().updateDevice(bindedDeviceModel);
                                    }
                                    SmartHomeDeviceManager.getInstance().renameDevice(deviceId, name, false);
                                    callback.onSuccess("success", null);
                                } else {
                                    callback.onFailure("failed", null);
                                }
                            }
                        });
            } else {
                // The cloud device update's numeric codes and messages are dropped and mapped onto
                // the plain "success" and "failed" strings used by SmCallBackListener.
                updateDeviceName(deviceId, name, new SmBaseListener<String>() {
                    @Override
                    public void onSuccess(int code, String o) {
                        callback.onSuccess("success", null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure("failed", null);
                    }
                });
            }
        }
    }

    public final void shareLegacy(String deviceId, String deviceUserId, SmCallBackListener callback, boolean isHeMu) {

    }

    @Override
    public void dealSwitchButton(int deviceTypeId, String deviceId, boolean isOn,
                                 final SmCallBackListener callback) {
        // Without a callback nothing is done at all; not even the switch command is sent.
        if (callback == null) {
            return;
        }

        final CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);

        if (cameraInfo != null) {
            // The camera branch does not read isOn. It requests the inverse of the current status:
            // a status of 1 gives isOpen false, and any other status gives isOpen true.
            boolean isOpen = 1 != cameraInfo.getDeviceStatus();
            SDIotManager.getInstance().setDeviceStatus(cameraInfo.getSrcId(), isOpen, new ResponseCallbacks.DataCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean data, String msg) {
                    callback.onSuccess("success", null);
                }

                @Override
                public void onFailed(int originCode, String originMessage) {
                    callback.onFailure("failed", null);
                }

            });
            // Returning here keeps cameras from also receiving the generic parameter command
            // below.
            return;
        }

        // The tag mirrors the REST path of the request and is handed to ResponseObserver, which
        // also receives the failure first through super.onFailed.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // The switch parameter is built per device type id, so the same isOn can produce different
        // parameters for different types. It is sent as a one-element list in the request body.
        Param param = SmartHomeDeviceUtil.createSwitchParam(deviceTypeId, isOn);
        RequestBody body = RetrofitManager.buildParamsBody(Collections.singletonList(param));
        SmDeviceHttpManager manager = new SmDeviceHttpManager(null);

        manager.postRequestBody(deviceId, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {

                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String msg) {
                        logger.info("controlDevice onSuccess ------ ");
                        callback.onSuccess("success", null);
                    }

                    @Override
                    public void onFailed(int originCode, String originMessage) {
                        super.onFailed(originCode, originMessage);
                        logger.info("controlDevice onFailed ------ ");
                        callback.onFailure("failed", null);

                    }
                });
    }

    @Override
    public void deleteDevice(String deviceId, boolean isMain, boolean cancelSubs, boolean removeInfraredButtons, boolean unbindDevice, final SmBaseListener callback) {
        // The four boolean flags are sent as the strings "true" or "false". No observeOn is
        // applied, unlike most calls in this class, so the callback may arrive off the main
        // thread.
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId)
                .build();
        RetrofitManager.getInstance().createService(DeviceBindApi.class)
                .unbindDevice(deviceId, String.valueOf(isMain), String.valueOf(cancelSubs), String.valueOf(removeInfraredButtons), String.valueOf(unbindDevice))
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity model, String msg) {
                        if (callback != null) {
                            callback.onSuccess(0, msg);
                        }
                    }

                    @Override
                    public void onFailed(int originCode, String originMessage) {
                        super.onFailed(originCode, originMessage);
                        if (callback != null) {
                            callback.onFailure(originCode, originMessage);
                        }
                    }
                });
    }

    /**
     * SD 设备分享
     *
     * @param deviceId          deviceId
     * @param shareUserNickName shared user nickname
     * @param userId            shared user phone num/account
     * @param callback          result callback
     */
    public final void shareSdDevice(String deviceId, String shareUserNickName, String userId, final SmCallBackListener callback) {
        // Builds a single-recipient batch share. The user id list is rendered with
        // Arrays.toString, so user "123" becomes "[123]". The share info is a JSON array with one
        // entry holding the mobile, the view privilege "3" and the nickname.
        final ICameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        final List<String> shareUserId = new ArrayList<>();
        shareUserId.add(userId);
        final List<ShareInfoSD> shareInfoList = new ArrayList<>();
        ShareInfoSD sharedInfoSD = new ShareInfoSD();
        sharedInfoSD.setMobile(userId);
        sharedInfoSD.setPrivView("3");
        sharedInfoSD.setNickname(shareUserNickName);
        shareInfoList.add(sharedInfoSD);

        String shareUserIds = Arrays.toString(shareUserId.toArray(new String[shareUserId.size()]));
        String shareInfo = JSON.toJSONString(shareInfoList);
        CompositeDisposable shareDeviceDisposable = new CompositeDisposable();
        shareDeviceDisposable.add(SDIotManager.getInstance().shareDeviceByBatch2(cameraInfo.getSrcId(), shareUserIds, shareInfo, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ShareDeviceByBatchResult>() {
                    @Override
                    public void onNext(ShareDeviceByBatchResult shareDeviceByBatchResult) {
                        // Success needs a non-empty data list whose first element has error code
                        // 0. Later elements are not checked, which fits the single recipient that
                        // was sent.
                        if (shareDeviceByBatchResult.getData() != null && shareDeviceByBatchResult.getData().size() > 0
                                && shareDeviceByBatchResult.getData().get(0).getErrorCode() == 0) {
                            callback.onSuccess("success", null);
                        } else {
                            callback.onFailure("failed", null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("failed", null);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void executeRuleOfType(final int ruleId, String sceneId, int type, final SmCallBackListener callback) {

        // Type 0 triggers a scene by sceneId and type 1 executes a rule by ruleId. For any other
        // type nothing is sent and the callback is not called.
        if (callback == null) {
            return;
        }

        if (type == 0) {
            // The scene trigger sends the device manager's refresh interval, as a string, as its
            // period alongside the scene id.
            String period = String.valueOf(SmartHomeDeviceManager.getInstance().getRefreshInterval());
            ObserverTag observerTag = new ObserverTag.Builder()
                    .setTag("espapi/cloud/json/location//event/" + sceneId)
                    .build();
            RetrofitManager.getInstance().createService(UserSceneApi.class).triggerScene(period, sceneId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                        @Override
                        public void onSuccess(SmBaseEntity model, String msg) {
                            logger.info("sendChangeSceneTypeCommand onSuccess: ----");
                            if (callback != null) {
                                callback.onSuccess(msg, null);
                            }
                        }

                        @Override
                        public void onFailed(int originCode, String originMessage) {
                            super.onFailed(originCode, originMessage);
                            logger.info("sendChangeSceneTypeCommand onFailed: ----");
                            if (callback != null) {
                                callback.onFailure(originMessage, null);
                            }
                        }
                    });
        } else if (type == 1) {
            final ObserverTag observerTag = new ObserverTag.Builder()
                    .setTag("espapi/cloud/json/siddhi/rules/" + ruleId + "/execute")
                    .build();
            RetrofitManager.getInstance().createService(RuleApi.class).executeRule(ruleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                        @Override
                        public void onSuccess(SmBaseEntity smBaseRsp, String msg) {
                            if (callback != null) {
                                callback.onSuccess(msg, null);
                            }
                        }

                        @Override
                        public void onFailed(int originCode, String originMessage) {
                            super.onFailed(originCode, originMessage);
                            if (callback != null) {
                                callback.onFailure(originMessage, null);
                            }
                        }
                    });
        }

    }

    @Override
    public SmartHomeDevice findDeviceById(String deviceId) {
        return SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    /**
     * quit account share
     *
     * @param deviceUserId shared user account
     * @param deviceId     shared device id
     * @param callback     result listener
     */
    public final void quitAccountShare(String deviceUserId, String deviceId, final SmCallBackListener callback) {
        // Delegates to ShareDeviceManager. Success is reported with the message "succ", unlike the
        // "success" used by the other share methods.
        ShareDeviceManager.getInstance()
                .unshareDeviceByListener(deviceUserId, deviceId,
                        new OperationCallback() {

                            @Override
                            public void onFailed(int originCode, String originMessage) {
                                callback.onFailure("failed", null);
                            }

                            @Override
                            public void onSuccess(int originCode, String originMessage) {
                                callback.onSuccess("succ", null);
                            }
                        });
    }

    @Override
    public String getApiKey(StringCallback callback) {
        // When a local key exists it is delivered through the callback. Otherwise the instance
        // returned by getInstance() is asked to fetch one with the same callback. The return value
        // is null on both paths, so callers read the key from the callback.
        String apiKey = getLocalApiKey();
        if (TextUtils.isEmpty(apiKey)) {
            getInstance().getApiKey(callback);
        } else {
            callback.onSuccess(apiKey);
        }
        return null;
    }

    @Override
    public void getBanners(final SmCallBackListener callback) {
        HomeDataManager homeDataManager = HomeDataManager.getInstance();
        // Fetches banners with the fixed key "GDL001". Only result code "1000000" is treated as
        // success; that path caches the list in HomeDataManager before the callback receives it,
        // which requestAnfangBanners later reads.
        RetrofitManager.bindLifecycle(homeDataManager.fetchBanners("GDL001"), null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonHttpResult<List<BannerItem>> result) {
                String code = result.getCode();
                if ("1000000".equals(code)) {
                    HomeDataManager.getInstance().setBanners(result.getData());
                    callback.onSuccess(result.getMessage(), result.getData());
                } else {
                    callback.onFailure(result.getMessage(), null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors pass the exception message, which may be null, as the failure
                // text.
                callback.onFailure(e.getMessage(), null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getDeviceCategories(final SmCallBackListener callback) {
        // Cache first: a non-null cached category list is returned immediately, even if it is
        // empty. Otherwise a full device-data sync for the user's operator runs and the cache is
        // read again afterwards.
        final List<SmartHomeDeviceCategory> categories = DeviceTypeCache.getInstance().getCategories();
        if (categories != null) {
            callback.onSuccess("success", categories);
            return;
        }
        DeviceTypeCache.getInstance().syncDeviceData(true, true, UserInfo2.getInstance().getOperator(), new OnRequestDataListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                List<SmartHomeDeviceCategory> categories = DeviceTypeCache.getInstance().getCategories();
                if (categories != null) {
                    callback.onSuccess("success", categories);
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailure(msg, null);
            }
        });
    }

    @Override
    public Observable<SmartHomeDevice> getDeviceFromNetwork(String deviceId) {
        // Nothing is requested until a caller subscribes. The query runs on the io scheduler, and
        // result code 0 yields the device info embedded in the response.
        return RetrofitManager.getInstance().createService(DeviceBindApi.class)
                .queryDeviceDetail(deviceId, true)
                .subscribeOn(Schedulers.io())
                .map(new Function<SmWrapperDeviceEntity, SmartHomeDevice>() {
                    @Override
                    public SmartHomeDevice apply(SmWrapperDeviceEntity smWrapperDeviceEntity) throws Exception {
                        if (smWrapperDeviceEntity.getResultCode() == 0) {
                            return smWrapperDeviceEntity.getDeviceInfo();
                        } else {
                            return null;
                        }
                    }
                });
    }

    @Override
    public void getDeviceInfo(final String deviceId, final SmCallBackListener callback) {
        if (callback == null) {
            return;
        }
        logger.info("getDeviceInfo");
        // Looks the device up asynchronously, then sets its connection display. Compatible types
        // are always shown as connected with the status hidden. Other types take their online
        // state from SDIotManager's camera info when present, otherwise keep the device's own
        // flag, and show the status.
        SmartHomeDeviceManager.getInstance().findDeviceByIdAsync(deviceId, new SmCallBackListener() {
            @Override
            public void onSuccess(String result, final Object obj) {
                // A lookup that succeeds but returns no object is treated as failure.
                if (obj == null) {
                    callback.onFailure("failed", null);
                    return;
                }

                SmartHomeDevice device = (SmartHomeDevice) obj;
                if (SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId())) {
                    device.setConnected(true);
                    device.setShowConnectStatus(false);
                } else {
                    CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(device.getId());
                    boolean isConnected = cameraInfo != null ? cameraInfo.isOnline() : device.isConnected();
                    device.setConnected(isConnected);
                    device.setShowConnectStatus(true);
                }

                callback.onSuccess("success", device);
            }

            @Override
            public void onFailure(String msg, Object obj) {
                callback.onFailure("failed", null);
            }
        });
    }

    @Override
    public void getDeviceParameters(final String deviceId, final SmBaseListener<SmartHomeDevice> callback) {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // Queries the device's parameters through ApiKeyRetryTransformer, and a missing device
        // list becomes an empty one. Only the first device is passed on. An empty list is reported
        // as code -1, and a request failure passes its original code with a null value.
        RetrofitManager.getInstance().createService(SmartDeviceApi.class).queryDeviceParameters(deviceId)
                .compose(new ApiKeyRetryTransformer<SmWrapperDeviceRspEntity>())
                .map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
                    @Override
                    public List<SmartHomeDevice> apply(SmWrapperDeviceRspEntity rsp) throws Exception {

                        return rsp.getDevices() == null ? new ArrayList<SmartHomeDevice>() : rsp.getDevices();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDeviceList, String msg) {
                        if (callback != null) {
                            if (smartHomeDeviceList != null && smartHomeDeviceList.size() > 0) {
                                callback.onSuccess(0, smartHomeDeviceList.get(0));
                            } else {
                                callback.onFailure(-1, null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int originCode, String originMessage) {
                        super.onFailed(originCode, originMessage);
                        if (callback != null) {
                            callback.onFailure(originCode, null);
                        }
                    }
                });
    }

    @Override
    public void getDeviceSnapShot(String deviceId, SmCallBackListener callback) {

        // Only cameras known to SDIotManager have snapshots. A file already present at
        // SDIotManager's snapshot path is returned at once. Otherwise a SnapShotTask fetches a
        // thumbnail on a worker thread, saves it through SDIotManager and reports the same path.
        CameraInfo sdCameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);

        if (sdCameraInfo != null) {
            String path = SDIotManager.getInstance().getSnapshotPath(sdCameraInfo.getSrcId());
            File imageFile = new File(path);
            if (imageFile.exists()) {
                callback.onSuccess("success", path);
            } else {
                // The task name embeds the camera's source id, so tasks for different cameras get
                // distinct names. The task is scheduled with a delay argument of 0.
                ThreadTaskManager.getInstance()
                        .runThread(new SnapShotTask(this, "getDeviceSnapShotSD" + sdCameraInfo.getSrcId(), sdCameraInfo, callback, path), 0);
            }


        } else {
            callback.onFailure("failed", null);
        }
    }

    @Override
    public void getDeviceTypeInfos(final SmCallBackListener callback) {
        // Same cache-then-sync pattern as getDeviceCategories, but it returns the flat list of
        // device types rather than categories.
        List<SmartHomeDeviceType> deviceTypes = DeviceTypeCache.getInstance().getCachedDeviceTypes();
        if (deviceTypes != null) {
            callback.onSuccess("success", deviceTypes);
            return;
        }
        DeviceTypeCache.getInstance().syncDeviceData(true, true, UserInfo2.getInstance().getOperator(), new OnRequestDataListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                List<SmartHomeDeviceType> deviceTypes = DeviceTypeCache.getInstance().getCachedDeviceTypes();
                if (deviceTypes != null) {
                    callback.onSuccess("success", deviceTypes);
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailure(msg, null);
            }
        });
    }

    @Override
    public void getHeMuToken(SmBaseListener<String> listener) {
        //暂不支持
    }

    @Override
    public String getLocalApiKey() {
        Logger2.forTag(TAG).info("getLocalApiKey: ");
        // Reads the key held by AppContextHolder. Logout sets it to an empty string, which
        // getApiKey treats as absent through TextUtils.isEmpty and so fetches a new key.
        return AppContextHolder.getInstance().getApiKey();

    }

    @Override
    public void getNetInfoFromGateway(final SmBaseListener<NetInfo> callback) {
        // A two-step exchange on one client: searchGateway must succeed before getNetInfo is
        // called on that same client. Progress callbacks of both steps are ignored.
        final GatewayClient client = new GatewayClient();
        client.searchGateway(new IResultListener() {
            @Override
            public void onProgress(String msg, Map<String, String> extMap) {

            }

            @Override
            public void onSuccess(String s, Map<String, String> map) {
                client.getNetInfo(new IResultListener() {
                    @Override
                    public void onProgress(String msg, Map<String, String> extMap) {

                    }

                    @Override
                    public void onSuccess(String msg, Map<String, String> extMap) {
                        try {
                            // The net info arrives as a JSON string under the "net.info" key and
                            // is parsed into NetInfo. A parse exception, like a failure of either
                            // step, reports code 1.
                            NetInfo netInfo = JSON.parseObject(extMap.get("net.info"), NetInfo.class);
                            callback.onSuccess(0, netInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(1, null);
                        }
                    }

                    @Override
                    public void onFailed(String msg, Map<String, String> extMap) {
                        callback.onFailure(1, null);
                    }
                });
            }

            @Override
            public void onFailed(String msg, Map<String, String> extMap) {
                callback.onFailure(1, null);
            }
        });
    }

    @Override
    public ScanModel getScaResultInterceptorManager() {
        if (scaInterceptor == null) {
            throw new IllegalStateException("Scan interceptor use case must be not null.");
        }

        return scaInterceptor;
    }

    @Override
    public void getServiceStatus(final SmCallBackListener callback) {
    }

    @Override
    public void getUserBindDevices(final SmartHomeResultListener callback) {
        // Refreshes the full device list, passing true as the trailing argument, then reports the
        // number of main devices as a decimal string with code 0, so three devices give "3". A
        // null main list also reports "0", and a failure reports code -1 with "0".
        SmartHomeDeviceManager.getInstance().getAllDeviceList(new SmCallBackListener() {
            @Override
            public void onSuccess(String result, Object obj) {
                List<SmartHomeDevice> newDevices = SmartHomeDeviceManager.getInstance().getMainDevices();
                if (newDevices != null) {
                    callback.onGetResult(0, newDevices.size() + "");
                } else {
                    callback.onGetResult(0, "0");
                }
            }

            @Override
            public void onFailure(String msg, Object obj) {

                callback.onGetResult(-1, "0");
            }
        }, true);
    }


    @Override
    public void goToH5Page(final Context context, String url) {
        logger.debug("goToH5Page: " + url);
        // Any URL is handed to the Router, which chooses the destination from the URI and
        // navigates with the given context.
        Router.getInstance().builderForUri(url)
                .navigate(context);
    }

    @Override
    public void goToHardwareShop(Context context) {
        // Does nothing when no shop URL is configured, so no empty URI reaches the Router.
        if (TextUtils.isEmpty(BaseConfig.getHejiaqinShopUrl())) {
            return;
        }
        Router.getInstance().builderForUri(BaseConfig.getHejiaqinShopUrl())
                .navigate(context);
    }

    @Override
    public void gotoAnFangActivity(final Context context) {
        // Fetches hardware banners and decides the destination by their count. Exactly one banner
        // opens its jump URL as an H5 page, and two or more open AnFangServicesActivity. An empty
        // list, or a code other than "1000000", opens nothing.
        RetrofitManager.bindLifecycle(GuangdongAnfangManager.getInstance().fetchBanners(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<HardwareBannerModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<HardwareBannerModel>> result) {
                        String code = result.getCode();
                        if ("1000000".equals(code)) {
                            // The banners are cached on every success code, even when the list is
                            // empty, before the count decides where to go.
                            GuangdongAnfangManager.getInstance().setHardwareBanners(result.getData());
                            if (result.getData() != null && result.getData().size() != 0) {
                                if (result.getData().size() == 1) {
                                    HardwareBannerModel model = result.getData().get(0);
                                    // A null single entry is skipped, so that case opens nothing.
                                    if (model != null) {
                                        getInstance().goToH5Page(context, model.getJumpUrl());
                                    }
                                } else {
                                    Intent intent = new Intent(context, AnFangServicesActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the user is not shown anything and no page
                        // opens.
                        Logger2.forTag(TAG).debug("anfang" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void gotoChildListActivity(Context context, String deviceID, int deviceTypeId) {
        AddDeviceByParentTypeIdActivity.startActivity(
                context,
                deviceTypeId,
                deviceID
        );
    }

    @Override
    public void gotoCloudPackageUrl(Context context, CameraInfo cameraInfo) {
        CloudUrlHelper.jumpToCloudStorage(context, cameraInfo);
    }

    @Override
    public void gotoRoomActivity(final Context context) {
        Router.getInstance().builderForClass(RoomMainActivity.class).navigate(context);
    }

    /**
     * @param flag 0 "mineRule" : 1  "log"
     */
    @Override
    public void gotoRuleMainActivity(Context context, int flag) {
        // Maps flag to a tab id: 1 selects "log", while 0 and any other value keep "mineRule". The
        // tab is opened through a VIEW intent on the app's own scheme, with tabbarId as the query
        // value; for example flag 1 ends the URI in "tabbarId=log".
        String tabbarId = "mineRule";
        switch (flag) {
            case 0:
                break;
            case 1:
                tabbarId = "log";
                break;
            default:
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseConfig.appScheme + "://hejiaqin/switch/tab?tabbarId=" + tabbarId));
        context.startActivity(intent);
    }

    /**
     * Registers an RxJava error handler if none is set yet and the plugins are not locked down.
     */
    public final void initRxErrorHandler() {
        if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger2.forTag("RxJavaPlugins").warn("RxJavaError: " + throwable.getMessage());
                    // RxJava wraps an error it could not deliver to a disposed subscriber in
                    // UndeliverableException, so the cause is unwrapped before it is classified.
                    if (throwable instanceof UndeliverableException) {
                        throwable = throwable.getCause();
                    }

                    // IOException, which includes SocketException, and InterruptedException are
                    // swallowed after the warning above, so late network or cancellation errors
                    // cannot crash the app.
                    if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                        return;
                    }
                    if (throwable instanceof InterruptedException) {
                        return;
                    }
                    // Programming errors are not swallowed but forwarded to the current thread's
                    // uncaught-exception handler. Any other type falls through and is only logged
                    // by the warning.
                    if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException) || (throwable instanceof IllegalStateException)) {
                        // hand over to the thread's uncaught exception handler
                        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        return;
                    }
                }
            });
        }
    }

    @Override
    public void initBridgeHandle() {
        // Registers a new BridgeHandlerRegistry with the shared jsbridge HandlerRegistry instance.
        HandlerRegistry.getInstance().register(new BridgeHandlerRegistry());
    }

    @Override
    public void initCommonUtil(Context context) {
        logger.info("sdk initCommonUtil");

        // Auto-DNS is enabled with a callback that runs checkLoginStatus once it reports, whether
        // or not it succeeded. If the SDK is already initialised, login is also checked right
        // away, so checkLoginStatus may run twice. Otherwise the SDK is initialised here.
        IOT.enableAutoDns(new CLXSDKInitCallback() {
            @Override
            public void onResult(boolean isSdkInitSuccess, List<DnsDomain> list) {
                // The DNS result flag is only logged and does not gate the login check that
                // follows.
                CLLog.d(TAG, String.format("auto dns result = %s", isSdkInitSuccess));
                logger.info("sdk 初始化完成");
                //实现回调,并开始登录
                InteractHjkhManager.getInstance().checkLoginStatus();
            }
        }, 0);

        if (IOT.isInited()) {
            logger.info("sdk 已经初始化过，直接登录");
            InteractHjkhManager.getInstance().checkLoginStatus();
        } else {
            SDIotManager.getInstance().initSdk(context);
        }

        // SdkInitManager is started with empty callbacks, so its outcome does not influence
        // anything else in this method.
        SdkInitManager.getInstance(context).initWithCallback(new InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        // Loads SDIotManager's user config last and copies the signed-in account into
        // BaseConfig.phoneNumber.
        SDIotManager.getInstance().loadUserConfig();
        BaseConfig.phoneNumber = UserInfo2.getInstance().getAccount();
    }

    @Override
    public void initData() {
        logger.info("sdk 初始化数据 20201231");
        // The three providers are given the user's pass id as account name. App infos and
        // device-type data are then refreshed, and the device list, alarm setting and gateway
        // address are fetched without listeners, before initCommonUtil starts the SDK and login.
        HardwareProvider.setAccountName(CommonResource.getInstance().getContext(), UserInfo2.getInstance().getPassId());
        CameraDbProvider.setAccountName(CommonResource.getInstance().getContext(), UserInfo2.getInstance().getPassId());
        HeMuProvider.setAccountName(CommonResource.getInstance().getContext(), UserInfo2.getInstance().getPassId());
        AppInfoManager.getInstance().refreshAppInfos();
        DeviceTypeCache.getInstance().syncDeviceData(true, true, UserInfo2.getInstance().getOperator(), null);
        SmartHomeDeviceManager.getInstance().fetchDeviceList(null);
        // the device home's notice-setting icon shows when the province offers alarm notices
        AlarmSettingManager.getInstance().fetchAlarmSetting();
        new GatewayAddressLoader().fetchGatewayAddress(null);
        initCommonUtil(CommonResource.getInstance().getContext());
        // This unconditionally replaces the handler installed by initRxErrorHandler, including its
        // forwarding of programming errors. From here on every undeliverable error only resets the
        // device manager's fetch state and is logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                SmartHomeDeviceManager.getInstance().resetFetchState();
                logger.info(throwable == null ? "RxJavaError" : throwable.getMessage());
            }
        });
    }

    @Override
    public void initHardwareInfo() {
    }

    public final void quitZyDevice(final String deviceUserId, String mDeviceId, final SmCallBackListener callback) {
        // Leaves a share of a device bound through DeviceManager. The lookup only checks that the
        // device is known; the id sent is the one passed in, not the model's device id.
        BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);
        if (bindedDeviceModel == null) {
            logger.info("quitZyDevice# BindedDeviceModel == null");
            callback.onFailure("failed", null);
            return;
        }
        // The body is JSON with device_id set to the given id and both user_id and shared_user_id
        // set to deviceUserId, for example {"device_id":"A1","user_id":"u","shared_user_id":"u"};
        // key order is not guaranteed.
        ArrayMap<String, String> hashMap = new ArrayMap<>();
        hashMap.put("device_id", mDeviceId);
        hashMap.put("user_id", deviceUserId);
        hashMap.put("shared_user_id", deviceUserId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(hashMap).toString());
        CameraCloudApi cloudApi = ApiClient.create().createService(CameraCloudApi.class);
        cloudApi.unbindShareDevice(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<InnerBaseResult>() {

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("failed", null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(InnerBaseResult shareCODResult) {
                        // Code 0 is success. Any other code, or a transport error, reports
                        // "failed".
                        if (shareCODResult.getCode() == 0) {
                            callback.onSuccess("success", null);
                        } else {
                            callback.onFailure("failed", null);
                        }
                    }
                });
    }

    public final void shareByAccount(final String account, String deviceId, final SmCallBackListener callback) {
        // Account shares are passed to ShareDeviceManager.revokeShare with the account and device
        // id, and its outcome is mapped to the usual "success" and "failed" strings.
        ShareDeviceManager.getInstance().revokeShare(account, deviceId, new ShareDeviceManager.ShareResultListener() {

            @Override
            public void onFailed(int originCode, String originMessage) {
                callback.onFailure("failed", null);
            }

            @Override
            public void onSuccess(int originCode, String originMessage) {
                callback.onSuccess("success", null);
            }

        });
    }

    public final void shareZyDevice(final String shareUserId, String mDeviceId, final SmCallBackListener callback) {

        // The invitation carries the device name stored in the bound model, so an unknown mac id
        // fails before any request is made.
        BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);

        if (bindedDeviceModel == null) {
            logger.info("shareZyDevice# BindedDeviceModel == null");
            callback.onFailure("failed", null);
            return;
        }

        CameraApiManager.getInstance().sendInvitation(mDeviceId, bindedDeviceModel.getDeviceName(), shareUserId)
                .subscribe(new DisposableObserver<InnerBaseResult>() {

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(ResourceUtil.getString(R.string.hekanhu_request_error), null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(InnerBaseResult invitationResult) {
                        // Result codes map to localized messages. Codes 0 and 3201 both count as
                        // success, each with its own text. Codes 3209, 3202 and 3203 are distinct
                        // failures, and anything else, or a transport error, gets the generic
                        // request-error text.
                        int code = invitationResult.getCode();
                        if (code == 0) {
                            callback.onSuccess(ResourceUtil.getString(R.string.hekanhu_invite_success), null);
                        } else if (code == 3201) {
                            // Code 3201 goes to onSuccess rather than onFailure, so callers see it
                            // as success with its own message.
                            callback.onSuccess(ResourceUtil.getString(R.string.hekanhu_device_has_been_bind), null);
                        } else if (code == 3209) {
                            callback.onFailure(ResourceUtil.getString(R.string.hekanhu_cannot_share_to_yourself), null);
                        } else if (code == 3202) {
                            callback.onFailure(ResourceUtil.getString(R.string.hekanhu_device_has_been_unbind), null);
                        } else if (code == 3203) {
                            callback.onFailure(ResourceUtil.getString(R.string.hekanhu_device_has_reach_max_share_number), null);
                        } else {
                            callback.onFailure(ResourceUtil.getString(R.string.hekanhu_request_error), null);
                        }
                    }
                });
    }

    @Override
    public void launchHYSmartDeviceHome(Context context) {
        Router.getInstance().builderForClass(MyDeviceActivity.class).navigate(context);
    }

    @Override
    public void launchHardwareByUrl(Context context, String url) {
        // The URL is handled by DeviceAddHelper.handleScanUri, the same handler used for scanned
        // codes.
        DeviceAddHelper.handleScanUri(url, context);
    }

    @Override
    public void launchMyVillage(Context context) {
        Router.getInstance().builderForClass(VillageMainActivity.class).navigate(context);
    }

    @Override
    public void launchScanDevices(Context context) {
        Router.getInstance().builderForClass(ScanQrCodeActivity.class).navigate(context);
    }

    @Override
    public void launchScanNearbyDevices(Context context) {
        Router.getInstance().builderForClass(NearbyDevicesActivity.class).navigate(context);
    }

    @Override
    public void logout() {
        // Clears per-user state across managers in sequence inside one try block. An exception
        // from any step is printed and skips every later step, so step order decides what still
        // gets cleared if one throws.
        try {
            logger.warn("sdk logout");
            // The empty key makes getApiKey treat the key as missing and fetch a new one on its
            // next call.
            AppContextHolder.getInstance().setApiKey("");
            SmartHomeDeviceManager.getInstance().clearData();
            DeviceRecommendManager.getInstance().clearDeviceTabs();
            RulesManagerSp.getInstance().clearAll();
            InteractHjkhManager.getInstance().clearDeviceLists();
            AppInfoManager.getInstance().clear();
            AccountInfo2.getInstance().clear();
            // The web base URL is reset to empty as part of the per-user state.
            BaseConfig.hejiaqinUrl = "";
            LoginStateManager.getInstance().logout();
            // The SDK logout runs only while SDIotManager reports a logged-in session.
            if (SDIotManager.getInstance().isSdkLoggedIn()) {
                SDIotManager.getInstance().logoutSd();
            }
            DeviceManager.getInstance().clearDevices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAddDeviceMain(Context context, String categoryId) {
        // The category is appended as a query only when given, so "12" gives
        // URI_OPEN_ADD_DEVICE_MAIN + "?mainCategoryId=12". A null or empty id opens the page
        // without the query. startHJKHSelectDeviceNewActivity calls this with "12".
        String extraUrl = "";
        if (!TextUtils.isEmpty(categoryId)) {
            extraUrl = "?mainCategoryId=" + categoryId;
        }

        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.URI_OPEN_ADD_DEVICE_MAIN + extraUrl)));
    }

    @Override
    public void queryShareUserInfos(final String deviceId, String account, final SmCallBackListener callback) {
        //account 目前不需要校验

        //SD 设备
        final ICameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);

        // Lists who a device is shared with as one comma-separated string, choosing the source in
        // the same order as getDeviceType. The camera share list gives emails, the
        // DeviceManager-bound device gives phones through ShareRequest, and the account share list
        // gives phones.
        if (cameraInfo != null) {
            SDIotManager.getInstance().getShareUserList(cameraInfo.getSrcId()).subscribe(new Consumer<GetPrivateShareListResult>() {
                @Override
                public void accept(GetPrivateShareListResult getPrivateShareListResult) throws Exception {
                    //获取共享者列表，必须存在且 fail flag = 0
                    if (null == getPrivateShareListResult || getPrivateShareListResult.getFailflag() != 0) {
                        callback.onFailure("failed", null);
                        return;
                    }
                    // Entries without an email are skipped, and a comma goes only between
                    // accounts, so emails "a", "" and "b" give "a,b". An empty list still
                    // succeeds, with "".
                    String userAccounts = "";
                    List<ShareDeviceInfo> shareList = getPrivateShareListResult.getSharelist();
                    if (shareList != null && shareList.size() > 0) {
                        for (ShareDeviceInfo d : shareList) {
                            if (d != null && !TextUtils.isEmpty(d.getUseremail())) {
                                if (!TextUtils.isEmpty(userAccounts)) {
                                    userAccounts += ",";
                                }
                                userAccounts += d.getUseremail();
                            }
                        }
                    }
                    callback.onSuccess("success", userAccounts);
                }
            });
            return;
        }

        //ZY 设备
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        if (deviceModel != null) {
            final CompositeDisposable mDisposable = new CompositeDisposable();
            mDisposable.add(new ShareRequest().getShareUserList(deviceModel.getDeviceId())
                    .subscribeWith(new DisposableObserver<ShareUserListResponse>() {
                        @Override
                        public void onNext(ShareUserListResponse response) {
                            // Code 0 with no users still succeeds with an empty string; a non-zero
                            // code or a transport error fails.
                            if (response.getCode() == 0) {
                                String userAccounts = "";
                                List<SharedUserEntity> shareList = response.getUsers();
                                if (shareList != null && shareList.size() > 0) {
                                    for (SharedUserEntity d : shareList) {
                                        if (d != null && !TextUtils.isEmpty(d.getPhone())) {
                                            if (!TextUtils.isEmpty(userAccounts)) {
                                                userAccounts += ",";
                                            }
                                            userAccounts += d.getPhone();
                                        }
                                    }
                                }
                                callback.onSuccess("success", userAccounts);
                            } else {
                                callback.onFailure("failed", null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFailure("failed", null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            );
            return;
        }
        // The fetched list is checked only for null. The accounts come from
        // ShareDeviceManager.getShareList(deviceId), which is read after the fetch has emitted.
        ShareDeviceManager.getInstance().fetchShareDevices()
                .subscribe(new Observer<List<SmDeviceShareEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SmDeviceShareEntity> smDeviceShareEntityList) {
                        String userAccounts = "";
                        if (smDeviceShareEntityList != null) {
                            List<SmShareEntity> shareList = ShareDeviceManager.getInstance().getShareList(deviceId);
                            if (shareList != null) {
                                for (SmShareEntity d : shareList) {
                                    if (d != null && !TextUtils.isEmpty(d.getPhone())) {
                                        if (!TextUtils.isEmpty(userAccounts)) {
                                            userAccounts += ",";
                                        }
                                        userAccounts += d.getPhone();
                                    }
                                }
                            }
                        }

                        callback.onSuccess("success", userAccounts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("failed", null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void quitShareDevice(String account, String deviceId, int deviceType, SmCallBackListener callback) {
        // Dispatches on the share kind: 1 account, 2 camera through SDIotManager, 3 legacy, 4
        // DeviceManager-bound. Any other value does nothing, and the callback is not called.
        switch (deviceType) {
            case 1:
                quitAccountShare(account, deviceId, callback);
                break;
            case 2:
                quitSdShare(account, deviceId, callback);
                break;
            case 3:
                quitLegacyShare(account, deviceId, callback);
                break;

            case 4:
                quitZyDevice(account, deviceId, callback);
                break;

        }
    }

    @Override
    public void quitShareDeviceInfo(String account, String deviceId, SmCallBackListener callback) {
        // The kind comes from getDeviceType, so only 1, 2 or 4 reach the switch through this entry
        // point.
        final int deviceType = getDeviceType(deviceId);
        quitShareDevice(account, deviceId, deviceType, callback);
    }

    @Override
    public void realLaunchHYAddDevices(Context context) {
        Router.getInstance().builderForClass(AddDeviceMainActivity.class).navigate(context);
    }

    @Override
    public void realLaunchHYBindDeviceWithDeviceType(Context context, String deviceType) {
        // The type is appended directly with no separator added here, so type "5" yields
        // KEY_ADD_URL + "dType=5".
        Uri uri = Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceType);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void realLaunchHYControlDeviceWithDeviceType(Context context, String deviceType, String deviceId) {
        // Values are concatenated without URL encoding, so id "abc" with type "5" gives
        // KEY_OPEN_URL + "did=abc&dType=5".
        Uri uri = Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + deviceId + "&" + "dType=" + deviceType);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void realLaunchHYMall(Context context) {
        // The "mall" suffix is appended before ShareUtil.buildUrl runs, so buildUrl receives the
        // whole path.
        String deviceMallUrl = ShareUtil.buildUrl(BaseConfig.wsUrl + "mall");
        Logger2.forTag("SmartHomeModuleImpl").info("mall= " + deviceMallUrl);
        Router.getInstance().builderForClass(IndexWebViewActivity.class).putString("url", deviceMallUrl)
                .putString("content_name", "商城").navigate(context);
    }

    @Override
    public void realLaunchHYSpecficDeviceMall(Context context, String productId) {
        // Unlike realLaunchHYMall, buildUrl runs on wsUrl alone, and "pmall&productId=" plus the
        // product id is appended after it returns.
        String deviceMallUrl = ShareUtil.buildUrl(BaseConfig.wsUrl) + "pmall&productId=" + productId;
        Logger2.forTag("SmartHomeModuleImpl").info("speficDevicelink= " + deviceMallUrl);
        Router.getInstance().builderForClass(IndexWebViewActivity.class).putString("url", deviceMallUrl)
                .putString("content_name", "商城")
                .navigate(context);
    }

    @Override
    public void requestAnfangBanners(SmCallBackListener callback) {
        if (callback == null) {
            return;
        }

        // Serves the banners cached by getBanners when present. Otherwise
        // HomeDataManager.loadBanners receives the callback and answers it.
        List<BannerItem> bannerItems = HomeDataManager.getInstance().getBanners();
        if (bannerItems != null) {
            callback.onSuccess("success", bannerItems);
        } else {
            HomeDataManager.getInstance().loadBanners(callback);
        }
    }

    @Override
    public void requestChildDevices(String categoryId, int deviceTypeId, final SmCallBackListener callback) {
        if (callback == null) {
            return;
        }

        // Cached types for the id are returned when non-empty. Otherwise the request covers paired
        // ids: 21118 or 21101 both request "21101,21118", 10074 requests "30859,10074", and an
        // unpaired id such as 500 requests just "500".
        final List<SmartHomeDeviceType> cachedDevices = DeviceTypeCache.getInstance().getDeviceTypes(deviceTypeId);
        if (cachedDevices == null || cachedDevices.size() == 0) {
            //由于部分类目下面的子目录却在其他大类下
            String categoryIds = deviceTypeId == 21118 || deviceTypeId == 21101 ? "21101,21118"
                    : deviceTypeId == 30417 || deviceTypeId == 30299 ? "30417,30299"
                    : deviceTypeId == 20122 || deviceTypeId == 20102 ? "20122,20102"
                    : deviceTypeId == 10074 || deviceTypeId == 30859 ? "30859,10074"
                    : String.valueOf(deviceTypeId);

            String operator = UserInfo2.getInstance().getOperator();
            DeviceTypeCache.getInstance().requestDeviceTypesByCategory(operator, categoryIds, new OnRequestDataListener<List<SmartHomeDeviceType>>() {
                @Override
                public void onSuccess(List<SmartHomeDeviceType> object) {

                    // The size is -1 only to log a null list. The list itself is passed on
                    // unchanged, even when it is null or empty.
                    int size = object == null ? -1 : object.size();

                    logger.info("getSmartHomeDevicetYPE:" + size);
                    callback.onSuccess("success", object);
                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailure("failed", null);
                }
            });
        } else {
            callback.onSuccess("success", cachedDevices);
        }
    }

    /**
     * 请求所有全屋智能设备
     *
     * @param callback result callback
     */
    @Override
    public void requestDevices(final SmCallBackListener callback) {
        if (callback == null) {
            return;
        }
        // After a fresh fetch, all devices are used in debug mode and only main devices otherwise.
        // Each device is updated in place, and the same list is returned. The updates cover
        // connection display, on/off state, the gateway flag and the icon URL.
        SmartHomeDeviceManager.getInstance().fetchDeviceList(new SmCallBackListener() {
            @Override
            public void onSuccess(String result, Object obj) {
                List<SmartHomeDevice> smartHomeDeviceList;
                if (BaseConfig.debugMode) {
                    smartHomeDeviceList = SmartHomeDeviceManager.getInstance().getAllDevices();
                } else {
                    smartHomeDeviceList = SmartHomeDeviceManager.getInstance().getMainDevices();
                }
                if (smartHomeDeviceList == null) {
                    callback.onFailure("failed", null);
                    return;
                }
                if (smartHomeDeviceList.size() == 0) {
                    callback.onSuccess("success", smartHomeDeviceList);
                    return;
                }

                for (SmartHomeDevice smartHomeDevice : smartHomeDeviceList) {
                    // Same connection rule as getDeviceInfo: compatible types are always shown as
                    // connected with the status hidden, and cameras take SDIotManager's online
                    // flag.
                    if (SmartHomeDeviceUtil.isCompatibleDevice(smartHomeDevice.getDeviceTypeId())) {
                        smartHomeDevice.setConnected(true);
                        smartHomeDevice.setShowConnectStatus(false);
                    } else {
                        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(smartHomeDevice.getId());
                        boolean isConnected = cameraInfo != null ? cameraInfo.isOnline() : smartHomeDevice.isConnected();
                        smartHomeDevice.setConnected(isConnected);
                        smartHomeDevice.setShowConnectStatus(true);
                    }

                    // The type's XmlProperty names the parameter that carries on/off. Its current
                    // value is read from the device's parameters and interpreted per type by
                    // isProtectionActive. Types without a property keep their previous on flag.
                    XmlProperty param = SmartHomeDeviceManager.getInstance().getProperty(smartHomeDevice.getDeviceTypeId());

                    if (param != null) {
                        String instantParamName = param.getName();
                        String val = SmartHomeDeviceUtil.getParameterValue(instantParamName, smartHomeDevice.getParameters());
                        boolean isOn = SmartHomeDeviceUtil.isProtectionActive(smartHomeDevice.getDeviceTypeId(), instantParamName, val);
                        smartHomeDevice.setDeviceOn(isOn);
                        smartHomeDevice.setInstantParamName(instantParamName);
                    }

                    smartHomeDevice.setParent(SmartHomeDeviceUtil.isGatewayDevice(smartHomeDevice.getDeviceTypeId()));
                    String devicePic = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/" + SmartHomeConstant.STATIC_PREFIX + "templates/" + smartHomeDevice.getDeviceTypeId() + "/thumbnail@3x.png";
                    smartHomeDevice.setIcon(devicePic);

                    // 自有的摄像头支持开关时，以摄像头状态作为开关状态
                    if (!smartHomeDevice.isShared()) {
                        // Only owned devices are checked. When the type's allFunctions contain
                        // "switch", the camera status replaces the on/off state derived above and
                        // the instant parameter name becomes "shidong", so this block has to run
                        // after the property block.
                        CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(smartHomeDevice.getId());
                        if (cameraInfo != null) {
                            ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel(smartHomeDevice.getDeviceTypeId() + "");
                            if (controlModel != null) {
                                String allModes = controlModel.getProperty("allFunctions");
                                if (!TextUtils.isEmpty(allModes)) {
                                    if (CameraCapabilityChecker.containsOption(allModes, "switch")) {
                                        smartHomeDevice.setDeviceOn(!SDIotManager.getInstance().isCameraClosed(cameraInfo.getDeviceStatus()));
                                        smartHomeDevice.setInstantParamName("shidong");
                                    }
                                }
                            }
                        }

                    }
                }

                callback.onSuccess("success", smartHomeDeviceList);
            }

            @Override
            public void onFailure(String msg, Object obj) {
                callback.onFailure("failed", null);
            }
        });
    }


    @Override
    public void requestRules(final SmCallBackListener callback) {
        if (callback == null) {
            return;
        }
        final List<DevicePageRule> devicePageRules = RulesManagerSp.getInstance().getDevicePageRules();
        // Returns the cached device-page rules when the list is non-empty. Otherwise user rules
        // and then recommended rules are loaded in that order, and whatever getDevicePageRules
        // holds afterwards is reported.
        if (devicePageRules != null && devicePageRules.size() > 0) {
            callback.onSuccess("success", devicePageRules);
            return;
        }

        // Observable.just("") only carries the two loads onto the io scheduler; the string values
        // are ignored. No observeOn is applied, so the callback is not moved to the main thread
        // here.
        Observable.just("").subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        RulesManagerSp.getInstance().loadUserRules(null);
                        return "";
                    }
                })
                .compose(new OnErrorReturnTransformer())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        RulesManagerSp.getInstance().loadRecommendRules(null);
                        return "";
                    }
                })
                .compose(new OnErrorReturnTransformer())

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        logger.info("SceneRelateRuleListJS  finish-----");
                        List<DevicePageRule> pageRules = RulesManagerSp.getInstance().getDevicePageRules();
                        callback.onSuccess("success", pageRules);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable != null) {
                            callback.onFailure("failed", null);
                            logger.info("SceneRelateRuleListJS   finish-----");
                        }
                    }
                });
    }


    @Override
    public void requestZhuanshuYewus(SmCallBackListener callback) {
        // The callback only acts as a condition: a non-null one triggers
        // GuangdongAnfangManager.syncDevices, but it is not called or passed on here.
        if (callback != null) {
            GuangdongAnfangManager.getInstance().syncDevices();
        }
    }

    @Override
    public String searchHyRouters(ScanIotDevicesListener callback, int scanDelay) {
        logger.info("开始搜索自研路由器");
        // Starts a filtered discovery of type 7 that uses scanDelay as the timeout. The returned
        // id is what stopSearchIotDevices takes to end the search.
        return DeviceDiscoverer.getInstance()
                .startSearch(new SpecifiedDeviceScanCallback(7, scanDelay, callback));
    }

    @Override
    public String searchIotDevices(@androidx.annotation.NonNull ScanIotDevicesListener callback) {
        logger.info("开始搜索自发现设备");
        // Same discovery type with a fixed timeout of 3000 and no id filter. The returned id is
        // needed later to stop the search.
        return DeviceDiscoverer.getInstance()
                .startSearch(new DeviceScanCallback(7, 3000, callback));
    }

    @Override
    public void setDeleteAvailable(boolean isDeleteAvailable) {
        BaseConfig.enableLog = isDeleteAvailable;
    }

    @Override
    public void setRenameAvailable(boolean isRenameAvailable) {
        BaseConfig.enableStat = isRenameAvailable;
    }

    @Override
    public void setScaResultInterceptorManager(ScanModel useCase) {
        scaInterceptor = useCase;
    }

    @Override
    public void shareDeviceInfo(String deviceId, String shareUserNickName, String userId, SmCallBackListener callback) {
        // The share kind comes from getDeviceType, and the trailing flag is passed as true. That
        // flag is only forwarded in the kind-3 branch.
        final int deviceType = getDeviceType(deviceId);
        shareDeviceToFriend(deviceId, shareUserNickName, userId, deviceType, callback, true);
    }

    /**
     * share mobile phone device to friend
     *
     * @param deviceId          device id
     * @param shareUserNickName shared user nickname
     * @param deviceUserId      shared user phone num/account
     * @param deviceType        1:account share,2:sd share,3:legacy share,4:zy share
     * @param callback          result callback
     * @param isHeMu            whether it is a HeMu device
     */
    @Override
    public void shareDeviceToFriend(String deviceId, String shareUserNickName, String deviceUserId, int deviceType,
                                    SmCallBackListener callback, boolean isHeMu) {
        // Dispatch mirrors quitShareDevice, and values outside 1 to 4 do nothing. Argument order
        // differs per target: shareByAccount and shareZyDevice take the user first, while
        // shareSdDevice takes the device first.
        switch (deviceType) {
            case 1:
                shareByAccount(deviceUserId, deviceId, callback);
                break;
            case 2:
                shareSdDevice(deviceId, shareUserNickName, deviceUserId, callback);
                break;
            case 3:
                shareLegacy(deviceId, deviceUserId, callback, isHeMu);
                break;
            case 4:
                shareZyDevice(deviceUserId, deviceId, callback);
                break;
        }
    }

    @Override
    public void startDeviceDetailActivity(Context context, String deviceId) {
        AboutSensorActivity.startActivity(context, deviceId);
    }

    @Override
    public void startHJKHSelectDeviceNewActivity(Context context) {
        // Opens the add-device page preset to category "12" through the interface singleton rather
        // than calling this object directly.
        SmartHomeModuleInterface.getInstance().openAddDeviceMain(context, "12");
    }

    @Override
    public void stopSearchIotDevices(String searchId) {
        logger.info("结束搜索自发现设备");
        // Takes the id returned by searchIotDevices or searchHyRouters.
        DeviceDiscoverer.getInstance().stopSearch(searchId);
    }

    @Override
    public void updateDeviceInfo(SmartHomeDevice device) {
        SmartHomeDeviceManager.getInstance().updateDevice(device);
    }

    @Override
    public void updateDeviceName(String deviceId, @androidx.annotation.NonNull String deviceNewName, final SmBaseListener<String> callback) {
        com.alibaba.fastjson.JSONObject innerJsonObj = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject outterJsonObj = new com.alibaba.fastjson.JSONObject();
        // The new name is sent as the device's desc field, so "Lamp" becomes
        // {"device":{"desc":"Lamp"}}, with a plain application/json media type. Success passes
        // code 0 and the server message, and failure passes the original code and message.
        innerJsonObj.put("desc", deviceNewName);
        outterJsonObj.put("device", innerJsonObj);

        String jsonObjStr = outterJsonObj.toJSONString();
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId)
                .build();
        RetrofitManager.getInstance().createService(DeviceBindApi.class).updateDevice(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonObjStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity model, String msg) {
                        if (callback != null) {
                            callback.onSuccess(0, msg);
                        }
                    }

                    @Override
                    public void onFailed(int originCode, String originMessage) {
                        super.onFailed(originCode, originMessage);
                        if (callback != null) {
                            callback.onFailure(originCode, originMessage);
                        }
                    }
                });
    }

    /**
     * 自发现设备搜索监听器
     */
    public class DeviceScanCallback extends DeviceDiscoverer.ScanTask {
        public ScanIotDevicesListener listener;

        /**
         * Passes the discovery type and timeout straight to ScanTask, without the third filter
         * argument that SpecifiedDeviceScanCallback sets.
         */
        public DeviceScanCallback(int type, int timeout, ScanIotDevicesListener listener) {
            super(type, timeout);
            this.listener = listener;
        }

        @Override
        public void onResult(boolean isTimeout, List<IotDevice> list) {
            // Results from before the timeout are ignored. The final list reaches the listener
            // only when isTimeout is true, while each device found is forwarded through onScanning
            // as it arrives.
            if (isTimeout) {
                logger.info("搜索自发现设备结束");
                if (listener != null) {
                    listener.onResult(list);
                }
            }
        }

        @Override
        public void onScanning(IotDevice iotDevice) {
            if (listener != null) {
                listener.onScanning(iotDevice);
            }
        }
    }

    /**
     * 只接受指定设备类型的搜索监听器
     */
    public class SpecifiedDeviceScanCallback extends DeviceDiscoverer.ScanTask {
        public ScanIotDevicesListener listener;

        public SpecifiedDeviceScanCallback(int type, int timeout, ScanIotDevicesListener listener) {
            // Passes true as the third ScanTask argument, unlike DeviceScanCallback, which uses
            // the two-argument form.
            super(type, timeout, true);
            this.listener = listener;
        }

        @Override
        public boolean isSpecifiedDevice(String s) {
            // The id string is parsed as an Integer. A non-numeric or null id such as "abc"
            // throws; the exception is printed and the id is treated as not specified.
            try {
                return ResourceUtil.isSpecifiedDeviceId(Integer.valueOf(s));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onResult(boolean isTimeout, List<IotDevice> list) {
            // As in DeviceScanCallback, only the timeout result delivers the final list to the
            // listener.
            if (isTimeout) {
                logger.info("搜索自发现设备结束");
                if (listener != null) {
                    listener.onResult(list);
                }
            }
        }

        @Override
        public void onScanning(IotDevice iotDevice) {
            if (listener != null) {
                listener.onScanning(iotDevice);
            }
        }
    }
}
