/*
 * On subscription, reaches the fragment through the CautionSwitchDebounce field and sends
 * stopAntiTamper with the camera's srcId over its command session. It emits no items, and a null
 * info throws.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.v2.nhe.model.CameraInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AntiTamperStopSubscriber<T>(info: CameraInfo?, debounce: CautionSwitchDebounce) :
    ObservableOnSubscribe<Any?> {

    var info: CameraInfo? = info
    var debounce: CautionSwitchDebounce = debounce

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        debounce.fragment.mDeviceSession?.cmdSession?.stopAntiTamper(info!!.srcId)
    }
}
