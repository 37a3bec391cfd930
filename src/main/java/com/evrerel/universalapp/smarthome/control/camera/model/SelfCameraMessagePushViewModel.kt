/*
 * Backs a camera push-notification settings screen for one device serial number: it loads
 * capability and profile, batch alarm-switch states, the push interval and the notification
 * schedule, and writes switch and interval changes. Reads run either as coroutines on the IO
 * dispatcher or as RxJava subscriptions, and their results are posted to the LiveData fields the
 * screen observes, while writes report back through a CommonCallback. loadingLiveData is shared
 * across calls: requestCapAndProle and setPushAlarmSwitch set it true, and it is cleared by
 * failures, by setPushAlarmSwitch finishing, or by requestMainPushMessageSwitchStatusBatch
 * completing.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.control.camera.manager.SmCameraPushManager
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi
import com.evrerel.universalapp.util.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelfCameraMessagePushViewModel : YBaseViewModel() {
    private val logger = Logger2.getLogger(SelfCameraMessagePushViewModel::class.java.simpleName)
    val capAndProfileLiveData =
        MutableLiveData<Pair<SelfCameraCapabilityModel, SelfCameraProfile>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val mainSwitchBatchStatusLiveData = MutableLiveData<List<CameraPushBatchModel>>()
    val pushIntervalLiveData = MutableLiveData<Int>()
    val pushScheduleLiveData = MutableLiveData<DeviceClockResult>()

    /**
     * Built once in init and used by the batch-switch, interval and switch-setting calls; every
     * use goes through ?. so a null manager skips the request.
     */
    private var mCameraPushManager: SmCameraPushManager? = null

    init {
        mCameraPushManager = SmCameraPushManager()
    }

    fun requestCapAndProle(sn: String) {
        loadingLiveData.postValue(true)
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(
            sn,
            object : SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> {
                override fun onSuccess(
                    cap: SelfCameraCapabilityModel?,
                    profile: SelfCameraProfile?
                ) {
                    // Both parts must be present to post the pair; a missing one is handled like a
                    // failure and only clears the loading flag.
                    if (cap == null || profile == null) {
                        loadingLiveData.postValue(false)
                        return
                    }
                    // Loading is not cleared on this path, so it stays true until another call,
                    // such as the batch switch request, posts false.
                    capAndProfileLiveData.postValue(Pair(cap, profile))
                }

                override fun fail(errorMsg: String?) {
                    loadingLiveData.postValue(false)
                }
            })
    }

    fun requestMainPushMessageSwitchStatusBatch(sn: String?, alarmTypes: String) {
        // A null or empty sn returns before any request and leaves the loading flag untouched.
        if (TextUtils.isEmpty(sn)) {
            return
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    mCameraPushManager?.getPushAlarmSwitchBatchSuspend(sn!!, alarmTypes, true)
                } catch (e: Exception) {
                    Result<List<CameraPushBatchModel>>().apply {
                        code = 500
                        msg = "error : ${e.message}"
                    }
                }
            }
            loadingLiveData.postValue(false)
            // result is null when the manager is null; only code 0 with non-null data is posted,
            // so the 500 from the catch block is just logged.
            if (result?.code == 0 && result.data != null) {
                mainSwitchBatchStatusLiveData.postValue(result.data)
            }
            logger.info("requestPushMessageSwitchStatusBatch result == ${result?.code} -> ${result?.msg}")

        }
    }

    fun requestPushInterval(sn: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    mCameraPushManager?.getPushIntervalSuspend(sn)
                } catch (e: Exception) {
                    Result<Any>().apply {
                        code = 500
                        msg = "error : ${e.message}"
                    }
                }
            }
            // The result data is untyped, so it is cast to the interval model and only its
            // interval field is posted, and only when code is 0.
            val dataUnit = result?.data as CameraPushIntervalModel?
            if (result?.code == 0 && dataUnit != null) {
                pushIntervalLiveData.postValue(dataUnit.interval)
            }
            logger.info("requestPushMessageSwitchStatusBatch result == ${result?.code} -> ${result?.msg}")

        }
    }


    /**
     * 开关变化
     */
    @SuppressLint("CheckResult")
    fun setPushAlarmSwitch(
        sn: String,
        alarmType: String,
        status: Boolean,
        callback: CommonCallback<Int>
    ) {
        loadingLiveData.postValue(true)
        // The server expects the switch as a number, for example status true is sent as 1.
        val switchStatus: Int = if (status) 1 else 0
        val result: Observable<Result<Any>>? =
            mCameraPushManager?.setPushAlarmSwitch(sn, alarmType, switchStatus)
        // No schedulers are set here, so the callbacks run on whatever thread the manager's
        // observable emits on; postValue keeps the loading update valid from any thread.
        result?.subscribe(object : DisposableObserver<Result<Any>>() {
            override fun onNext(t: Result<Any>) {
                loadingLiveData.postValue(false)
                // Any emitted Result counts as success; its code is not checked before calling
                // back with 1.
                callback.onSuccess(1)
            }

            override fun onError(e: Throwable) {
                loadingLiveData.postValue(false)
                callback.fail(e.message)
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * 通知计划
     */
    @SuppressLint("CheckResult")
    fun requestNotificationSchedule(sn: String) {
        val cloudApi =
            ApiClient.create().createService(CameraCloudApi::class.java)
        // The account of the logged-in user is sent along with sn to identify whose schedule is
        // read.
        val account = UserInfo2.getInstance().account
        cloudApi.getPushAlarm(account, sn)
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<DeviceClockResult>() {
                override fun onNext(response: DeviceClockResult) {
                    // Only code 0 responses reach the screen; other codes and errors are dropped,
                    // with errors only logged.
                    if (response.code == 0) {
                        pushScheduleLiveData.postValue(response)
                    }
                }

                override fun onError(e: Throwable) {
                    logger.error(e.toString())
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 设置 推送间隔
     */
    @SuppressLint("CheckResult")
    fun setPushInterval(sn: String, interval: Int, callback: CommonCallback<Int>) {
        val result: Observable<Result<Any>>? = mCameraPushManager?.setPushInterval(sn, interval)
        // Unlike setPushAlarmSwitch, results are delivered on the main thread, and the loading
        // flag is not changed here.
        result?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : DisposableObserver<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    // Every emitted Result is reported as success with 1, whatever its code.
                    callback.onSuccess(1)
                }

                override fun onError(e: Throwable) {
                    callback.fail(e.message)
                }

                override fun onComplete() {
                }

            })
    }
}
