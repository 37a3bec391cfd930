package com.evrerel.universalapp.smarthome.village.domain

import androidx.annotation.Keep

//客户端信息
@Keep
data class ClientInfo(
    var clientType: String,
    var clientVersion: String,
    var systemType: String,
    var systemVersion: String
)
