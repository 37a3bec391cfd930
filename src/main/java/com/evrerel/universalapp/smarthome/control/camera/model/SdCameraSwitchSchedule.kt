/*
 * Serializable switch schedule with a type tp, an integer sta and a list of entries.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

class SdCameraSwitchSchedule : Serializable {
    var tp = 0 // 1: 免打扰, 2: 推送
    var sta = 0
    var sch: MutableList<SdCameraSwitchScheduleValue> = ArrayList()
}
