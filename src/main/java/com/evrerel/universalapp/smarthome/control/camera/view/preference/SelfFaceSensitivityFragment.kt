/*
 * Shows and edits one camera's face-detection settings: an on/off switch, alarm sensitivity, face
 * exposure, capture mode with quality, and a rectangular alarm zone drawn over a snapshot.
 * initViewsAndEvents reads the device id from the arguments, wires every control, then fetches
 * capability and profile together. updateUI uses the capability to decide which controls exist and
 * the profile to set their values, and keeps the capability in mCapabilityModel so that
 * showFaceSettingItem can show or hide the same controls when the switch flips. Each user change
 * goes straight to the camera through SelfCameraManager, keyed by mDeviceId. The zone travels as
 * four corner points scaled to 0..10000 of the preview's size: saveFaceArea builds them, and
 * updateZone turns them back into a crop rectangle.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.view.area.CropImageView
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.Logger
import com.kyleduo.switchbutton.SwitchButton
import com.warkiz.widget.IndicatorSeekBar
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.util.Comparator
import kotlin.math.abs

/**
 * Needs the argument "intent_key_src_id" to hold a non-empty device id, otherwise the host
 * activity is finished before any control is wired; "intent_all_function" is optional.
 */
class SelfFaceSensitivityFragment : CameraBasePreferenceFragment() {

    private val logger: Logger = Logger.getLogger(SelfFaceSensitivityFragment::class.java.simpleName)
    /**
     * Becomes true once the user lifts a finger from the zone editor and is never reset, so after
     * any drag onDestroyView saves the zone one last time when the zone section is visible.
     */
    private var isManualSlideArea: Boolean = false;
    //表示记录当前的设备的id
    private var mDeviceId: String? = null
    //当前设备的能力集
    private var mControlModel: ControlModel? = null
    private var mFunctions: String? = null
    private var mDevice: SmartHomeDevice? = null
    private var mSmFaceManager: FaceManager? = null
    private var mCapabilityModel: SelfCameraCapabilityModel? = null

    // 人脸识别灵敏度
    private val mFaceSensitivityList = listOf(20, 40, 60, 80, 100)

    /**
     * Steps offered by the exposure seek bar; updateUI snaps the profile's exposure_adjust onto
     * this list.
     */
    private val mFaceExposeList = listOf(20, 40, 60, 80, 100)

    /**
     * Capture quality steps run from 20 to 80 in steps of 15, so the default of 50 is the middle
     * step.
     */
    private val mFaceCaptureQualityList = listOf(20, 35, 50, 65, 80)

