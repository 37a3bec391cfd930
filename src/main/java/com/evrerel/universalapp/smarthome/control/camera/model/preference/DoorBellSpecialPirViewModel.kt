/*
 * Writes doorbell PIR settings to a camera through SDIotManager and reports progress and results
 * through LiveData. Each change method wraps one attribute write in an Observable that emits 1 on
 * success and 0 on failure, so a failed write arrives as a value rather than as an error.
 * setStayTimeAndPirStatus chains the status write with an optional stay-time write, runs the chain
 * on the io scheduler and observes it on the main thread. loadCameraSetting fetches the camera's
 * extended settings into settingLiveData.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.bradevio.clhttpclient.api.model.SettingAttributeModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class DoorBellSpecialPirViewModel : YBaseViewModel() {

    /**
     * Sentinel stay time that makes setStayTimeAndPirStatus skip the stay-time write.
     */
    val NO_STAY_TIME = -1
    val settingLiveData = MutableLiveData<Map<Int, String>>()
    val loadingLiveData = MutableLiveData<Boolean>()

    fun changePIRStatus(srcId: String, pirStatus: Boolean): Observable<Int> {
        val pirStatus =
            CameraStatusAttributeEntity.newStatus(pirStatus).toJsonString()

        return Observable.create { emitter ->
            SDIotManager.getInstance().setSettingAttribute(
                null,
                srcId,
                SettingAttributeModel.AttributeId_PIRStatus.id,
                pirStatus,
                object : CameraPreferenceCallback<String> {
                    override fun fail(code: Int, errorMsg: String?) {
                        // Failure is emitted as 0 instead of through onError, so any chained write
                        // still runs.
                        emitter.onNext(0)
                    }

                    override fun onSuccess(data: String?) {
                        emitter.onNext(1)
                    }
                }
            )
        }
    }

    fun changePIRStayTime(srcId: String, stayTime: Int): Observable<Int> {
        // Serializes the stay time into the JSON value payload for the PIR stay-time attribute.
        val jsonStr = CameraValueAttributeEntity(stayTime).toJsonString()
        return Observable.create { emitter ->
            SDIotManager.getInstance().setSettingAttributeValue(
                null,
                srcId,
                SettingAttributeModel.AttributeId_PIRStayTime.id,
                jsonStr,
                false,
                object : CameraPreferenceCallback<String> {
                    override fun fail(code: Int, errorMsg: String?) {
                        emitter.onNext(0)
                    }

                    override fun onSuccess(data: String?) {
                        emitter.onNext(1)
                    }
                })
        }
    }

    fun loadCameraSetting(srcId: String?) {
        // A null or empty id returns before any request, so the srcId!! below cannot throw.
        if (TextUtils.isEmpty(srcId)) {
            return
        }
        SDIotManager.getInstance().getSettingExtends(
            srcId!!,
            object : CLCallback<Map<Int, String>> {
                override fun onResponse(settings: Map<Int, String>?) {
                    // A null map is dropped; postValue allows the callback to run off the main
                    // thread.
                    settings?.let { settingLiveData.postValue(it) }
                }
            }
        )
    }

    fun setStayTimeAndPirStatus(srcId: String?, pirStatus: Boolean, stayTime: Int) {
        loadingLiveData.postValue(true)
        if (TextUtils.isEmpty(srcId)) {
            return
        }
        val list = arrayListOf<Observable<Int>>()
        list.add(changePIRStatus(srcId!!, pirStatus))
        var observable =
            changePIRStatus(srcId, pirStatus)
        // With stayTime 30, the stay-time write runs after the status write emits, whether it
        // emits 0 or 1; with -1, only the status write runs.
        if (stayTime != NO_STAY_TIME) {
            observable = observable.concatMap { changePIRStayTime(srcId, stayTime) }
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Int>() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    loadingLiveData.postValue(false)
                }

                override fun onNext(t: Int) {
                    // Each emitted value, success or failure alike, clears the loading flag.
                    loadingLiveData.postValue(false)
                }
            })
    }
}
