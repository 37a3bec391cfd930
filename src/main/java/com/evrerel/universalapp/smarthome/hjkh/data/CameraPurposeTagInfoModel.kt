/*
 * Serializable tag record carrying its own id plus tagSelected; tagLevel defaults to 2, other ints
 * to 0.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class CameraPurposeTagInfoModel(
    var tagId: String = "",
    var tagName: String = "",
    var tagCustom: Int = 0,
    var tagLevel: Int = 2,
    var tagSelected: Int = 0
) : Serializable
