/*
 * Drives a QR-code device-adding flow. It asks the camera cloud for an encrypted QR payload built
 * from Wi-Fi credentials and the user id, shows that code, then polls until the device reports
 * itself and binds it to the account. Two timers each post a Runnable, every 3 s, to a Handler
 * created on the thread that starts polling. One timer polls the camera cloud's to-be-bound list.
 * The other runs only when the guide asks for an API key: it polls the andlink device list, and an
 * EventBus push can cut that wait short. Boolean flags shared by these paths gate each step, and
 * only the first onConnectResult call opens a success, already-bound or failure screen, deleting
 * half-bound devices in API-key mode. activityOnStart must run before the other entry points,
 * because it sets the API-key mode they read.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control

import android.os.Handler
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.evrerel.universalapp.R
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface
import com.evrerel.universalapp.smarthome.base.device.BindPopManager
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult
import com.evrerel.universalapp.smarthome.hjkh.data.QRCodeInfoResult
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener
import com.evrerel.universalapp.smarthome.util.AesCrypto
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil
import com.evrerel.universalapp.smarthome.util.StringUtil2
import com.evrerel.universalapp.util.Logger2
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * mDeviceTypeId, mDeviceId, mDeviceTypeName, mGuideModel, mDataSet, isBindSuccess and
 * FailedreasonCodeEvent are not declared here; they are inherited state that this class reads and
 * writes alongside the base presenter.
 */
class ZYQrcodeBindPresenter(view: IAddProgress.View?, dataSet: AddDeviceDataSet?) : BaseQrcodeBindPresenter(view, dataSet) {


    private val myLogger = Logger2.forTag("ZYQrcodeBindPresenter")

    /**
     * The first poll runs 100 ms after a timer is scheduled and then repeats every 3000 ms, so
     * both polling loops query their service about every three seconds.
     */
    private val TASK_DELAY = 100L
    private val TASK_INTERVAL = 3000L

    /**
     * Each java.util.Timer fires on its own background thread; its Handler, built on the thread
     * that starts polling, moves the query Runnable onto that thread before any Rx call or view
     * access.
     */
    private var handler: Handler? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var iotHandler: Handler? = null
    private var iotTimer: Timer? = null
    private var iotTimerTask: TimerTask? = null

    /**
     * Turns true once the andlink side reports the new device, by push or by poll. It stops IoT
     * polling, unlocks bindDevice in API-key mode and decides whether failure handling deletes the
     * IoT device.
     */
    private var isIotBinded = false
    /**
     * Set before the addCamera request is sent, so later polls that still return status 1 do not
     * issue a second bind.
     */
    private var isBindedAnfang = false
    /**
     * True only when the guide's sendExtraParam equals "API_KEY"; assigned in activityOnStart.
     */
    private var isNeedApikey = false
    private var mExpectedDeviceTypeIds: Array<String>? = arrayOf("")  //期望绑定的设备类型id
    /**
     * Holds List.toString() output such as "[A, B]". startQueryIotDevices turns it back into ids
     * by stripping the brackets and splitting on ", ".
     */
    private var mExistedDeviceIds: String? = null   // 绑定之前已经存在的设备id
    private var mIotDeviceId: String? = null //从andlink获取的id
    /**
     * mDisposable holds the polling and delete requests and compositeDisposable holds the bind
     * request. Both are disposed in activityOnDestroy, so no callback reaches a destroyed view.
     */
    private var mDisposable: CompositeDisposable? = CompositeDisposable()
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Set by every onConnectResult call. Once it is true, queryDevicesTask skips its query even
     * though the timer keeps firing.
     */
    private var isZYOperated = false //是否已经完成了自研 bind 操作
    /**
     * Lets only the first onConnectResult call navigate; results that arrive later from
     * overlapping polls are dropped.
     */
    private var onResultOperate = false //是否已经完成了结果处理


