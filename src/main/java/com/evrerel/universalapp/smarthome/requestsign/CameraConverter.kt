/*
 * Converts between the village-domain Camera model and the camera library's CameraInfo.
 * toCameraInfo copies identity fields and turns several feature flags on. applyComment then adds
 * PTZ and hardware ids from a comment string to that same CameraInfo. parseStatus maps a text
 * status to an integer code. The object holds no state, so calls can come in any order, though
 * applyComment needs an existing CameraInfo.
 */
package com.evrerel.universalapp.smarthome.requestsign

import android.text.TextUtils
import com.evrerel.universalapp.smarthome.village.domain.Camera
import com.v2.nhe.model.CameraInfo
import org.json.JSONException
import org.json.JSONObject

object CameraConverter {

    /**
     * Matching ignores case, and both empty input and any unlisted word give -1, so "on" gives 1
     * and "Standby" gives -1.
     */
    fun parseStatus(strStatus: String): Int {
        var status = -1
        if (TextUtils.isEmpty(strStatus)) {
            status = -1
        } else if (strStatus.equals("Off", ignoreCase = true)) {
            status = 0
        } else if (strStatus.equals("On", ignoreCase = true)) {
            status = 1
        } else if (strStatus.equals("Auto", ignoreCase = true)) {
            status = 2
        } else if (strStatus.equals("OffBySchedule", ignoreCase = true)) {
            status = 3
        } else if (strStatus.equals("OffByManual", ignoreCase = true)) {
            status = 4
        } else if (strStatus.equals("OffByUpdate", ignoreCase = true)) {
            status = 5
        }
        return status
    }

    fun toCameraInfo(device: Camera?): CameraInfo? {

        if (device == null)
            return null
        val cameraInfo = CameraInfo(device.mac)
        cameraInfo.cameraId = device.cameraId
        cameraInfo.name = device.cameraName
        cameraInfo.starId = device.starId
        cameraInfo.timeOSDFeature = true
        cameraInfo.isSupportTimeOSD = true
        cameraInfo.isSupportWebsocket = true
        cameraInfo.attachments = device.attachment
        cameraInfo.deviceType = device.type ?: 0
        cameraInfo.serialNumber = device.serialNo
        // A null cloudId gives 0; a cloudId that is not a decimal integer makes parseInt throw
        // NumberFormatException out of this method.
        cameraInfo.cloudDid = device.cloudId?.let { Integer.parseInt(it) } ?: 0
        return cameraInfo
    }

    fun applyComment(cameraInfo: CameraInfo, commentStr: String) {
        // 把方括号和单引号换成 JSON 的格式后再解析
        val content = commentStr.replace('[', '{').replace(']', '}').replace('\'', '\"')

        // Every field is assigned only after the JSONObject is built, so a parse failure leaves
        // cameraInfo unchanged; e.g. ['FEATURE':3] becomes {"FEATURE":3} and sets ptzFeature to 3.
        try {
            val JSONObject = JSONObject(content)
            cameraInfo.ptzFeature = JSONObject.optInt("FEATURE", 0)
            cameraInfo.setPrivPTZ(1)
            cameraInfo.setCameraDeviceId(JSONObject.optString("HWDID"))
            cameraInfo.setUuid(JSONObject.optString("UUID"))
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

    }
}
