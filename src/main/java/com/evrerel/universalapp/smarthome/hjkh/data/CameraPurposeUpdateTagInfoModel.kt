package com.evrerel.universalapp.smarthome.hjkh.data

/**
 * 更新标签接口的Body
 */
data class CameraPurposeUpdateTagInfoModel(
    var tagId: String = "",
    var tagSelected: Int = 0, //标签选中与否
) : java.io.Serializable