    /**
     * Posted by the camera-cloud timer; after a result has been handled it stays scheduled but
     * does nothing.
     */
    private val queryDevicesTask = Runnable {
        //去安防端轮询
        if (!isZYOperated) {
            startQueryDevices()
        }
    }


    /**
     * Posted by the IoT timer; once the new device is seen it keeps firing without querying.
     */
    private val queryIotDevicesTask = Runnable {
        //去ANDLINK消息轮询
        if (!isIotBinded) {
            startQueryIotDevices()
        }
    }

    /**
     * Builds a JSON of ssid, pwd, uid and typeid, adding andkey in API-key mode, and sends only
     * its AesCrypto-encrypted form to assembleQrCodeInfo. The reply is handled on the main thread,
     * and bindUntilEvent2(DESTROY) ends the stream when the activity is destroyed.
     */
    override fun startBindDevice(ssid: String?, password: String?) {
        //请求API 获取二维码
        mView?.showProgress("二维码准备中，请稍后...")
        // The user id is read from LoginStateManager prefs under "key_zdk_user_id", with an empty
        // string as the default.
        val uid: String = LoginStateManager.getInstance().prefs.get("key_zdk_user_id", "") as String
        val map = ArrayMap<String, String?>()
        map.put("ssid", ssid)
        map.put("pwd", password)
        map.put("uid", uid)
        map.put("typeid", mDeviceTypeId.toString())
        if (isNeedApikey) {
            map.put("andkey", SmartHomeModuleInterface.getInstance().localApiKey)
        }
        val jsonObject = JSONObject(map)
        val jsonStr: String = jsonObject.toString()
        ApiClient.create().createService(CameraCloudApi::class.java).assembleQrCodeInfo(AesCrypto.encrypt(AesCrypto.key, jsonStr))
                .compose(mView?.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<QRCodeInfoResult>() {
                    override fun onComplete() {

                    }

                    override fun onNext(qrCodeInfoResult: QRCodeInfoResult) {

                        mView?.hideProgress()
                        try {
                            myLogger.info("assembleQRCodeInfo result $qrCodeInfoResult")

                            // Code 0 with a non-empty qrcode switches to the QR step. Code 0 with
                            // a missing or empty qrcode, or any other code, only shows a toast and
                            // leaves the current step.
                            if (qrCodeInfoResult.code == 0) {
                                val data = qrCodeInfoResult.data?.qrcode
                                if (data == null || data.isEmpty()) {
                                    showToast("二维码获取为空")
                                } else {
                                    (getProgress("qrcode") as FragmentQRCode).updateQrCode(data)
                                    mView?.switchProgress(getProgress("qrcode"))

                                }
                            } else {
                                val msg = qrCodeInfoResult.msg
                                // Falls back to a fixed failure text when the server sends no msg.
                                showToast(if (msg != null) msg else "二维码生成失败")
                            }
                        } catch (e: Exception) {
                            showToast(e.message)
                            e.printStackTrace()
                        }


                    }

                    // Request errors show the throwable's message and close the progress dialog
                    // opened at the start.
                    override fun onError(e: Throwable) {
                        showToast(e.message)
                        mView?.hideProgress()
                    }
                })
    }

    /**
     * Clears BindPopManager's pending device, then sets isNeedApikey. startBindDevice,
     * startPollingDevices, bindDevice and onConnectResult all read that flag, so this method must
     * run before them.
     */
    override fun activityOnStart() {
        super.activityOnStart()
        BindPopManager.getInstance().clearPendingDevice()
        isNeedApikey = "API_KEY".equals(mGuideModel.sendExtraParam)
    }

    /**
     * In API-key mode the existing-device snapshot is taken before IoT polling starts, so devices
     * already in the account are not mistaken for the new one. Camera-cloud polling starts in
     * every mode.
     */
    override fun startPollingDevices() {

        if (isNeedApikey) {
            createDeviceIds()
            startQueryIotDevicesTimer()
        }
        startQueryAnFangDevices()
    }

