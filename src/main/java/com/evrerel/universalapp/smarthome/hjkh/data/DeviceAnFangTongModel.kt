/*
 * Serializable device record of id, type and status, with status defaulting to -1.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class DeviceAnFangTongModel(
    var deviceId: String = "", //设备id
    var deviceType: String = "",
    var status: Int = -1
) : java.io.Serializable
