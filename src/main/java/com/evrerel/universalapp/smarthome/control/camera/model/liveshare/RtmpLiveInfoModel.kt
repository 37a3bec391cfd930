/*
 * Carries RTMP live-share details as a serializable record of strings plus numeric encoding,
 * expire and time values.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.liveshare

import java.io.Serializable

/**
 * Every property defaults to empty or zero, so no arguments are required.
 */
data class RtmpLiveInfoModel(
        var appkey: String = "",
        var remark: String = "",
        var app: String = "",
        var user: String = "",
        var share: String = "",
        var name: String = "",
        var rtmp: String = "",
        var key: String = "",
        var encoding: Int = 0,
        var expire: Int = 0,
        var time: Long = 0
) : Serializable
