package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.view.View

import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

class PushTimeConfirmListener(val activity: SelfCameraMessagePushActivity, private val dialog: Dialog, private val wheelView: WheelView, private val list: List<MessagePushTypeAdapter.MessagePushType>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog closes before any request is sent, whatever the outcome.
        dialog.dismiss()
        // A wheel entry of "10" sends 10 * 60 = 600; the fallback 600 sends 36000.
        val time = if (wheelView.currentItem <= activity.messagePushTimeArray.size && wheelView.currentItem >= 0)
            activity.messagePushTimeArray[wheelView.currentItem].toInt()
        else
            600
        // A mutable holder lets each branch replace the chain head, and every step object receives
        // the same holder.
        val observable = Ref.ObjectRef<Observable<Int>>().apply {
            element = activity.pushTimePeriodObservable(time * 60).subscribeOn(Schedulers.io())
        }
        // chain a request for each detection setting the camera supports
        list.forEach {
            when (it.type) {
                "moveDetectionPush" -> {
                    // If the capability or its alarms are null, this setting is not sent.
                    activity.capability?.alarms?.let { alarms ->
                        if (alarms.isMotion) {
                            observable.element = observable.element.concatMap(MoveDetectionFunction(it, this, observable))
                        }
                    }
                }
                "humanShapeDetectionPush" -> {
                    activity.capability?.alarms?.let { alarms ->
                        if (alarms.isBody) {
                            observable.element = observable.element.concatMap(PeopleDetectionFunction(it, this, observable))
                        }
                    }
                }
                "regionDetectionPush" -> {
                    activity.capability?.alarms?.let { alarms ->
                        if (alarms.isAlertarea) {
                            observable.element = observable.element.concatMap(RegionDetectionFunction(it, this, observable)).subscribeOn(Schedulers.io())
                        }
                    }
                }
                "soundDetectionPush" -> {
                    activity.capability?.alarms?.let { alarms ->
                        if (alarms.isVoice) {
                            observable.element = observable.element.concatMap(SoundDetectionFunction(it, this, observable))
                        }
                    }
                }
                "faceDetectionPush" -> {
                    activity.capability?.ai?.let { ai ->
                        if (ai.isFace) {
                            observable.element = observable.element.concatMap(FaceDetectionFunction(it, this, observable)).subscribeOn(Schedulers.io())
                        }
                    }
                }
            }
        }
        // Nothing is sent until this subscribe; results reach ResultObserver on the main thread.
        observable.element
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.ResultObserver())
    }

}
