package com.evrerel.universalapp.smarthome.control.device.view

import com.evrerel.universalapp.base.view.LoadingView
import com.evrerel.universalapp.smarthome.model.Parameter

/**
 * A parameter control page: shows the device's parameters as its presenter reads them.
 */
interface ParameterControlView : LoadingView {
    fun showParameters(parameters: ArrayList<Parameter>)
}
