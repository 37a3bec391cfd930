/*
 * Serializable record whose flagDesc has no default and must be passed.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class CameraFlagInfo(
    var macId: String = "",
    var flagStatus: Int = 0,
    var flagDesc: String
) : Serializable
