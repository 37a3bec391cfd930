/*
 * Camera control view model that finds the bound camera record by MAC id in init and fills
 * LiveData fields inherited from CameraControlViewModel. Data comes in three ways: Rx calls to
 * cloud and device APIs (firmware check, simple cloud info, TF card status, share list), EventBus
 * push and bind-data events, and av library messages through onEventMessage. Results are published
 * with postValue, so callers on any thread can update the UI. init must run first, since nearly
 * every method reads bindedDeviceModel and mDeviceId. onCreate registers the EventBus and
 * EventCallBack listeners, onStop removes them, and onDestroy tears down the device link and
 * releases the SDK.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.R
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi
import com.evrerel.universalapp.smarthome.camera.api.DeviceApi
import com.evrerel.universalapp.smarthome.adddevice.config.LinkManager
import com.evrerel.universalapp.smarthome.lock.api.ShareRequest
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus
import com.evrerel.universalapp.smarthome.control.cameranew.model.DeviceUpdate
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel
import com.evrerel.universalapp.smarthome.hjkh.data.TfCardStatusResult
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceShareActivity
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.galsania.avlib.basemedia.MediaControl
import com.galsania.avlib.bean.EventMessage
import com.galsania.avlib.bean.TFCardInfo
import com.galsania.avlib.event.eventcallback.BaseEventCallback
import com.galsania.avlib.event.eventcallback.EventCallBack
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnEventListener so that onEventMessage receives av library messages once onCreate
 * adds this object to EventCallBack.
 */
