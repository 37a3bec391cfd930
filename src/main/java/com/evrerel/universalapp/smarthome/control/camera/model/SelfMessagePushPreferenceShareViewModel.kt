/*
 * Reads and changes camera alarm push switches for one device serial number, running each manager
 * call on the IO dispatcher inside viewModelScope and reporting through LiveData. The two read
 * methods differ only in the flag passed to the manager and the LiveData they fill: true fills the
 * main list, false the share list. Each request that passes the serial check posts loading true
 * before launching and false once the call returns or fails. Thrown exceptions become a Result
 * with code 500, so the same code-0 test treats them as failures.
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

class SelfMessagePushPreferenceShareViewModel : YBaseViewModel() {
    private val logger = Logger2.getLogger(SelfMessagePushPreferenceShareViewModel::class.java.simpleName)

    /**
     * Receives true only when the set call returns code 0; a blank serial, a null result or any
     * other code posts false.
     */
    val setResultLiveData = MutableLiveData<Boolean>()
    /**
     * Posted only on code 0 with non-null data, so a failed request leaves the last list in place
     * and notifies no one.
     */
    val shareSwitchBatchStatusLiveData = MutableLiveData<List<CameraPushBatchModel>>()
    val mainSwitchBatchStatusLiveData = MutableLiveData<List<CameraPushBatchModel>>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * The calls below reach it through safe calls, so a null manager yields a null result, which
     * every method treats as failure.
     */
    private var mCameraSharePushManager: SmCameraPushManager? = SmCameraPushManager()

    fun requestMainPushMessageSwitchStatusBatch(sn: String?, alarmTypes: String) {
        // A null or empty serial returns at once, with no loading flag and no result posted.
        if (TextUtils.isEmpty(sn)) {
            return
        }
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val result: Result<List<CameraPushBatchModel>>? = withContext(Dispatchers.IO) {
                try {
                    // The non-null assertion holds because the emptiness check above rejects null.
                    mCameraSharePushManager?.getPushAlarmSwitchBatchSuspend(sn!!, alarmTypes, true)
                } catch (e: Exception) {
                    Result<List<CameraPushBatchModel>>().apply {
                        code = 500
                        msg = "error : ${e.message}"
                    }
                }
            }
            // Cleared before the result is checked, so loading ends on success and failure alike.
            loadingLiveData.postValue(false)
            val models = result?.data
            if (result != null && result.code == 0 && models != null) {
                mainSwitchBatchStatusLiveData.postValue(models)
            }
            logger.log("requestPushMessageSwitchStatusBatch result == " + result?.code + " -> " + result?.msg)
        }
    }

    fun requestSharePushMessageSwitchStatusBatch(sn: String?, alarmTypes: String) {
        if (TextUtils.isEmpty(sn)) {
            return
        }
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val result: Result<List<CameraPushBatchModel>>? = withContext(Dispatchers.IO) {
                try {
                    mCameraSharePushManager?.getPushAlarmSwitchBatchSuspend(sn!!, alarmTypes, false)
                } catch (e: Exception) {
                    Result<List<CameraPushBatchModel>>().apply {
                        code = 500
                        msg = "error : ${e.message}"
                    }
                }
            }
            loadingLiveData.postValue(false)
            val models = result?.data
            if (result != null && result.code == 0 && models != null) {
                shareSwitchBatchStatusLiveData.postValue(models)
            }
            logger.log("requestPushMessageSwitchStatusBatch result == " + result?.code + " -> " + result?.msg)
        }
    }

    fun setPushMessageSwitch(sn: String?, type: String, status: Boolean) {
        if (TextUtils.isEmpty(sn)) {
            // Unlike the two reads, a blank serial here reports failure at once instead of staying
            // silent.
            setResultLiveData.postValue(false)
            return
        }
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val result: Result<Any>? = withContext(Dispatchers.IO) {
                try {
                    // The manager takes the switch as 1 for on and 0 for off.
                    mCameraSharePushManager?.setPushAlarmSwitchSuspend(sn!!, type, if (status) 1 else 0)
                } catch (e: Exception) {
                    Result<Any>().apply {
                        code = 500
                        msg = "error : ${e.message}"
                    }
                }
            }
            loadingLiveData.postValue(false)
            setResultLiveData.postValue(result != null && result.code == 0)
            logger.log("setPushMessageSwitch result == " + result?.code + " -> " + result?.msg)
        }
    }
}
