/*
 * Serializable, subclassable record of an update, holding a required version string plus force and
 * isApp flags.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.model

import java.io.Serializable

open class DeviceUpdate : Serializable {
    var isApp: Boolean = false
    var isForce: Boolean = false // 是否强制
    var updateVsersion: String

    /**
     * Leaves isApp at its false default, so a caller that needs isApp true must use the
     * three-argument constructor.
     */
    constructor(isForce: Boolean, version: String) {
        this.isForce = isForce
        this.updateVsersion = version
    }

    constructor(isApp: Boolean, isForce: Boolean, version: String) {
        this.isApp = isApp
        this.isForce = isForce
        this.updateVsersion = version
    }
}
