/*
 * Wraps the list of motion detection regions, written under the JSON key regs by both Gson and
 * fastjson.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SdCameraMotionRegion : Serializable {
    @SerializedName("regs")
    @JSONField(name = "regs")
    var motionRegions: MutableList<SdCameraMotionRegionBean> = ArrayList()
}
