/*
 * Pairs a title string with an integer time, defaulting to empty and zero.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class CameraLiveShareTimeModel(
     var title: String = "",
     var time: Int = 0
)
