/*
 * Serializable pair of app and stream names for an RTMP live stream.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.liveshare

import java.io.Serializable

data class RtmpLiveModel(
        var app: String = "",
        var stream: String = ""
) : Serializable
