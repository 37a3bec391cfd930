package com.evrerel.universalapp.smarthome.hjkh.data

/**
 * 摄像头用途标签
 */
data class CameraPurposeTagModel(
    var parentTagId: String = "",

    var parentTagName: String = "", //标签分类名

    var tagInfos: MutableList<CameraPurposeTagInfoModel> = mutableListOf(),
) : java.io.Serializable
