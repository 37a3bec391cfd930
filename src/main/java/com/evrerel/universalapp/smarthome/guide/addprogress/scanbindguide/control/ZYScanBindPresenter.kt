/*
 * Binds a wired camera to the signed-in account from either a scanned QR payload or a manually
 * typed serial and key, then routes the outcome to a result screen. Scanned text enters
 * scanBindDevice, which pulls the serial and key from JSON or from URL query parameters and passes
 * them to bindCameraWired; manual input reaches the same method through inputBindDevice.
 * bindCameraWired encrypts the credentials with the account and sends them, and its observer maps
 * the server reply onto a ResultCode for onConnectResult. onConnectResult opens the success or
 * already-bound screen, or fills the inherited error fields and shows the failure page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control

import android.net.Uri
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSON
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.http2.HttpConfig2
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.base.device.BindPopManager
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.ResultCode
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil
import com.evrerel.universalapp.smarthome.util.StringUtil2
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.RsaUtil
import com.evrerel.universalapp.util.ToastUtil2
import com.evrerel.universalapp.util.TraceUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.HashMap

class ZYScanBindPresenter(view: IAddProgress.View?, dataSet: AddDeviceDataSet?)
    : BaseScanBindPresenter(view, dataSet) {

    private val myLogger = Logger2.getLogger("ZYScanBindPresenter")

    /**
     * Records the raw scanned text under the "qrCode" key as a Scan_InvalidCode trace event; every
     * rejected scan calls this right after the not-available toast.
     */
    private fun qrCodeError(qrcode: String?){
        val map: MutableMap<String, String?> = HashMap()
        map["qrCode"] = qrcode
        TraceUtil.traceWithParamsIfValidUser(mView?.context, "Scan_InvalidCode", map)
    }

    override fun activityOnStart() {
        // The pending device held by BindPopManager is cleared before the inherited start logic
        // runs.
        BindPopManager.getInstance().clearPendingDevice()
        //初始化
        super.activityOnStart()
    }

    fun bindCameraWired(cameraID: String?, key: String?) {

        // A null or empty serial or key stops here with a toast, so no request is sent.
        if (cameraID == null || cameraID.isEmpty() || key == null || key.isEmpty()) {
            mView?.showToast("请输入设备序列号和秘钥")
            return
        }
        myLogger.info("start ziyan Wired bindDevice")
        // Set before the request so every result screen opened later receives the serial that was
        // submitted.
        mDeviceId = cameraID
        // The three fields become one JSON object, e.g.
        // {"mac_id":"A1","login_pwd":"k","user_id":account}, which is RSA-encrypted as a whole;
        // the encrypted string, not plain JSON, is the request body even though the media type
        // says JSON.
        val paramsJsonObject = ArrayMap<String, String?>()
        paramsJsonObject["mac_id"] = cameraID
        paramsJsonObject["login_pwd"] = key
        val userInfo2 = UserInfo2.getInstance()
        paramsJsonObject["user_id"] = userInfo2.account
        // 保密用户密码，得先对密码进行加密
        val jsonStr = JSONObject(paramsJsonObject as Map<*, *>).toString()
        val RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCa9+H6MnJcxk2Yd/KtoGZNtCmorlw7pEOuAw4GMiPo43Sfpw3BFwtk6wRN8aj9StoOVaUjEioVFpkr/gxoD3owMUZTpbP6PrBLbsAaIFrCVtIUqGNTIpHPWIe8oShiJZAo38lP9xhWLV8JWFLgyR3k8KQlBWcYDJKdZsCd3qfWqQIDAQAB"
        val encryptedStr = RsaUtil.encryptWithPublicKey(
            jsonStr,
            RSA_PUBLIC_KEY
        )
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            encryptedStr
        )
        // The connecting progress is shown before the request starts and stays until
        // onConnectResult replaces it.
        mView?.switchProgress(getProgress("connecting.device"))

        val service = ApiClient.create().createService(CameraCloudApi::class.java)

        val observable = service.bindWiredCamera(body)
        val observer : DisposableObserver<DeviceTobeBindResult> = object : DisposableObserver<DeviceTobeBindResult>() {
            override fun onError(e: Throwable) {
                // Network or transport errors keep the exception message as the failure reason and
                // use failure type 0.
                FailedreasonCodeEvent = e.message
                onConnectResult(ResultCode.FAILED, e.message, e.message, 0)
            }

            override fun onComplete() {}
            override fun onNext(deviceTobeBindResult: DeviceTobeBindResult) {
                try {
                    myLogger.info("bind result $deviceTobeBindResult")
                    // Code "0" only means the server accepted the request; bound_myself then
                    // decides between success, bound by another account and failure.
                    if (deviceTobeBindResult.code == "0") {

                        // A null deviceModel, or any bound_myself value other than 1, 0 or -1,
                        // goes to the failure screen.
                        when (deviceTobeBindResult.deviceModel?.bound_myself) {
                            1 -> {
                                onConnectResult(
                                    ResultCode.SUCCESS,
                                    "",
                                    "",
                                    0
                                )
                                // This toast is shown after the success screen has already been
                                // launched and the view finished, and only when the version check
                                // passes.
                                if(SmartHomeDeviceUtil.isVersionMajorAtLeast99()){
                                    showToast("已被当前用户绑定")
                                }
                            }
                            0 -> {
                                onConnectResult(
                                    ResultCode.BIND_BY_OTHER,
                                    deviceTobeBindResult.deviceModel?.desc,
                                    deviceTobeBindResult.deviceModel?.desc,
                                    0
                                )
                                myLogger.info("设备已被他人绑定")
                            }
                            -1 -> onConnectResult(
                                ResultCode.SUCCESS,
                                "",
                                "",
                                0
                            )
                            else -> onConnectResult(
                                ResultCode.FAILED,
                                deviceTobeBindResult.deviceModel?.desc,
                                deviceTobeBindResult.deviceModel?.desc,
                                0
                            )
                        }
                    } else {
                        // 绑定不成功，需要显示失败界面
                        val errorMessage =
                            if (deviceTobeBindResult.deviceModel?.desc != null) deviceTobeBindResult.deviceModel?.desc else "平台绑定失败，无错误信息"
                        FailedreasonCodeEvent = deviceTobeBindResult.code
                        onConnectResult(ResultCode.FAILED, errorMessage, errorMessage, 0)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while handling the reply, including from the result
                    // screens, are turned into a failure with the exception message.
                    FailedreasonCodeEvent = e.message
                    onConnectResult(ResultCode.FAILED, e.message, e.message, 0)
                    e.printStackTrace()
                }
            }
        }
        // The stream is bound to the activity's DESTROY event, so a reply after destruction is not
        // handled; the call runs on the IO scheduler and callbacks run on the main thread, where
        // the result screens are launched.
        observable
            .compose(mView?.bindUntilEvent2(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun fragmentOnStart(progressType: String?) {
        super.fragmentOnStart(progressType)
        // On the manual input step the key field is also shown so both serial and key can be
        // typed; the cast assumes that step's progress is a FragmentUniversalManualInput.
        if (progressType == "manually.input.device.id") {
            val progress = getProgress(progressType)
            (progress as FragmentUniversalManualInput).showInputKey()
        }
    }

    override fun inputBindDevice(deviceCode: String?, key : String?) {
        bindCameraWired(deviceCode, key)
    }

    override fun onConnectResult(
        resultCode: ResultCode?,
        message: String?,
        messageForLog: String?,
        failedType: Int
    ) {
        // SUCCESS and BIND_BY_OTHER open their own screens and return; FAILED, and a null code
        // while the view exists, fall through to the shared failure steps below.
        when (resultCode) {
            ResultCode.SUCCESS -> {

                //入口添加设备成功，更新设备列表
                isBindSuccess = true

                // The device list is refreshed through DeviceManager before the success screen
                // opens.
                updateDeviceList()
                //此处开始跳转
                MvpBindAddSuccessActivity.launch(
                    mView.context,
                    mDeviceTypeName,
                    mDeviceId,
                    mDeviceTypeName,
                    mDeviceTypeId.toString() + "",
                    mGuideModel.deviceType
                )

                mView?.onFinished()
                return
            }
            ResultCode.FAILED -> {}
            ResultCode.BIND_BY_OTHER -> {
                // The already-bound screen receives the value StringUtil2.extractPhone takes from
                // message, which here holds the server's desc.
                val deviceName = StringUtil2.extractPhone(message)
                AlreadyBindActivity.startActivity(
                    mView?.context, mDeviceTypeId.toString() + "",
                    deviceName, mDeviceTypeName, true, mDeviceId
                )
                // Failure type 8 is recorded for the bound-by-other outcome, while other failures
                // from this class pass 0.
                setConnectFailedTyped(8)
                mView?.onFinished()
                return
            }
            else -> {
                // A null result code returns silently once the view is gone; otherwise it reaches
                // the failure page like FAILED.
                if (mView == null) {
                    return
                }
            }
        }
        // The message is shown on the failure page, while messageForLog is stored separately.
        setErrorText(message)
        setErrorTextForLog(messageForLog)
        setConnectFailedTyped(failedType)
        toFailedPage()
    }

    override fun scanBindDevice(result: String?) {

        // Empty or null scan text shows a toast and binds nothing.
        if(result.isNullOrEmpty()){
            ToastUtil2.showInfo("设备序列号或秘钥为空")
            return
        }
        try {
            val scanObject = JSON.parseObject(result)
            // JSON payloads must contain both cameraID and P; a JSON object missing either is
            // rejected without trying the URL form.
            if (scanObject != null && scanObject.containsKey("cameraID") && scanObject.containsKey("P")) {
                bindCameraWired(scanObject.getString("cameraID"), scanObject.getString("P"))
            } else {
                mView.showToast(R.string.hardware_qr_code_not_available)
                qrCodeError(result)
            }
        } catch (e: Exception) {
            // 非 JSON 内容按 URL 参数解析
            var temp = result.toString()
            if (!temp!!.contains(HttpConfig2.HTTP_PROTOCOL) && !temp.contains(
                    HttpConfig2.HTTPS_PROTOCOL
                )
            ) {
                // Text without a protocol is appended after "?" to a fixed URL, so "sn=A1&P=k" is
                // parsed as query parameters sn=A1 and P=k and bound as serial A1 with key k.
                temp = "http://scan.example:18080/appdl/redirect.html?$temp"
            }
            var snString: String? = null
            var passwordString: String? = null
            val paramsMap: MutableMap<String?, String?> = HashMap()

            val uri = Uri.parse(temp)
            try {
                val params: Set<String> = uri.queryParameterNames
                // Each parameter name maps to the value getQueryParameter returns, which is the
                // first one when a name repeats.
                if (params.size > 0) {
                    for (key in params) {
                        paramsMap[key] = uri.getQueryParameter(key)
                    }
                }
                snString = paramsMap["sn"]
                // Both sn and P must be non-empty; either one missing gives the same toast and
                // trace as an invalid JSON code.
                if (snString.isNullOrEmpty()) {
                    mView.showToast(R.string.hardware_qr_code_not_available)
                    qrCodeError(result)
                } else {
                    passwordString = paramsMap["P"]
                    if (passwordString.isNullOrEmpty()) {
                        mView.showToast(R.string.hardware_qr_code_not_available)
                        qrCodeError(result)
                    } else {
                        bindCameraWired(paramsMap["sn"], paramsMap["P"])
                    }
                }
            } catch (exception: java.lang.Exception) {
                // A URI that fails while its parameters are read is treated as an unusable code.
                mView.showToast(R.string.hardware_qr_code_not_available)
                qrCodeError(result)
            }
        }
    }
    fun updateDeviceList() {
        DeviceManager.getInstance().fetchDeviceList()
    }
}
