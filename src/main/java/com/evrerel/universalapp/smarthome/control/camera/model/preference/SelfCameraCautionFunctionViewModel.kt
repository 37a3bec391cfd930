/*
 * Loads a camera's capability and profile, plus its list of uploaded voices, for a
 * caution-function screen, and publishes them through LiveData with a shared loading flag.
 * loadCameraSetting delegates to SelfCameraManager and posts the pair only when both values arrive
 * non-null. requestVoiceList calls the voice API on the io scheduler and observes on the main
 * thread. Both raise the loading flag first and clear it again on success and on failure.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import androidx.lifecycle.MutableLiveData
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.camera.api.CameraVoiceApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult
import com.evrerel.universalapp.util.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class SelfCameraCautionFunctionViewModel : YBaseViewModel() {

    private val logger = Logger2.getLogger(SelfCameraCautionFunctionViewModel::class.java.simpleName)

    /**
     * Posted only when capability and profile are both non-null; a partial result leaves it
     * unchanged.
     */
    val capabilityAndProfile = MutableLiveData<Pair<SelfCameraCapabilityModel, SelfCameraProfile>>()

    val showLoadingLiveData = MutableLiveData<Boolean>()

    val voiceListLiveData = MutableLiveData<List<CameraCautionVoiceModel>>()

    /**
     * Unlike requestVoiceList, sn is not checked here, and the loading flag is cleared in both
     * callbacks.
     */
    fun loadCameraSetting(sn: String) {
        showLoadingLiveData.postValue(true)
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(sn, object : SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile>{
            override fun onSuccess(capabilityModel: SelfCameraCapabilityModel?, profile: SelfCameraProfile?) {
                showLoadingLiveData.postValue(false)
                if (capabilityModel != null && profile != null) {
                    capabilityAndProfile.postValue(Pair(capabilityModel, profile))
                }
            }

            override fun fail(errorMsg: String?) {
                logger.d("loadCameraSetting error: $errorMsg")
                showLoadingLiveData.postValue(false)
            }

        })
    }

    /**
     * 请求上传的语音列表
     */
    fun requestVoiceList(sn: String?) {
        // A null or empty serial number returns before the loading flag is set.
        if (sn == null || sn.isEmpty()) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .getVoiceList(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<TotalResult<List<CameraCautionVoiceModel>>>() {
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    logger.d("requestVoiceList error: ${e.message}")
                    voiceListLiveData.postValue(ArrayList())
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(totalResult: TotalResult<List<CameraCautionVoiceModel>>) {
                    // A nonzero code, null data or an error all post an empty list, so the screen
                    // can show that there are no voices.
                    if (totalResult.code == 0 && totalResult.data != null) {
                        voiceListLiveData.postValue(totalResult.data)
                    } else {
                        voiceListLiveData.postValue(ArrayList())
                    }
                    showLoadingLiveData.postValue(false)
                }
            })
    }
}
