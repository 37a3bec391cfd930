/*
 * Lets the user pick a rotation of 0, 90, 180 or 270 degrees for one camera and saves the choice
 * in VideoSettingsStore. Setup reads the id from the arguments and resolves the camera's serial
 * and shared flag from it. It then builds the views and restores the saved angle without firing
 * the listener. Each later selection is written to the store at once.
 */
package com.evrerel.universalapp.smarthome.control.camera.view

import android.text.TextUtils
import android.view.View

import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore

import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView

class CameraRotateFragment :CameraBasePreferenceFragment() {
    /**
     * Stays null until initViewsAndEvents. While it is null, rotate does nothing and the restore
     * falls back to the normal option.
     */
    private var sharedPreferencesManager: VideoSettingsStore? = null
    /**
     * mDeviceId 可以是设备id, 可以是设备的mac
     */
    private var mDeviceId: String? = null
    private var isShare = false
    private var mDeviceTypeId = 0
    private var mEventDeviceSn: String = ""
    private var mFunctions: String? = null
    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_camera_rotate
    }

    override fun onFirstUserVisible() {}
    override fun onUserVisible() {}
    override fun onUserInvisible() {}
    override fun initViewsAndEvents(view: View?) {
        mDeviceId = requireArguments()["intent_key_src_id"] as String?
        mFunctions = requireArguments()["intent_all_function"] as String?
        if (TextUtils.isEmpty(mDeviceId)) {
            activity?.finish()
            return
        }
        sharedPreferencesManager = VideoSettingsStore(activity)
        // Must run before initViews, because the 180-degree subtitle reads isShare.
        initEventData()
        initViews(view)
        initData()
    }

    private fun initEventData() {
        if (mDeviceId != null) {
            // A 16-character id is taken as the serial itself, with the shared flag taken from
            // DeviceManager. Any other id is resolved through SDIotManager's camera info, which
            // supplies both values. If the lookup fails, isShare stays false.
            if (mDeviceId!!.length == 16) {
                mEventDeviceSn = mDeviceId!!
                DeviceManager.getInstance().findDeviceByMacId(mEventDeviceSn)?.let {
                    isShare = it.isSharedDevice
                }
            } else {
                SDIotManager.getInstance().getCameraInfo(mDeviceId)?.let {
                    mEventDeviceSn = it.serialNumber
                    isShare = it.isPrivateShare
                }
            }
        }
        // mDeviceTypeId changes only when the fuzzy lookup finds a device; otherwise it keeps 0.
        SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mEventDeviceSn)?.run {
            mDeviceTypeId = deviceTypeId
        }
    }

    fun initViews(view: View?) {
        val radio_degree_180 = view!!.findViewById<HardwareSettingView>(R.id.radio_degree_180)!!
        val rotate_radio_group = view.findViewById<HardwareSettingRadioGroup>(R.id.rotate_radio_group)!!
        radio_degree_180.run {
            setSubtitle(getString(if (isShare) R.string.hekanhu_rotate_180_subtitle_share else R.string.hekanhu_rotate_180_subtitle))
        }
        rotate_radio_group.run {
            // Each checked option saves its degree straight away, so no separate save step exists.
            setOnGroupCheckedChangedListener { _, hardwareSettingView ->
                when (hardwareSettingView.id) {
                    R.id.radio_rotate_normal -> {
                        rotate(0)
                    }
                    R.id.radio_degree_90 -> {
                        rotate(90)
                    }
                    R.id.radio_degree_180 -> {
                        rotate(180)
                    }
                    R.id.radio_degree_270 -> {
                        rotate(270)
                    }
                }
            }
        }

        // The default is 0. setCheckedNoEvent keeps the restore from triggering rotate and writing
        // the same value back. Any value other than the four angles, including null when the store
        // is absent, selects normal.
        sharedPreferencesManager?.getDeviceRotateState(mDeviceId, 0).run {
            when (this) {
                0 -> {
                    rotate_radio_group.setCheckedNoEvent(R.id.radio_rotate_normal)
                }
                90 -> {
                    rotate_radio_group.setCheckedNoEvent(R.id.radio_degree_90)
                }
                180 -> {
                    rotate_radio_group.setCheckedNoEvent(R.id.radio_degree_180)
                }
                270 -> {
                    rotate_radio_group.setCheckedNoEvent(R.id.radio_degree_270)
                }
                else -> {
                    rotate_radio_group.setCheckedNoEvent(R.id.radio_rotate_normal)
                }
            }
        }

    }

    private fun rotate(degree: Int) {
        // Saved under mDeviceId exactly as passed in, so reads must use the same id form, device
        // id or mac, for the setting to be found.
        sharedPreferencesManager?.setDeviceRotateState(mDeviceId, degree)
    }

    fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
