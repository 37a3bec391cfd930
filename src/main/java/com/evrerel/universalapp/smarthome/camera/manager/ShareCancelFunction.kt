/*
 * Runs as the last step of DeviceShareManager's clear chain. Given the scene-delete result, it
 * cancels the share id held in the shared array through a batch cancel, or it emits an empty
 * EsdRequestResult.
 */
package com.evrerel.universalapp.smarthome.camera.manager

import android.text.TextUtils
import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.smarthome.hjkh.shidong.model.ShareTypeSD
import com.google.gson.Gson
import com.bradevio.clhttpclient.api.model.EsdRequestResult
import com.v2.nhe.model.CameraInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class ShareCancelFunction(private val shareIds: Array<String>, private val cameraInfo: CameraInfo) :
        Function<CommonHttpResult<Any>, ObservableSource<out EsdRequestResult>> {
    override fun apply(result: CommonHttpResult<Any>): ObservableSource<out EsdRequestResult> {
        // The cancel runs only when the delete returned code "1000000" and the earlier lookup step
        // wrote a share id into index 0.
        return if ("1000000" == result.code && !TextUtils.isEmpty(shareIds[0])) {
            val shareIdl = ArrayList<Map<String, String>>()
            val shareMap = HashMap<String, String>()
            shareMap["shareId"] = shareIds[0]
            shareIdl.add(shareMap)
            // The id is sent as a one-element JSON array such as [{"shareId":"abc"}].
            val shareIds = Gson().toJson(shareIdl)
            SDIotManager.getInstance().cancelDeviceShareByBatch(
                    cameraInfo.srcId,
                    shareIds,
                    ShareTypeSD.TYPES_SHARE_PUBLIC.value.toString() + ""
            )
        } else {
            Observable.just(EsdRequestResult())
        }
    }
}
