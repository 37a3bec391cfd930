/*
 * Holds a live stream's app and stream names, push and pull domains, token and share URL; Gson and
 * fastjson both map push_domain, pull_domain and share_url onto the camelCase properties.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.liveshare

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to an empty string, so the class also has a no-argument constructor.
 */
@Deprecated("app 客戶端暫時用不到")
data class LiveStreamModel(
        var app: String = "",
        var stream: String = "",
        @SerializedName("push_domain")
        @JSONField(name = "push_domain")
        var pushDomain: String = "",
        @SerializedName("pull_domain")
        @JSONField(name = "pull_domain")
        var pullDomain: String = "",
        var token: String = "",
        @SerializedName("share_url")
        @JSONField(name = "share_url")
        var shareUrl: String = ""
) : Serializable
