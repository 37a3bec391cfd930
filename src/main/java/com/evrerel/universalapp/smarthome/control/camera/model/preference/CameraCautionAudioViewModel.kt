/*
 * Runs the camera caution-voice network requests for a device serial number and hands the outcomes
 * to the UI through LiveData. Every request that passes its input check posts true to
 * showLoadingLiveData, runs on the IO scheduler, delivers on the main thread, and posts false from
 * onNext or onError. Each subscription is added to one shared CompositeDisposable, which onCleared
 * disposes. A failed add or update, or a nonzero code, posts a default-constructed
 * CameraCautionCustomVoiceResult instead of an error, so observers must inspect it. listenAndAdd
 * and listenAndUpdate first run the text-to-audio request and pass its voiceUrl to the add or
 * update request.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.camera.api.CameraVoiceApi
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionCustomVoiceResult
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult
import com.evrerel.universalapp.util.Logger2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class CameraCautionAudioViewModel : YBaseViewModel() {
    private val logger: Logger2 = Logger2.getLogger(CameraCautionAudioViewModel::class.java.simpleName)

    /**
     * After requestVoiceList finishes this holds the server list, or an empty list on error, a
     * nonzero code or null data.
     */
    val voiceListLiveData = MutableLiveData<List<CameraCautionVoiceModel>>()
    val addCustomVoiceResultLiveData = MutableLiveData<CameraCautionCustomVoiceResult>()
    val updateCustomVoiceResultLiveData = MutableLiveData<CameraCautionCustomVoiceResult>()
    /**
     * Shared by all requests, so with two requests in flight the first to finish posts false while
     * the other is still running.
     */
    val showLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Posted only by a successful listenVoice, never by the add or update paths.
     */
    val listenVoiceModelLiveData = MutableLiveData<CameraCautionCustomVoiceResult>()

    /**
     * Holds every in-flight subscription so onCleared can stop them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Disposing stops pending callbacks, so a response that arrives after the ViewModel is cleared
     * posts nothing, not even the loading=false update.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * 请求声音列表
     */
    fun requestVoiceList(sn: String?) {
        // A null or empty serial returns before loading is shown, leaving voiceListLiveData
        // untouched.
        if (sn.isNullOrEmpty()) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create()
            .createService(CameraVoiceApi::class.java)
            .getVoiceList(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<TotalResult<List<CameraCautionVoiceModel>>>() {
                // Loading is cleared in onNext or onError, so completion needs no work.
                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    logger.error("requestVoiceList error: " + e.message)
                    voiceListLiveData.postValue(ArrayList())
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(totalResult: TotalResult<List<CameraCautionVoiceModel>>) {
                    // Example: code 0 with three items posts those three; code 0 with null data,
                    // or any nonzero code, posts an empty list.
                    if (totalResult.code == 0 && totalResult.data != null) {
                        voiceListLiveData.postValue(totalResult.data)
                    } else {
                        voiceListLiveData.postValue(ArrayList())
                    }
                    showLoadingLiveData.postValue(false)
                }

            })
    }

    /**
     * 添加声音
     */
    fun addCustomVoice(sn: String?, content: String, voiceUrl: String) {
        // TextUtils.isEmpty is true for null, so the sn!! below cannot throw.
        if (TextUtils.isEmpty(sn)) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create()
                .createService(CameraVoiceApi::class.java)
                .addCustomVoice(sn!!, content, voiceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        addCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        logger.error("addCustomVoice error: " + e.message)
                        showLoadingLiveData.postValue(false)
                    }

                    override fun onNext(result: CameraCautionCustomVoiceResult) {
                        // On success the result's voiceUrl is replaced with the URL the caller
                        // submitted, so observers see that URL.
                        if (result.code == 0) {
                            result.voiceUrl = voiceUrl
                            addCustomVoiceResultLiveData.postValue(result)
                        } else {
                            addCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        }
                        showLoadingLiveData.postValue(false)
                    }
                })
    }

    /**
     * 边听边添加，先调用仿语声接口，
     * 再调用添加自定义声音接口
     */
    fun listenAndAdd(sn: String?, content: String) {
        // Both the serial and the text are required; either missing returns without any request.
        if (sn.isNullOrEmpty() || TextUtils.isEmpty(content)) {
            return
        }
        // Written inside concatMap on the IO thread and read in onNext on the main thread after
        // the add response arrives.
        var voiceUrl = ""
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
                .checkTextToAudio(sn, content)
                .concatMap {
                    if (it.code == 0) {
                        voiceUrl = it.voiceUrl
                    }
                    ApiClient.create()
                            .createService(CameraVoiceApi::class.java)
                            .addCustomVoice(sn!!, content, voiceUrl)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>() {
                    override fun onComplete() {

                    }

                    // An error from either chained request lands here and is reported as a failed
                    // add.
                    override fun onError(e: Throwable) {
                        addCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        logger.error("addCustomVoice error: " + e.message)
                        showLoadingLiveData.postValue(false)
                    }

                    override fun onNext(result: CameraCautionCustomVoiceResult) {
                        if (result.code == 0) {
                            // This is the URL from the text-to-audio step, or "" when that step's
                            // code was nonzero.
                            result.voiceUrl = voiceUrl
                            addCustomVoiceResultLiveData.postValue(result)
                        } else {
                            addCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        }
                        showLoadingLiveData.postValue(false)
                    }
                })
    }

    /**
     * 更新声音
     */
    fun updateCustomVoice(sn: String?, musicId: String?, content: String, voiceUrl: String) {
        // Same null-or-empty guard as addCustomVoice, which makes sn!! below non-throwing; a null
        // musicId is sent as "".
        if (TextUtils.isEmpty(sn)) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create()
                .createService(CameraVoiceApi::class.java)
                .updateCustomVoice(sn!!, musicId.orEmpty(), content, voiceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        updateCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        logger.error("updateCustomVoice error: " + e.message)
                        showLoadingLiveData.postValue(false)
                    }

                    override fun onNext(result: CameraCautionCustomVoiceResult) {
                        // On success the result carries the submitted URL and musicId, with null
                        // musicId stored as "".
                        if (result.code == 0) {
                            result.voiceUrl = voiceUrl
                            result.voiceId = musicId.orEmpty()
                            updateCustomVoiceResultLiveData.postValue(result)
                        } else {
                            updateCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        }
                        showLoadingLiveData.postValue(false)
                    }
                })
    }

    /**
     * 边听边修改，先调用仿语声接口，
     * 再调用修改自定义声音接口
     */
    fun listenAndUpdate(sn: String?, content: String, voiceId: String?) {
        // Serial and text are required; a null voiceId is allowed and becomes "" in both the
        // request and the result.
        if (sn.isNullOrEmpty() || TextUtils.isEmpty(content)) {
            return
        }
        var voiceUrl = ""
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
                .checkTextToAudio(sn, content)
                .concatMap {
                    if (it.code == 0) {
                        voiceUrl = it.voiceUrl
                    }
                    ApiClient.create()
                            .createService(CameraVoiceApi::class.java)
                            .updateCustomVoice(sn!!, voiceId.orEmpty(), content, voiceUrl)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>() {
                    override fun onComplete() {

                    }

                    // Failures from either the text-to-audio or the update request both post a
                    // default result here.
                    override fun onError(e: Throwable) {
                        updateCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        logger.error("updateCustomVoice error: " + e.message)
                        showLoadingLiveData.postValue(false)
                    }

                    override fun onNext(result: CameraCautionCustomVoiceResult) {
                        if (result.code == 0) {
                            result.voiceUrl = voiceUrl
                            result.voiceId = voiceId.orEmpty()
                            updateCustomVoiceResultLiveData.postValue(result)
                        } else {
                            updateCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                        }
                        showLoadingLiveData.postValue(false)
                    }
                })
    }

    /**
     * 仿声语接口
     */
    fun listenVoice(sn: String?, content: String) {
        // Only previews the audio: nothing is added or updated, and the result goes to
        // listenVoiceModelLiveData.
        if (sn.isNullOrEmpty() || TextUtils.isEmpty(content)) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
                .checkTextToAudio(sn, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>() {
                    override fun onComplete() {

                    }

                    // Only loading is cleared; no LiveData receives a value, so observers see
                    // nothing for this failure.
                    override fun onError(e: Throwable) {
                        showLoadingLiveData.postValue(false)
                        logger.info("result : " + e.message)
                    }

                    override fun onNext(result: CameraCautionCustomVoiceResult) {
                        if (result.code == 0) {
                            logger.info("result = $result")
                            // msg is overwritten with the requested text before posting.
                            result.msg = content
                            listenVoiceModelLiveData.postValue(result)
                        } else {
                            // A nonzero code is only logged, and listenVoiceModelLiveData keeps
                            // its previous value.
                            logger.info("result == null")
                        }
                        showLoadingLiveData.postValue(false)
                    }
                })
    }

}
