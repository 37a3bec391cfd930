/*
 * Drives a camera's caution-voice settings screen by calling the voice API for a device serial
 * number and publishing the results through LiveData. Each public method first checks the serial
 * number, posts true to the loading flag, runs its request on the io scheduler, observes on the
 * main thread, and posts false once a result or error arrives. Add and update results go to
 * separate LiveData, and a failure or a nonzero code posts an empty result object instead, so add
 * and update observers get a value on every outcome. The listen-and variants first ask the server
 * to convert text to audio, then pass the returned URL into the add or update call. Every
 * subscription is collected in one CompositeDisposable that is disposed when the model is cleared.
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

class SelfCameraCautionAudioViewModel : YBaseViewModel() {

    private val logger = Logger2.getLogger(SelfCameraCautionAudioViewModel::class.java.simpleName)

    /**
     * Voice list from the server; set to an empty list when the request fails, the code is nonzero
     * or the data is null, so observers can clear what they show.
     */
    val voiceListLiveData = MutableLiveData<List<CameraCautionVoiceModel>>()

    /**
     * Result of addCustomVoice and listenAndAdd; a default-constructed result object stands for
     * failure, so observers must tell it apart by its fields rather than by null.
     */
    val addCustomVoiceResultLiveData = MutableLiveData<CameraCautionCustomVoiceResult>()

    /**
     * Result of updateCustomVoice and listenAndUpdate, with the same default-object convention for
     * failure as the add result.
     */
    val updateCustomVoiceResultLiveData = MutableLiveData<CameraCautionCustomVoiceResult>()

    /**
     * True while a request runs; each request posts false in both onNext and onError, while the
     * early returns on bad input never set it.
     */
    val showLoadingLiveData = MutableLiveData<Boolean>()

    /**
     * Text-to-audio result from listenVoice, with msg replaced by the requested text; nothing is
     * posted on an error or a nonzero code.
     */
    val listenVoiceModelLiveData = MutableLiveData<CameraCautionCustomVoiceResult>()

    /**
     * Receives each request's subscription through doOnSubscribe, so onCleared can dispose
     * requests still in flight and their callbacks stop reaching the LiveData.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * 添加自定义语音
     */
    fun addCustomVoice(sn: String?, content: String, voiceUrl: String) {
        // A null or empty serial number returns without a request and without touching the loading
        // flag.
        if (sn == null || TextUtils.isEmpty(sn)) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .addCustomVoice(sn, content, voiceUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>(){
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    // Failure is reported as a default result object rather than null, matching
                    // the nonzero-code branch below.
                    addCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                    logger.d("addCustomVoice error: ${e.message}")
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(result: CameraCautionCustomVoiceResult) {
                    // Only code 0 counts as success; the URL that was sent is copied onto the
                    // result, so observers get that URL whatever the response itself contains.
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
     * 试听并且添加自定义语音
     */
    fun listenAndAdd(sn: String?, content: String) {
        // Also returns when content is empty, since there is no text to convert.
        if (sn == null || sn.isEmpty() || TextUtils.isEmpty(content)) {
            return
        }
        showLoadingLiveData.postValue(true)
        // Captured by the concatMap lambda and read again in onNext; it stays empty when
        // text-to-audio returns a nonzero code.
        var voiceUrl: String = ""
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .checkTextToAudio(sn, content)
            .concatMap {
                // A nonzero code does not stop the chain: for example, if conversion returns code
                // 5, voiceUrl stays empty, addCustomVoice is still called with an empty URL, and a
                // code 0 reply then posts a result whose voiceUrl is empty.
                if (it.code == 0) {
                    voiceUrl = it.voiceUrl ?: ""
                }
                val api = ApiClient.create().createService(CameraVoiceApi::class.java)
                // concatMap waits for the conversion response and then subscribes to this add
                // call, so onNext sees the add result, not the conversion result, and an error
                // from either request lands in onError.
                api.addCustomVoice(sn, content, voiceUrl)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>(){
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    addCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                    logger.d("addCustomVoice error: ${e.message}")
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(result: CameraCautionCustomVoiceResult) {
                    if (result.code == 0) {
                        // Uses the URL captured in concatMap, not any URL carried in the add
                        // response.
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
     * 修改自定义语音
     */
    fun updateCustomVoice(sn: String?, musicId: String?, content: String, voiceUrl: String) {
        if (sn == null || TextUtils.isEmpty(sn)) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .updateCustomVoice(sn, musicId.orEmpty(), content, voiceUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>(){
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    updateCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                    logger.d("updateCustomVoice error: ${e.message}")
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(result: CameraCautionCustomVoiceResult) {
                    if (result.code == 0) {
                        result.voiceUrl = voiceUrl
                        // voiceId is taken from the requested musicId, empty if it was null, so
                        // observers know which voice was changed.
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
     * 修改并且试听自定义语音
     */
    fun listenAndUpdate(sn: String?, content: String, voiceId: String?) {
        // Same guard as listenAndAdd: a null or empty serial number, or empty content, sends
        // nothing.
        if (sn == null || sn.length == 0 || TextUtils.isEmpty(content)) {
            return
        }
        showLoadingLiveData.postValue(true)
        var voiceUrl: String = ""
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .checkTextToAudio(sn, content)
            .concatMap {
                // As in listenAndAdd, a failed conversion leaves voiceUrl empty and the update
                // request still runs.
                if (it.code == 0) {
                    voiceUrl = it.voiceUrl ?: ""
                }
                val api = ApiClient.create().createService(CameraVoiceApi::class.java)
                api.updateCustomVoice(sn, voiceId.orEmpty(), content, voiceUrl)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>(){
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    updateCustomVoiceResultLiveData.postValue(CameraCautionCustomVoiceResult())
                    logger.d("updateCustomVoice error: ${e.message}")
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(result: CameraCautionCustomVoiceResult) {
                    if (result.code == 0) {
                        result.voiceUrl = voiceUrl
                        // Echoes the requested voiceId, empty when null, onto the successful
                        // result.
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
     * 试听自定义语音
     */
    fun listenVoice(sn: String?, content: String) {
        // Conversion only: nothing is added or updated, and no result LiveData other than
        // listenVoiceModelLiveData is touched.
        if (sn == null || sn.length == 0 || TextUtils.isEmpty(content)) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .checkTextToAudio(sn, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<CameraCautionCustomVoiceResult>(){
                override fun onComplete() { }

                // An error only clears the loading flag and logs; listenVoiceModelLiveData keeps
                // its previous value.
                override fun onError(e: Throwable) {
                    showLoadingLiveData.postValue(false)
                    logger.log("result : " + e.message)
                }

                override fun onNext(result: CameraCautionCustomVoiceResult) {
                    if (result.code == 0) {
                        logger.log("result = $result")
                        // msg is overwritten with the requested text, so the observer receives
                        // that text alongside the response's other fields.
                        result.msg = content
                        listenVoiceModelLiveData.postValue(result)
                    } else {
                        logger.log("result == null")
                    }
                    showLoadingLiveData.postValue(false)
                }
            })
    }

    /**
     * 请求上传的语音列表
     */
    fun requestVoiceList(sn: String?) {
        if (sn == null || sn.length == 0) {
            return
        }
        showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
            .getVoiceList(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : DisposableObserver<TotalResult<List<CameraCautionVoiceModel>>>() {
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    logger.d("requestVoiceList error: ${e.message}")
                    // An error posts an empty list, the same as a nonzero code or null data below.
                    voiceListLiveData.postValue(ArrayList())
                    showLoadingLiveData.postValue(false)
                }

                override fun onNext(totalResult: TotalResult<List<CameraCautionVoiceModel>>) {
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