class ZdkCameraControlViewModel : CameraControlViewModel(),
    BaseEventCallback.OnEventListener {

    companion object {
        const val TAG = "ZdkCameraControlViewModel"
    }

    /**
     * Device record found by MAC id. It stays null until init or the GetDeviceBindDataEvent
     * handler finds it, and while it is null most methods return empty strings, false or nothing.
     */
    var bindedDeviceModel: BindedDeviceModel? = null

    /**
     * Created on first use, which is the getShareNum call.
     */
    val deviceShareModel by lazy {
        ShareRequest()
    }
    /**
     * Read by isOnline, where a mac_status of "1" or "2" counts as online before the bound model
     * is consulted.
     */
    var deviceInfos: DeviceSimpleInfoEntity? = null
    var myLogger: Logger2 = Logger2.getLogger(TAG)

    /**
     * Capability model cached by loadCameraSetting, so later calls skip the fetch and only refresh
     * the TF card status.
     */
    var mCapabilityModel: SelfCameraCapabilityModel? = null
    /**
     * Returns 4 when DeviceManager holds lock info for this device id and 0 otherwise. A null
     * model also gives 0, and fetchCameraStatusType posts the result to cameraOrderType.
     */
    private fun getCameraStatusType(): Int {
        if (bindedDeviceModel != null) {
            if (DeviceManager.getInstance().findLockInfo(bindedDeviceModel?.deviceId) != null) {
                return 4
            }
        }
        return 0
    }

    /**
     * Reads SD card status in one of two ways. When the device has no base URL, it asks over P2P
     * through MediaControl and the answer arrives later as a message in onEventMessage. When it
     * has one, it calls the device HTTP API with jwt and MAC headers and posts isSdCardAvailable
     * from the reply.
     */
    fun getTfCardInfo() {
        val hasBaseUrl = DeviceManager.getInstance().hasBaseUrl(mDeviceId)
        if (!hasBaseUrl) {
            var mediaControl = MediaControl.getInstance()
            mediaControl.p2pGetTFInfo(bindedDeviceModel?.deviceId, "123456")
        } else {
            //sd 状态
            val headers = HashMap<String, String?>()
            headers["AuthorizationJwtoken"] = bindedDeviceModel?.jwtoken
            headers["macId"] = bindedDeviceModel?.deviceId
            val deviceApi =
                ApiClient.createWithHeaders(bindedDeviceModel?.baseUrl, headers)
                    .createService(DeviceApi::class.java)
            // The request runs on the app Rx scheduler and delivers its result on the main thread.
            deviceApi.getTfCardStatus(bindedDeviceModel?.deviceId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<Result<TfCardStatusResult>>() {
                    override fun onComplete() {
                    }

                    override fun onNext(result: Result<TfCardStatusResult>) {
                        if (result.code == 0) {
                            myLogger.info("get tf status successful:$result")
                            // State 0 posts true, and states 1 and 2 both post false. Any other
                            // state, or missing data, leaves isSdCardAvailable unchanged, and so
                            // does a non-zero code, which is only logged.
                            if (result.getData() != null && result.getData().state == 0) {
                                isSdCardAvailable.postValue(true)
                            } else if (result.getData() != null && result.getData().state == 1) {
                                isSdCardAvailable.postValue(false)
                            } else if (result.getData() != null && result.getData().state == 2) {
                                isSdCardAvailable.postValue(false)
                            }
                        } else {
                            myLogger.info("get tf status failed" + result)
                        }
                    }

                    // A transport failure counts as no usable card, unlike a non-zero response
                    // code.
                    override fun onError(e: Throwable) {
                        myLogger.info("get tf status failed" + e.message)
                        isSdCardAvailable.postValue(false)
                    }
                })
        }
    }

    /**
     * True only when the device type's ControlModel sets isNeedHiddenBattery to the string "1". A
     * null model gives false, so the battery is shown.
     */
    private fun isHideBatteryByXML(controlModel: ControlModel?): Boolean {
        return controlModel != null && "1" == controlModel.getProperty("isNeedHiddenBattery")
    }

    /**
     * Latest firmware record stored by checkUpdate. gotoUpdate and gotoUpdateApp do nothing while
     * it is null.
     */
    var mFirmWare: FirmWare? = null
    /**
     * Shared devices skip the check entirely. Otherwise the firmware check runs with "cn":
     * update_type "1" posts the two-argument DeviceUpdate (force flag, latest version), "2" posts
     * the three-argument form with true first, and any other type only logs. A failure only logs
     * and posts nothing.
     */
    override fun checkUpdate() {
        //非共享用户才有手机更新信息
        if (!isShared()) {
            CameraApiManager.getInstance().checkFirmwareVersion(
                bindedDeviceModel?.deviceId,
                "cn"
            )
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<FirmWareResult>() {
                    override fun onComplete() {
                    }

                    override fun onNext(firmWareResult: FirmWareResult) {
                        // Here the code is a string compared with "0", unlike the integer codes of
                        // the Result-wrapped calls in this class.
                        if ("0" == firmWareResult.code && firmWareResult.data != null) {
                            myLogger.info(firmWareResult.toString())
                            mFirmWare = firmWareResult.data
                            if (mFirmWare != null) {
                                if ("1" == mFirmWare?.getUpdate_type()) {
                                    updateInfo.postValue(
                                        DeviceUpdate(
                                            mFirmWare!!.isIs_force,
                                            mFirmWare!!.latest_version
                                        )
                                    )
                                } else if ("2" == mFirmWare?.getUpdate_type()) {
                                    updateInfo.postValue(
                                        DeviceUpdate(
                                            true,
                                            mFirmWare!!.isIs_force,
                                            mFirmWare!!.latest_version
                                        )
                                    )
                                } else {
                                    myLogger.info("checkUpdate:无须升级")
                                }
                            }
                        } else {
                            myLogger.info("获取固件信息失败：" + firmWareResult.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        myLogger.error(e.toString())
                    }
                })
        }
    }

    /**
     * Recomputes the lock-derived status type and posts it. The lock-list event handler calls this
     * too.
     */
    override fun fetchCameraStatusType() {
        cameraOrderType.postValue(getCameraStatusType())
    }

    /**
     * Posts the status type first and then loads the simple cloud info. Updates happen only for
     * code "0" with non-null data and a bound model, and errors are only printed.
     */
    override fun fetchOrder() {
        fetchCameraStatusType()
        val cameraApi = ApiClient.create().createService(CameraCloudApi::class.java)
        cameraApi.getSimpleCameraInfo(bindedDeviceModel?.deviceId)
            .subscribeOn(AppExecutors.getRxScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<DeviceSimpleInfoResult>() {
                override fun onComplete() {
                }

                override fun onNext(result: DeviceSimpleInfoResult) {
                    myLogger.info("getSimpleDeviceInfo success:$result")
                    if (result.code != null && result.code == "0") {
                        val data = result.data
                        if (bindedDeviceModel != null && data != null) {
                            if (data.cloud_status != null) {
                                myLogger.info("设备云存储状态变更，更新设备数据")
                                // Stores the new cloud status in the cached model and saves it
                                // through DeviceManager.updateDevice before posting the combined
                                // status.
                                bindedDeviceModel!!.cloud_status = data.cloud_status.toInt()
                                DeviceManager.getInstance()
                                    .updateDevice(bindedDeviceModel)
                                // An hdStatus of 2 maps to the "fhd" tag and any other value maps
                                // to an empty string. For example, cloud_status "1" with hdStatus
                                // 2 gives CloudServiceStatus(1, "fhd").
                                val status = CloudServiceStatus(
                                    data.cloud_status.toInt(),
                                    if (data.hdStatus == 2) "fhd" else ""
                                )
                                serviceStatusNew.postValue(status)

                                // The package association URL is posted only when the cloud status
                                // just stored is not 1 and the URL is non-empty.
                                if (bindedDeviceModel?.cloud_status != 1 && !TextUtils.isEmpty(data.package_assoc_url)) {
                                    assocatePackageUrl.postValue(data.package_assoc_url)
                                }
                            }
                            // The ControlModel is looked up by the device type id as a string. It
                            // only decides whether the battery is hidden.
                            val controlModel =
                                SmartHomeDeviceManager.getInstance().getControlModel(
                                    mDeviceTypeId.toString()
                                )
                            // The battery is posted only for device type 1 whose ControlModel does
                            // not hide it, and only when the text is non-empty. Integer.valueOf
                            // throws on text that is not numeric.
                            if (mDeviceType == 1) {
                                if (!isHideBatteryByXML(controlModel)) {
                                    if (!TextUtils.isEmpty(data.battery)) {
                                        battery.postValue(Integer.valueOf(data.battery))
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    override fun getCameraName(): String {
        return bindedDeviceModel?.deviceName ?: ""
    }

    /**
     * Returns a new empty map on each call.
     */
    override fun getCameraSetting(): Map<Int, String> {
        val map: MutableMap<Int, String> =
            LinkedHashMap()
        return map
    }

    override fun getDeviceSN(): String? {
        return bindedDeviceModel?.deviceId
    }

    /**
     * Looks the device up by a fuzzy id match and returns its room name. It returns an empty
     * string when the device or the room name is missing.
     */
    override fun getLocation(): String {
        var deviceById =
            SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId)
        return if (deviceById != null) {
            deviceById.roomName ?: ""
        } else {
            ""
        }
    }

    /**
     * Maps the share list to a user count with ShareUserCountFunction. No schedulers are set here,
     * so the subscriber chooses the threads.
     */
    override fun getShareNum(): Observable<Int> {
        return deviceShareModel.getShareUserList(bindedDeviceModel?.deviceId)
            .map(ShareUserCountFunction())
    }

    /**
     * Opens the second-level settings screen on its WORTH_DETAIL page, but only after checkUpdate
     * has stored firmware info.
     */
    override fun gotoUpdate(context: Activity) {
        if (mFirmWare != null) {
            CameraSettingSecondLevelActivity.launch(
                context,
                bindedDeviceModel?.deviceId,
                "",
                SecondLevelSettingInfo.WORTH_DETAIL,
                mDeviceTypeId.toString(),
                false,
                2
            )
        }
    }

    /**
     * Opens the firmware app_url with ACTION_VIEW. A null firmware record or an empty URL does
     * nothing.
     */
    override fun gotoUpdateApp(context: Activity) {
        if (mFirmWare != null) {
            val appUrl: String = mFirmWare?.app_url ?: ""
            if (!TextUtils.isEmpty(appUrl)) {
                val intent = Intent()
                intent.data = Uri.parse(appUrl)
                intent.action = Intent.ACTION_VIEW
                context.startActivity(intent)
            }
        }
    }

    /**
     * Stores the ids and then looks up the bound device by MAC id. If it is found, mDeviceId is
     * replaced by the record's deviceId, the FLV address is requested with its result only logged,
     * and dataComplete posts true. If it is not found, a device list fetch starts and the
     * GetDeviceBindDataEvent handler repeats the lookup.
     */
    override fun init(
        deviceId: String,
        deviceTypeId: Int,
        deviceType: Int,
        isManager: Boolean
    ) {
        myLogger.info("init $deviceId  $deviceTypeId")
        mDeviceId = deviceId
        mDeviceTypeId = deviceTypeId
        mDeviceType = deviceType
        bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId)
        if (bindedDeviceModel != null) {
            mDeviceId = bindedDeviceModel!!.deviceId
            CameraApiManager.getInstance().getFlvAddress(UserInfo2.getInstance().account, mDeviceId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .subscribe(object : DisposableObserver<Result<FlvModel>>() {
                    override fun onComplete() {}

                    override fun onNext(flvModelResult: Result<FlvModel>) {
                        if (flvModelResult.code == 0) {
                            myLogger.info("getFlvAddress success:")
                        } else {
                            myLogger.error("get getFlvAddress fail:" + flvModelResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        myLogger.error(e.message)
                    }
                })
            // dataComplete is posted without waiting for the FLV request, whose outcome is never
            // surfaced.
            dataComplete.postValue(true)
        } else {
            // The reply to this fetch is handled by the GetDeviceBindDataEvent handler, not here.
            DeviceManager.getInstance().fetchDeviceList()
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // delay suspends rather than blocking the IO thread. The null check comes
                    // after the wait, so a device found in the meantime is not reported as
                    // missing; the model could still be null or non-null at that moment. For
                    // example, if no bind event arrives within 5000 ms, dataComplete gets false.
                    delay(5000)
                    if (bindedDeviceModel == null) {
                        myLogger.info("dataComplete delay bindedDeviceModel = null")
                        dataComplete.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * A missing model counts as closed, so the result is false.
     */
    override fun isDeviceOn(): Boolean {
        return !(bindedDeviceModel?.isCameraClosed() ?: true)
    }

    /**
     * A deviceInfos mac_status of "1" or "2" returns true first. Otherwise the bound model's
     * status must be online or monitoring, and with neither object present the result is false.
     */
    override fun isOnline(): Boolean {
        deviceInfos.let {
            if ("1" == it?.mac_status) {
                return true
            } else {
                if ("2" == it?.mac_status) {
                    return true
                }
            }
        }
        return bindedDeviceModel?.run {
            status == DeviceStatus.online || status == DeviceStatus.monitoring
        } ?: false
    }

    /**
     * A missing model counts as not shared, which lets checkUpdate run.
     */
    override fun isShared(): Boolean {
        return bindedDeviceModel?.isSharedDevice ?: false
    }

    /**
     * On the IO dispatcher, fetches the capability model while none is cached. On success it
     * caches the model, schedules a TF card read 300 ms later when the device has SD, initialises
     * P2P when isP2p_jckd is set, and posts loadCameraSettingSuccess true even for a null model. A
     * failure is ignored and leaves the cache null, so the next call retries. With a cached model,
     * only the delayed TF read repeats.
     */
    override fun loadCameraSetting() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (mCapabilityModel == null) {
                    SelfCameraManager.getInstance()
                        .getDeviceCapabilityModel(
                            mDeviceId,
                            object : CommonCallback<SelfCameraCapabilityModel?> {
                                override fun onSuccess(model: SelfCameraCapabilityModel?) {
                                    mCapabilityModel = model
                                    if (mCapabilityModel != null) {
                                        if (mCapabilityModel!!.isSD()) {
                                            viewModelScope.launch {
                                                withContext(Dispatchers.IO) {
                                                    delay(300)
                                                    getTfCardInfo()
                                                }
                                            }
                                        }
                                        if (mCapabilityModel!!.isP2p_jckd()) {
                                            // P2P setup uses the application context from
                                            // CommonResource, not a screen context.
                                            SdkInitManager.getInstance(
                                                CommonResource.getInstance().appContext
                                            )
                                                .initP2POnly2()
                                        }
                                    }
                                    loadCameraSettingSuccess.postValue(true)
                                }

                                override fun fail(s: String?) {}
                            })
                } else {
                    if (mCapabilityModel != null && mCapabilityModel!!.isSD()) {
                        delay(300)
                        getTfCardInfo()
                    }
                }
            }
        }
    }

    /**
     * Registers for EventBus and av library events and asks DeviceManager for locked devices.
     * GetCameraLockedListEvent then recomputes cameraOrderType.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        EventCallBack.getInstance().addCallbackListener(this)
        DeviceManager.getInstance().fetchLockedDevices()
    }

    /**
     * Destroys the link for this device and releases the SDK. Listener removal happens earlier, in
     * onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        LinkManager.getInstance().destroyLink2(bindedDeviceModel?.deviceId)
        SdkInitManager.getInstance(CommonResource.getInstance().appContext).release()
    }

    /**
     * Acts only on push events for this device. ONLINE reloads the camera settings, CANCEL_SHARE
     * shows a toast and closes the screen, and OFFLINE, SLEEP or any other content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DevicePushEventRepertories.SelfCameraPushEvent) {
        if (bindedDeviceModel != null && !TextUtils.isEmpty(bindedDeviceModel?.deviceId)) {
            if (bindedDeviceModel!!.deviceId == event.deviceId) {
                if ("ONLINE".equals(event.content)) {
                    loadCameraSetting()
                } else if ("OFFLINE".equals(event.content) || "SLEEP".equals(event.content)) {
                    // offline or sleeping devices need no handling here
                } else if ("CANCEL_SHARE".equals(event.content)) {
                    ToastUtil2.showInfoRes(R.string.hardware_exit_shared)
                    finishActivity.postValue(true)
                }
            }
        }
    }

    /**
     * Any change to the lock list recomputes the status type from DeviceManager's lock info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HjkhEventRepertories.GetCameraLockedListEvent) {
        fetchCameraStatusType()
    }


    /**
     * Completes a deferred init by repeating the MAC lookup and the FLV request. It posts
     * dataComplete true when the device is found and false otherwise, on every bind-data event,
     * including ones that arrive after init already succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HjkhEventRepertories.GetDeviceBindDataEvent) {
        bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId)
        if (bindedDeviceModel != null) {
            mDeviceId = bindedDeviceModel!!.deviceId
            CameraApiManager.getInstance().getFlvAddress(UserInfo2.getInstance().account, mDeviceId)
                .subscribeOn(AppExecutors.getRxScheduler())
                .subscribe(object : DisposableObserver<Result<FlvModel>>() {
                    override fun onComplete() {}

                    override fun onNext(flvModelResult: Result<FlvModel>) {
                        if (flvModelResult.code == 0) {
                            myLogger.info("getFlvAddress success:")
                        } else {
                            myLogger.error("get getFlvAddress fail:" + flvModelResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        myLogger.error(e.message)
                    }
                })
            dataComplete.postValue(true)
        } else {
            dataComplete.postValue(false)
        }
    }

    /**
     * Message 770 is read as TFCardInfo: sdExist 1 posts true, while 2 and any other value post
     * false, and the descriptive text built along the way is only logged. Message 12295 switches
     * the SDK to P2P-only mode and requests a link with a callback that ignores the result. All
     * other codes do nothing.
     */
    override fun onEventMessage(eventMessage: EventMessage?) {
        myLogger.info("video init receive eventMessage:" + eventMessage?.messageCode)
        when (eventMessage?.messageCode) {
            770 -> {
                val tfCardInfo: TFCardInfo =
                    eventMessage?.`object` as TFCardInfo
                var info = ""
                // For example, sdExist 1 with 1024 free and 4096 total builds text showing 1024MB
                // free and 4096MB total, and posts true.
                if (tfCardInfo.sdExist == 1) {
                    info = ("可用空间" + tfCardInfo.sdFreeSize + "MB\n总空间"
                            + tfCardInfo.sdTotalSize + "MB")
                } else {
                    info = "SD卡不存在"
                }
                if (tfCardInfo.sdExist == 1) {
                    isSdCardAvailable.postValue(true)
                } else if (tfCardInfo.sdExist == 2) {
                    isSdCardAvailable.postValue(false)
                    info = "SD卡需要格式化"
                } else isSdCardAvailable.postValue(false)
                myLogger.info("tf playback tf卡信息$info")
            }
            12295 -> {
                SdkInitManager.getInstance(CommonResource.getInstance().appContext)
                    .setP2pOnly(true)
                LinkManager.getInstance()
                    .getLink(bindedDeviceModel?.deviceId, NoOpGetLinkCallback())
            }
        }
    }

    /**
     * A device whose status is updating shows a toast and closes the screen. The device name
     * LiveData is refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        //更新中直接finish当前页面并弹toast
        if (DeviceStatus.deviceUpdating == bindedDeviceModel?.status) {
            ToastUtil2.showInfoRes(R.string.hardware_xiaomi_updating)
            finishActivity.postValue(true)
        }
        updateDeviceNameLiveData.postValue(getCameraName())
    }

    /**
     * Removes the listeners added in onCreate, checking first that EventBus still has this object
     * registered.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        EventCallBack.getInstance().removeListener(this)
    }

    /**
     * Opens the share screen only for devices with no base URL, which is the same split that sends
     * getTfCardInfo over P2P. Otherwise nothing happens.
     */
    override fun toShare(context: Context) {
        bindedDeviceModel?.let {
            if (!DeviceManager.getInstance().hasBaseUrl(it.deviceId)) {
                DeviceShareActivity.launchActivity(context, it.deviceId)
            }
        }
    }
}
