package com.evrerel.universalapp.smarthome.control.lampcontrol.contract

import com.evrerel.universalapp.smarthome.control.humidifier.model.ButtonItem
import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton

/**
 * What a parameter control page (the lamp page) asks of its presenter: which controls the device's
 * control model supports, their parameter keys and value ranges, the buttons to show, sending a
 * parameter, and pausing the refresh while the user drags a control.
 */
interface ParameterControlPresenter {
    fun isCameraDevice(): Boolean
    fun isBrightnessSupported(): Boolean
    fun isMoreSupported(): Boolean
    fun isColorTempSupported(): Boolean
    fun getBrightnessKey(): String
    fun getBrightnessRange(): IntArray
    fun getColorTempKey(): String
    fun getPowerKey(): String
    fun getColorTempRange(): IntArray
    fun isModeSupported(): Boolean
    fun resumeRefresh()
    fun onStart()
    fun onStop()
    fun sendControl(tag: String, content: String, pull: Boolean)
    fun refreshData()
    fun pauseRefresh()
    fun getMoreButtons(): List<FlexBoxButton>
    fun getModeButtons(): List<ButtonItem>
}
