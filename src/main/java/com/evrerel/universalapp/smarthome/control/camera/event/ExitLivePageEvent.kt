package com.evrerel.universalapp.smarthome.control.camera.event

import android.os.Bundle
import java.io.Serializable

/**
 * @description 结束播放页面事件
 */
data class ExitLivePageEvent(
    val deviceId: String = "",
    val type: String = "",
    val bundle: Bundle? = Bundle()
) : Serializable
