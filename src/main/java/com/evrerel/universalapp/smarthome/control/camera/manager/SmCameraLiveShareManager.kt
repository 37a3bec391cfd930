/*
 * Builds JSON request bodies and sends them through a Retrofit RtmpLiveApi to create, query and
 * close RTMP live streams for a camera. The create, query and close calls each use the
 * PersonalInfo account as the "user" field and return null without a request when it is missing.
 * They also return null when liveShareApi is null. The deprecated startLive first gets a shareId
 * from getShareId, which shares the device through SDIotManager and waits for the result on the IO
 * dispatcher, then hands off to startRtmpLive.
 */
package com.evrerel.universalapp.smarthome.control.camera.manager

import android.util.ArrayMap

import com.evrerel.universalapp.base.AppConstant
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.camera.api.RtmpLiveApi
import com.evrerel.universalapp.smarthome.control.camera.model.liveshare.RtmpLiveInfoModel
import com.evrerel.universalapp.smarthome.control.camera.model.liveshare.RtmpLiveModel
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.util.JsonUtil2
import com.evrerel.universalapp.util.Logger2
import com.google.gson.Gson
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult

import java.util.concurrent.Future

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SmCameraLiveShareManager {
    private val logger = Logger2.getLogger(SmCameraLiveShareManager::class.java.simpleName)
    /**
     * Created once per instance against a fixed base URL; every request goes through it with a
     * safe call.
     */
    private var liveShareApi: RtmpLiveApi? =
        RetrofitClient.createRetrofit("https://elive.example").create(RtmpLiveApi::class.java)

    /**
     * 创建推流
     * @param name 直播流name
     * @param expire 推流过期时间
     * @param rtmpUrl 流地址，不含key部分
     * @param shareId shareId
     * @param key rtmp推流key，没有就传空
     * @return 直播信息
     * */
    suspend fun startRtmpLive(
        name: String,
        expire: Int,
        rtmpUrl: String,
        shareId: String,
        key: String?
    ): Result<RtmpLiveModel>? {
        // The camera info is only checked for presence, so an unknown stream name returns null
        // before any account lookup or request.
        SDIotManager.getInstance().getCameraInfo(name) ?: return null
        val userInfo = PersonalInfo.getInstance()
        val token: String = userInfo.account ?: return null


        val map = ArrayMap<String, Any>()
        map["appkey"] = "YOUR_APP_KEY"
        map["remark"] = ""
        map["user"] = token
        map["app"] = "person"
        map["share"] = shareId
        map["name"] = name
        // The rtmp URL is normalized by whether a key is sent. With no key, one trailing slash is
        // removed, so "base/live/" becomes "base/live". With a key, a slash is ensured, so
        // "base/live" becomes "base/live/", and the key goes in its own field.
        if (key.isNullOrEmpty()) {
            val realRtmpUrl = if (rtmpUrl.endsWith("/")) {
                rtmpUrl.substring(0, rtmpUrl.length - 1)
            } else {
                rtmpUrl
            }
            map["rtmp"] = realRtmpUrl
        } else {
            val alteredRtmpUrl = if (rtmpUrl.endsWith("/")) {
                rtmpUrl
            } else {
                "$rtmpUrl/"
            }
            map["rtmp"] = alteredRtmpUrl
            map["key"] = key
        }
        map["expire"] = expire
        map["encoding"] = 0
        // "test" is 0 only when BUILD_TYPE contains "xianshang", and 1 for every other build type.
        val test = if (AppConstant.BUILD_TYPE.contains("xianshang"))
            0 else
            1
        map["test"] = test
        // Epoch seconds, because integer division drops the milliseconds: 1700000000123 becomes
        // 1700000000.
        map["time"] = System.currentTimeMillis() / 1000
        val newJson = JsonUtil2.getGson().toJson(map)
        val body = newJson.toRequestBody("application/json".toMediaTypeOrNull())
        return liveShareApi?.createRtmpLive(body)
    }

    /**
     * 创建推流
     * @param name 直播流name
     * @param expire 推流过期时间
     * @param rtmpUrl 流地址，不含key部分
     * @param key rtmp推流key，没有就传空
     * @return 直播信息
     * */
    @Deprecated("废弃，shareId不再需要客户端获取")
    suspend fun startLive(
        name: String,
        expire: Int,
        rtmpUrl: String,
        key: String?
    ): Result<RtmpLiveModel>? {
        // Uses the camera's srcId, not the stream name, to request a new share.
        val cameraInfo = SDIotManager.getInstance().getCameraInfo(name) ?: return null
        val srcId = cameraInfo.srcId
        val shareId = getShareId(srcId)
        // An empty shareId means getShareId failed, so no stream is created.
        if (shareId.isEmpty()) return null
        return startRtmpLive(name, expire, rtmpUrl, shareId, key)
    }

    suspend fun getShareId(srcId: String): String {
        var shareId = ""
        // The same privView value goes both into the single share entry and into the batch call.
        val privView = "3"
        val shareList = ArrayList<ShareInfoSD>()
        val share = ShareInfoSD()
        share.mobile = ""
        share.privView = privView
        share.nickname = ""
        shareList.add(share)
        val shareDataStr = Gson().toJson(shareList)
        // The batch share is turned into a Future whose get() blocks, so it is read under
        // Dispatchers.IO rather than on the caller's thread.
        val shareDeviceByBatch: Future<ShareDeviceByBatchResult> =
            SDIotManager.getInstance().shareDeviceByBatch2(srcId, "", shareDataStr, privView)
                .toFuture()
        // Any failure, including an empty data list, leaves shareId as "". startLive then
        // returns null without creating a stream.
        try {
            shareId = withContext(Dispatchers.IO) {
                // Only one entry was submitted, so only the first result's shareid is read.
                shareDeviceByBatch.get().data[0].shareid
            }
        } catch (e: java.lang.Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; every other exception
            // is swallowed.
            if (e is CancellationException) throw e
        }
        return shareId
    }

    /**
     * 查询推流信息
     * @param name 直播流name
     * @return 推流信息
     * */
    suspend fun queryLiveInfo(name: String): Result<RtmpLiveInfoModel>? {
        // Unlike startRtmpLive, this does not check that SDIotManager knows the camera; the body
        // carries only user, appkey and name.
        val userInfo = PersonalInfo.getInstance()
        val token: String = userInfo.account ?: return null

        val map = ArrayMap<String, Any>()
        map["user"] = token
        map["appkey"] = "YOUR_APP_KEY"
        map["name"] = name
        val newJson = JsonUtil2.getGson().toJson(map)
        val body = newJson.toRequestBody("application/json".toMediaTypeOrNull())
        return liveShareApi?.queryRtmpLive(body)
    }

    /**
     * 关闭直播
     * @param name 直播流name
     * @return 关闭结果
     * */
    suspend fun stopRtmpLive(name: String): Result<Any>? {
        // Sends the same user, appkey and name body as queryLiveInfo, but to the close endpoint.
        val userInfo = PersonalInfo.getInstance()
        val token: String = userInfo.account ?: return null

        val map = ArrayMap<String, Any>()
        map["user"] = token
        map["appkey"] = "YOUR_APP_KEY"
        map["name"] = name
        val newJson = JsonUtil2.getGson().toJson(map)
        val body = newJson.toRequestBody("application/json".toMediaTypeOrNull())
        return liveShareApi?.closeRtmpLive(body)
    }
}
