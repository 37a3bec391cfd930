/*
 * Serializable message-push schedule holding an integer sta and a list of entries.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

class SdCameraMessagePushSchedule : Serializable {
    var sta = 0
    var sch: MutableList<SdCameraMessagePushScheduleValue> = ArrayList()
}
