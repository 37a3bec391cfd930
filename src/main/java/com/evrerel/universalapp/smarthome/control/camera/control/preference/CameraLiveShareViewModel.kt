/*
 * Runs camera live-share requests keyed by a serial number and reports each outcome through its
 * own LiveData field. Every method launches on the IO dispatcher in viewModelScope, calls the
 * share manager, turns a thrown Exception or a null manager into a default Result, logs it, then
 * posts with postValue because it runs off the main thread.
 */
package com.evrerel.universalapp.smarthome.control.camera.control.preference

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.control.camera.manager.SmCameraLiveShareManager
import com.evrerel.universalapp.smarthome.control.camera.model.liveshare.RtmpLiveInfoModel
import com.evrerel.universalapp.smarthome.control.camera.model.liveshare.RtmpLiveModel
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraLiveShareViewModel : YBaseViewModel() {

    private val logger = Logger2.getLogger(CameraLiveShareViewModel::class.java.simpleName)

    /**
     * Nullable, so each call falls back to a default Result through the elvis operator when it is
     * null.
     */
    private var mLiveShareManager: SmCameraLiveShareManager? = SmCameraLiveShareManager()

   var startLiveResultLiveData = MutableLiveData<Pair<Boolean, RtmpLiveModel>>()

    var endLiveResultLiveData = MutableLiveData<Boolean>()

    var queryInfoResultLiveData = MutableLiveData<RtmpLiveInfoModel>()

    fun queryInfo(sn: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                mLiveShareManager?.queryLiveInfo(sn) ?: Result()
            } catch (e: Exception) {
                Result()
            }
            logger.log("[queryInfo] $result")
            val data = result.data
            // Failure or missing data posts a blank RtmpLiveInfoModel instead of nothing, so
            // observers still get a callback.
            if (result.code == 0 && data != null) {
                queryInfoResultLiveData.postValue(data)
            } else {
                queryInfoResultLiveData.postValue(RtmpLiveInfoModel())
            }
        }
    }

    fun startLive(sn: String, expiredTime: Int, rtmpAddress: String, secret: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                mLiveShareManager?.startRtmpLive(sn, expiredTime, rtmpAddress, "", secret) ?: Result()
            } catch (e: Exception) {
                Result()
            }
            logger.log("[startLive] $result")
            val data = result.data
            // Success here depends only on data being non-null, not on the code; on failure the
            // pair holds false and a blank RtmpLiveModel.
            startLiveResultLiveData.postValue(Pair(data != null, data ?: RtmpLiveModel()))
        }
    }

    fun stopLive(sn: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                mLiveShareManager?.stopRtmpLive(sn) ?: Result()
            } catch (e: Exception) {
                Result()
            }
            logger.log("[stopLive] $result")
            // Posts true only when the result code is 0.
            endLiveResultLiveData.postValue(result.code == 0)
        }
    }
}
