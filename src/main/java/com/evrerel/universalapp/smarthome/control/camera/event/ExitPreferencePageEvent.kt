/*
 * Serializable event carrying a device id, type string and optional Bundle, all defaulted.
 */
package com.evrerel.universalapp.smarthome.control.camera.event

import android.os.Bundle
import java.io.Serializable

data class ExitPreferencePageEvent(
    val deviceId: String = "",
    val type: String = "",
    val bundle: Bundle? = Bundle()
) : Serializable
