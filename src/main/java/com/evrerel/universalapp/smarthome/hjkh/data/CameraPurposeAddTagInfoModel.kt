/*
 * Serializable data for a new tag: parent id, name, tagCustom, and tagLevel defaulting to 2.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class CameraPurposeAddTagInfoModel(
    var parentTagId: String = "",
    var tagName: String = "",
    var tagCustom: Int = 0,
    var tagLevel: Int = 2
) : Serializable
