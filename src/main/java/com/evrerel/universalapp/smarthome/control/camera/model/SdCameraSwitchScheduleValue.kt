/*
 * One switch schedule entry with the same fields as a message-push entry, including sta defaulting
 * to 1.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

class SdCameraSwitchScheduleValue : Serializable {
    var start: Long = 0
    var end: Long = 0
    var rpt = 0
    var sta = 1
    var wk = 0
}
