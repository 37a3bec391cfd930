/*
 * Wraps the camera tag API for one signed-in account. Each call first checks the account id
 * captured at construction, and if it is empty it returns an empty Result without sending any
 * request. Add and update build a JSON body from a string map, while delete and list pass their
 * values as call arguments. The suspend methods return the API's Result directly, and
 * loadCameraTags returns an Observable that runs on the IO scheduler and delivers on the main
 * thread.
 */
package com.evrerel.universalapp.smarthome.control.camera.manager

import android.text.TextUtils
import com.evrerel.universalapp.base.view.LoadingView
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.camera.api.CameraTagApi
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeAddTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeUpdateTagInfoModel
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer
import com.evrerel.universalapp.util.Logger2
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SmCameraPurposeManager {

    /**
     * Optional, and only loadCameraTags reads it; it can also be assigned after construction.
     */
    var view: LoadingView? = null
    var api: CameraTagApi? = ApiClient.create().createService(CameraTagApi::class.java)
    private val logger = Logger2.getLogger(SmCameraPurposeManager::class.java.simpleName)
    /**
     * Read once in either constructor and never refreshed, so an existing instance keeps the
     * account it was created with.
     */
    private var userId: String? = null

    constructor(baseView: LoadingView) {
        this.view = baseView
        userId = PersonalInfo.getInstance().account
    }

    constructor() {
        userId = PersonalInfo.getInstance().account
    }

    /**
     * 添加用途
     * */
    suspend fun addCameraTagSuspend(macId: String, tagList: List<CameraPurposeAddTagInfoModel>):
            Result<Any?>? {
        val map = HashMap<String, String>()
        // An empty account short-circuits to a blank Result that callers cannot tell apart by type
        // from a server reply, and no request goes out.
        return if (TextUtils.isEmpty(userId)) {
            Result()
        } else {
            map["macId"] = macId
            map["userId"] = userId!!
            // The list is serialized on its own first, so the body carries it as a JSON string
            // inside the outer object, for example {"tagList":"[...]"}, not as a nested array.
            map["tagList"] = Gson().toJson(tagList)
            val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val requestBody = Gson().toJson(map).toRequestBody(mediaType)
            logger.debug("addCameraTagJsonSuspend = " + Gson().toJson(map))
            // When api is null this yields null instead of a Result.
            api?.addCameraTag(requestBody)
        }
    }

    /**
     * 更新用途
     * */
    suspend fun updateCameraTagSuspend(macId: String, tagList: List<CameraPurposeUpdateTagInfoModel>):
            Result<Any?>? {
        val map = HashMap<String, String>()

        return if (TextUtils.isEmpty(userId)) {
            Result()
        } else {
            map["macId"] = macId
            map["userId"] = userId!!
            // Same nesting as in add: the list becomes a string field of the outer JSON object.
            map["tagList"] = Gson().toJson(tagList)
            val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val requestBody = Gson().toJson(map).toRequestBody(mediaType)
            api?.updateCameraTag(requestBody)
        }
    }

    /**
     * 删除用途
     * */
    suspend fun deleteCameraTagSuspend(macId: String, tagId: String): Result<Any?>? {
        return if (TextUtils.isEmpty(userId)) {
            Result()
        } else {
            // The tag is identified by tagId together with the camera's macId and the stored
            // account id.
            api?.deleteCameraTag(macId, userId!!, tagId)
        }
    }

    /**
     * 获取摄像头用途列表
     * */
    suspend fun getCameraTagListSuspend(macId: String): Result<List<CameraPurposeTagModel>?>? {
        return if (TextUtils.isEmpty(userId)) {
            Result()
        } else {
            api?.getCameraTagListSuspend(macId, userId!!)
        }
    }

    /**
     * Binds the request to the view's lifecycle when a view is set.
     * */
    fun loadCameraTags(macId: String): Observable<Result<List<CameraPurposeTagModel>?>>? {
        return if (TextUtils.isEmpty(userId)) {
            // Emits one empty Result so subscribers still receive an item when there is no
            // account.
            Observable.just(Result())
        } else if (view != null) {
            api?.getCameraTagList(macId, userId!!)
                    ?.compose(RxLifecycleTransformer.LifecycleBinderBuilder()
                            .view(view)
                            .build())
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
        } else {
            // Without a view, the request is not tied to any lifecycle and runs until it completes
            // or is disposed by the caller.
            api?.getCameraTagList(macId, userId!!)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
        }
    }
}
