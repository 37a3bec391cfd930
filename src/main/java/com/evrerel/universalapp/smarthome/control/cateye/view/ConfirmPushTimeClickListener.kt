/*
 * Confirm button handler for the push time picker dialog. It closes the dialog and turns the
 * selected wheel entry into minutes, then builds one RxJava chain. The chain starts with the
 * activity's push time period update and appends a PIR detection update through concatMap when a
 * matching push type is listed and the capability check allows it. The chain runs on the IO
 * scheduler, and results reach the activity's CameraInfoSubscriber on the main thread.
 */
package com.evrerel.universalapp.smarthome.control.cateye.view

import android.app.Dialog
import android.view.View
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class ConfirmPushTimeClickListener(
        val activity: DoorbellMessagePushPreferenceActivityNew
        , private val dialog: Dialog, private val wheelView: WheelView
        , private val typeList: List<MessagePushTypeAdapter.MessagePushType>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        // The dialog is already dismissed, so without camera info the click closes it and sends
        // nothing.
        if (activity.mCameraInfo == null) {
            return
        }

        // 600 is kept for a negative currentItem; otherwise the selected array entry is parsed,
        // and a non-numeric entry makes parseInt throw.
        var index = 600
        if (wheelView.currentItem <= activity.messagePushTimeArray.size
                && wheelView.currentItem >= 0) {
            index = Integer.parseInt(activity.messagePushTimeArray[wheelView.currentItem])
        }
        activity.showProgress("")
        val ref = Ref.ObjectRef<Observable<Int>>()
        // The period is sent in seconds, so an entry of "10" passes 600 and the default passes
        // 36000.
        ref.element = activity.pushTimePeriodObservable(index * 60,false).subscribeOn(Schedulers.io())

        typeList.forEach {
            when (it.type) {
                "PIRmoveDetectionPush" -> {
                    if (CameraCapabilityChecker.isVisiblePirMoveDetectionPush(activity.mAllFunction)) {
                        // Each match wraps the current chain, so the PIR request waits for the
                        // period request to emit.
                        ref.element = ref.element
                                .concatMap(PushTypeTimeFunction(it, this, ref))
                                .subscribeOn(Schedulers.io())
                    }
                }
            }
        }
        ref.element.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.CameraInfoSubscriber())

        activity.showProgress("")
        // Written right after subscribing rather than on success, and skipped when the preferences
        // manager is null.
        activity.mSharedPreferencesManager?.setMessagePushCustom(activity.mSrcId, true)
    }
}
