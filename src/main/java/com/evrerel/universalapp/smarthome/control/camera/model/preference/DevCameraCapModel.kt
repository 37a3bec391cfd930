/*
 * Serializable holder for one camera capability entry; every field except note has a default.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import java.io.Serializable

data class DevCameraCapModel(
    var title: String = "",
    var subtitle: String = "",
    var config: Int = 0,
    var support: Int = 0,
    var sdk: String = "",
    var note: String
    ): Serializable {
}
