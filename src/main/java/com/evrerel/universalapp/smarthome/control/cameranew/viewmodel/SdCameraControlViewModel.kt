/*
 * Runs the control screen for one camera. `init` looks up a `CameraInfo` from `SDIotManager` by
 * device id. When the camera is not known yet, `init` waits for a `GetCameraListSDEvent` instead.
 * Either way, readiness is reported through `dataComplete`. Later calls (`loadCameraSetting`,
 * `checkUpdate`, `fetchOrder`, the battery reads) all read the shared `cameraInfo`, so they expect
 * it to be set first. The view model registers with EventBus and as a camera message listener in
 * `onCreate`, and unregisters in `onDestroy`. Online state, device status and share cancellation
 * arrive through those callbacks and change `cameraInfo` in place. Results reach the UI through
 * LiveData fields inherited from `CameraControlViewModel`.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.listener.SmCallBackListener
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.util.DeviceShareHelper
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraDetailActivity
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus
import com.evrerel.universalapp.smarthome.control.cameranew.model.DeviceUpdate
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAssocatPacakgeResult
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories
import com.evrerel.universalapp.smarthome.model.SmBaseListener
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.util.ResourceUtil
import com.evrerel.universalapp.smarthome.village.domain.VirtualUserManager
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.google.gson.JsonParser
import com.bradevio.clhttpclient.CloudManager
import com.bradevio.clhttpclient.SharedManager
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.bradevio.clhttpclient.api.model.ShareTokenBatch
import com.bradevio.clsdk.model.XmppSettingsRequest
import com.bradevio.clsdk.protocol.IXmppRequest
import com.bradevio.clsdk.protocol.OnCameraMessageListener
import com.bradevio.clsdk.protocol.OnCameraMessageListener.MessageType
import com.bradevio.iot.IOT
import com.bradevio.v4.http.api.model.NHEDeviceAbility
import com.bradevio.v4.httpclient.NHEError
import com.bradevio.v4.httpclient.OnResultListener
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.common.utils.ThreadManager
import com.v2.nhe.model.CameraInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SdCameraControlViewModel : CameraControlViewModel(), OnCameraMessageListener {

    var myLogger: Logger2 = Logger2.getLogger(TAG)

    /**
     * Set by `init`, by `onEvent` while it is still null, and re-read in `onResume`. While it is
     * null, most getters return an empty string or false.
     */
    var cameraInfo: CameraInfo? = null

    /**
     * Written only when `fetchSharedCameraToken` succeeds for a private share; it stays empty
     * otherwise. It is passed to `checkDeviceSupported` and `getLatestDeviceAbility2`. The manager
     * branch of `init` declares a local of the same name, so that branch never writes this field.
     */
    var shareToken: String = ""

    /**
     * Maps a setting attribute id to its raw JSON value. `loadCameraSetting` replaces the whole
     * map. It starts empty, so `getCameraSetting` has a map before any settings load.
     */
    private var mSettingExtends: Map<Int, String> = LinkedHashMap<Int, String>()

    /**
     * True when `init` got the placeholder id "randomId". In that case `onEvent` takes the first
     * bound camera instead of looking up `mDeviceId`.
     */
    var isRandom = false

    /**
     * Selects the manager lookup in `findCamera` and the batch share-token path in `init`. When
     * true, `checkUpdate` and the order query in `fetchOrder` are skipped.
     */
    var mIsManager = false

    /**
     * Registration here is paired with the unregister calls in `onDestroy`; events for this
     * instance arrive only between the two.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        SDIotManager.getInstance().registerCameraMessageListener2(this)
    }

    /**
     * Has three paths: the placeholder id, a camera not found, and a camera found (manager or
     * not). `dataComplete` is posted either here, from a timeout coroutine, or later from
     * `onEvent` once the camera list arrives.
     */
    override fun init(deviceId: String, deviceTypeId: Int, deviceType: Int, isManager: Boolean) {
        myLogger.info("[init]")
        // No device fields are stored on this path. `onEvent` fills `cameraInfo` from the camera
        // list. If `cameraInfo` is still null after 10 s, failure is posted.
        if ("randomId" == deviceId) {
            isRandom = true
            loadingChange.showLoading().postValue(R.string.hardware_loading_wait)
            InteractHjkhManager.getInstance().checkLoginStatus()
            // `viewModelScope` cancels this delay if the view model is cleared first, so no late
            // failure is posted then.
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    delay(10000)
                    if (cameraInfo == null) {
                        myLogger.info("[init]  randomId")
                        dataComplete.postValue(false)
                    }
                }
            }
            return
        }
        // The ids are stored before the lookup so `onEvent` and `onResume` can look the camera up
        // again with them.
        mIsManager = isManager
        mDeviceId = deviceId
        mDeviceTypeId = deviceTypeId
        mDeviceType = deviceType

        cameraInfo = SDIotManager.getInstance().findCamera(deviceId, isManager)

        CameraDeviceUtils.dumpObjectInfo(cameraInfo)

        // When the camera is not found, a manager fails at once. Other users trigger a login
        // check, and `onEvent` gets 5 s to find the camera before failure is posted.
        if (cameraInfo == null) {
            if (mIsManager) {
                dataComplete.postValue(false)
                return
            } else {
                loadingChange.showLoading().postValue(R.string.hardware_loading_wait)
                InteractHjkhManager.getInstance().checkLoginStatus()
                viewModelScope.launch {
                    withContext(Dispatchers.Main) {
                        delay(5000)
                        if (cameraInfo == null) {
                            dataComplete.postValue(false)
                        }
                    }
                }
            }
        } else if (isManager) {
            // A cached token is reused if present. Otherwise it is fetched on `AppExecutors`,
            // because `getSharedCameraTokenBatchSync` returns its result directly rather than
            // through a callback.
            var shareToken = SDIotManager.getInstance().getShareToken(cameraInfo!!.shareId)
            if (TextUtils.isEmpty(shareToken)) {
                AppExecutors.execute {
                    val sharedCameraTokenBatchSync = getSharedCameraTokenBatchSync(cameraInfo!!.shareId)
                    // On a null result failure is posted.
                    if (sharedCameraTokenBatchSync == null) {
                        dataComplete.postValue(false)
                    }
                    sharedCameraTokenBatchSync?.let {
                        // Any response code other than "200" posts failure.
                        if ("200" == sharedCameraTokenBatchSync.code) {
                            val list = sharedCameraTokenBatchSync.data
                            // One shareId was requested, so exactly one token is expected. Any
                            // other count posts failure and returns.
                            if (null == list || list.size != 1) {
                                dataComplete.postValue(false)
                                return@execute
                            }
                            // The token is cached per `shareId`, so the next `init` for this share
                            // finds it and skips the network request.
                            SDIotManager.getInstance().setShareToken(cameraInfo!!.shareId, list[0].token)
                            myLogger.info("dataComplete1")
                            dataComplete.postValue(true)
                        } else {
                            dataComplete.postValue(false)
                        }
                    }
                }

            } else {
                // The cached token is also registered with `SharedManager` under the `shareId`
                // before readiness is posted.
                SharedManager.putSharedToken(cameraInfo!!.shareId, shareToken)
                myLogger.info("dataComplete1")
                dataComplete.postValue(true)
            }
        } else {
            // For a private share, the token is fetched asynchronously and `checkDeviceSupported`
            // runs only once it arrives; other cameras call it with an empty token. `dataComplete`
            // true is posted without waiting for the token.
            if (cameraInfo!!.isPrivateShare) {
                SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo!!.shareId, object : CommonCallback<String> {
                    override fun fail(errorMsg: String) {
                        myLogger.error("getShare token fail:")
                    }

                    override fun onSuccess(data: String) {
                        myLogger.info("getShare token success")
                        shareToken = data
                        SDIotManager.getInstance().checkDeviceSupported(shareToken)
                    }


                })
            } else {
                SDIotManager.getInstance().checkDeviceSupported("")
            }
            myLogger.info("dataComplete1")
            dataComplete.postValue(true)
            // For owned cameras only, `isShowNoticeGuide` gets false the first time for this
            // account. The flag is then written with `commit`, so later calls skip this block.
            if (!isShared()) {
                // The notice guide flag is stored once per account
                if (!CommonResource.getInstance().getSharedPreferences().getBoolean("hardware_notice_guide_show_new" + PersonalInfo.getInstance().account, false)) {
                    isShowNoticeGuide.postValue(false)
                    CommonResource.getInstance().getSharedPreferences().edit().putBoolean("hardware_notice_guide_show_new" + PersonalInfo.getInstance().getAccount(), true).commit()
                }
            }
        }
    }


    /**
     * Returns early when there is no camera. The settings callback replaces `mSettingExtends` and
     * copies it onto `cameraInfo` for managers. `isSdCardAvailable` comes from the SD card
     * attribute, and only a parsed value of 3 counts as available. The battery read below starts
     * right after the settings request, without waiting for its callback.
     */
    override fun loadCameraSetting() {
        if (cameraInfo == null) return
        SDIotManager.getInstance().loadCameraSettings(cameraInfo, object : CLCallback<Map<Int, String>> {
            override fun onResponse(result: Map<Int, String>?) {
                result?.let {
                    mSettingExtends = it
                    if (mIsManager) {
                        cameraInfo?.setSettingExtends(mSettingExtends)
                    }
                    val value = CameraValueAttributeEntity.getValueFromJson(
                        mSettingExtends[SettingAttributeModel.AttributeId_SDCard.id]
                    )
                    isSdCardAvailable.postValue(value == 3)
                    myLogger.info("isSdCardAvailable = " + isSdCardAvailable)
                }
                // Posted on every callback, even when `result` is null and nothing was stored.
                loadCameraSettingSuccess.postValue(true)
            }
        })
        // Battery is read only when `deviceType` is 1 and the control model does not set
        // `isNeedHiddenBattery` to "1".
        val model = SmartHomeDeviceManager.getInstance().getControlModel(mDeviceTypeId.toString())
        if (mDeviceType == 1 && !isHideBatteryByXML(model)) {
            getBattery_2()
        }


    }


    /**
     * Falls back to false while `cameraInfo` is null, so an unresolved camera is treated as owned.
     */
    override fun isShared() = cameraInfo?.isPrivateShare ?: false

    override fun getLocation(): String {
        // The lookup is fuzzy by id; an unmatched device gives an empty room name.
        val device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId)
        return device?.roomName ?: ""
    }

    /**
     * Fetches the share list for `srcId` and reduces it to a count with `ShareCountMapper`. A null
     * `srcId` is passed on as it is.
     */
    override fun getShareNum(): Observable<Int> {
        return SDIotManager.getInstance().getShareUserList(cameraInfo?.srcId).map(ShareCountMapper())
    }

    /**
     * Skipped for managers, for a missing `srcId` and for private shares. With `failflag` 0, the
     * first update entry is read. An update is posted only if that entry has a non-empty URL, with
     * the force flag taken from its update type. A non-zero `failflag` or a stream error shows the
     * firmware-fetch failure message.
     */
    override fun checkUpdate() {
        if (mIsManager) return
        if (cameraInfo?.srcId.isNullOrEmpty()) return

        if (cameraInfo!!.isPrivateShare) return


        cameraInfo?.let {
            SDIotManager.getInstance().checkDeviceUpdate(cameraInfo!!.srcId)
                .subscribeWith(object : DisposableObserver<CheckDeviceUpdateResult>() {


                    override fun onComplete() {

                    }

                    override fun onNext(firmWareResult: CheckDeviceUpdateResult) {
                        if (firmWareResult.failflag == 0) {
                            val firmInfo: DeviceUpdateInfo? = firmWareResult.deviceUpdateInfos[0]
                            firmInfo?.let {
                                if (!it.updateUrl.isNullOrEmpty())
                                    updateInfo.postValue(DeviceUpdate(it.updateType == DeviceUpdateInfo.UpdateType.ForceUpdate, firmInfo.newServiceVersion))
                            }
                            myLogger.info("getFirmInfo:$firmInfo")
                        } else {
                            loadingChange.showMessage().postValue(ResourceUtil.getString(R.string.hardware_xiaomi_get_firm_fail))
                            myLogger.info("\u83b7\u53d6\u56fa\u4ef6\u4fe1\u606f\u5931\u8d25\uff1a")
                        }

                    }

                    override fun onError(e: Throwable) {
                        loadingChange.showMessage().postValue(ResourceUtil.getString(R.string.hardware_xiaomi_get_firm_fail))
                        myLogger.error(e.toString())
                    }

                })
        }

    }

    override fun isOnline(): Boolean {
        return cameraInfo?.isOnline ?: false
    }


    override fun isDeviceOn(): Boolean {
        // `deviceStatus` is updated live by `onCameraMessage`; only the value 1 counts as on.
        return cameraInfo?.deviceStatus == 1
    }

    override fun getDeviceSN(): String? {
        return cameraInfo?.serialNumber
    }

    override fun getCameraSetting() = mSettingExtends

    override fun getCameraName(): String {
        return cameraInfo?.name ?: ""
    }

    /**
     * Needs `cameraInfo` to be set, because `srcId` is read with `!!`.
     */
    override fun gotoUpdate(context: Activity) {
        CameraDetailActivity.launchForResult(
            context,
            cameraInfo!!.srcId,
            "" + mDeviceTypeId,
            mDeviceId,
            true,
            null,
            false,
            2
        )
    }


    /**
     * Posts the locally computed status type at once and returns for managers. Otherwise it
     * refreshes `serviceStatusNew` from the server on io and handles it on the main thread. It
     * publishes the status, queries the associated package when the status is 3 or 4, and then
     * recomputes the type from the new status.
     */
    override fun fetchOrder() {
        fetchCameraStatusType()
        if (mIsManager) {
            return
        }
        SDIotManager.getInstance().getCameraDeviceObservable(cameraInfo?.srcId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<CameraInfo> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(item: CameraInfo) {
                    // Only `serviceStatusNew` is copied from the fresh item; the other fields of
                    // `cameraInfo` stay as they were.
                    cameraInfo?.let { it.serviceStatusNew = item.serviceStatusNew }
                    serviceStatusNew.postValue(
                        CloudServiceStatus(
                            cameraInfo?.serviceStatusNew,
                            cameraInfo?.serviceName
                        )
                    )

                    if (cameraInfo != null && cameraInfo!!.serviceStatusNew == 4) {
                        getAssocatePackage()
                    } else {
                        if (cameraInfo != null && cameraInfo!!.serviceStatusNew == 3) {
                            getAssocatePackage()
                        }
                    }

                    fetchCameraStatusType()
                }


                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })
    }


    override fun fetchCameraStatusType() {
        cameraOrderType.postValue(getCameraStatusType())
    }

    /**
     * Checks run in a fixed order and the first match returns: 3, then 4, then 2 (package branch,
     * not SMB-stored), then 1 (`isForceCloud`), then 5 (locked), else 0. A null `cameraInfo` gives
     * 0. Example: cloud check false, CMEI off, package true and `isSmbStored` false returns 2 at
     * once. The `checkShareBranch` callback may still post its own value later.
     */
    private fun getCameraStatusType(): Int {

        var cameratType = 0

        cameraInfo?.let {

            if (SDIotManager.getInstance().isHexiaoquCloud(mDeviceId)) {
                return 3
            }

            if (SDIotManager.getInstance().isCmeiStateOn(it.srcId)) {
                return 4
            }
            if (SDIotManager.getInstance().isXueliangPackage(it.srcId)) {
                // When this callback succeeds, its value replaces the one already posted. It posts
                // 2 if `isXueliangPackageNotShared` is true, otherwise 1 or 0 depending on
                // `isForceCloud`.
                SDIotManager.getInstance().checkShareBranch(it.srcId, object : SmBaseListener<Any?> {
                    override fun onFailure(code: Int, data: Any?) {}
                    override fun onSuccess(code: Int, data: Any?) {
                        if (!SDIotManager.getInstance().isXueliangPackageNotShared(cameraInfo!!.srcId)) {
                            cameraOrderType.postValue(if (isForceCloud) 1 else 0)
                        } else {
                            cameraOrderType.postValue(2)
                        }
                    }
                })
                if (!SDIotManager.getInstance().isSmbStored(it.srcId)) {
                    return 2
                }
            }
            if (isForceCloud) {
                return 1
            }
            if (SDIotManager.getInstance().isLockedByExtraMsg(cameraInfo)) {
                return 5
            }
        }
        return cameratType
    }


    /**
     * True only when `serviceStatusNew` is 3 or 4 and `attachments` is a JSON array holding an
     * object with key "live_needCloud" and value "yes". Example: that array with status 4 gives
     * true; the same array with status 2 gives false, because the status test comes first and
     * short-circuits.
     */
    val isForceCloud: Boolean
        get() = (cameraInfo?.serviceStatusNew == 4 || cameraInfo?.serviceStatusNew == 3) &&
                !cameraInfo?.attachments.isNullOrEmpty() &&
                JsonParser().parse(cameraInfo?.attachments).asJsonArray.filter {
                    it.asJsonObject.get("key").asString == "live_needCloud"
                }
                    .map { it.asJsonObject.get("value").asString }
                    .any { it == "yes" }


    /**
     * The `isRegistered` guard keeps the EventBus unregister from running when this instance is
     * not registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        SDIotManager.getInstance().unregisterCameraMessageListener(this)
    }

    /**
     * Handles the camera list that arrives after a login check, and is ignored once `cameraInfo`
     * is set. Random mode takes the first bound device and finds its `SmartHomeDevice` by serial
     * number to fill `mDeviceId` and `mDeviceTypeId`; `dataComplete` comes from that lookup.
     * Normal mode looks up `mDeviceId` and posts true as soon as the camera is found. Both modes
     * then run the token and support checks and the once-per-account guide, as `init` does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HjkhEventRepertories.GetCameraListSDEvent) {
        if (null != cameraInfo) return
        if (isRandom) {
            // An empty device list posts failure and stops.
            if (SDIotManager.getInstance().cameraDevices.size > 0) {
                val data =
                    SDIotManager.getInstance().cameraDevices.get(0) as BindedDeviceModel? ?: return
                cameraInfo = SDIotManager.getInstance().getCameraInfo(data.deviceId)
                if (null == cameraInfo) {
                    dataComplete.postValue(false)
                    return
                }
                updateDeviceNameLiveData.postValue(getCameraName())
                SmartHomeDeviceManager.getInstance()
                    .findDeviceBySn(cameraInfo?.serialNumber, object : SmCallBackListener<Any> {
                        override fun onFailure(message: String?, data: Any?) {
                            dataComplete.postValue(false)
                        }

                        override fun onSuccess(message: String?, data: Any?) {
                            if (data is SmartHomeDevice) {
                                mDeviceTypeId = data.deviceTypeId
                                mDeviceId = data.id
                                dataComplete.postValue(true)
                            } else {
                                dataComplete.postValue(false)
                            }

                        }

                    })
                if (cameraInfo!!.isPrivateShare) {
                    SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo!!.shareId, object : CommonCallback<String> {
                        override fun fail(errorMsg: String) {
                            myLogger.error("getShare token fail:")
                        }

                        override fun onSuccess(data: String) {
                            myLogger.info("getShare token success")
                            shareToken = data
                            SDIotManager.getInstance().checkDeviceSupported(shareToken)
                        }


                    })
                } else {
                    SDIotManager.getInstance().checkDeviceSupported("")
                }

                // Shared cameras return here, before the guide flag is touched.
                if (isShared()) {
                    return
                }
                // If the guide was already shown for this account, the method returns, so the flag
                // is not written again.
                if (!CommonResource.getInstance().getSharedPreferences().getBoolean("hardware_notice_guide_show_new" + PersonalInfo.getInstance().account, false)) {
                    isShowNoticeGuide.postValue(false)
                } else {
                    return
                }
            } else {
                dataComplete.postValue(false)
                return
            }
        } else {
            // The name is posted before the null check, so an unresolved camera posts an empty
            // name.
            cameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId)
            updateDeviceNameLiveData.postValue(getCameraName())
            if (null == cameraInfo) {
                dataComplete.postValue(false)
                return
            } else {
                if (cameraInfo!!.isPrivateShare) {
                    SDIotManager.getInstance().fetchSharedCameraToken(cameraInfo!!.shareId, object : CommonCallback<String> {
                        override fun fail(errorMsg: String) {
                            myLogger.error("getShare token fail:")
                        }

                        override fun onSuccess(data: String) {
                            myLogger.info("getShare token success")
                            shareToken = data
                            SDIotManager.getInstance().checkDeviceSupported(shareToken)
                        }


                    })
                } else {
                    SDIotManager.getInstance().checkDeviceSupported("")
                }


                // Unlike the random branch, readiness is posted without waiting for the device
                // lookup or the token.
                dataComplete.postValue(true)
                if (isShared()) {
                    return
                }
                if (!CommonResource.getInstance().getSharedPreferences().getBoolean("hardware_notice_guide_show_new" + PersonalInfo.getInstance().account, false)) {
                    isShowNoticeGuide.postValue(false)
                } else return

            }
        }
        // Reached only after `isShowNoticeGuide` has been posted, so the flag is written at most
        // once per account.
        CommonResource.getInstance().getSharedPreferences().edit().putBoolean("hardware_notice_guide_show_new" + PersonalInfo.getInstance().getAccount(), true).commit()
    }

    /**
     * `srcId` is matched case-insensitively; events for other cameras are ignored.
     * `onCameraOffline` below does the same.
     */
    override fun onCameraOnline(srcId: String?, deviceName: String?, extra: Any?) {
        if (cameraInfo != null && cameraInfo!!.srcId.equals(srcId, true)) {
            cameraInfo!!.isOnline = true
        }
    }

    override fun onCameraOffline(srcId: String?, deviceName: String?, extra: Any?) {
        if (cameraInfo != null && cameraInfo!!.srcId.equals(srcId, true)) {
            cameraInfo!!.isOnline = false
        }
    }


    /**
     * For a `CameraMessage` whose request is 1816 and whose `srcId` matches case-insensitively,
     * the parameter value is parsed as an `Int` into `deviceStatus`. That field drives
     * `isDeviceOn` and `cameraIsUpdating`. A `CancelShare` with a `String` payload equal to
     * `srcId` shows a toast and posts `finishActivity`.
     */
    override fun onCameraMessage(
            messageType: MessageType?,
            payload: Any?,
            extras: MutableMap<String, String>?
    ) {
        if (messageType === MessageType.CameraMessage) {
            if (payload is IXmppRequest) {
                if (payload.getRequest() == 1816) {
                    val iXmppRequest = payload as XmppSettingsRequest

                    if (cameraInfo != null && iXmppRequest.getSrcId().equals(cameraInfo?.srcId, true)) {
                        val deviceState = iXmppRequest.getParamValue().toString().toInt()
                        myLogger.info("onCameraMessage:$deviceState")
                        cameraInfo?.deviceStatus = deviceState
                    }
                }
            }
        } else if (messageType == MessageType.CancelShare) {
            myLogger.info("onCameraMessage CancelShare:$payload")
            if (payload is String) {
                if (cameraInfo?.srcId == payload) {
                    ToastUtil2.showInfoRes(R.string.hardware_exit_shared)
                    finishActivity.postValue(true)
                }
            }

        }
    }

    /**
     * Once `dataComplete` is true, `cameraInfo` is re-read so a renamed camera shows its new name.
     * An online camera whose `deviceStatus` is 5 makes the screen close with a toast.
     */
    override fun onResume() {
        super.onResume()
        if (dataComplete.value!!) {
            cameraInfo = SDIotManager.getInstance().findCamera(mDeviceId, mIsManager)
            updateDeviceNameLiveData.postValue(getCameraName())
        }
        if (isOnline() && cameraIsUpdating()) {
            ToastUtil2.showInfoRes(R.string.hardware_xiaomi_updating)
            finishActivity.postValue(true)
        }
    }

    private fun cameraIsUpdating(): Boolean {
        if (null != cameraInfo && 5 == cameraInfo!!.deviceStatus) {
            return true
        }
        return false
    }

    override fun gotoUpdateApp(context: Activity) {
    }

    override fun toShare(context: Context) {
        val device = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId)
        DeviceShareHelper.shareDevice(context, device)
    }

    /**
     * A null model, or any value other than "1", keeps the battery shown.
     */
    private fun isHideBatteryByXML(model: ControlModel?): Boolean {
        return model != null && "1" == model.getProperty("isNeedHiddenBattery")
    }

    /**
     * Second battery read, skipped when there is no camera or it is offline. On a `ThreadManager`
     * thread, a device session asks for the doorbell power status and posts the `percent` field.
     * Example: {"percent":"80"} posts 80; a missing `percent` posts nothing; parse errors are
     * caught and printed.
     */
    private fun getDeviceBatteryByCmdSession() {
        if (cameraInfo == null || !(cameraInfo!!.isOnline)) {
            return
        }
        ThreadManager.getInstance().execute(Runnable {
            myLogger.info("get Power Level Begain")
            val session = CLXDeviceSession(cameraInfo)
            val powerStatus = session.cmdSession.getDoorbellPowerStatus(cameraInfo!!.srcId)
            if (powerStatus != null) {
                try {
                    val jb = JSONObject(powerStatus)
                    val power = jb.optString("percent")
                    if (!power.isNullOrEmpty()) {
                        battery.postValue(Integer.parseInt(power))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                myLogger.info("get Power Level Begain  NULL")
            }
        })
    }


    /**
     * Asks `getLatestDeviceAbility2` for ability id 1 with `shareToken` and posts that value as
     * `battery`. `getDeviceBatteryByCmdSession` is then called on both success and error, so a
     * second reading can overwrite the first. Needs `cameraInfo`, which `loadCameraSetting` checks
     * before calling this.
     */
    private fun getBattery_2() {
        myLogger.info("get Power Begain")
        val param = ArrayList<Int>()
        param.add(1)
        myLogger.info("get Power string deviceId:" + cameraInfo!!.srcId + "   parama: " + param.toString())
        SDIotManager.getInstance().getLatestDeviceAbility2(cameraInfo!!.srcId, shareToken, param, object : OnResultListener<NHEDeviceAbility> {
            override fun onResult(result: NHEDeviceAbility) {
                if (result.getData() != null && result.getData().get("1") != null) {
                    var power = result.getData().get("1").toString()
                    if (!power.isNullOrEmpty()) {
                        var powerInt = Integer.parseInt(power)
                        myLogger.info("get Power  is $powerInt")
                        battery.postValue(powerInt)
                    }
                } else {
                    myLogger.info("get Power string is empty")
                }
                getDeviceBatteryByCmdSession()
            }

            override fun onError(error: NHEError) {
                getDeviceBatteryByCmdSession()
            }

        })
    }


    /**
     * Posts the URL to `assocatePackageUrl` only when the code is 0, `data` has status 1 and the
     * URL is non-empty. Errors are only printed.
     */
    fun getAssocatePackage() {
        SDIotManager.getInstance().queryAssociatedPackage(cameraInfo?.serialNumber)
            .subscribe(object : Observer<CameraAssocatPacakgeResult> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: CameraAssocatPacakgeResult) {
                    if (response != null && response.code == 0) {
                        if (response?.data != null) {
                            myLogger.info("reauestCloudUseInfo  packageStatue : " + response?.data!!.status)
                            if (1 == response?.data!!.status) {
                                if (!response.data?.url.isNullOrEmpty()) {
                                    assocatePackageUrl.postValue(response.data?.url)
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


    /**
     * Builds a one-element array `[{accessToken, shareId}]` with the current cloud token. It then
     * calls the batch share-token API with the virtual user's password and returns the result as
     * it is. `init` calls this on `AppExecutors` and treats a null result as failure.
     */
    fun getSharedCameraTokenBatchSync(shareId: String?): ShareTokenBatch? {
        val jsonArray = JSONArray()
        val requestObj = JSONObject()
        try {
            requestObj.put("accessToken", CloudManager.getInstance().getToken())
            requestObj.put("shareId", shareId)
            jsonArray.put(requestObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val shareTokenAllResult = IOT.getInstance().getShareTokenByBatchSync(VirtualUserManager.getInstance().realUserPassword, jsonArray)

        return shareTokenAllResult
    }

    companion object {
        /**
         * Passed to `Logger2` for this class's log output.
         */
        const val TAG = "SdCameraControlViewMode"
    }
}
