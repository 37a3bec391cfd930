/*
 * Holds a camera push interval in seconds, defaulting to 600, which is ten minutes.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

data class CameraPushIntervalModel(
    var interval: Int = 600  // 间隔类型，单位（秒）
) : Serializable
