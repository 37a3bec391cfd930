/*
 * Screen for turning camera push notifications on or off for each alarm type on a shared camera,
 * keyed by an id passed in the intent. initViewAndEvents resolves that id to a serial number,
 * wires the five switch rows and sends two batch status requests for the same five alarm types.
 * createObserver's observers handle the results: main-switch status together with the cached
 * camera capability model decides which rows are visible, share status sets each switch's state,
 * and the result of each toggle is shown as a toast. mSn is written only in initViewAndEvents, and
 * every request and the cache lookup are keyed by it.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.activity.YBaseActivity
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.util.SelfCameraConfigCache
import com.evrerel.universalapp.smarthome.control.camera.model.SelfMessagePushPreferenceShareViewModel
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.Logger2
import com.kyleduo.switchbutton.SwitchButton

class SelfMessagePushPreferenceActivityShare : YBaseActivity<SelfMessagePushPreferenceShareViewModel>() {
    private val logger = Logger2.getLogger(SelfMessagePushPreferenceActivityShare::class.java.simpleName)
    private var mDeviceTypeId = ""
    /**
     * Source id read from the "intent_key_src_id" extra; an empty value makes the screen finish
     * before any request is sent.
     */
    private var intentId = ""
    /**
     * Serial number derived from intentId and passed with every view-model request; it stays empty
     * only on a path that closes the screen.
     */
    private var mSn = ""
    /**
     * Binds each of the five rows to one alarm-type key, so a toggle sends that key and the new
     * state for mSn. The keys must match the strings handled in the observers and the list built
     * in initViewAndEvents, or a row's status is never applied.
     */
    private fun initCheckedListener() {
        findViewById<HardwareSettingView>(R.id.motion_push_hsv)!!.setOnCheckedChangeListener(object:HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(
                view: HardwareSettingView?,
                buttonView: SwitchButton?,
                isChecked: Boolean
            ) {
                mViewModel.setPushMessageSwitch(mSn, "MoveDetection", isChecked)
            }

        })
        findViewById<HardwareSettingView>(R.id.sound_push_hsv)!!.setOnCheckedChangeListener(object:HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(
                view: HardwareSettingView?,
                buttonView: SwitchButton?,
                isChecked: Boolean
            ) {
                mViewModel.setPushMessageSwitch(mSn, "VoiceDetection", isChecked)
            }

        })
        findViewById<HardwareSettingView>(R.id.people_push_hsv)!!.setOnCheckedChangeListener(object:HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(
                view: HardwareSettingView?,
                buttonView: SwitchButton?,
                isChecked: Boolean
            ) {
                mViewModel.setPushMessageSwitch(mSn, "PeopleDetection", isChecked)
            }

        })
        findViewById<HardwareSettingView>(R.id.face_push_hsv)!!.setOnCheckedChangeListener(object:HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(
                view: HardwareSettingView?,
                buttonView: SwitchButton?,
                isChecked: Boolean
            ) {
                mViewModel.setPushMessageSwitch(mSn, "FaceDetection", isChecked)
            }

        })
        findViewById<HardwareSettingView>(R.id.region_push_hsv)!!.setOnCheckedChangeListener(object:HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(
                view: HardwareSettingView?,
                buttonView: SwitchButton?,
                isChecked: Boolean
            ) {
                mViewModel.setPushMessageSwitch(mSn, "AlertDetection", isChecked)
            }

        })
    }

    override fun createObserver() {
        // The Boolean result of a switch change picks the toast: true shows the success text,
        // false the request-error text.
        mViewModel.setResultLiveData.observe(this) {
            showToast(
                if (it) {
                    getString(R.string.hardware_set_success)
                } else {
                    getString(R.string.hekanhu_request_error)
                }
            )
        }
        // A status of 1 means on and any other value means off. Alarm types not named in the when
        // are ignored, and rows missing from the list keep their current state.
        mViewModel.shareSwitchBatchStatusLiveData.observe(this) {
            for (model in it) {
                when (model.alarmType) {
                    "AlertDetection" -> findViewById<HardwareSettingView>(R.id.region_push_hsv)!!.setCheckedNoEvent(
                        model.status == 1
                    )
                    "MoveDetection" -> findViewById<HardwareSettingView>(R.id.motion_push_hsv)!!.setCheckedNoEvent(
                        model.status == 1
                    )
                    "FaceDetection" -> findViewById<HardwareSettingView>(R.id.face_push_hsv)!!.setCheckedNoEvent(
                        model.status == 1
                    )
                    "PeopleDetection" -> findViewById<HardwareSettingView>(R.id.people_push_hsv)!!.setCheckedNoEvent(
                        model.status == 1
                    )
                    "VoiceDetection" -> findViewById<HardwareSettingView>(R.id.sound_push_hsv)!!.setCheckedNoEvent(
                        model.status == 1
                    )
                }
            }
        }
        // Looked up once, with the mSn value current when createObserver runs. If no model is
        // cached this is null, every capability check below fails, and every reported row is
        // hidden.
        val model = SelfCameraConfigCache.getInstance().getModel(mSn)
        mViewModel.mainSwitchBatchStatusLiveData.observe(this) {itList->
            // An item is shown only when its main switch is on and the camera supports it
            var shownCount = 0
            itList.forEach {
                when (it.alarmType) {
                    "AlertDetection" -> findViewById<HardwareSettingView>(R.id.region_push_hsv)!!.isVisible =(
                        it.status == 1 && model?.alarms?.isAlertarea == true
                    ).apply {
                        // apply runs on the Boolean and returns it unchanged, so the same value is
                        // assigned to isVisible and also counted. Example: MoveDetection has
                        // status 1 and isMotion is true, and the other four types have status 0,
                        // so shownCount ends at 1.
                        if (this) shownCount++
                    }
                    "MoveDetection" -> findViewById<HardwareSettingView>(R.id.motion_push_hsv)!!.isVisible =( it.status == 1 && model?.alarms?.isMotion == true).apply {
                        if (this) shownCount++
                    }
                    "FaceDetection" -> findViewById<HardwareSettingView>(R.id.face_push_hsv)!!.isVisible = (it.status == 1 && model?.ai?.isFace == true).apply {
                        if (this) shownCount++
                    }
                    "PeopleDetection" -> findViewById<HardwareSettingView>(R.id.people_push_hsv)!!.isVisible = (it.status == 1 && model?.alarms?.isBody == true).apply {
                        if (this) shownCount++
                    }
                    "VoiceDetection" -> findViewById<HardwareSettingView>(R.id.sound_push_hsv)!!.isVisible = (it.status == 1 && model?.alarms?.isVoice == true).apply {
                        if (this) shownCount++
                    }
                }

            }
            // The empty view is only ever made visible here and is never hidden again, so a later
            // emission with visible rows leaves it showing.
            if(shownCount==0){
                findViewById<LinearLayout>(R.id.empty_view)!!.isVisible=true
            }
        }
        // Shows the progress dialog while the view model reports loading and hides it when loading
        // ends.
        mViewModel.loadingLiveData.observe(this) {
            if (it) {
                showProgress("")
            } else {
                hideProgress()
            }
        }

    }

    /**
     * Returning null leaves the base activity without a specific view to use as a loading target.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initViewAndEvents() {
        // A missing extra becomes "", which the empty check below treats the same as an empty id.
        intentId = intent.getStringExtra("intent_key_src_id") ?: ""
        if (TextUtils.isEmpty(intentId)) {
            logger.log("getBundleExtras null")
            finish()
            return
        }
        // An id that resolves to no serial number also closes the screen, because every request
        // needs mSn.
        mSn = CameraDeviceUtils.getDeviceSn(intentId)
        if (TextUtils.isEmpty(mSn)) {
            logger.log("get sn is empty")
            finish()
            return
        }
        findViewById<ImageView>(R.id.image_title_back)!!.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.text_title_title)!!.text=getString(R.string.hardware_sd_anomaly_detection)
        initCheckedListener()
        // Joined as "MoveDetection,VoiceDetection,PeopleDetection,FaceDetection,AlertDetection"
        // and sent unchanged to both batch requests.
        val list =
            listOf("MoveDetection", "VoiceDetection", "PeopleDetection", "FaceDetection", "AlertDetection")
        // Both requests are issued together and their results arrive separately through
        // mainSwitchBatchStatusLiveData and shareSwitchBatchStatusLiveData. Row visibility and
        // switch state therefore do not depend on which response comes back first.
        mViewModel.requestMainPushMessageSwitchStatusBatch(mSn, list.joinToString(","))
        mViewModel.requestSharePushMessageSwitchStatusBatch(mSn, list.joinToString(","))

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setLayoutId(): Int {
        return R.layout.hardware_activity_sd_device_preference_message_share
    }

    companion object

}
