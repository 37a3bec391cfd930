/*
 * Shows and edits a doorbell camera's motion-sensor (PIR) mode, sensitivity and stay time for one
 * device. Opening it reads a source id from the arguments, turns it into a serial number and asks
 * SelfCameraManager for the device's capability and profile. The profile answer picks one of three
 * modes: sensitive detection, stay record or power saving. Taps and slider releases then send the
 * matching settings to the same manager. The selected mode is not kept in a field. It is read back
 * from whichever check icon is visible, so every mode change goes through choicePIRTypeNoEvent.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar
import com.evrerel.universalapp.util.Logger2
import com.warkiz.widget.IndicatorSeekBar

class SelfDoorBellSpecialPirFragment : CameraBasePreferenceFragment() {

    private val logger = Logger2.getLogger(SelfDoorBellSpecialPirFragment::class.java.simpleName)

    /**
     * Serial number that every settings request is addressed to. It is filled in
     * initViewsAndEvents before any listener or load can use it.
     */
    private var mSerialNumber = ""

    /**
     * Used when the profile gives no sensitivity; it is the middle of the three slider steps 30,
     * 60 and 90.
     */
    private val mDefaultPirSensitivity = 60

    private val mPirSensitivityRange = listOf(30, 60, 90)

    /**
     * Stay time sent and shown when the user enters stay-record mode from a stay time of 0, and
     * the fallback when the profile has none.
     */
    private val mDefaultPirStayTime = 5

    private val mPirStayTimeRange = listOf(5, 10, 15)

    /**
     * A stay time of 0 stands for sensitive-detection mode, as the sensitive click handler sends
     * it; any non-zero value belongs to stay-record mode.
     */
    private var mCurrentPirStayTime = 0

    private var mCurrentPirStatus = false

    /**
     * Yard light control mode from the profile, or -1 when the profile has none. A value of 0
     * blocks switching to power saving.
     */
    private var mYardLightMode = -1

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_self_doorbell_pir_special
    }

    /**
     * The activity is closed when the source id or the serial number derived from it is empty. The
     * fragment then never wires listeners or loads settings.
     */
    override fun initViewsAndEvents(savedInstanceState: View?) {
        //接收设备id
        val sourceId = requireArguments().get("intent_key_src_id") as String?
        if (TextUtils.isEmpty(sourceId)) {
            activity?.finish()
            return
        }

        mSerialNumber = CameraDeviceUtils.getDeviceSn(sourceId)
        if (TextUtils.isEmpty(mSerialNumber)) {
            activity?.finish()
            return
        }

        // Both sensitivity sliders, one in each mode's panel, use the same 30/60/90 steps. Both
        // write to the same PIR sensitivity setting, and setPirSensitivity sets them together on
        // load.
        requireView().findViewById<HardwareCameraSeekBar>(R.id.sensitive_detection_hsk)!!.initSeekBarData(mPirSensitivityRange)
        requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_hsk)!!.initSeekBarData(mPirSensitivityRange)
        requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_time_hsk)!!.initSeekBarData(mPirStayTimeRange)

        // The ranges and listeners are set up before loadCameraSetting, so the values applied in
        // updateUI map onto the configured steps.
        initListener()
        loadCameraSetting()
    }

    private fun initListener() {

        requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_time_hsk)!!.setListener(object :
            HardwareCameraSeekBar.OnSeekBarEventListener {
            override fun onManualTrackingEnd(seekBar: HardwareCameraSeekBar, iSeekBar: IndicatorSeekBar, progress: Int, value: Int) {
                // The released value is remembered so that a later tap on stay record only
                // switches PIR on and keeps this time, instead of resetting it to the default.
                mCurrentPirStayTime = value
                SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_STAY_TIME, value, null)
            }

            override fun onProgressChanged(seekBar: HardwareCameraSeekBar, iSeekBar: IndicatorSeekBar, progress: Int, value: Int, isUserSeek: Boolean) {
            }
        })

        requireView().findViewById<HardwareCameraSeekBar>(R.id.sensitive_detection_hsk)!!.setListener(pirSensitivitySeekBarListener)
        requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_hsk)!!.setListener(pirSensitivitySeekBarListener)

        requireView().findViewById<LinearLayout>(R.id.ll_sensitive_detection)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Tapping the mode that is already checked sends nothing.
                if (getChoicePIRType() == PirType.SENSITIVE) {
                    //当前状态，不作处理
                    return
                }

                choicePIRTypeNoEvent(PirType.SENSITIVE)
                // Stay time 0 and the switch are sent together in one request, so the device turns
                // PIR on directly in sensitive mode.
                SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, mapOf(
                    SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_STAY_TIME to 0, //0 代表 “灵敏检测”
                    SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SWITCH to true
                ), null)
                mCurrentPirStatus = true
                mCurrentPirStayTime = 0
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_stay_record)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (getChoicePIRType() == PirType.STAY_RECORD) {
                    //当前状态，不作处理
                    return
                }

                choicePIRTypeNoEvent(PirType.STAY_RECORD)
                // If the current time is 0, the last state was sensitive mode or the profile held
                // 0. The default of 5 is then sent with the switch, and the slider is moved to 5.
                // Otherwise only the switch is sent, e.g. a profile with PIR off and stay time 10
                // keeps 10 on both the device and the slider.
                if (mCurrentPirStayTime == 0) {
                    SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, mapOf(
                        SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_STAY_TIME to mDefaultPirStayTime,
                        SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SWITCH to true
                    ), null)
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_time_hsk)!!.setSeekBarValue(mDefaultPirStayTime)
                    mCurrentPirStayTime = mDefaultPirStayTime
                } else {
                    SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SWITCH, true, null)
                }
                mCurrentPirStatus = true
            }
        })

        requireView().findViewById<LinearLayout>(R.id.rl_save_power)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (getChoicePIRType() == PirType.SAVE_POWER) {
                    //当前状态，不作处理
                    return
                }

                // With yard light mode 0, power saving is refused with a toast, and neither the UI
                // nor the device is changed.
                if (mYardLightMode == 0) {
                    showMsgToast(R.string.hardware_camera_yard_light)
                    return
                }

                choicePIRTypeNoEvent(PirType.SAVE_POWER)
                SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SWITCH, false, null)
                mCurrentPirStatus = false
            }
        })
    }

    /**
     * Shared by both sensitivity sliders. Only a finished drag sends a request, and moving the
     * progress during the drag sends nothing.
     */
    private var pirSensitivitySeekBarListener = object: HardwareCameraSeekBar.OnSeekBarEventListener {
        override fun onManualTrackingEnd(seekBar: HardwareCameraSeekBar, iSeekBar: IndicatorSeekBar, progress: Int, value: Int) {
            SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SENSITIVITY, value, null)
        }

        override fun onProgressChanged(seekBar: HardwareCameraSeekBar, iSeekBar: IndicatorSeekBar, progress: Int, value: Int, isUserSeek: Boolean) {
        }

    }

    /**
     * 设置灵敏度
     */
    private fun setPirSensitivity(value: Int) {
        requireView().findViewById<HardwareCameraSeekBar>(R.id.sensitive_detection_hsk)!!.setSeekBarValue(value)
        requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_hsk)!!.setSeekBarValue(value)
    }

    private fun updateUI(capability: SelfCameraCapabilityModel, profile: SelfCameraProfile) {

        // Each missing level of the nested profile falls back: PIR switch to off, sensitivity to
        // 60, stay time to 5. So a profile that has PIR on but no stay time opens in stay-record
        // mode.
        val pirOn = profile.channels?.channelFirstBean?.alarms?.pir?.isOn ?: false

        val pirSensitivityValue = profile.channels?.channelFirstBean?.alarms?.pir?.sensitivity ?: mDefaultPirSensitivity

        val pirStayTime = profile.channels?.channelFirstBean?.alarms?.pir?.staymode_time ?: mDefaultPirStayTime

        mYardLightMode = profile.yardLightConfig?.control_mode ?: -1

        // The remembered stay time is the raw profile value, not the snapped slider value. A later
        // stay-record tap therefore tests the device's own value against 0.
        setPirSensitivity(pirSensitivityValue)
        mCurrentPirStayTime = pirStayTime
        mCurrentPirStatus = pirOn

        // A non-zero stay time is shown on the slider whether or not PIR is on. The slider only
        // offers 5, 10 and 15, so the stored time goes through snapToSeekBarValue with that range
        // before being shown.
        if (pirStayTime != 0) {
            requireView().findViewById<HardwareCameraSeekBar>(R.id.stay_record_time_hsk)!!.setSeekBarValue(CameraDeviceUtils.snapToSeekBarValue(pirStayTime, mPirStayTimeRange))
        }
        // PIR off always means power saving, whatever the stay time. When PIR is on, stay time 0
        // selects sensitive mode and any other value selects stay record.
        if (!pirOn) {
            //省电模式
            choicePIRTypeNoEvent(PirType.SAVE_POWER)
        } else {
            if (pirStayTime == 0) {
                choicePIRTypeNoEvent(PirType.SENSITIVE)
            } else {
                choicePIRTypeNoEvent(PirType.STAY_RECORD)
            }
        }
    }

    enum class PirType {
        SENSITIVE, STAY_RECORD, SAVE_POWER
    }

    /**
     * Changes only views and sends no request. It shows at most one settings panel (none for power
     * saving) and exactly one check icon, which getChoicePIRType relies on.
     */
    private fun choicePIRTypeNoEvent(type: PirType) {
        when (type) {
            PirType.SENSITIVE -> {
                requireView().findViewById<LinearLayout>(R.id.ll_detection_sensitivity_set)!!.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_stay_record_set)!!.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_check_sensitive_detection)!!.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_stay_record)!!.visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_save_power)!!.visibility = View.INVISIBLE
            }
            PirType.STAY_RECORD -> {
                requireView().findViewById<LinearLayout>(R.id.ll_detection_sensitivity_set)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_stay_record_set)!!.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_sensitive_detection)!!.visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_stay_record)!!.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_save_power)!!.visibility = View.INVISIBLE
            }
            PirType.SAVE_POWER -> {
                requireView().findViewById<LinearLayout>(R.id.ll_detection_sensitivity_set)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_stay_record_set)!!.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_check_sensitive_detection)!!.visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_stay_record)!!.visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_check_save_power)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The mode is derived from the check icons in a fixed order. If neither the sensitive nor the
     * stay-record icon is visible, the result is power saving.
     */
    private fun getChoicePIRType(): PirType {
        return if (requireView().findViewById<ImageView>(R.id.iv_check_sensitive_detection)!!.visibility == View.VISIBLE) {
            PirType.SENSITIVE
        } else if (requireView().findViewById<ImageView>(R.id.iv_check_stay_record)!!.visibility == View.VISIBLE) {
            PirType.STAY_RECORD
        } else {
            PirType.SAVE_POWER
        }
    }

    /**
     * A loading indicator covers the request and is hidden on both success and failure.
     */
    private fun loadCameraSetting() {
        showLoading("")
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(mSerialNumber,
            object : SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> {
                override fun onSuccess(capability: SelfCameraCapabilityModel?, profile: SelfCameraProfile?) {
                    hideLoading()
                    // The answer can arrive after the view is gone. updateUI and
                    // choicePIRTypeNoEvent call requireView, which throws without a view, so the
                    // callback stops here.
                    if (view == null) return
                    // A success that lacks either the capability or the profile is treated as a
                    // request error, and the UI stays in its layout state.
                    if (capability != null && profile != null) {
                        updateUI(capability, profile)
                    } else {
                        showMsgToast(getString(R.string.hekanhu_request_error))
                    }
                }

                override fun fail(errorMsg: String?) {
                    hideLoading()
                    if (view == null) return
                    // The error message from the manager is appended after a colon to the generic
                    // request-error text.
                    showMsgToast(getString(R.string.hekanhu_request_error) + ":" + errorMsg)
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }
}
