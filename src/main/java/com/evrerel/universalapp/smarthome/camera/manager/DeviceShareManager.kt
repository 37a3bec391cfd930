/*
 * Looks up and removes a camera's public live share. getLiveShareStatus and deleteScene post JSON
 * bodies carrying the signed-in user's passId, and clearPrivateShare chains a share-user lookup,
 * the scene delete and a batch share cancel. deleteLiveShareCompose turns a device id into a
 * serial number, fetches the share status, then runs clearPrivateShare with the returned scene id.
 * When data is missing, a branch emits an empty EsdRequestResult rather than an error.
 */
package com.evrerel.universalapp.smarthome.camera.manager

import android.text.TextUtils
import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient
import com.evrerel.universalapp.base.view.LoadingView
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer
import com.evrerel.universalapp.smarthome.http.model.LiveShareOrgStatusModel
import com.evrerel.universalapp.util.Logger2
import com.google.gson.Gson
import com.bradevio.clhttpclient.api.model.EsdRequestResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class DeviceShareManager {
    private val logger = Logger2.getLogger(DeviceShareManager::class.java.simpleName)

    /**
     * Built from the shared Retrofit instance. It is nullable, so each request method returns null
     * instead of an Observable when it is cleared.
     */
    var shareApi: com.evrerel.universalapp.smarthome.camera.api.PublicShareApi? = RetrofitClient.getRetrofit().create(com.evrerel.universalapp.smarthome.camera.api.PublicShareApi::class.java)

    /**
     * When this is set, each request is composed with a lifecycle binder built around this view;
     * when it is null, the request runs without one.
     */
    var loadingView: LoadingView? = null

    /**
     * Get the live share status of the device.
     */
    fun getLiveShareStatus(deviceId: String?): Observable<CommonHttpResult<LiveShareOrgStatusModel>>? {
        // A missing passId or deviceId is sent as an empty string rather than left out, so the
        // body carries both keys.
        val map = HashMap<String, String>()
        map["passId"] = UserInfo2.getInstance().passId ?: ""
        map["deviceId"] = deviceId ?: ""
        val requestBody = Gson().toJson(map).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        // Copied into a local so the null check and the use below see the same value, even if the
        // field changes meanwhile.
        val loadingView1 = loadingView
        return if (loadingView1 == null) {
            shareApi?.getShareStatus(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
        } else {
            shareApi?.getShareStatus(requestBody)
                    ?.compose(RxLifecycleTransformer.LifecycleBinderBuilder().setView(loadingView1).build<CommonHttpResult<LiveShareOrgStatusModel>>())
                    ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Delete the share scene of the device.
     * @param deviceId
     */
    fun deleteScene(deviceId: String, sceneId: String?): Observable<CommonHttpResult<Any>>? {
        val map = HashMap<String, String>()
        map["passId"] = UserInfo2.getInstance().passId ?: ""
        map["deviceId"] = deviceId
        map["sceneId"] = sceneId ?: ""
        val requestBody = Gson().toJson(map).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        val loadingView1 = loadingView
        return if (loadingView1 == null) {
            shareApi?.deleteShare(requestBody)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
        } else {
            shareApi?.deleteShare(requestBody)
                    ?.compose(RxLifecycleTransformer.LifecycleBinderBuilder().setView(loadingView1).build<CommonHttpResult<Any>>())
                    ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
        }
    }


    fun deleteLiveShareCompose(deviceId: String?): Observable<EsdRequestResult>? {
        // Every later step works on the serial number. If none can be derived, the chain is
        // skipped and one empty result is emitted.
        val deviceSn = CameraDeviceUtils.getDeviceSn(deviceId)
        return if (deviceSn != null) {
            // concatMap waits for the status response before starting the clear, so the scene id
            // is known by then; a response without data ends with an empty result.
            getLiveShareStatus(deviceSn)?.concatMap {
                logger.debug("#deleteLiveShareCompose => get share status success !")
                val data = it.data
                if (data != null) {
                    logger.debug("#deleteLiveShareCompose => start clear data! : sn = $deviceSn, scene = ${data.sceneId}")
                    val clearPrivateShare =
                            clearPrivateShare(deviceSn, "${data.sceneId}") ?: Observable.just(EsdRequestResult())
                    clearPrivateShare
                } else {
                    Observable.just(EsdRequestResult())
                }//end of if(data != null)
            }?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
        } else {
            Observable.just(EsdRequestResult())
        }
    }

    /**
     * Clear the private share data of the device.
     */
    fun clearPrivateShare(deviceId: String?, sceneId: String?): Observable<EsdRequestResult>? {
        val deviceSn = CameraDeviceUtils.getDeviceSn(deviceId)
        if (TextUtils.isEmpty(deviceSn)) {
            return Observable.just(EsdRequestResult())
        }
        // Without camera info there is no srcId for the share-user lookup, so one empty result is
        // returned.
        val cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceSn)
        return if (cameraInfo != null) {
            // This one-element array lets the lookup lambda write the chosen share id and
            // ShareCancelFunction read it later. Since concatMap runs the steps in sequence, the
            // id is set before it is read, and it stays empty when no share matches.
            val shareIds = arrayOf("")
            SDIotManager.getInstance()
                    .getShareUserList(cameraInfo.srcId)
                    .concatMap { result ->
                        result.sharelist?.let {
                            // keep the id of the first share whose invoke service is "3"
                            for (shareInfo in it) {
                                if (shareInfo.invokeService == "3") {
                                    shareIds[0] = shareInfo.shareid
                                    break
                                }
                            }
                        }
                        // The scene delete runs after the lookup whatever the lookup found. A null
                        // from deleteScene becomes a result with code "-1", which
                        // ShareCancelFunction does not act on.
                        deleteScene(cameraInfo.serialNumber, sceneId)
                                ?: Observable.just(CommonHttpResult("-1"))
                    }
                    .concatMap(ShareCancelFunction(shareIds, cameraInfo))
        } else {
            Observable.just(EsdRequestResult())
        }
    }

}
