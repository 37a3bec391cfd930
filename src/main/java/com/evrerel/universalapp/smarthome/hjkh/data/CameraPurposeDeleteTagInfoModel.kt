/*
 * Serializable holder of one tag id, defaulting to an empty string.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class CameraPurposeDeleteTagInfoModel(
    var tagId: String = ""
) : Serializable
