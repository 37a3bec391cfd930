/*
 * On subscription, sends stopAntiTamper with the camera's srcId through the fragment's device
 * command session. It emits no items and no completion, and a null info makes info!! throw.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.v2.nhe.model.CameraInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AntiTamperStopTask<T>(info: CameraInfo?, debounce: CameraCautionFunctionFragment) :
    ObservableOnSubscribe<Any?> {

    var info: CameraInfo? = info
    var debounce: CameraCautionFunctionFragment = debounce

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        debounce.mDeviceSession?.cmdSession?.stopAntiTamper(info!!.srcId)
    }
}
