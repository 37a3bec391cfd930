package com.evrerel.universalapp.smarthome.model

import java.io.Serializable

/**
 * 分享成员限制
 */
data class ShareLimitModel(
    var phone: String = "",
    var canShare: Boolean = true,
    var shareNum: Int = 0,
    var limit: Int = 0
) : Serializable
