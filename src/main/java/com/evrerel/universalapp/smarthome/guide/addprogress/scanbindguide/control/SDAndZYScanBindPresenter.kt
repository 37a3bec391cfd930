/*
 * Binds a wired camera, given a device id and key from a QR scan or manual entry, by running two
 * binding paths side by side: a smart-link SDK path (bindToSD) and an RSA-encrypted platform
 * request (bindToZY). bindCameraWired resets the shared state, may query the device type for its
 * ability value, then starts both paths. SDK results also arrive through onCameraMessage while the
 * listener is registered, from activityOnStart until activityOnStop. Every outcome goes through
 * onConnectResult: success or bound-by-other ends the flow at once, while failures set bits in
 * bindTag (0x01 SDK, 0x02 platform) and the failure page appears only once both bits are set, with
 * ability choosing whose message is shown.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control

import android.net.Uri
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.alibaba.fastjson.JSON
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.BaseConfig
import com.evrerel.universalapp.base.http2.HttpConfig2
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.base.device.BindPopManager
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.control.camera.model.AFThirdCode
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.ResultCode
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil
import com.evrerel.universalapp.smarthome.util.StringUtil2
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.RsaUtil
import com.evrerel.universalapp.util.ToastUtil2
import com.evrerel.universalapp.util.TraceUtil
import com.bradevio.clsdk.protocol.OnCameraMessageListener
import com.bradevio.smartlinkopt.CLXSmartLinkCallback
import com.bradevio.smartlinkopt.CLXSmartLinkWr
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.CountDownLatch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class SDAndZYScanBindPresenter(view: IAddProgress.View?, dataSet: AddDeviceDataSet?) : BaseScanBindPresenter(view, dataSet) , OnCameraMessageListener {
    val myLogger = Logger2.getLogger("ZDScanBindPresenter")
    /**
     * Rebuilt on the io thread inside the Observable on every bindToSD call, so it is only
     * initialised once a bind has started; prepare must report code 0 before start is called on
     * it.
     */
    private lateinit var smartLinkWr: CLXSmartLinkWr
    /**
     * Backing field for newDeviceCheckTask; null means the next access builds a fresh task, which
     * stopCheckNewDevice relies on by clearing it.
     */
    private var mNewDeviceCheckTask: AddProgressBasePresenter.NewDeviceCheckTask? = null
    /**
     * Replaced with a new count-1 latch at the start of each bindToSD and counted down in
     * onCameraOnline.
     */
    private var mNetCameraCountDownLatch = CountDownLatch(1)
    /**
     * The bindTag value of the path whose failure message wins: 1 for the SDK path, 2 for the
     * platform path. It keeps its last value when the device-type query fails or returns a
     * non-zero code, so a first attempt then uses 1.
     */
    private var ability = 1
    /**
     * Bit set of paths that have reported a failure-side result: 0x01 SDK, 0x02 platform.
     * bindCameraWired resets it to 0, and the value 3 means both paths are done and unlocks the
     * failure page.
     */
    private var bindTag = 0
    /**
     * messageCache, messageForLogCache and failedTypeCache are written together in onConnectResult
     * and hold the failure details shown once bindTag reaches 3; only messageCache is cleared per
     * attempt, and its emptiness gates the first write.
     */
    var messageCache: String? = ""
    var messageForLogCache: String? = ""
    var failedTypeCache = 2
    /**
     * Runs the SDK path: prepare the smart-link wrapper, then start it, and map any non-zero
     * response code to the bound-by-other page or a failure reported through onConnectResult.
     */
    private fun bindToSD(cameraId: String, key: String?) {
        mNetCameraCountDownLatch = CountDownLatch(1)
        myLogger.debug("start bindCameraWired verifyCode $cameraId")
        if (TextUtils.isEmpty(cameraId)) {
            mView?.showToast("请输入设备序列号")
            return
        }

        setDeviceMac(cameraId)

        // Wraps the callback-based SDK in an Observable: the emitter, named deviceMac here, gets
        // onNext for each start callback and onError when prepare fails, so the observer below
        // runs on the main thread and is disposed on activity DESTROY.
        Observable.create(ObservableOnSubscribe<CLXSmartLinkResponse> { deviceMac ->
            smartLinkWr = CLXSmartLinkWr(
                UserInfo2.getInstance().account,
                BaseConfig.packageName,
                "",
                "a1",
                cameraId,
                key,
                1
            )
            smartLinkWr.prepare { resultObj ->
                if (resultObj != null) {
                    myLogger.debug("resultObj = $resultObj")
                    if (resultObj.code == 0) {//0只表示调用成功，smartLink准备好了
                        smartLinkWr.start (CLXSmartLinkCallback<CLXSmartLinkResponse> { resultObj ->
                            deviceMac.onNext(resultObj!!)
                        })
                    } else {
                        // A failed prepare goes to onError, which sets the SDK bit and reports
                        // FAILED with failedType 2.
                        deviceMac.onError(Exception("网络异常，应用初始化失败:" + resultObj.code))
                    }
                } else {
                    deviceMac.onError(Exception("网络异常，应用初始化失败 null"))
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView?.bindUntilEvent2(ActivityEvent.DESTROY)).subscribe(object : DisposableObserver<CLXSmartLinkResponse>() {
            override fun onNext(resultObj: CLXSmartLinkResponse) {
                myLogger.debug(String.format(">>>>>>> %s <<<<<<", resultObj))

                // A zero code does nothing here; SDK success is handled in onCameraMessage's
                // AddNewCamera branch, which reports SUCCESS with failedType 1.
                if (resultObj.code != 0) {
                    // 5019 is handled as already bound, with data carrying the bound account. No
                    // bindTag bit is set here because both branches below end the flow instead of
                    // waiting for the other path.
                    if (resultObj.code == 5019) {
                        myLogger.debug("已绑定")
                        val data: String? = resultObj.data
                        if (!TextUtils.isEmpty(data)) {
                            // Bound to the current account counts as success: a toast, the page
                            // closes and isBindSuccess is set, without launching the success page.
                            if (data == UserInfo2.getInstance().account) {
                                showToast(R.string.hardware_mobaihe_you_has_bind_this_device)
                                mView?.onFinished()
                                isBindSuccess = true
                            } else {
                                val bindAccount = data
                                // mDeviceId must be set before onConnectResult, because the
                                // BIND_BY_OTHER branch passes it to AlreadyBindActivity.
                                mDeviceId = cameraId
                                onConnectResult(
                                    ResultCode.BIND_BY_OTHER,
                                    bindAccount,
                                    bindAccount,
                                    0
                                )
                                myLogger.debug("设备已被他人绑定")
                            }
                        }

                    } else {
                        // Any other non-zero code is an SDK failure; bit 0x01 is set before
                        // onConnectResult so its both-done check can see it.
                        bindTag = bindTag or 0x01
                        FragmentUniversalManualInput.isClickNextButton = false
                        // The default text is the generic network-error string plus the raw code;
                        // the branches below replace it for specific codes, e.g. code 5018 yields
                        // the frequent-code string instead.
                        var failedMessage =
                            getString(R.string.hardware_network_error_try).toString() + " " + resultObj.code
                        if (resultObj.code == 5018) {
                            failedMessage = getString(R.string.hekanhu_code_error_frequent)
                        } else if (resultObj.code == 5048) {
                            //5048	设备没入库或者设备ID秘钥不匹配
                            failedMessage = "设备没入库或者设备ID秘钥不匹配";
                        } else if (resultObj.code == 37162 || resultObj.code == 37163) {
                            //##登录令牌异常,IOT登录接口登录失败。
                            InteractHjkhManager.getInstance().checkLoginOnly()
                            // For these two codes the login check is re-run before reporting, and
                            // the message carries the code.
                            failedMessage = "系统异常，请退出账号重新登录后尝试:" + resultObj.code
                        }
                        onConnectResult(
                            ResultCode.FAILED,
                            failedMessage,
                            failedMessage,
                            2
                        )
                    }
                }

            }

            override fun onError(e: Throwable) {
                // Stream errors count as the SDK path's result, so the bit is set exactly as for a
                // non-zero code in onNext.
                bindTag = bindTag or 0x01
                onConnectResult(
                    ResultCode.FAILED,
                    "准备设备失败: " + e.message,
                    "准备设备失败: " + e.message,
                    2
                )
            }

            override fun onComplete() {
            }
        })

    }

    /**
     * 通过平台接口绑定设备，请求体经公钥加密
     */
    private fun bindToZY(cameraId: String, key: String?) {
        myLogger.debug("start ziyan Wired bindDevice")
        // Request fields: the device id as mac_id, the key as login_pwd and the current account as
        // user_id.
        val params = ArrayMap<String, String?>()
        params["mac_id"] = cameraId
        params["login_pwd"] = key
        params["user_id"] = UserInfo2.getInstance().account
        val strJson = JSONObject(params).toString()
        // The whole JSON string is encrypted with the embedded RSA public key and the result
        // becomes the request body, sent with a JSON content type.
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            RsaUtil.encryptWithPublicKey(
                strJson,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCa9+H6MnJcxk2Yd/KtoGZNtCmorlw7pEOuAw4GMiPo43Sfpw3BFwtk6wRN8aj9StoOVaUjEioVFpkr/gxoD3owMUZTpbP6PrBLbsAaIFrCVtIUqGNTIpHPWIe8oShiJZAo38lP9xhWLV8JWFLgyR3k8KQlBWcYDJKdZsCd3qfWqQIDAQAB"
            )
        )

        // compose comes before subscribeOn and observeOn, so the request is still cut off on
        // activity DESTROY; results arrive on the main thread.
        ApiClient.create()
            .createService(CameraCloudApi::class.java)
            .bindWiredCamera(body)
            .compose(mView?.bindUntilEvent2(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<DeviceTobeBindResult>() {
                override fun onNext(deviceTobeBindResult: DeviceTobeBindResult) {
                    try {
                        myLogger.debug("bind result $deviceTobeBindResult")
                        // The platform reports success as the string "0"; the device model's
                        // bound_myself then picks the outcome.
                        if (deviceTobeBindResult.code == "0") {
                            mDeviceId = cameraId
                            // 1 and -1 both end in SUCCESS with failedType 2, which launches the
                            // success page as TYPE_ZDK_DEVICE; 0 routes to the bound-by-other page
                            // with desc as the account.
                            when (deviceTobeBindResult.deviceModel?.bound_myself) {
                                1 -> {
                                    onConnectResult(
                                        ResultCode.SUCCESS,
                                        "",
                                        "",
                                        2
                                    )
                                    // This debug toast runs after onConnectResult has already
                                    // launched the success page and finished the view.
                                    if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                        showToast("已被当前用户绑定")
                                    }
                                }
                                0 -> {
                                    val bindAccount =
                                        deviceTobeBindResult.deviceModel?.desc
                                    onConnectResult(
                                        ResultCode.BIND_BY_OTHER,
                                        bindAccount,
                                        bindAccount,
                                        0
                                    )
                                    myLogger.debug("设备已被他人绑定")
                                }
                                -1 -> {
                                    if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                        showToast("安防2.0绑定成功")
                                    }
                                    onConnectResult(
                                        ResultCode.SUCCESS,
                                        "",
                                        "",
                                        2
                                    )
                                }
                            }
                        } else {
                            // Non-zero code: set the platform bit, record the code in
                            // FailedreasonCodeEvent, and use a fixed message when desc is absent;
                            // failedType is 0.
                            bindTag = bindTag or 0x02
                            val failedMessage =
                                deviceTobeBindResult.deviceModel?.desc
                                    ?: "平台绑定失败，无错误信息"
                            FailedreasonCodeEvent =
                                deviceTobeBindResult.code;
                            onConnectResult(
                                ResultCode.FAILED,
                                failedMessage,
                                failedMessage,
                                0
                            )
                        }
                    } catch (e: Exception) {
                        // Anything thrown while handling the response, including from
                        // onConnectResult, is reported as a platform failure with the exception
                        // message.
                        bindTag = bindTag or 0x02
                        FailedreasonCodeEvent = e.message
                        onConnectResult(
                            ResultCode.FAILED,
                            e.message,
                            e.message,
                            0
                        )
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    // Network or decoding errors take the same failure route as the catch above.
                    bindTag = bindTag or 0x02
                    FailedreasonCodeEvent = e.message
                    onConnectResult(
                        ResultCode.FAILED,
                        e.message,
                        e.message,
                        0
                    )
                }

                override fun onComplete() {

                }
            })
    }


    /**
     * Creates the check task on first access with the current mDeviceTypeId as a string; because
     * stopCheckNewDevice clears the field, a later start builds a new task with the type id set at
     * that time.
     */
    private val newDeviceCheckTask: AddProgressBasePresenter.NewDeviceCheckTask
        private get() {
            if (mNewDeviceCheckTask == null) {
                mNewDeviceCheckTask = this.NewDeviceCheckTask(mDeviceTypeId.toString())
            }
            return mNewDeviceCheckTask!!
        }

    /**
     * Reports the raw scanned text under the Scan_InvalidCode trace event; called after each
     * rejected QR code.
     */
    private fun qrCodeError(qrcode: String?) {
        val params: MutableMap<String, String?> = HashMap()
        params["qrCode"] = qrcode
        TraceUtil.traceWithParamsIfValidUser(mView?.context, "Scan_InvalidCode", params)
    }

    private fun updateDeviceList() {
        DeviceManager.getInstance().fetchDeviceList()
    }

    /**
     * Same cleanup as activityOnStop; stopCheckNewDevice goes through the getter, so it builds a
     * task if none exists, then stops and drops it.
     */
    override fun activityOnDestroy() {
        super.activityOnDestroy()
        SDIotManager.getInstance().unregisterCameraMessageListener(this)
        stopCheckNewDevice()
    }

    /**
     * Runs the login check and clears the pending bind popup device, then registers for SDK camera
     * messages before calling super; with the unregister in activityOnStop, SDK results are only
     * received while the activity is started.
     */
    override fun activityOnStart() {
        InteractHjkhManager.getInstance().checkLoginOnly()
        BindPopManager.getInstance().clearPendingDevice()
        SDIotManager.getInstance().registerCameraMessageListener2(this)
        super.activityOnStart()
    }

    override fun activityOnStop() {
        super.activityOnStop()
        SDIotManager.getInstance().unregisterCameraMessageListener(this)
        stopCheckNewDevice()
    }

    /**
     * 绑定设备
     */
    fun bindCameraWired(cameraId: String?, key: String?) {
        // Per-attempt reset: bindTag back to 0 and messageCache emptied so the first failure of
        // the new attempt can be cached; the other two caches are always overwritten together with
        // messageCache.
        bindTag = 0
        messageCache = ""
        if (cameraId != null && cameraId.isNotEmpty()) {
            // A positive ability from the data set skips the device-type query and starts both
            // paths at once; the platform path starts first, but results can arrive in either
            // order.
            if (mDataSet.extraInfoAbility > 0) {
                ability = mDataSet.extraInfoAbility
                mGuideModel.ability = ability
                mView?.switchProgress(getProgress("connecting.device"))
                bindToZY(cameraId, key)
                bindToSD(cameraId, key)
                return
            }
            //  先查询设备类型能力
            SDIotManager.getInstance().getDeviceType(cameraId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<DeviceTypeResult>() {
                    // With code 0 the returned ability replaces the current one; a bindPhone other
                    // than the current account ends the flow on the bound-by-other page without
                    // starting either path.
                    override fun onNext(t: DeviceTypeResult) {
                        if (t.code==0){
                            ability = t.ability
                            mGuideModel.ability = ability
                            if (t.bindPhone != null) {
                                if (UserInfo2.getInstance().account != t.bindPhone) {
                                    //设备被他人绑定不再处理
                                    val bindAccount = t.bindPhone
                                    mDeviceId = cameraId
                                    onConnectResult(
                                        ResultCode.BIND_BY_OTHER,
                                        bindAccount,
                                        bindAccount,
                                        0
                                    )
                                }else{
                                    mView?.switchProgress(getProgress("connecting.device"))
                                    bindToZY(cameraId, key)
                                    bindToSD(cameraId, key)
                                }
                            }else{
                                mView?.switchProgress(getProgress("connecting.device"))
                                bindToZY(cameraId, key)
                                bindToSD(cameraId, key)
                            }
                        }else{
                            t.toString()
                            // A non-zero query code falls back to starting both paths with ability
                            // left unchanged.
                            mView?.switchProgress(getProgress("connecting.device"))
                            bindToZY(cameraId, key)
                            bindToSD(cameraId, key)
                        }
                    }
                    /**
                     * 查询设备能力失败
                     */
                    override fun onError(e: Throwable) {
                        // A failed query does not stop binding; both paths start with the current
                        // ability.
                        mView?.switchProgress(getProgress("connecting.device"))
                        bindToZY(cameraId, key)
                        bindToSD(cameraId, key)

                    }

                    override fun onComplete() {}
                })
        } else {
            mView?.showToast("请输入设备序列号")
        }
    }


    /**
     * Entering the manual-input step shows the key field; entering the connecting step, which
     * bindCameraWired switches to before binding, starts the new-device check with
     * mCountdownTimeLimit.
     */
    override fun fragmentOnStart(progressType: String?) {
        super.fragmentOnStart(progressType)
        when (progressType) {
            "manually.input.device.id" -> (getProgress(progressType) as FragmentUniversalManualInput).showInputKey()
            "connecting.device" -> startCheckNewDevice(mCountdownTimeLimit)
        }
    }

    /**
     * Manual entry takes the same route as a scanned code.
     */
    override fun inputBindDevice(deviceCode: String?, key: String?) {
        bindCameraWired(deviceCode, key)
    }

    /**
     * Receives SDK messages while registered; add results set the SDK bit and become SUCCESS,
     * BIND_BY_OTHER or FAILED, while delete and plain camera messages are only logged.
     */
    override fun onCameraMessage(
        messageType: OnCameraMessageListener.MessageType?,
        obj: Any?,
        extra: Map<String, String>?
    ) {
        myLogger.info("onCameraMessage, messageType is <$messageType>, Object is <$obj>")
        // Only add results set the SD bit, not DeleteCamera or CameraMessage.
        if (messageType == OnCameraMessageListener.MessageType.AddNewCamera || messageType == OnCameraMessageListener.MessageType.AddNewCameraError) {
            bindTag = bindTag or 0x01
        }
        when (messageType) {
            OnCameraMessageListener.MessageType.AddNewCamera -> {
                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                    showToast("安防1.0绑定成功")
                }
                // The added camera's id arrives as a String in obj and becomes mDeviceId for the
                // success page; failedType 1 selects TYPE_SD_DEVICE.
                val addId = obj as String
                myLogger.info("new camera is added!& addId: $addId")
                mDeviceId = addId
                onConnectResult(
                    ResultCode.SUCCESS,
                    "",
                    "",
                    1
                )
            }
            OnCameraMessageListener.MessageType.DeleteCamera -> {
                val deleteId = obj as String
                myLogger.info("camera is deleted & deleteId: $deleteId")
            }
            OnCameraMessageListener.MessageType.CameraMessage -> myLogger.info("camera is CameraMessage: $messageType")
            OnCameraMessageListener.MessageType.AddNewCameraError -> {
                myLogger.error("AddNewCameraError: " + (if (obj != null) obj.toString() else ""))
                var err: AddCameraErr? = null
                if (obj != null) {
                    try {
                        err = JSON
                            .parseObject(
                                obj.toString(),
                                AddCameraErr::class.java
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // When obj is null or could not be parsed, err is null and this throws into
                    // the outer catch. A non-numeric errorcode does the same in toInt. That catch
                    // reports a generic failure.
                    err!!
                    // The raw errorcode is recorded before the code checks; the 1115 branch
                    // overwrites it with third_code.
                    FailedreasonCodeEvent =
                        err.errorcode
                    // Codes 1113 and 4106 are routed to the bound-by-other page: the phone number
                    // is extracted from oldmobile and imei becomes mDeviceId.
                    if (!TextUtils.isEmpty(err.errorcode) && (1113 == err.errorcode.toInt() || 4106 == err.errorcode.toInt())) {
                        val bindAccount = StringUtil2.extractPhone(err.oldmobile)
                        mDeviceId = err.imei
                        onConnectResult(
                            ResultCode.BIND_BY_OTHER,
                            bindAccount,
                            bindAccount,
                            0
                        )
                        myLogger.debug("设备已被他人绑定")
                        return
                    }
                    // 1112 with a deviceid counts as an SDK success, e.g. errorcode "1112" and
                    // deviceid "A1" launch the success page for A1 as TYPE_SD_DEVICE; without a
                    // deviceid it falls through to the generic failure.
                    if (!TextUtils.isEmpty(err.errorcode) && !TextUtils.isEmpty(err.deviceid) && 1112 == err.errorcode.toInt()) {
                        mDeviceId = err.deviceid
                        onConnectResult(
                            ResultCode.SUCCESS,
                            "",
                            "",
                            1
                        )
                        isBindSuccess = true
                        return
                    }
                    // For 1115 the user sees the reason AFThirdCode gives for third_code, while
                    // the log text gets the raw third_code.
                    if (!TextUtils.isEmpty(err.errorcode) && 1115 == err.errorcode.toInt()) {
                        val failedMessage = AFThirdCode.getFailedReason(err.third_code)
                        FailedreasonCodeEvent =
                            err.third_code
                        onConnectResult(
                            ResultCode.FAILED,
                            failedMessage,
                            err.third_code,
                            2
                        )
                        return
                    }
                    // Any other code gives a generic failure with the code appended, e.g.
                    // errorcode "2001" yields the base message followed by （2001）.
                    var failedMessage = "绑定设备失败"
                    if (!TextUtils.isEmpty(err.errorcode)) {
                        failedMessage += "（" + err.errorcode + "）"
                    }
                    onConnectResult(
                        ResultCode.FAILED,
                        failedMessage,
                        failedMessage,
                        2
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    onConnectResult(
                        ResultCode.FAILED,
                        "绑定设备失败",
                        "绑定设备失败",
                        2
                    )
                }
            }
            else -> {}
        }
    }

    override fun onCameraOffline(macId: String?, arg1: String?, obj: Any?) {
        myLogger.debug("onCameraOffline, macId = $macId")
    }

    override fun onCameraOnline(macId: String?, arg1: String?, obj: Any?) {
        myLogger.debug("onCameraOnline, macId = $macId")
        // Online events only release the latch; no binding decision is made here.
        mNetCameraCountDownLatch.countDown()
    }


    //绑定成功、失败、已绑定统一处理
    override fun onConnectResult(
        resultCode: ResultCode?,
        message: String?,
        messageForLog: String?,
        failedType: Int
    ) {

        // SUCCESS and BIND_BY_OTHER end the flow on the first such report from either path,
        // whatever bindTag holds.
        when (resultCode) {
            ResultCode.SUCCESS -> {
                isBindSuccess = true
                updateDeviceList()
                // failedType doubles as the source marker here: 1, from SDK results, launches as
                // TYPE_SD_DEVICE, and any other value as TYPE_ZDK_DEVICE.
                MvpBindAddSuccessActivity.launch(
                    mView?.getContext(),
                    mDeviceTypeName,
                    mDeviceId,
                    mDeviceTypeName,
                    "" + mDeviceTypeId,
                    if (failedType == 1) "TYPE_SD_DEVICE" else "TYPE_ZDK_DEVICE"
                )
                //此处需关闭当前页
                mView?.onFinished()
                return
            }
            ResultCode.BIND_BY_OTHER -> {
                val bindAccount = StringUtil2.extractPhone(message)
                AlreadyBindActivity.startActivity(
                    mView?.getContext(),
                    mDeviceTypeId.toString(),
                    bindAccount,
                    mDeviceTypeName,
                    true, mDeviceId
                )
                // Failure type 8 is recorded for the bound-by-other outcome before the view
                // closes.
                setConnectFailedTyped(8)
                mView?.onFinished()
                return
            }
            ResultCode.FAILED -> {
                // The failure whose bindTag equals ability is cached; when bindTag reaches 3 the
                // cache is filled only if still empty. With ability 1 and the platform failing
                // first: bindTag 2, nothing cached; then the SDK fails: bindTag 3, cache empty,
                // SDK message cached. If the SDK fails first, it is cached at bindTag 1 and the
                // later platform failure leaves it. Either way the SDK message is shown.
                if (ability != bindTag) {
                    //bindTag为3表示两个sdk都已返回结果
                    if (bindTag == 3) {
                        if (messageCache.isNullOrEmpty()) {
                            messageCache = message
                            messageForLogCache = messageForLog
                            failedTypeCache = failedType
                        }
                    }
                } else {
                    messageCache = message
                    messageForLogCache = messageForLog
                    failedTypeCache = failedType
                }

                // The failure page appears only once both paths have failed; a single failure just
                // returns and waits. With ability 3 the last failure's message is cached, because
                // bindTag then equals ability.
                if (bindTag == 3) {
                    if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                        showToast((if (ability == 1) "安防1.0绑定失败：" else "安防2.0绑定失败：") + messageCache)
                    }
                    setErrorText(messageCache)
                    setErrorTextForLog(messageForLogCache)
                    setConnectFailedTyped(failedTypeCache)
                    toFailedPage()
                }
                return
            }
            else -> {}
        }

        // Reached only for a null result code or any other code; it reports the failure directly
        // without waiting on bindTag.
        if (mView == null) {
            return
        }
        setErrorText(message)
        setErrorTextForLog(messageForLog)
        setConnectFailedTyped(failedType)
        toFailedPage()
    }


    /**
     * timeLimit is passed straight to the task's start.
     */
    fun startCheckNewDevice(timeLimit: Int) {
        newDeviceCheckTask.start(timeLimit)
    }

    fun stopCheckNewDevice() {
        newDeviceCheckTask.stop()
        mNewDeviceCheckTask = null
    }

    override fun scanBindDevice(result: String?) {
        // Empty key used when the QR code carries no P value.
        var key = ""
        if (result == null || result.length == 0) {
            ToastUtil2.showInfo("设备序列号或秘钥为空")
        } else {
            try {
                // JSON codes must contain cameraID, with P as the optional key; a parse that
                // returns null or lacks cameraID is rejected with a toast and a trace.
                val jsonObject = JSON.parseObject(result)
                if (jsonObject?.containsKey("cameraID") == true) {
                    val cameraId = jsonObject.getString("cameraID")
                    if (jsonObject.containsKey("P")) {
                        key = jsonObject.getString("P")
                    }
                    bindCameraWired(cameraId, key)
                } else {
                    //二维码格式有误
                    mView.showToast(R.string.hardware_qr_code_not_available)
                    qrCodeError(result)
                }
            } catch (e: Exception) {
                // Text that fastjson cannot parse is treated as a URL; text without an http or
                // https prefix gets the redirect prefix so its query string can be read. Example:
                // sn=AB12&P=99 becomes the prefix plus that text, giving sn AB12 and P 99, so
                // bindCameraWired("AB12", "99") is called.
                var url: String = result
                if (!result.startsWith(HttpConfig2.HTTPPROTOCOL) && !result.startsWith(HttpConfig2.HTTPSPROTOCOL)) {
                    val redirectPrefix = "http://qr.example:18080/appdl/redirect.html?"
                    url = redirectPrefix + result
                }
                val params: MutableMap<String, String?> = HashMap()
                try {
                    val uri = Uri.parse(url)
                    val queryParameterNames = uri.queryParameterNames
                    if (queryParameterNames.size > 0) {
                        for (name in queryParameterNames) {
                            params[name] = uri.getQueryParameter(name)
                        }
                    }
                    // sn is required; a missing or empty P falls back to the empty key.
                    if (params["sn"].isNullOrEmpty()) {
                        mView.showToast(R.string.hardware_qr_code_not_available)
                        qrCodeError(result)
                        return
                    } else {
                        bindCameraWired(
                            params["sn"],
                            if (params["P"].isNullOrEmpty()) key else params["P"]
                        )
                    }
                } catch (ex: Exception) {
                    //二维码格式有误
                    mView.showToast(R.string.hardware_qr_code_not_available)
                    qrCodeError(result)
                }
            }
        }
    }

}
