/*
 * Runnable that calls the view model's getDeviceParameter, sleeps POLLING_TIME milliseconds and
 * repeats, leaving the loop once the thread is interrupted.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.vm

internal class PollingTask(
    private val deviceId: String,
    private val model: PublicSecurityEquipmentViewModel
) : Runnable {
    override fun run() {
        while (true) {
            model.getDeviceParameter(deviceId)
            try {
                Thread.sleep(model.POLLING_TIME)
            } catch (e: InterruptedException) {
                break
            }
        }
    }
}
