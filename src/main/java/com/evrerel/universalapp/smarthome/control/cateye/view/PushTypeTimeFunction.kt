/*
 * Step for concatMap in ConfirmPushTimeClickListener. It ignores the Int emitted upstream and
 * returns the activity's PIR detection observable, built from the push type's checked flag and
 * false, so the PIR update starts only after the previous request emits.
 */
package com.evrerel.universalapp.smarthome.control.cateye.view

import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

class PushTypeTimeFunction(
        private val type: MessagePushTypeAdapter.MessagePushType
        , private val confirmListener: ConfirmPushTimeClickListener
        , private val ref: Ref.ObjectRef<Observable<Int>>
) : Function<Int, ObservableSource<out Int>> {
    override fun apply(it: Int): ObservableSource<out Int> {
        return confirmListener.activity.pirDetectionObservable(type.checked,false)
    }

}
