/*
 * Saves a camera's message-push settings once the push-time dialog is confirmed. onClick closes
 * the dialog and takes one of two paths, chosen by which activity the public constructor received.
 * Both paths read the period picked on the wheel, start an Rx chain with the period request, and
 * append through concatMap one request per listed push type the camera supports. A Ref.ObjectRef
 * holds the growing chain, so each step replaces it with a longer one. Nothing is sent until the
 * single subscribe at the end, which runs the requests in list order and reports to the activity's
 * CommonSubscriber on the main thread.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.view.View

import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter.MessagePushType
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * Exactly one of selfActivity and sdActivity is non-null, because each public constructor passes
 * null for the other; onClick branches on which one is set.
 */
class PushTimeConfirmListener private constructor(
    private val selfActivity: SelfCameraMessagePushActivity?,
    private val sdActivity: SdMessagePushPreferenceActivityNew?,
    private val dialog: Dialog,
    private val wheelView: WheelView,
    private val messageTypes: List<MessagePushType>
) : View.OnClickListener {

    constructor(activity: SelfCameraMessagePushActivity, dialog: Dialog, wheelView: WheelView, list: List<MessagePushType>)
            : this(activity, null, dialog, wheelView, list)

    constructor(activity: SdMessagePushPreferenceActivityNew, dialog: Dialog, wheelView: WheelView, list: List<MessagePushType>)
            : this(null, activity, dialog, wheelView, list)

    /** The self-camera page that this listener saves for (the detection functions read it). */
    val activity: SelfCameraMessagePushActivity
        get() = selfActivity!!

    /**
     * Dismisses first, so the dialog closes even when the save path returns early; the sd check
     * comes first, but only one activity is ever set.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (sdActivity != null) {
            onClickSdCamera(sdActivity)
        } else if (selfActivity != null) {
            onClickSelfCamera(selfActivity)
        }
    }

    /**
     * Returns after the dismiss without sending anything when mCameraInfo is null, since every
     * capability check below needs it.
     */
    private fun onClickSdCamera(activity: SdMessagePushPreferenceActivityNew) {
        val mCameraInfo = activity.mCameraInfo
        if (mCameraInfo == null) {
            return
        }

        // Period in minutes, converted to seconds for the request
        var minute = 600
        // The wheel position indexes messagePushTimeArray, whose entries are parsed as whole
        // minutes: an entry "30" gives 30 * 60 = 1800 seconds in the request, a negative position
        // keeps the 600-minute default of 36000 seconds, and a non-numeric entry makes toInt
        // throw.
        if (wheelView.currentItem <= activity.messagePushTimeArray.size && wheelView.currentItem >= 0) {
            minute = activity.messagePushTimeArray[wheelView.currentItem].toInt()
        }

        val sourceObservable = activity.pushTimePeriodObservable(minute * 60, false).subscribeOn(Schedulers.io())
        // The holder is handed to each mapper, and its element is replaced by a longer chain for
        // every supported type, so the final element holds all the requests.
        var ref = Ref.ObjectRef<Observable<Int>>()
        ref.element = sourceObservable
        // Chain the request of every push type the camera supports after the period request
        for (messageType in messageTypes) {
            var newObservable: Observable<Int>? = null
            // Types not matched here, or whose capability check fails, leave newObservable null
            // and the chain unchanged; requests follow the order of messageTypes.
            when(messageType.type) {
                "faceDetectionPush" -> {
                    if (CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, activity.mAllFunction)) {
                        // concatMap calls the mapper for each value the previous step emits and
                        // starts that request only after it, so an error upstream stops every
                        // later request.
                        newObservable = ref.element.concatMap(FaceDetectionMapper(messageType, this, ref))
                    }
                }

                "regionDetectionPush" -> {
                    if (CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, activity.mAllFunction)) {
                        newObservable = ref.element.concatMap(RegionDetectionMapper(messageType, this, ref))
                    }
                }

                "moveDetectionPush" -> {
                    if (CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, activity.mAllFunction)) {
                        newObservable = ref.element.concatMap(MoveDetectionMapper(messageType, this, ref))
                    }
                }

                "soundDetectionPush" -> {
                    if (CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, activity.mAllFunction)) {
                        newObservable = ref.element.concatMap(SoundDetectionMapper(messageType, this, ref))
                    }
                }

                "humanShapeDetectionPush" -> {
                    if (CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, activity.mAllFunction)) {
                        newObservable = ref.element.concatMap(PeopleDetectionMapper(messageType, this, ref))
                    }
                }
            }
            if (newObservable != null) {
                ref.element = newObservable.subscribeOn(Schedulers.io())
            }
        }
        // The progress indicator and the custom-push flag are set before any request runs, so the
        // flag is stored whatever the requests return.
        activity.showProgress("")
        if (activity.mSharedPreferencesManager != null) {
            activity.mSharedPreferencesManager!!.setMessagePushCustom(activity.mSrcId, true)
        }
        // This subscribe starts the whole chain, with the work on the io scheduler and delivery to
        // CommonSubscriber on the main thread.
        ref.element.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.CommonSubscriber())
    }

    /**
     * Same flow as the sd path, but support comes from activity.capability: a null capability,
     * alarms or ai object silently skips the matching types.
     */
    private fun onClickSelfCamera(activity: SelfCameraMessagePushActivity) {
        // Same index rule and 600-minute default as the sd path; the chosen minutes are again sent
        // as seconds.
        val time = if (wheelView.currentItem <= activity.messagePushTimeArray.size && wheelView.currentItem >= 0)
            activity.messagePushTimeArray[wheelView.currentItem].toInt()
        else
            600
        val observable = Ref.ObjectRef<Observable<Int>>().apply {
            element = activity.pushTimePeriodObservable(time * 60).subscribeOn(Schedulers.io())
        }
        // chain a request for each detection setting the camera supports
        messageTypes.forEach {
            // The motion, body, alert-area and voice flags of alarms gate four types; face depends
            // on ai.isFace instead.
            when (it.type) {
                "moveDetectionPush" -> {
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
        // Nothing is sent until this subscribe; results reach CommonSubscriber on the main thread.
        observable.element
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.CommonSubscriber())
    }

    /**
     * Each mapper ignores the value from the previous step and returns the sd activity's request
     * for its type with the type's checked state; sdActivity must be set, which holds because only
     * onClickSdCamera creates them.
     */
    class PeopleDetectionMapper(private val messageType: MessagePushType, private val listener:PushTimeConfirmListener, private val ref: Ref.ObjectRef<Observable<Int>>) : Function<Int, ObservableSource<out Int>> {
        override fun apply(t: Int): ObservableSource<out Int> {
            return listener.sdActivity!!.peopleDetectionObservable(messageType.checked, false)
        }
    }

    /**
     * Builds the sound-detection request from messageType.checked.
     */
    class SoundDetectionMapper(private val messageType: MessagePushType, private val listener:PushTimeConfirmListener, private val ref: Ref.ObjectRef<Observable<Int>>) : Function<Int, ObservableSource<out Int>> {
        override fun apply(t: Int): ObservableSource<out Int> {
            return listener.sdActivity!!.soundDetectionObservable(messageType.checked, false)
        }
    }

    /**
     * Builds the move-detection request from messageType.checked.
     */
    class MoveDetectionMapper(private val messageType: MessagePushType, private val listener:PushTimeConfirmListener, private val ref: Ref.ObjectRef<Observable<Int>>) : Function<Int, ObservableSource<out Int>> {
        override fun apply(t: Int): ObservableSource<out Int> {
            return listener.sdActivity!!.moveDetectionObservable(messageType.checked, false)
        }
    }

    /**
     * Builds the region-detection request from messageType.checked.
     */
    class RegionDetectionMapper(private val messageType: MessagePushType, private val listener:PushTimeConfirmListener, private val ref: Ref.ObjectRef<Observable<Int>>) : Function<Int, ObservableSource<out Int>> {
        override fun apply(t: Int): ObservableSource<out Int> {
            return listener.sdActivity!!.regionDetectionObservable(messageType.checked, false)
        }
    }

    /**
     * Builds the face-detection request from messageType.checked.
     */
    class FaceDetectionMapper(private val messageType: MessagePushType, private val listener:PushTimeConfirmListener, private val ref: Ref.ObjectRef<Observable<Int>>) : Function<Int, ObservableSource<out Int>> {
        override fun apply(t: Int): ObservableSource<out Int> {
            return listener.sdActivity!!.faceDetectionObservable(messageType.checked, false)
        }
    }
}