    /**
     * Used when the profile carries no alarm_sensitivity; it is the third of the five sensitivity
     * steps.
     */
    private val mFaceSensitivityDefaultValue = 60
    private val mFaceExposeDefaultValue = 60
    private val mFaceCaptureDefaultValue = 50
    /**
     * These two strings are sent as the capture mode, matched against the capability's
     * capture_mode_list and compared with the profile's current mode.
     */
    private val CAPTURE_MODE_QUICK = "quick";
    private val CAPTURE_MODE_QUALITY = "quality";


    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_self_detection_face
    }

    /**
     * Each control's listener sends its own setting as soon as the user changes it; none of them
     * waits for the fetched profile.
     */
    override fun initViewsAndEvents(view: View?) {
        this.mDeviceId = arguments?.get("intent_key_src_id") as String?
        this.mFunctions = arguments?.get("intent_all_function") as String?
        if (TextUtils.isEmpty(mDeviceId)) {
            // Without a device id there is nothing to read or write, so the screen closes instead
            // of showing empty controls.
            activity?.finish()
            return
        }
        // mDevice is only used to look up mControlModel by its type id; a device that is not found
        // leaves both null.
        this.mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId)
        if (null != mDevice) {
            this.mControlModel = SmartHomeDeviceManager.getInstance()
                .getControlModel("${mDevice?.deviceTypeId}" + "")
        }
        this.mSmFaceManager = FaceManager(this)

        // Seek bars get their step lists before the fetch so that updateUI can place profile
        // values onto those steps.
        requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.initSeekBarData(mFaceSensitivityList)
        requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.initSeekBarData(mFaceSensitivityList)

        requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.initSeekBarData(mFaceCaptureQualityList)

        // The progress indicator stays up until the combined capability and profile request
        // answers on either path.
        showProgress("")
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(mDeviceId,object :
            SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> {
            override fun onSuccess(model: SelfCameraCapabilityModel?, profile: SelfCameraProfile?) {
                hideProgress()
                // The answer arrives asynchronously, so the fragment's view may already be gone;
                // updateUI calls requireView, which would throw without a view.
                if (this@SelfFaceSensitivityFragment.view != null) {
                    updateUI(model, profile)
                }
            }
            override fun fail(message: String?) {
                hideProgress()
                // updateUI returns at once on null input, so on failure the controls keep their
                // layout defaults.
                updateUI(null,null)
            }
        })


        // Flipping the switch writes the alarm switch setting, asks FaceManager to queryOwnerFaces
        // with 1 for on and 0 for off, whose result is only logged, and then shows or hides the
        // dependent controls.
        requireView().findViewById<SwitchButton>(R.id.cb_face_detection)!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val deviceId = mDeviceId
                if (null != deviceId) {
                    val settingValue: Map<SelfCameraSettingPath, Boolean> = mapOf(Pair(SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SWITCH, isChecked))
                    SelfCameraManager.getInstance().changeCameraSettings(deviceId, settingValue, null)
                    val manager= this@SelfFaceSensitivityFragment.mSmFaceManager
                    if (null != manager){
                        val offlineFacesObs: Observable<Result<Any>>? = manager.queryOwnerFaces(deviceId, if (isChecked) 1 else 0)
                        offlineFacesObs?.subscribe(object : DisposableObserver<Result<Any>>() {
                            override fun onNext(td: Result<Any>) {
                                logger.log("notify success!")
                            }
                            override fun onComplete() {}

                            override fun onError(t: Throwable) {
                                logger.log("notify error! -> " + t.message)
                            }
                        })
                    }
                }

                showFaceSettingItem(isChecked)
            }
        })

        requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener{
            override fun onProgressChanged(hardwareCameraSeekBar: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, progress: Int, value: Int, fromUser: Boolean) {
            }

            // Only the end of a drag is sent, so one setting call goes out per gesture rather than
            // one per progress step.
            override fun onManualTrackingEnd(
                hardwareCameraSeekBar: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                logger.log("onStopTrackingTouch --> progress : $progress" + " -- value : $value");
                val deviceId = mDeviceId
                if (null != deviceId){
                    SelfCameraManager.getInstance().changeCameraSetting(
                        deviceId,
                        SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SENSITIVITY,
                        value,
                        null)
                }

            }

        })
        // Turning exposure on shows the exposure-level seek bar and turning it off hides it, in
        // step with the value sent to the camera.
        requireView().findViewById<HardwareSettingView>(R.id.face_expose_switch_hsv)!!.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener{
            override fun onCheckedChange(
                hardwareSettingView: HardwareSettingView?,
                switchButton: SwitchButton?,
                isChecked: Boolean
            ) {
                val deviceId = mDeviceId
                if (null != deviceId){
                    SelfCameraManager.getInstance().changeCameraSetting(
                        deviceId,
                        SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_SWITCH,
                        isChecked,
                        null)
                }

                requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.visibility =
                    if (isChecked) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

        })
        requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener{
            override fun onProgressChanged(hcs: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, progress: Int, value: Int, fromUser: Boolean) {
            }

            override fun onManualTrackingEnd(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                val deviceId = mDeviceId
                if (null != deviceId){
                    SelfCameraManager.getInstance().changeCameraSetting(
                        deviceId,
                        SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_LIGHT,
                        value,
                        null)
                }
            }

        })
        // The radio group reports which child view was picked, and the mode is chosen by that
        // view's id.
        requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.setOnGroupCheckedChangedListener { hardwareSettingRadioGroup: HardwareSettingRadioGroup, hardwareSettingView: HardwareSettingView ->
                when(hardwareSettingView.id) {
                    R.id.fast_radio_hsv -> {
                        val deviceId = mDeviceId
                        if (null != deviceId){
                            SelfCameraManager.getInstance().changeCameraSetting(
                                deviceId,
                                SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_MODE,
                                CAPTURE_MODE_QUICK,
                                null
                            )
                        }
                        // Quick mode has no quality level, so its seek bar is hidden.
                        requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.GONE
                    }
                    // Choosing quality sends the mode and the default quality of 50 in one call
                    // and moves the seek bar to 50, so any earlier quality value is replaced.
                    R.id.quality_radio_hsv -> {
                        // 更新 数据
                        val settingMap: Map<SelfCameraSettingPath, Any> = mapOf(
                            Pair(SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_MODE, CAPTURE_MODE_QUALITY),
                            Pair(SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY, mFaceCaptureDefaultValue)
                        )
                        val deviceId = mDeviceId
                        if (null != deviceId){
                            SelfCameraManager.getInstance()
                                .changeCameraSettings(
                                    deviceId,
                                    settingMap,
                                    null
                                )
                        }

                        requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.VISIBLE
                        requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.setSeekBarValue(mFaceCaptureDefaultValue)

                    }
                }
        }

        requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener{
            override fun onProgressChanged(hcs: HardwareCameraSeekBar, seekBar: IndicatorSeekBar, progress: Int, value: Int, fromUser: Boolean) {
            }

            override fun onManualTrackingEnd(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                val deviceId = mDeviceId
                if (null != deviceId){
                    SelfCameraManager.getInstance().changeCameraSetting(
                        deviceId,
                        SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY,
                        value,
                        null)
                }
            }

        })

        // 人脸区域
        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.setOnAreaActionListener(object :
            CropImageView.AreaActionListener {
            // Lifting a finger only marks the zone as edited; the save itself happens on the
            // delayed callback.
            override fun onActionUp() {
                isManualSlideArea = true
            }

            // saveFaceArea reads the crop rectangle at that moment and sends it as the zone.
            override fun onActionUpDelay() {
                saveFaceArea()
            }
        })

        requireView().findViewById<Button>(R.id.btn_face_detection_default_area)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // 恢复默认区域
                requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.reset()
                // After reset the crop rectangle is whatever CropImageView treats as default, and
                // that is sent straight away as the new zone.
                saveFaceArea()
            }

        })

        // The snapshot loads independently of the settings fetch, so the preview may appear before
        // or after the zone is placed on it.
        setPreview()
     }

    /**
     * Each section is decided by the capability first and filled from the first channel's face
     * settings in the profile; a missing profile value falls back to the default from the fields
     * above.
     */
    private fun updateUI(
        capabilityModel: SelfCameraCapabilityModel?,
        profile: SelfCameraProfile?
    ) {
        if (capabilityModel == null || profile == null) {
            return
        }
        // Kept for showFaceSettingItem, which rechecks the same capability flags whenever the
        // switch changes.
        this.mCapabilityModel = capabilityModel
        if (capabilityModel.ai != null && capabilityModel.ai!!.isFace) {
            requireView().findViewById<RelativeLayout>(R.id.rl_face_detection)!!.visibility = View.VISIBLE
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.visibility = View.VISIBLE
            // The switch is set without raising its change event; its listener would otherwise
            // send the switch setting to the camera again.
            requireView().findViewById<SwitchButton>(R.id.cb_face_detection)!!.setCheckedNoEvent(profile.channels?.channelFirstBean?.ai?.face?.isOn == true)


            // For example, a profile without alarm_sensitivity gives 60, which is already one of
            // the steps.
            val alarmSensitivityValue: Int = profile.channels?.channelFirstBean?.ai?.face?.alarm_sensitivity ?: this.mFaceSensitivityDefaultValue
            val selectedSensitivityValue =
                CameraDeviceUtils.snapToSeekBarValue(alarmSensitivityValue, this.mFaceSensitivityList)
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.setSeekBarValue(selectedSensitivityValue)

        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_face_detection)!!.visibility = View.GONE
        }
        // 区域设置
        if (capabilityModel.ai?.face_params?.isAlarm_zone ==  1 && DeviceManager.getInstance()
                .isFunctionOn(this.mDeviceId, "49", false)){
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = View.VISIBLE
            // A zone that is missing or malformed is ignored by updateZone, leaving the crop
            // rectangle as it was.
            updateZone(profile.channels?.channelFirstBean?.ai?.face?.alarm_zone)

        } else {
            if(capabilityModel.ai?.face_params?.isAlarm_zone == 1){
                Unit
            }

            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = View.GONE
        }
        // The exposure switch is shown with the capability, but its level seek bar only while
        // exposure is on in the profile.
        if (capabilityModel.ai?.face_params?.isExposure_adjust == true) {
            requireView().findViewById<HardwareSettingView>(R.id.face_expose_switch_hsv)!!.visibility = View.VISIBLE
            val faceExposureIsOn: Boolean = profile.channels?.channelFirstBean?.ai?.face?.isExposure_on == true
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.visibility =
                    if (faceExposureIsOn) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            requireView().findViewById<HardwareSettingView>(R.id.face_expose_switch_hsv)!!.setCheckedNoEvent(faceExposureIsOn)
            val exposureAdjustValue: Int = profile.channels?.channelFirstBean?.ai?.face?.exposure_adjust ?: this.mFaceExposeDefaultValue
            val selectedSensitivityValue =
                CameraDeviceUtils.snapToSeekBarValue(exposureAdjustValue, this.mFaceExposeList)
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.setSeekBarValue(selectedSensitivityValue)
        } else {
            requireView().findViewById<HardwareSettingView>(R.id.face_expose_switch_hsv)!!.visibility = View.GONE
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.visibility = View.GONE
        }

        // 照片抓拍模式设置
        if (capabilityModel.ai?.face_params?.capture_mode_list?.run { contains(CAPTURE_MODE_QUALITY) || contains(CAPTURE_MODE_QUICK)} == true) {
            requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.visibility = View.VISIBLE
            if (capabilityModel.ai?.face_params?.capture_mode_list?.size == 1 && capabilityModel.ai?.face_params?.capture_mode_list?.contains(
                    CAPTURE_MODE_QUALITY
                ) == true){
                // 仅有抓拍质量模式
                requireView().findViewById<HardwareSettingView>(R.id.quality_radio_hsv)!!.visibility = View.VISIBLE
                requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.VISIBLE
            } else if (capabilityModel.ai?.face_params?.capture_mode_list?.size == 1 && capabilityModel.ai?.face_params?.capture_mode_list?.contains(
                    CAPTURE_MODE_QUICK
                ) == true ) {
                // 仅有快速抓拍
                requireView().findViewById<HardwareSettingView>(R.id.fast_radio_hsv)!!.visibility = View.VISIBLE
            } else if (capabilityModel.ai?.face_params?.capture_mode_list?.contains(CAPTURE_MODE_QUALITY) == true
                && capabilityModel.ai?.face_params?.capture_mode_list?.contains(CAPTURE_MODE_QUICK) == true ){
                // 均有
                requireView().findViewById<HardwareSettingView>(R.id.quality_radio_hsv)!!.visibility = View.VISIBLE
                requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.VISIBLE

                requireView().findViewById<HardwareSettingView>(R.id.fast_radio_hsv)!!.visibility = View.VISIBLE
            }
            // Any mode other than "quality", including a missing one, selects quick capture below.
            val captureModeString = profile.channels?.channelFirstBean?.ai?.face?.mode

            // mode : quality ->   quality_value 抓拍质量
            if (captureModeString == CAPTURE_MODE_QUALITY) {
                // 选择抓拍质量
                requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.setCheckedNoEvent(R.id.quality_radio_hsv)
                requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.VISIBLE
                // For example, a missing quality_value falls back to 50, the middle of 20..80.
                val qualityValue: Int = profile.channels?.channelFirstBean?.ai?.face?.quality_value ?: this.mFaceCaptureDefaultValue
                val selectedQualityValue =
                    CameraDeviceUtils.snapToSeekBarValue(qualityValue, this.mFaceCaptureQualityList)
                requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.setSeekBarValue(selectedQualityValue)
            } else {
                // 选择快速抓拍
                requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.setCheckedNoEvent(R.id.fast_radio_hsv)
                requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.GONE
            }
        } else {
            requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.visibility = View.GONE
        }
        // This must come last: it rewrites the visibility of the sensitivity, exposure, capture
        // and zone sections from the switch, so a switch that is off hides what the branches above
        // just showed.
        showFaceSettingItem(requireView().findViewById<SwitchButton>(R.id.cb_face_detection)!!.isChecked)
    }

    /**
     * @param faceSettingOn 人脸检测设置
     */
    private fun showFaceSettingItem(
        faceSettingOn: Boolean
    ) {
        // When on, each section again follows its capability flag from mCapabilityModel; before
        // updateUI has stored it, these checks see null and hide the exposure, capture and zone
        // sections.
        if (faceSettingOn) {
            // 开关打开后，显示相关设置项
            // 灵敏度
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.visibility = View.VISIBLE
            // 自动曝光
            requireView().findViewById<LinearLayout>(R.id.face_expose_layout)!!.visibility =
                if (mCapabilityModel?.ai?.face_params?.isExposure_adjust == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // 抓拍质量
            requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.visibility =
                if (mCapabilityModel?.ai?.face_params?.capture_mode_list?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // 人脸报警区域
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility =
                    if (mCapabilityModel?.ai?.face_params?.isAlarm_zone == 1 && DeviceManager.getInstance().isFunctionOn(mDeviceId, "49", false)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
        } else {
            // 开关关闭后，隐藏相关设置项
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.face_expose_layout)!!.visibility = View.GONE
            requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = View.GONE
        }
    }

    /**
     * Loads the camera's snapshot through Glide, tied to this fragment's lifecycle, and lays it
     * under the zone editor as the background.
     */
    private fun setPreview() {
        val url: String? = DeviceManager.getInstance().getSnapShot(mDeviceId)
        DeviceManager.getInstance().getSnapShot(mDeviceId)
        Glide.with(this)
            .asBitmap()
            .load(url)
            .error(R.drawable.hardware_camera_offline_bg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val activity: Activity? = activity
                    // Resources come from the host activity; with no activity the offline image is
                    // used as the background instead.
                    if (null != activity) {
                        val drawable = BitmapDrawable(activity.resources, resource)
                        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.background = drawable
                    } else {
                        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.setBackgroundResource(
                            R.drawable.hardware_camera_offline_bg
                        )
                    }
                }

                // The bitmap is handed to a new drawable right away and no reference is kept here,
                // so there is nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    // 获取原视图的x y 坐标位置，根据此数据计算出对应的人脸检测区域点的值
    private fun getAreaValue(ivDetectImage: CropImageView?): CameraAreaValue? {
        // Converts the crop rectangle from view pixels into position and size scaled to 0..10000
        // of the view; for example, a 1000-px-wide view with crop left 250 and width 500 gives x
        // 2500 and width 5000.
        if (ivDetectImage == null) {
            return null
        }
        val viewWidth = ivDetectImage.width
        val viewHeight = ivDetectImage.height
        logger.log("view in screen => width : $viewWidth, height : $viewHeight")
        val cropRect = ivDetectImage.cropRect
        val cropX = cropRect.left
        val cropY = cropRect.top
        val cropWidth = cropRect.right - cropRect.left
        val cropHeight = cropRect.bottom - cropRect.top
        logger.log("crop view original => x : $cropX,y :$cropY, width : $cropWidth, height : $cropHeight")
        val unitValue = 10000f
        // With a view of zero width or height these float divisions give infinity or NaN, which
        // toInt turns into Int.MAX_VALUE or 0.
        val viewXPercent = cropX * 1.0f / viewWidth
        val viewYPercent = cropY * 1.0f / viewHeight
        val viewWidthPercent = cropWidth * 1.0f / viewWidth
        val viewHeightPercent = cropHeight * 1.0f / viewHeight
        return CameraAreaValue(
            (viewXPercent * unitValue).toInt(),
            (viewYPercent * unitValue).toInt(),
            (viewWidthPercent * unitValue).toInt(),
            (viewHeightPercent * unitValue).toInt()
        )
    }


    /**
     * The zone is written as area 0 with points numbered 0..3 clockwise from the top left, and
     * point 2 is the bottom-right corner; updateZone relies on this numbering when it reads the
     * zone back.
     */
    private fun saveFaceArea() {
        val faceAreaCropImageView = requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!
        val value = getAreaValue(faceAreaCropImageView)
        if (value != null) {
            val point1 = SelfCameraProfile.PointBean(0, value.x, value.y)
            val point2 = SelfCameraProfile.PointBean(1, value.x + value.width, value.y)
            val point3 = SelfCameraProfile.PointBean(2, value.x + value.width, value.y + value.height)
            val point4 = SelfCameraProfile.PointBean(3, value.x, value.y + value.height)
            val zoneBean1 = SelfCameraProfile.ZoneBean()
            zoneBean1.areaId = 0
            zoneBean1.point = listOf(point1, point2, point3, point4)
            // The single zone replaces whatever zone list the camera held for face alarms.
            val deviceId = this.mDeviceId
            if (null != deviceId) {
                SelfCameraManager.getInstance()
                    .changeCameraSetting(
                        deviceId,
                        SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_ZONE,
                        listOf(zoneBean1),
                        null
                    )
            }
        }
    }

    /**
     * Orders corner points by pointId; any item that is not a PointBean fails with a
     * ClassCastException.
     */
    private class PointIdComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues((first as SelfCameraProfile.PointBean).pointId, (second as SelfCameraProfile.PointBean).pointId)
        }
    }

    /**
     * Reads only the first zone and needs exactly four points, otherwise it returns without
     * touching the editor.
     */
    private fun updateZone(zoneList: List<SelfCameraProfile.ZoneBean>?) {
        if (zoneList == null || zoneList.size <= 0 || zoneList[0].point?.size != 4) {
            return
        }
        // The profile's point list is cast to a mutable list and sorted in place, so the profile
        // itself ends up in pointId order.
        val pointList = (zoneList[0] as SelfCameraProfile.ZoneBean).point as MutableList<SelfCameraProfile.PointBean>

        if (pointList.size > 1) {
            pointList.sortWith(PointIdComparator())
        }
        // After sorting, ids 0 and 2 are opposite corners, so these two points are enough to
        // rebuild the rectangle.
        val point1 = pointList[0]
        val point2 = pointList[2]
        val cropRect = getRectByPoint(point1, point2)
        // The 200 ms delay lets the view be laid out first; before layout its width and height
        // read as 0 and the rectangle would shrink to the origin.
        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.postDelayed({
            val viewWidth = requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.width
            val viewHeight = requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.height
            logger.log("viewWidth:$viewWidth, viewHeight:$viewHeight")
            val cropX = cropRect.left * 1.0F
            val cropY = cropRect.top * 1.0F
            // The stored right and bottom edges, not the sizes, are scaled here, matching the
            // right and bottom arguments of Rect below.
            val cropWidth = cropRect.right * 1.0F
            val cropHeight = cropRect.bottom * 1.0F
            val unitPercent = 10000f
            val cropXPercent = cropX / unitPercent
            val cropYPercent = cropY / unitPercent
            val cropWidthPercent = cropWidth / unitPercent
            val cropHeightPercent = cropHeight / unitPercent
            // For example, a stored rectangle of 1000, 2000, 3000, 6000 on an 800 x 600 view gives
            // Rect(80, 120, 240, 360).
            requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.cropRect = Rect(
                (cropXPercent * viewWidth).toInt(),
                (cropYPercent * viewHeight).toInt(),
                (cropWidthPercent * viewWidth).toInt(),
                (cropHeightPercent * viewHeight).toInt()
            )
        }, 200L)
    }

    /**
     * Builds the rectangle spanned by two opposite corners in either order; for example, (3000,
     * 2000) and (1000, 6000) give left 1000, top 2000, right 3000 and bottom 6000.
     */
    private fun getRectByPoint(point1: SelfCameraProfile.PointBean, point2: SelfCameraProfile.PointBean): Rect {
        val x1 = point1.x
        val y1 = point1.y
        val x2 = point2.x
        val y2 = point2.y
        // A null coordinate on either point throws here.
        val left = if (x1!! > x2!!) x2 else x1
        val top = if (y1!! > y2!!) y2 else y1
        val right = left + abs(x2 - x1)
        val bottom = top + abs(y2 - y1)
        return Rect(left, top, right, bottom)
    }

    override fun onFirstUserVisible() {}

    override fun onUserVisible() {}

    override fun onUserInvisible() {}

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while requireView still returns the view; the zone is
        // saved only if it was on screen and the user dragged it.
        if (requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility == View.VISIBLE && isManualSlideArea) {
            // 保存人脸区域
            saveFaceArea()
        }
        super.onDestroyView()
    }
}
