/*
 * Serializable record of a phone number and an integer inWhiteList value.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.liveshare

import java.io.Serializable

data class RtmpLiveWhiteModel(
        var phone: String = "",
        var inWhiteList: Int = 0
) : Serializable
