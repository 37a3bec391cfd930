package com.evrerel.universalapp.smarthome.control.camera.event

import android.os.Bundle
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity
import java.io.Serializable

/**
 * @description 删除设备
 */
data class DeleteDeviceEvent(
    val deviceId: String = "",
    val type: CameraPreferenceActivity.DeviceCategory = CameraPreferenceActivity.DeviceCategory.Lock,
    val bundle: Bundle? = Bundle()
) : Serializable
