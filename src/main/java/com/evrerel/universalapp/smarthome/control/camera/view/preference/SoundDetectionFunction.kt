/*
 * Supplies an RxJava Function that swaps each upstream Int for the host activity's sound-detection
 * observable, built from the push type's checked flag.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class SoundDetectionFunction(private val type: MessagePushTypeAdapter.MessagePushType, private val listener: PushTimeConfirmListener, private val ref: Ref.ObjectRef<*>) : Function<Int, ObservableSource<out Int>> {
    /**
     * Ignores t; type.checked is read each time apply runs, not captured when the function is
     * built.
     */
    override fun apply(t: Int): ObservableSource<out Int> {
        return listener.activity.soundDetectionObservable(type.checked)
    }

}
