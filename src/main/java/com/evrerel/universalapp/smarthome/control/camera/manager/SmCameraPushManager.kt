/*
 * Wraps the camera alarm push endpoints of CameraAlarmApi so callers can read and change push
 * intervals, per-alarm push switches and share push switches. Requests come in two forms: Rx
 * observables, which are bound to the optional view's lifecycle when one is set, and suspend
 * functions that pass the call straight through. The two share-switch calls add the phone number
 * from the PersonalInfo singleton.
 */
package com.evrerel.universalapp.smarthome.control.camera.manager

import com.evrerel.universalapp.base.view.LoadingView
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushBatchModel
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushIntervalModel
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushModel
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSharePushModel
import com.evrerel.universalapp.smarthome.camera.api.CameraAlarmApi
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SmCameraPushManager {

    companion object

    /**
     * Built once per manager instance from ApiClient; every method reaches the API through a safe
     * call, so each returns null when this field is null.
     */
    private var cameraAlarmApi: CameraAlarmApi? =
        ApiClient.create().createService(CameraAlarmApi::class.java)
    /**
     * Read only by the Rx methods; the suspend methods ignore it.
     */
    var view: LoadingView? = null

    /**
     * 设置推送
     * @param sn SN码
     * @param interval 时间间隔
     */
    fun setPushInterval(sn: String, interval: Int): Observable<Result<Any>>? {
        // With a view, the request is bound to its lifecycle
        return if (view != null) {
            cameraAlarmApi?.setPushInterval(sn, interval)
                ?.compose(RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build<Result<Any>>())
        } else {
            // Neither branch sets subscribeOn or observeOn, so the caller chooses the threads for
            // this request.
            cameraAlarmApi?.setPushInterval(sn, interval)
        }
    }

    /**
     * 设置推送开关
     * @param macId ipc设备的Mac地址
     * @param pushSwitch 推送开关
     */
    fun setPushAlarmSwitch(
        macId: String,
        alarmType: String,
        pushSwitch: Int
    ): Observable<Result<Any>>? {
        // The lifecycle binding is applied before the schedulers, and both branches subscribe on
        // the io scheduler and deliver on the main thread.
        return if (view != null) {
            cameraAlarmApi?.setPushAlarmSwitch(macId, alarmType, pushSwitch)
                ?.compose(RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build<Result<Any>>())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
        } else {
            cameraAlarmApi?.setPushAlarmSwitch(macId, alarmType, pushSwitch)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Takes the same sn and interval arguments as setPushInterval but has no lifecycle binding or
     * thread switching; the calling coroutine context decides these.
     */
    suspend fun setPushIntervalSuspend(sn: String, interval: Int): Result<Any>? {
        return cameraAlarmApi?.setPushIntervalSuspend(sn, interval)
    }

    suspend fun setPushAlarmSwitchSuspend(
        macId: String,
        alarmType: String,
        pushSwitch: Int
    ): Result<Any>? {
        // Calls setPushAlarmSwitchDeprecated, not the setPushAlarmSwitch method the Rx variant
        // uses.
        return cameraAlarmApi?.setPushAlarmSwitchDeprecated(macId, alarmType, pushSwitch)
    }

    suspend fun getPushAlarmSwitchSuspend(
        macId: String,
        alarmType: String
    ): Result<CameraPushModel>? {
        return cameraAlarmApi?.getPushAlarmSwitch(macId, alarmType)
    }

    suspend fun getPushAlarmSwitchBatchSuspend(
        token: String,
        sn: String,
        isShare: Boolean
    ): Result<List<CameraPushBatchModel>>? {
        return cameraAlarmApi?.getPushAlarmSwitchBatch(token, sn, isShare)
    }

    suspend fun getPushIntervalSuspend(sn: String): Result<CameraPushIntervalModel>? {
        return cameraAlarmApi?.getPushInterval(sn)
    }

    /** 设置自己相机的分享推送开关 */
    suspend fun setSelfCameraSharePushSwitchSuspend(
        token: String,
        mac: String,
        enable: Int
    ): Result<Any>? {
        return cameraAlarmApi?.setSelfCameraSharePushSwitch(token, mac, enable)
    }

    /** 设置分享相机的分享推送开关 */
    suspend fun setSharePushSwitchSuspend(
        token: String,
        mac: String,
        enable: Boolean
    ): Result<Any>? {
        // The Boolean is sent as an Int, so true becomes 1 and false becomes 0, whereas
        // setSelfCameraSharePushSwitchSuspend passes its Int through unchanged.
        return cameraAlarmApi?.setSharePushSwitch(token, PersonalInfo.getInstance().phoneNo, mac, if (enable) 1 else 0)
    }

    /** 获取分享相机分享推送状态 */
    suspend fun getSharePushSwitchSuspend(token: String): Result<CameraSharePushModel>? {
        // Uses the same PersonalInfo phone number as setSharePushSwitchSuspend.
        return cameraAlarmApi?.getSharePushSwitch(token, PersonalInfo.getInstance().phoneNo)
    }
}
