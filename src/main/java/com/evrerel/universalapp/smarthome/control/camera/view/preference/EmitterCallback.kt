/*
 * Turns CommonCallback results into emitted values: 1 on success and 0 on failure, with any
 * payload or message dropped.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback

import io.reactivex.ObservableEmitter

class EmitterCallback(private val emitter: ObservableEmitter<Int>) : CommonCallback<Int> {
    override fun onSuccess(t: Int?) {
        emitter.onNext(1)
    }

    /**
     * Failure goes to onNext rather than onError, so downstream sees a 0 value and the stream is
     * not ended.
     */
    override fun fail(msg: String?) {
        emitter.onNext(0)
    }
}
