/*
 * Wraps one optional AbstractMeasureData, which is null by default.
 */
package com.evrerel.universalapp.smarthome.control.lexin

import com.calrovia.android.ble.core.serializer.AbstractMeasureData

data class LeXinWristbandReceiveData(var baseDeviceData: AbstractMeasureData? = null)
