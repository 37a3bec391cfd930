/*
 * Lets the user switch a camera's PIR motion alarm on or off and choose its sensitivity from three
 * levels. initViewsAndEvents turns the source id from the arguments into a serial number,
 * registers listeners, sets up the seek bar levels and then loads the profile. updateUI fills in
 * the switch and seek bar and stores the yard light mode, which the switch listener later reads to
 * refuse turning PIR off. Both listeners send their changes through SelfCameraManager with a null
 * callback.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.text.TextUtils
import android.view.View

import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.Logger2
import com.kyleduo.switchbutton.SwitchButton
import com.warkiz.widget.IndicatorSeekBar

class SelfCameraPirSensitivityFragment : CameraBasePreferenceFragment() {
    private val logger: Logger2

    private var mSerialNumber: String = ""


    /**
     * Used when the profile has no sensitivity; it is the middle of the three levels.
     */
    private val mDefaultPirSensitivity: Int = 60
    /**
     * Seek bar levels, passed both to initSeekBarData and to snapToSeekBarValue.
     */
    private val pirSensitivityRange: List<Int> = listOf<Int>(30, 60, 90)
    /**
     * Stays -1 until a profile loads, and also when the profile has no yard light config. Only the
     * value 0 blocks switching PIR off.
     */
    private var mYardLightMode: Int = -1

    init {
        this.logger = Logger2.getLogger(SelfCameraPirSensitivityFragment::class.java.simpleName)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_self_sensitivity_pir
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun initViewsAndEvents(view: View?) {
        val sourceId = requireArguments().get("intent_key_src_id") as String?
        if (TextUtils.isEmpty(sourceId)) {
            activity?.finish()
            return
        }
        // An empty serial number also finishes the activity, because every setting call needs it.
        mSerialNumber = CameraDeviceUtils.getDeviceSn(sourceId)
        if (TextUtils.isEmpty(mSerialNumber)) {
            activity?.finish()
            return
        }
        initListener()

        // Runs before loadCameraSetting, so the seek bar already has its levels when updateUI sets
        // a value.
        requireView().findViewById<HardwareCameraSeekBar>(R.id.pir_sensitivity_hcs)!!.initSeekBarData(pirSensitivityRange)
        loadCameraSetting()
    }

    private fun initListener() {
        requireView().findViewById<HardwareSettingView>(R.id.pir_switch_hsv)!!.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(hsv: HardwareSettingView?, b: SwitchButton?, isCheck: Boolean) {
                // With yard light mode 0, turning PIR off is refused: a toast is shown, the switch
                // is set back on, and no request is sent.
                if (!isCheck && mYardLightMode == 0) {
                    showMsgToast(R.string.hardware_camera_yard_light)
                    requireView().findViewById<HardwareSettingView>(R.id.pir_switch_hsv)!!.setChecked(true)
                    return
                }
                // The seek bar is shown only while PIR is on, matching what updateUI does after
                // loading.
                requireView().findViewById<HardwareCameraSeekBar>(R.id.pir_sensitivity_hcs)!!.visibility = if (isCheck) View.VISIBLE else View.GONE
                SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SWITCH, isCheck, null)
            }

        })

        requireView().findViewById<HardwareCameraSeekBar>(R.id.pir_sensitivity_hcs)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener {
            // Moves during a drag are ignored, so only the final position is written.
            override fun onProgressChanged(hcs: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, index: Int, progress: Int, isTackingTouch: Boolean) {

            }

            // Writes the released position as the new sensitivity, with no callback, so a failed
            // write is not reported.
            override fun onManualTrackingEnd(hcs: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, index: Int, progress: Int) {
                SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_ALARM_PIR_SENSITIVITY, progress, null)
            }

        })
    }


    private fun loadCameraSetting() {
        showLoading("")
        SelfCameraManager.getInstance().getCameraProfile(this.mSerialNumber, object : CommonCallback<SelfCameraProfile> {
            override fun onSuccess(data: SelfCameraProfile?) {
                // If the view is gone by the time the response arrives, the callback returns
                // without touching views, since updateUI uses requireView.
                if (view == null) return
                hideLoading()
                if (null != data) {
                    updateUI(data)
                } else {
                    showMsgToast(this@SelfCameraPirSensitivityFragment.getString(R.string.hekanhu_request_error))
                }
            }

            override fun fail(message: String?) {
                if (view == null) return
                hideLoading()
                showMsgToast(this@SelfCameraPirSensitivityFragment.getString(R.string.hekanhu_request_error) + ":" + message)
            }
        })
    }

    private fun updateUI(data: SelfCameraProfile?) {
        // A missing switch reads as off, a missing sensitivity as 60 and a missing yard light mode
        // as -1.
        val pirSwitch = data?.channels?.channelFirstBean?.alarms?.pir?.isOn ?: false
        val pirSensitivity = data?.channels?.channelFirstBean?.alarms?.pir?.sensitivity ?: mDefaultPirSensitivity
        val light = data?.yardLightConfig?.control_mode ?: -1
        mYardLightMode = light
        requireView().findViewById<HardwareSettingView>(R.id.pir_switch_hsv)!!.setChecked(pirSwitch)
        // The stored sensitivity is passed, together with the three levels, to snapToSeekBarValue
        // before it is shown on the seek bar.
        requireView().findViewById<HardwareCameraSeekBar>(R.id.pir_sensitivity_hcs)!!.setSeekBarValue(
            CameraDeviceUtils.snapToSeekBarValue(
                pirSensitivity,
                pirSensitivityRange
            )
        )
        requireView().findViewById<HardwareCameraSeekBar>(R.id.pir_sensitivity_hcs)!!.visibility = if (pirSwitch) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
