package com.evrerel.universalapp.smarthome.http.model

/**
 * Desc : 智能净水滤芯信息
 */
data class SmWaterFilterEntity(
    var no: String? = null,
    var name: String? = null,
    var link: String? = null,
    var filterVideoLink: String? = null
)
