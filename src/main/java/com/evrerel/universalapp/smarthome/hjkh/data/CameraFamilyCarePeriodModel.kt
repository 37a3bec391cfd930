/*
 * Plain serializable class with three mutable integers, each initialised to -1.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

class CameraFamilyCarePeriodModel : Serializable{
    var startClock = -1
    var endClock = -1
    var duration = -1
}
