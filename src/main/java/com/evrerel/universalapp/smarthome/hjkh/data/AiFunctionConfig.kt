/*
 * Serializable mutable record of a name and integer status, defaulting to empty and zero.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class AiFunctionConfig(
    var configName: String = "",
    var status: Int = 0
): Serializable {
    companion object {
        const val TIME_TRACK = "timeTrack"
        const val CAMERA_INSPECT = "cameraInspect"
    }
}
