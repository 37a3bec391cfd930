/*
 * Reads and writes a device's share push-notification switch through SmCameraPushManager and
 * reports the outcome through LiveData. Each request runs on the IO dispatcher inside
 * viewModelScope. It posts loading true before launching and false once the call returns or
 * throws. Exceptions are turned into a result with code 500, so they go through the same checks as
 * server replies. Only code 0 counts as success.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.control.camera.manager.SmCameraPushManager
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SdMessagePushPreferenceShareViewModel: YBaseViewModel() {
    private val logger = Logger2.getLogger(SdMessagePushPreferenceShareViewModel::class.java.simpleName)
    val setResultLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the fetched model, or a default-constructed CameraSharePushModel when the result is
     * null, not code 0, or has no data.
     */
    val switchStatusLiveData = MutableLiveData<CameraSharePushModel>()
    val loadingLiveData = MutableLiveData<Boolean>()
    // 相机分享
    private var mCameraSharePushManager: SmCameraPushManager? = null

    init {
        mCameraSharePushManager = SmCameraPushManager()
    }

    /**
     * 请求消息推送开关状态
     * @param sn 设备标识
     */
    fun requestPushMessageSwitchStatus(sn: String?) {
        // A null or empty sn returns without posting anything, so neither loading nor status
        // observers hear about it.
        if (TextUtils.isEmpty(sn)) return
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var result: Result<CameraSharePushModel>? = null
                try {
                    // postValue is used throughout because this block runs off the main thread.
                    result = mCameraSharePushManager?.getSharePushSwitchSuspend(sn!!)
                } catch (e: Exception) {
                    result = Result()
                    result.code = 500
                    result.msg = "error : ${e.message}"
                }
                // Reached on both the success and the exception path, because the catch above
                // swallows the error.
                loadingLiveData.postValue(false)
                val data = result?.data
                if (result != null && result.code == 0 && data != null) {
                    switchStatusLiveData.postValue(data)
                } else {
                    switchStatusLiveData.postValue(CameraSharePushModel())
                }
                logger.log("getPushMessageSwitchStatus result == ${result?.code} -> ${result?.msg}")
            }
        }
    }

    /**
     * 设置消息推送开关
     * @param sn 设备标识
     * @param type 推送类型
     * @param status 开关状态
     */
    fun setPushMessageSwitch(sn: String?, type: String, status: Boolean) {
        // Unlike the read request, an empty sn reports failure right away instead of returning
        // silently.
        if (TextUtils.isEmpty(sn)) {
            setResultLiveData.postValue(false)
            return
        }
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var result: Result<Any>? = null
                try {
                    result = mCameraSharePushManager?.setSharePushSwitchSuspend(sn!!,type, status)
                } catch (e: Exception) {
                    result = Result()
                    result.code = 500
                    result.msg = "error : ${e.message}"
                }
                loadingLiveData.postValue(false)
                // A null result, for example from a null manager, posts false, and so does the 500
                // built in the catch.
                setResultLiveData.postValue(result != null && result.code == 0)
                logger.log("setPushMessageSwitch result == ${result?.code} -> ${result?.msg}")
            }
        }
    }
}
