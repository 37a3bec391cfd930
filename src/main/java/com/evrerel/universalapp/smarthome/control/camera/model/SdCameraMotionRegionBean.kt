/*
 * Holds one motion region's rectangle bounds, id and enable flag, mapped to short JSON keys for
 * both Gson and fastjson.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SdCameraMotionRegionBean : Serializable {
    @SerializedName("t")
    @JSONField(name = "t")
    var top = 0

    @SerializedName("r")
    @JSONField(name = "r")
    var right = 0

    @SerializedName("b")
    @JSONField(name = "b")
    var bottom = 0

    @SerializedName("l")
    @JSONField(name = "l")
    var left = 0

    @SerializedName("id")
    @JSONField(name = "id")
    var index = 0

    @SerializedName("en")
    @JSONField(name = "en")
    var enable = 0

    /**
     * Only the value 1 counts as enabled; any other integer, such as 0, 2 or -1, reads as
     * disabled.
     */
    val isEnable: Boolean
        get() = enable == 1
}
