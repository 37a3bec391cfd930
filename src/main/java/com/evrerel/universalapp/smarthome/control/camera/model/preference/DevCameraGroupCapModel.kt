/*
 * Serializable group of capability entries under a title and note, whose list defaults to empty.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import java.io.Serializable

data class DevCameraGroupCapModel(
    var title: String = "",
    var note: String = "",
    var capModelList: List<DevCameraCapModel> = arrayListOf()
    ): Serializable {
}