    /**
     * Replaces the expected types with the data set's single type id and records the ids of main
     * devices of that type. Example: main devices A (that type) and B (another type) give
     * mExistedDeviceIds = "[A]"; with no match it is "[]".
     */
    private fun createDeviceIds() {
        mExpectedDeviceTypeIds = arrayOf(mDataSet.deviceTypeId.toString())
        //创建已经在云端的设备 ID 列表
        val list = mutableListOf<String>()
        val mainDevices = SmartHomeDeviceManager.getInstance().getMainDevices()
        mainDevices.forEach { device ->
            val deviceTypeId: String = device.deviceTypeId.toString()
            for (expectedTypeId in mExpectedDeviceTypeIds!!) {
                if (deviceTypeId == expectedTypeId) {
                    val id: String = device.id
                    list.add(id)
                    // Leaving the loop at the first matching type adds each device id at most
                    // once.
                    break

                }
            }
        }
        mExistedDeviceIds = list.toString()
    }

    /**
     * The timer == null check makes repeated calls from the IoT push and poll paths reuse the
     * running timer instead of stacking a second one.
     */
    fun startQueryAnFangDevices() {
        if (timer == null) {
            handler = Handler()
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    if (handler != null) {
                        handler?.post(queryDevicesTask)
                    }
                }
            }
            timer?.schedule(timerTask!!, TASK_DELAY, TASK_INTERVAL)
        }
    }

    /**
     * No guard here; in this class it is called only from startPollingDevices.
     */
    private fun startQueryIotDevicesTimer() {
        iotHandler = Handler()
        iotTimer = Timer()
        iotTimerTask = object : TimerTask() {
            override fun run() {
                if (iotHandler != null) {
                    iotHandler?.post(queryIotDevicesTask)
                }
            }
        }
        iotTimer?.schedule(iotTimerTask!!, TASK_DELAY, TASK_INTERVAL)
    }

    /**
     * Disposes both request sets and cancels both TimerTasks so no further runs fire. It also
     * removes any Runnable already posted to either Handler, all before the base class tears down.
     */
    override fun activityOnDestroy() {
        mDisposable?.dispose()
        compositeDisposable?.dispose()
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
        if (iotTimerTask != null) {
            iotTimerTask?.cancel()
            iotTimerTask = null
        }
        if (timer != null) {
            timer?.purge()
            timer = null
        }

        if (iotTimer != null) {
            iotTimer?.purge()
            iotTimer = null
        }
        handler?.removeCallbacks(queryDevicesTask)
        iotHandler?.removeCallbacks(queryIotDevicesTask)

        super.activityOnDestroy()
    }



    /**
     * Every path reports its result here. isZYOperated is set first, so camera-cloud polling stops
     * even on repeated calls; after that, only the first call acts, guarded by onResultOperate.
     */
    override fun onConnectResult(resultCode: AddFlowConstant.ResultCode, message: String?, messageForLog: String?, failedType: Int) {
        myLogger.info("onConnectResult:" + resultCode + " + ”；onResultOperate：" + onResultOperate)
        isZYOperated = true
        if (onResultOperate) {
            return
        }
        onResultOperate = true
        when (resultCode) {

            // Marks the bind as successful and refreshes the device lists. It then opens the
            // success screen with mDeviceId, which was taken from the polled to-be-bound record.
            AddFlowConstant.ResultCode.SUCCESS -> {
                //init_success_page
                isBindSuccess = true
                updateDeviceList()
                MvpBindAddSuccessActivity.launch(mView!!.getContext(),
                        mDeviceTypeName,
                        mDeviceId,
                        mDeviceTypeName,
                        "" + mDeviceTypeId.toString(),
                        mGuideModel.deviceType
                )
                mView?.onFinished()
            }
            // The tip on the already-bound screen is the text that StringUtil2.extractPhone
            // derives from message. Failed type 8 matches the value startQueryDevices passes for
            // this case. In API-key mode, an IoT device bound during this session is deleted.
            AddFlowConstant.ResultCode.BIND_BY_OTHER -> {
                val tipString: String = StringUtil2.extractPhone(message)
                AlreadyBindActivity.startActivity(mView!!.getContext(),
                        mDeviceTypeId.toString(),
                        tipString,
                        mDeviceTypeName,
                        mDeviceId)
                setConnectFailedTyped(8)  //失败原因
                if (isNeedApikey && isIotBinded) {
                    deleteIotDevice()
                }
                mView.onFinished()

            }
            else -> {
                //建联失败
                myLogger.info("daimin tofailedActivity")
                // Any other code, FAILED included, stores the user text, log text and failed type
                // and removes the IoT device if it was bound. In API-key mode it also deletes the
                // camera-cloud record when mDeviceId is non-empty, then shows the failure page.
                setErrorText(message)
                setErrorTextForLog(messageForLog)
                setConnectFailedTyped(failedType)    //失败原因
                if (isNeedApikey && isIotBinded) {
                    deleteIotDevice()
                }
                if (isNeedApikey) {
                    deleteAnFangDevice()
                }
                toFailedPage()

            }
        }
    }

    /**
     * Main-thread EventBus handler for bind pushes. mIotDeviceId takes the pushed id before the
     * type check, so a push for another type still overwrites it. Only a matching type marks the
     * IoT side bound and makes sure camera-cloud polling runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DevicePushEventRepertories.DeviceBindPushEvent?) {
        if (event == null) {
            return
        }
        myLogger.info("daimin DevicePushEventRepertories.DeviceBindPushEvent : $event")
        mIotDeviceId = event.deviceId
        if (event.getDeviceType() == mDataSet.deviceTypeId) {
            // These toasts appear only when SmartHomeDeviceUtil.isVersionMajorAtLeast99() is true;
            // the same check gates each progress toast in the polling, bind and delete paths.
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                showToast("推送接收到新设备" + mIotDeviceId)
            }
            isIotBinded = true
            startQueryAnFangDevices()
        }
    }

    /**
     * Fetches the remote device list. A device of an expected type counts as new when there is no
     * snapshot, when its id is not in the snapshot, or when its isNewDevice flag is set.
     */
    private fun startQueryIotDevices() {
        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
            showToast("开始轮询andlink平台")
        }
        SmartHomeDeviceManager.getInstance().getRemoteDeviceList(object : SmartHomePublicListener {
            override fun onGetDeviceList(deviceList: MutableList<SmartHomeDevice>?) {
                myLogger.info("轮询检查：收到接口返回")
                if (deviceList != null) {
                    for (device in deviceList) {
                        if (mExpectedDeviceTypeIds != null) {
                            for (deviceTypeId in mExpectedDeviceTypeIds!!) {
                                if (device.getDeviceTypeId().toString() == deviceTypeId) {
                                    //如果是新的设备
                                    if (mExistedDeviceIds == null || !mExistedDeviceIds!!.removeSurrounding("[", "]").split(", ").contains(device.getId()) || device.isNewDevice) {
                                        // Example: with snapshot "[A]" and devices A and C of the
                                        // expected type, C is picked. With snapshot "[]" the split
                                        // yields [""], so any non-empty id is new. Each new match
                                        // overwrites mIotDeviceId, so the last one listed wins.
                                        mIotDeviceId = device.getId()
                                        myLogger.info("start time startQueryIotDevices  mdevicetypeid = $mIotDeviceId")
                                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                            showToast("轮询到新设备" + mIotDeviceId)
                                        }
                                        isIotBinded = true
                                        startQueryAnFangDevices()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        })
    }

    /**
     * Binds the polled mDeviceId to the account via addCamera under the given name. In API-key
     * mode it returns silently until the IoT side is bound, which leaves isBindedAnfang false so
     * the next poll can try again.
     */
    private fun bindDevice(deviceName: String) {
        // 过滤掉需要 IOt 平台绑定但是还没绑定的设备
        if (isNeedApikey && !isIotBinded) {
            return
        }
        if (isBindedAnfang) {
            return
        }
        isBindedAnfang = true
        myLogger.info("start ziyan bindDevice")
        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
            showToast("开始去安防绑定设备")
        }
        compositeDisposable?.add(ApiClient.create()
                .createService(CameraCloudApi::class.java)
                .addCamera(mDeviceId, PersonalInfo.getInstance().getAccount(), deviceName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<YooCamBaseResult>() {
                    override fun onComplete() {

                    }

                    override fun onNext(yooCamBaseResult: YooCamBaseResult) {
                        try {
                            myLogger.info("bind result $yooCamBaseResult")
                            // Code "0" is success. Otherwise the server message, or a resource
                            // string when there is none, goes to onConnectResult as FAILED with
                            // log text "23" and failed type 2, the same values used for exceptions
                            // and request errors.
                            if (yooCamBaseResult.code == "0") {
                                onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 0)
                                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                    showToast("安防绑定设备成功")
                                }
                            } else {
                                val failureMsg = if (yooCamBaseResult.message == null) mView?.getContext()?.resources?.getString(R.string.hardware_connect_third_part_error) else yooCamBaseResult.message
                                onConnectResult(AddFlowConstant.ResultCode.FAILED, failureMsg, "23", 2)
                                if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                    showToast("安防绑定设备失败")
                                }
                            }


                        } catch (e: Exception) {
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, e.message, "23", 2)
                            e.printStackTrace()
                        }

                    }

                    override fun onError(e: Throwable) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, e.message, "23", 2)
                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                            showToast("安防绑定设备失败")
                        }
                    }
                }))
    }

    /**
     * Runs one camera-cloud poll of to-be-bound devices for the account. A non-"0" code or a
     * missing device model keeps polling. Status "1" starts the bind. Status "2" counts as success
     * when bound_myself is 1, otherwise as bound by another user. Status "0" keeps polling, and
     * any other status fails.
     */
    private fun startQueryDevices() {

        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
            showToast("开始轮询安防平台")
        }
        //第三方厂商，去查询设备列表

        mDisposable?.add(ApiClient.create()
                .createService(CameraCloudApi::class.java)
                .getTobeBoundDevices(PersonalInfo.getInstance().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<DeviceTobeBindResult>() {
                    override fun onComplete() {

                    }

                    override fun onNext(deviceTobeBindResult: DeviceTobeBindResult) {
                        try {
                            myLogger.info(deviceTobeBindResult.toString())
                            // FailedreasonCodeEvent first takes the reply code and then, once a
                            // device model exists, its status, so it holds the latest code or
                            // status seen.
                            FailedreasonCodeEvent = deviceTobeBindResult.getCode()
                            if (deviceTobeBindResult.getCode() == "0") {
                                if (deviceTobeBindResult.getDeviceModel() == null) {
                                    myLogger.debug("获取待绑定设备 device is null")
                                    return // 未有绑定信息，继续轮询
                                }
                                myLogger.info(deviceTobeBindResult.getDeviceModel().toString())
                                // mDeviceId is refreshed from the model's mac_id on every reply
                                // that has a model, so bindDevice and the result screens use the
                                // latest one.
                                mDeviceId = deviceTobeBindResult.getDeviceModel().getMac_id()
                                FailedreasonCodeEvent = deviceTobeBindResult.getDeviceModel().getStatus()
                                if (deviceTobeBindResult.getDeviceModel().getStatus() == "1") {
                                    myLogger.info("获取设备信息成功")
                                    if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                        showToast("安防平台轮询到设备待绑定信息，开始绑定设备")
                                    }
                                    // bindDevice ignores this call while the IoT side is not yet
                                    // bound in API-key mode or a bind is already in flight, so
                                    // status 1 on later polls issues no second request.
                                    bindDevice(mDeviceTypeName)

                                } else if (deviceTobeBindResult.getDeviceModel().getStatus() == "2") {
                                    if (deviceTobeBindResult.getDeviceModel().bound_myself == 1) {
                                        mDeviceId = deviceTobeBindResult.getDeviceModel().getMac_id()
                                        onConnectResult(AddFlowConstant.ResultCode.SUCCESS, "", "", 0)
                                        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                                            showToast("已被当前用户绑定")
                                        }
                                        myLogger.info("已被当前用户绑定")
                                    } else {

                                        // The model's desc, or a resource string when desc is
                                        // null, serves as both the user text and the log text,
                                        // with failed type 8.
                                        val s = if (deviceTobeBindResult.getDeviceModel().getDesc() == null) mView?.getContext()?.resources?.getString(R.string.hardware_device_failed_already_bind) else deviceTobeBindResult.getDeviceModel().getDesc()
                                        onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, s, s, 8)
                                        myLogger.info("设备已被他人绑定")

                                    }
                                } else {//未绑定信息，继续轮询
                                    if (deviceTobeBindResult.getDeviceModel().getStatus() == "0") {
                                        myLogger.info("无绑定信息，继续轮询")
                                    } else {
                                        // An unknown status fails at once; a null or empty desc
                                        // becomes an empty message.
                                        val failedReason: String = if (TextUtils.isEmpty(deviceTobeBindResult.getDeviceModel().getDesc())) "" else deviceTobeBindResult.getDeviceModel().getDesc()
                                        onConnectResult(AddFlowConstant.ResultCode.FAILED, failedReason, failedReason, 0)
                                    }
                                }
                            } else {
                                myLogger.info("获取待绑定设备未开始")
                            }


                        } catch (e: Exception) {
                            e.printStackTrace()
                            myLogger.info(e.message)
                            // Parsing exceptions here and request errors below both report FAILED
                            // with log text "23" and failed type 0, which also stops further
                            // polling through isZYOperated.
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, e.message, "23", 0)
                        }

                    }

                    override fun onError(e: Throwable) {
                        myLogger.info(e.message)
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, e.message, "23", 0)
                    }
                }))
    }


    /**
     * Removes the andlink device recorded in mIotDeviceId, but only after the IoT side has been
     * marked bound.
     */
    private fun deleteIotDevice() {
        myLogger.info("deleteIotDevice")
        if (isIotBinded) {
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                showToast("删除iot已经绑定的设备")
            }
            myLogger.info("deleteIotDevice isbinded")
            SmartHomeDeviceManager.getInstance().deleteDeviceRemote(mIotDeviceId)
        }
    }


    /**
     * Deletes the camera-cloud record when mDeviceId is non-empty and ignores the reply. The
     * request is kept in mDisposable, so activityOnDestroy disposes it.
     */
    private fun deleteAnFangDevice() {
        if (!TextUtils.isEmpty(mDeviceId)) {
            mDisposable!!.add(ApiClient.create()
                    .createService(CameraCloudApi::class.java)
                    .deleteCamera(mDeviceId, PersonalInfo.getInstance().getAccount())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<YooCamBaseResult>() {
                        override fun onComplete() {

                        }

                        override fun onNext(yooCamBaseResult: YooCamBaseResult) {

                        }

                        override fun onError(e: Throwable) {

                        }
                    }))

        }
    }

    /**
     * Runs on success: it refreshes DeviceManager's list and clears the new-device state of
     * mIotDeviceId through both SmartHomeDeviceManager calls, so later IoT polls no longer treat
     * it as new through isNewDevice.
     */
    fun updateDeviceList() {
        DeviceManager.getInstance().fetchDeviceList()
        SmartHomeDeviceManager.getInstance().setNewDeviceFlag(mIotDeviceId, false)
        SmartHomeDeviceManager.getInstance().markDeviceNotNew(mIotDeviceId)
    }
}
