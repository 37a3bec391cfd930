/*
 * Lets the user pick which single detection scene the camera runs (face, electric bike/elevator,
 * or vehicle) and tune that scene's sensitivity, exposure, capture mode and detection zones. Setup
 * runs in a fixed order: argument checks, then view wiring, then a combined capability and profile
 * fetch whose result drives updateUI, which decides what is shown and pre-selected. A scene change
 * goes through a confirm dialog and writes a batch of on/off switches to the camera through
 * SelfCameraManager. After the batch succeeds, the page notifies through FaceManager, posts exit
 * events and closes. Zones are stored on a 0..10000 scale per axis and converted to or from the
 * preview views' pixels.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.router.Router
import com.evrerel.universalapp.smarthome.control.camera.event.ExitLivePageEvent
import com.evrerel.universalapp.smarthome.control.camera.event.ExitPreferencePageEvent
import com.evrerel.universalapp.smarthome.control.camera.model.CameraLPRAlgorithm
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile.PointBean
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile.ZoneBean
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraPreferenceUtil
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs
import com.evrerel.universalapp.smarthome.view.area.CropImageView
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.smarthome.widget.HardwareSimpleSegmentView
import com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView
import com.evrerel.universalapp.util.Logger2
import com.kyleduo.switchbutton.SwitchButton
import com.warkiz.widget.IndicatorSeekBar

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

import org.greenrobot.eventbus.EventBus

/**
 * Host fragment for the scene settings page; it is also the click listener for the four scene tip
 * layouts, which open help pages.
 */
class SelfCameraLPRFragment : CameraBasePreferenceFragment(), View.OnClickListener {

    /**
     * Built in initViewsAndEvents from this fragment and used only by the notifyAI*Open methods;
     * it must be assigned before any scene switch can run.
     */
    private lateinit var mSmFaceManager: FaceManager

    /**
     * Looked up by serial number in initViewsAndEvents; the scene radio listener reads it to block
     * changes while the camera is closed.
     */
    private lateinit var mDeviceModel: BindedDeviceModel
    private lateinit var mSerialNumber: String

    private val logger = Logger2.getLogger(SelfCameraLPRFragment::class.java.simpleName)

    /**
     * Scene selector holding the face, bike and car tiles; its checked tile is set only in code,
     * through setCheckedNoEvent.
     */
    private var sceneRadioGroup: HardwareSettingRadioGroup? = null

    /**
     * Resource id of the tile that matches the active scene; stays -1 until updateUI or a
     * successful switch assigns it.
     */
    private var currentSelectedId = -1

    /**
     * Scene tiles; updateUI hides each tile whose feature the capability model does not report.
     */
    private var faceHsv:HardwareSettingView? = null
    private var carHsv:HardwareSettingView? = null
    private var bikeHsv:HardwareSettingView? = null

    /**
     * Container for the elevator/bike sensitivity slider and zone editor, shown by
     * updateElevatorBikeUI and showElevatorBikeItem.
     */
    private var elevatorLayout: LinearLayout? = null

    /**
     * Tip cards, one per scene or vehicle site; switchSceneTip and the environment listener decide
     * which are visible, and onClick maps each to a help page.
     */
    private var faceTipLayout:ConstraintLayout? = null
    private var roadTipLayout:ConstraintLayout? = null
    private var boxTipLayout:ConstraintLayout? = null
    private var stairwellTipLayout : ConstraintLayout? = null

    /**
     * Vehicle-scene environment controls; useEnvRadioGroup picks road or box, and
     * installLocationLayout (with the enter/exit segment) appears only for box.
     */
    private var useEnvLayout:LinearLayout? = null
    private var installLocationLayout:RelativeLayout? = null
    private var useEnvRadioGroup: HardwareSettingRadioGroup? = null

    /**
     * Segment 0 maps to exit mode 2 and segment 1 to exit mode 1 when sent through switchEnv.
     */
    private var enterExitSegmentView:HardwareSimpleSegmentView? = null

    /**
     * Set once the user lifts a finger on the face zone editor, so onDestroyView knows to save the
     * face area again on the way out.
     */
    private var isManualSlideArea = false

    /**
     * Holds the vehicle exit mode read from the profile in updateUI; the default 2 is what the
     * segment's index 0 stands for.
     */
    private var exitMode = 2

    /**
     * Steps offered by the elevator sensitivity slider; stored sensitivity is snapped against this
     * list before being shown.
     */
    private var elevatorSensitivityRange: List<Int> = listOf<Int>(20,40,60,80,100)

    /**
     * Last elevator zone known to this page, either loaded from the profile or rebuilt by
     * saveElevatorZone from the editor's points.
     */
    private var mCurrentElevatorZone: MutableList<ZoneBean> = mutableListOf()

    /**
     * Slider steps for face sensitivity and exposure; the quality list below runs from 20 to 80 in
     * steps of 15.
     */
    private val mFaceSensitivityList: List<Int> = listOf<Int>(20, 40, 60, 80, 100)
    private val mFaceExposeList: List<Int> = listOf<Int>(20, 40, 60, 80, 100)
    private val mFaceCaptureQualityList: List<Int> = listOf<Int>(20, 35, 50, 65, 80)
    /**
     * Values used when the profile lacks a stored value; 80 is also written as the quality when
     * the user switches to quality capture mode.
     */
    private val mFaceSensitivityDefaultValue = 60
    private val mFaceExposeDefaultValue = 60
    private val mFaceCaptureDefaultValue = 80

    /**
     * Capture mode strings as they appear in the capability's capture_mode_list and the profile's
     * face mode.
     */
    private val CAPTURE_MODE_QUICK = "quick"
    private val CAPTURE_MODE_QUALITY = "quality"

    /**
     * Capability reported by the device, stored by updateUI; read later by showFaceSettingItem,
     * switchSceneTip and updateEnv, where null counts as unsupported in the first two.
     */
    private var mCapabilityModel: SelfCameraCapabilityModel? = null

    override fun getContentViewLayoutID() = R.layout.hardware_fragment_self_lpr_root

    /**
     * Validates the "intent_key_src_id" argument, derives the serial number and the bound device,
     * and finishes the host activity at the first missing piece. The order matters: the lateinit
     * fields must be assigned before initView registers listeners that read them, and the views
     * must be found before initData's callback fills them.
     */
    override fun initViewsAndEvents(root: View?) {
        // The argument is read as a nullable String, so a missing key and an empty id both take
        // the finish path below.
        val deviceId = arguments?.get("intent_key_src_id") as String?
        if (TextUtils.isEmpty(deviceId)) {
            logger.warn("deviceId is null")
            activity?.finish()
            return
        }

        // Every later camera call is keyed by this serial number, not by the raw device id.
        mSerialNumber = CameraPreferenceUtil.getDeviceSn(deviceId)
        if (TextUtils.isEmpty(mSerialNumber)) {
            logger.warn("serialNumber is null")
            activity?.finish()
            return
        }

        // The device model is needed later to check whether the camera is closed before a scene
        // change.
        val deviceModel: BindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mSerialNumber)
        if (null == deviceModel) {
            logger.warn("device model is null")
            activity?.finish()
            return
        }

        // Both lateinit fields are assigned only past all three guards; after an early return they
        // stay unset.
        mDeviceModel = deviceModel
        mSmFaceManager = FaceManager(this)

        initView(root)
        initData()
    }

    /**
     * Posts the preference-exit and live-exit events for this serial, in that order, then finishes
     * the host activity; called at the end of each successful scene switch.
     */
    private fun exitPage() {
        EventBus.getDefault().post(ExitPreferencePageEvent(mSerialNumber, "",null))
        EventBus.getDefault().post(ExitLivePageEvent(mSerialNumber, "",null))
        activity?.finish()
    }

    /**
     * Converts the face crop rectangle from view pixels to the 0..10000 scale per axis. Example: a
     * 1000x500 view with crop (100,50)-(600,300) gives x=1000, y=1000, w=5000, h=5000. Returns
     * null only for a null view; a view with zero width or height would divide by zero in float
     * arithmetic.
     */
    private fun getAreaValue(view: CropImageView?): CameraAreaValue? {
        if (view == null) {
            return null
        }
        // The view's current measured size is the base of the scale, so the result depends on the
        // view being laid out.
        val width = view.width
        val height = view.height
        logger.debug("view in screen => width : $width, height : $height")
        // The rectangle's width and height come from the right and bottom edges minus the left and
        // top edges.
        val rect = view.cropRect
        val areaLeft = rect.left
        val areaTop = rect.top
        val areaWidth = rect.right - areaLeft
        val areaHeight = rect.bottom - areaTop
        logger.debug("crop view original => x : $areaLeft,y :$areaTop, width : $areaWidth, height : $areaHeight")
        // Multiplying by 1.0f makes the division floating point; toInt then truncates, so e.g.
        // 333/1000 of the width gives 3330.
        val xVal = (areaLeft * 1.0f / width * 10000).toInt()
        val yVal = (areaTop * 1.0f / height * 10000).toInt()
        val wVal = (areaWidth * 1.0f / width * 10000).toInt()
        val hVal = (areaHeight * 1.0f / height * 10000).toInt()
        return CameraAreaValue(xVal, yVal, wVal, hVal)
    }

    /**
     * Builds a normalised rectangle from two opposite corners in either order by taking the
     * smaller x and y as the top-left and the absolute differences as size. Example: (6000,2000)
     * and (1000,7000) give left 1000, top 2000, width and height 5000, so
     * Rect(1000,2000,6000,7000).
     */
    private fun getRectByPoint(point1: PointBean, point2: PointBean): Rect {
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        // Equal coordinates fall to the else branch; either point gives the same value then.
        if (point1.x > point2.x) {
            left = point2.x
        } else {
            left = point1.x
        }
        if (point1.y > point2.y) {
            top = point2.y
        } else {
            top = point1.y
        }
        val width = Math.abs(point2.x - point1.x)
        val height = Math.abs(point2.y - point1.y)
        right = left + width
        bottom = top + height
        return Rect(left, top, right, bottom)
    }

    /**
     * Fetches capability and profile together while a progress indicator is shown. Both must be
     * non-null for the page to fill in; otherwise the activity closes.
     */
    private fun initData() {
        showProgress("")
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(mSerialNumber, object : SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> {
            override fun onSuccess(capabilityModel: SelfCameraCapabilityModel?, profile: SelfCameraProfile?) {
                hideProgress()
                // A success with either model missing is treated like unsupported data and closes
                // the page.
                if (capabilityModel == null || profile == null) {
                    activity?.finish()
                } else {
                    updateUI(capabilityModel, profile)
                }
            }

            // On failure only the progress indicator is removed; the page stays with its layout
            // defaults and unfilled selections.
            override fun fail(msg: String?) {
                hideProgress()
            }
        })
    }

    /**
     * Finds the views, sets their initial state and registers every listener. No camera setting is
     * written here; writes happen only from user actions. setPreview runs last to load the
     * snapshot behind both zone editors.
     */
    private fun initView(root: View?) {
        carHsv = root?.findViewById(R.id.car_hsv)
        bikeHsv = root?.findViewById(R.id.bike_hsv)
        faceHsv = root?.findViewById(R.id.face_hsv)

        sceneRadioGroup = root?.findViewById(R.id.scene_radio_group)

        roadTipLayout = root?.findViewById(R.id.camera_lpr_road_layout)
        boxTipLayout = root?.findViewById(R.id.camera_lpr_box_layout)
        stairwellTipLayout = root?.findViewById(R.id.camera_lpr_stairwell_layout)
        faceTipLayout = root?.findViewById(R.id.camera_lpr_face_layout)

        installLocationLayout = root?.findViewById(R.id.location_layout)

        enterExitSegmentView = root?.findViewById(R.id.enter_exit_segment_view)

        useEnvLayout = root?.findViewById(R.id.use_env_layout)
        useEnvRadioGroup = root?.findViewById(R.id.use_env_radio_group)

        // The environment block stays hidden until updateEnv confirms the device supports a
        // vehicle detect site.
        useEnvLayout?.visibility = View.GONE

        elevatorLayout = root?.findViewById(R.id.id_elevator_layout)

        useEnvRadioGroup?.setRepeatResponse(false)

        // Choosing road writes site 1 with exit mode 2 and shows the road tip. Choosing box writes
        // site 2 with exit mode 2, resets the segment to index 0 and shows the install location
        // and box tip. These visibility changes happen right away, while switchEnv's write is
        // still pending.
        useEnvRadioGroup?.setOnGroupCheckedChangedListener { view, hardwareSettingView ->
            if(hardwareSettingView.id == R.id.road_hsv){
                installLocationLayout?.visibility = View.GONE
                switchEnv(1, 2)
                boxTipLayout?.visibility = View.GONE
                roadTipLayout?.visibility = View.VISIBLE
            }else if(hardwareSettingView.id == R.id.box_hsv){
                switchEnv(2, 2)
                enterExitSegmentView?.selectSegment(0)
                installLocationLayout?.visibility = View.VISIBLE
                boxTipLayout?.visibility = View.VISIBLE
                roadTipLayout?.visibility = View.GONE
            }
        }

        // The segment only applies to the box site, so both branches write site 2; index 0 means
        // exit mode 2 and index 1 means exit mode 1.
        enterExitSegmentView?.setOnSegmentSelectedListener(object : HardwareSimpleSegmentView.OnSegmentSelectedListener {
            override fun onSegmentSelected(index: Int) {
                if(index == 0){
                    switchEnv(2,2)
                }else{
                    switchEnv(2,1)
                }
            }
        })

        // All four tip cards route to onClick, which picks a help page by view id.
        roadTipLayout?.setOnClickListener(this)
        boxTipLayout?.setOnClickListener(this)
        stairwellTipLayout?.setOnClickListener(this)
        faceTipLayout?.setOnClickListener(this)

        // Starts the car tile unchecked without firing the group listener.
        carHsv?.setCheckedNoEvent(false)

        //人脸敏感度
        val sensHc = R.id.face_sensitivity_hcs
        // The three sliders get their steps here, before updateUI sets their values from the
        // profile.
        requireView().findViewById<HardwareCameraSeekBar>(sensHc)!!.initSeekBarData(mFaceSensitivityList)
        //人脸曝光补偿强度
        val exposeHc = R.id.face_expose_sensitivity_hcs
        requireView().findViewById<HardwareCameraSeekBar>(exposeHc)!!.initSeekBarData(mFaceSensitivityList)
        //图片质量
        val qualityHc = R.id.picture_seek_bar
        requireView().findViewById<HardwareCameraSeekBar>(qualityHc)!!.initSeekBarData(mFaceCaptureQualityList)

        sceneRadioGroup?.setAutoChecked(false)
        // A tile tap does not change the selection by itself; the listener shows a confirm dialog,
        // and the checked tile moves only when a switch*Scene write succeeds.
        sceneRadioGroup?.setOnGroupCheckedChangedListener { group, view ->
            if (mDeviceModel.isCameraClosed() || !CameraPreferenceUtil.isDeviceOnline(mSerialNumber)) {
                showMsgToast(R.string.hekanhu_lpr_stop_change)
                return@setOnGroupCheckedChangedListener
            }
            val content: String
            val cancel: String
            val ok: String
            val okListener: View.OnClickListener
            val cancelListener: View.OnClickListener
            // Each scene builds the same dialog text pattern with its own scene name, and an OK
            // action that calls its switch method; cancel does nothing. Taps on any other view
            // return without a dialog.
            when (view.id) {
                R.id.face_hsv -> {
                    content = String.format(getString(R.string.hekanhu_change_scene_confirm_tip), getString(R.string.hardware_sd_face_detection))
                    cancel = getString(R.string.cancel)
                    ok = String.format(getString(R.string.hekanhu_change_scene_confirm), getString(R.string.hardware_sd_face_detection))
                    okListener = View.OnClickListener { switchFaceScene() }
                    cancelListener = View.OnClickListener {  }
                }
                R.id.bike_hsv -> {
                    content = String.format(getString(R.string.hekanhu_change_scene_confirm_tip), getString(R.string.hekanhu_camera_lpr_electric_vehicle))
                    cancel = getString(R.string.cancel)
                    ok = String.format(getString(R.string.hekanhu_change_scene_confirm), getString(R.string.hekanhu_camera_lpr_electric_vehicle))
                    okListener = View.OnClickListener { switchBikeScene() }
                    cancelListener = View.OnClickListener {  }
                }
                R.id.car_hsv -> {
                    content = String.format(getString(R.string.hekanhu_change_scene_confirm_tip), getString(R.string.hekanhu_canera_lpr_car))
                    cancel = getString(R.string.cancel)
                    ok = String.format(getString(R.string.hekanhu_change_scene_confirm), getString(R.string.hekanhu_canera_lpr_car))
                    okListener = View.OnClickListener { switchCarScene() }
                    cancelListener = View.OnClickListener {  }
                }
                else -> return@setOnGroupCheckedChangedListener
            }

            // The OK and cancel listeners are passed in the order cancel, then OK, matching the
            // text arguments before them.
            SmarthomeDialogs.showHikistorCommonDialog(
                activity,
                content,
                cancel,
                ok,
                cancelListener,
                okListener,
                2
            )
        }

        val faceMaskWarningId = R.id.mask_warnning_hsv
        // Opens the second-level mask setting screen for this device; visibility of this row is
        // handled by updateUI and showFaceSettingItem.
        requireView().findViewById<HardwareSettingView>(faceMaskWarningId)!!.setOnClickListener {
            CameraSettingSecondLevelActivity.launch(
                activity, mSerialNumber, "", SecondLevelSettingInfo.SELF_MASK_FUNCTION
            )
        }

        // Face sensitivity is sent only when a drag ends, so intermediate progress changes cause
        // no writes.
        requireView().findViewById<HardwareCameraSeekBar>(sensHc)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener {
            override fun onManualTrackingEnd(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                logger.debug("onStopTrackingTouch --> progress : $progress -- value : $value")
                // No callback is passed, so a failed write is not reported here and the slider
                // keeps the user's value.
                SelfCameraManager.getInstance().changeCameraSetting(
                    mSerialNumber,
                    SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SENSITIVITY,
                    value,
                    null
                )
            }

            override fun onProgressChanged(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int,
                fromUser: Boolean
            ) {

            }
        })
        // Turning exposure compensation on or off is written at once and shows or hides the
        // exposure slider to match.
        requireView().findViewById<HardwareSettingView>(R.id.face_expose_switch_hsv)!!.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(settingView: HardwareSettingView?, switchButton: SwitchButton?, isChecked: Boolean) {
                SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_SWITCH, isChecked, null)
                // Only the slider is toggled; its value is left as it was.
                requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        })
        requireView().findViewById<HardwareCameraSeekBar>(exposeHc)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener {
            override fun onManualTrackingEnd(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                SelfCameraManager.getInstance().changeCameraSetting(
                    mSerialNumber,
                    SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_LIGHT,
                    value,
                    null
                )
            }

            override fun onProgressChanged(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int,
                fromUser: Boolean
            ) {

            }
        })
        // Switching capture mode writes the mode at once. Quick mode hides the quality slider;
        // quality mode sends mode and the default quality together in one batch and resets the
        // slider to 80.
        requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.setOnGroupCheckedChangedListener { group, view ->
            when (view.id) {
                R.id.fast_radio_hsv -> {
                    SelfCameraManager.getInstance().changeCameraSetting(
                        mSerialNumber,
                        SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_MODE,
                        CAPTURE_MODE_QUICK,
                        null
                    )
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.GONE
                }
                R.id.quality_radio_hsv -> {
                    // Mode and quality go in a single changeCameraSettings map, so the device
                    // receives the default quality along with the mode change.
                    val map = mapOf<SelfCameraSettingPath, Any?>(SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_MODE to CAPTURE_MODE_QUALITY,
                        SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY to mFaceCaptureDefaultValue
                    )
                    SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, map, null)
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.VISIBLE
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.setSeekBarValue(mFaceCaptureDefaultValue)
                }
                else -> {
                }
            }
        }

        // Picture quality is sent when a drag ends, as a value from the 20..80 quality list.
        requireView().findViewById<HardwareCameraSeekBar>(qualityHc)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener {
            override fun onManualTrackingEnd(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                SelfCameraManager.getInstance().changeCameraSetting(
                    mSerialNumber,
                    SelfCameraSettingPath.SELF_CAMERA_AI_FACE_EXPOSURE_QUALITY,
                    value,
                    null
                )
            }

            override fun onProgressChanged(
                hcs: HardwareCameraSeekBar,
                seekBar: IndicatorSeekBar,
                progress: Int,
                value: Int,
                fromUser: Boolean
            ) {
            }
        })

        // On finger up the area is only flagged as edited; the save itself comes from the delayed
        // callback, so repeated small adjustments are not each written at touch-up.
        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!
            .setOnAreaActionListener(object : CropImageView.AreaActionListener {
                override fun onActionUp() {
                    isManualSlideArea = true
                }

                // Writes the current crop rectangle as the face alarm zone.
                override fun onActionUpDelay() {
                    saveFaceArea()
                }
            })

        // Resets the face crop editor to its default area and saves that area straight away.
        requireView().findViewById<Button>(R.id.btn_face_detection_default_area)!!.setOnClickListener {
            val crop = requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!
            crop.reset()
            saveFaceArea()
        }

        // Loads the snapshot behind both zone editors; the views must already exist, so this runs
        // after all listeners are set.
        setPreview()
    }

    /**
     * Maps each tip card id to a help page address; any other view gives an empty string and no
     * navigation.
     */
    override fun onClick(v: View?) {
        val uri = when (v?.id) {
            R.id.camera_lpr_road_layout -> {
                "https://help.example/digitalhome/IntelligentScGuide/?i=i1"
            }
            R.id.camera_lpr_box_layout -> {
                "https://help.example/digitalhome/IntelligentScGuide/?i=i2"
            }
            R.id.camera_lpr_stairwell_layout -> {
                "https://help.example/digitalhome/IntelligentScGuide/?i=i3"
            }
            R.id.camera_lpr_face_layout -> {
                "https://help.example/digitalhome/IntelligentScGuide/?i=i4"
            }
            else -> ""
        }
        if (!TextUtils.isEmpty(uri)) {
            Router.getInstance().builderForUri(uri)
                .navigate(this)
        }
    }

    /**
     * Turns on vehicle detection through FaceManager, then, only after that emits, sends the
     * AI-open notification with the vehicle scene's arguments; results are only logged.
     */
    private fun notifyAICarOpen() {
        val obs: Observable<Result<Any>>? = mSmFaceManager.openVehicleDetection(
            mSerialNumber, 1)
        // concatMap runs the notification after each emission of the first call, in order; if the
        // first call is null, nothing is sent.
        obs?.concatMap {
            mSmFaceManager.notifyAIOpen(mSerialNumber, 0, 2, 3, 1)
        }?.subscribe(object : DisposableObserver<Result<Any>>() {
            override fun onNext(t: Result<Any>) {
                logger.debug("notify success!")
            }

            override fun onError(e: Throwable) {
                logger.debug("notify error! -> " + e.message)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Same chain as notifyAICarOpen, but opening elevator detection and notifying with the
     * elevator scene's argument set.
     */
    private fun notifyAIElevatorOpen() {
        val obs: Observable<Result<Any>>? = mSmFaceManager.openElevatorDetection(
            mSerialNumber,
            1
        )
        obs?.concatMap {
            mSmFaceManager.notifyAIOpen(
                mSerialNumber,
                0,
                1,
                2,
                4
            )
        }?.subscribe(object : DisposableObserver<Result<Any>>() {
            override fun onNext(t: Result<Any>) {
                logger.debug("notify success!")
            }

            override fun onError(e: Throwable) {
                logger.debug("notify error! -> " + e.message)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Same chain for face detection with the face scene's argument set; called after the face
     * switch succeeds.
     */
    private fun notifyAIFaceOpen() {
        val obs: Observable<Result<Any>>? = mSmFaceManager.openFaceDetection(
            mSerialNumber,
            1
        )
        obs?.concatMap {
            mSmFaceManager.notifyAIOpen(
                mSerialNumber,
                0,
                2,
                3,
                4
            )
        }?.subscribe(object : DisposableObserver<Result<Any>>() {
            override fun onNext(t: Result<Any>) {
                logger.debug("notify success!")
            }

            override fun onError(e: Throwable) {
                logger.debug("notify error! -> " + e.message)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Reads the polygon from the elevator zone editor, converts each pixel point to the normalised
     * scale and writes it as zone 0. Point ids follow the editor's path order, starting at 0.
     */
    private fun saveElevatorZone(){
        val crop = requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!
        val paths = crop.cropPath
        val pointList = mutableListOf<PointBean>()
        // Each point is normalised against the same crop view, so the values share the scale used
        // by showElevatorBikeItem's full-frame zone.
        for (i in paths.indices) {
            val point = paths[i]
            val pointTransArea = CameraPreferenceUtil.toNormalizedPoint(
                requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!,
                point
            )
            val pointBean = PointBean(i, pointTransArea.x, pointTransArea.y)
            pointList.add(pointBean)
        }

        // The local copy is updated before the write and regardless of its result, so updateZone
        // and later edits see the new points.
        mCurrentElevatorZone = mutableListOf(ZoneBean(0,pointList))
        SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_ZONE,listOf(ZoneBean(0,pointList)),null)

    }

    /**
     * 保存设置区域
     */
    private fun saveFaceArea() {
        // getAreaValue returns null only for a null view, so the write below is skipped only in
        // that case.
        val area = getAreaValue(requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!)
        if (area != null) {
            // Corners are numbered clockwise from the top-left; updateZone relies on ids 0 and 2
            // being opposite corners.
            val topLeft = PointBean(0, area.x, area.y)
            val topRight = PointBean(1, area.x + area.width, area.y)
            val bottomRight = PointBean(2, area.x + area.width, area.y + area.height)
            val bottomLeft = PointBean(3, area.x, area.y + area.height)
            val zone = ZoneBean()
            zone.areaId = 0
            // The zone is sent as a one-element list with area id 0, matching how updateUI reads
            // only the first zone back.
            zone.point = listOf(topLeft, topRight, bottomRight, bottomLeft)

            SelfCameraManager.getInstance().changeCameraSetting(
                mSerialNumber,
                SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_ZONE,
                listOf(zone),
                null
            )


        }
    }

    /**
     * Uses the device's cached snapshot as the backdrop for both zone editors, so zones are drawn
     * over the camera's view.
     */
    private fun setPreview() {
        val snapShot: String? = DeviceManager.getInstance().getSnapShot(mSerialNumber)

        // A CustomTarget receives the bitmap, and the code sets it as the background itself rather
        // than loading into an ImageView.
        Glide.with(this).asBitmap().load(snapShot).error(R.drawable.hardware_camera_offline_bg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // One drawable is shared by both editors; it needs the activity's resources,
                    // so without an activity the offline image is used instead.
                    val hostActivity: Activity? = activity
                    if (hostActivity != null) {
                        val d = BitmapDrawable(hostActivity.resources, resource)
                        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.background = d
                        requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!.background = d
                    } else {
                        requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.setBackgroundResource(R.drawable.hardware_camera_offline_bg)
                        requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!.setBackgroundResource(R.drawable.hardware_camera_offline_bg)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Shows or hides the elevator block. Showing it also resets the editor and writes a full-frame
     * zone whose corners run from (0,0) to (10000,10000) clockwise, replacing any stored elevator
     * zone.
     */
    private fun showElevatorBikeItem(visible : Boolean){
        elevatorLayout?.visibility = if(visible) View.VISIBLE else View.GONE
        if(visible){
            requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!.resetCropArea()
            val defaultCurrentZone = mutableListOf(ZoneBean(0,listOf(PointBean(0,0,0),
                PointBean(1,10000,0),
                PointBean(2,10000,10000),
                PointBean(3,0,10000))))
            SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber, SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_ZONE,defaultCurrentZone,null)

        }
    }

    /**
     * Shows the face controls that the capability allows, or hides all five when false. The mask
     * row, exposure block, capture group and alarm area each follow their own capability flag; the
     * sensitivity slider is shown without a check.
     */
    private fun showFaceSettingItem(visible : Boolean){
        if(visible){
            requireView().findViewById<HardwareSettingView>(R.id.mask_warnning_hsv)!!.visibility = if(mCapabilityModel?.ai?.face_params?.isMask_detection == true) View.VISIBLE else View.GONE
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.face_expose_layout)!!.visibility = if(mCapabilityModel?.ai?.face_params?.isExposure_adjust == true) View.VISIBLE else View.GONE
            val captureModeList = mCapabilityModel?.ai?.face_params?.capture_mode_list
            requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.visibility =  if(!captureModeList.isNullOrEmpty()) View.VISIBLE else View.GONE
            val enableAlarmZone = mCapabilityModel?.ai?.face_params?.isAlarm_zone
            // The alarm area needs both the capability flag equal to 1 and function "49" reported
            // on for this device, with false as the fallback.
            val isAlarmEnabled = enableAlarmZone == 1 && DeviceManager.getInstance().isFunctionOn(mSerialNumber, "49", false)
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = if(isAlarmEnabled) View.VISIBLE else View.GONE
        }else{
            requireView().findViewById<HardwareSettingView>(R.id.mask_warnning_hsv)!!.visibility = View.GONE
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_sensitivity_hcs)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.face_expose_layout)!!.visibility = View.GONE
            requireView().findViewById<HardwareSettingRadioGroup>(R.id.capture_radio_group)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = View.GONE
        }
    }

    /**
     * Switches to the elevator/bike scene by writing vehicle off, face off and elevator on in one
     * batch. Only after success does the UI move: tile, tip, face controls hidden, elevator zone
     * reset to full frame, detection notified, then the page exits.
     */
    private fun switchBikeScene(){
        showProgress("")
        val map = mapOf<SelfCameraSettingPath, Any?>(SelfCameraSettingPath.SELF_CAMERA_AI_VEHICLE_DETECTION_SWITCH to false,//关闭车辆人员出入侵
            SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SWITCH to false,//关闭人脸协同
            SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_SWITCH to true)//打开电梯协同
        SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, map,object :
            CommonCallback<String?> {
            override fun fail(msg: String?) {
                hideProgress()
            }

            override fun onSuccess(`object`: String?) {
                hideProgress()
                // The tile is checked without an event so the group listener does not reopen the
                // confirm dialog.
                currentSelectedId = R.id.bike_hsv
                sceneRadioGroup?.setCheckedNoEvent(currentSelectedId)
                switchSceneTip(CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION)
                showFaceSettingItem(false)
                showElevatorBikeItem(true)
                notifyAIElevatorOpen()
                // exitPage finishes the activity right after the notification is started, so the
                // subscription's result is only logged.
                exitPage()
            }

        })
    }

    /**
     * Switches to the vehicle scene: vehicle on, face and elevator off, in one batch; on success
     * it updates tile, tip and face controls, notifies and exits. The elevator block is not
     * touched here.
     */
    private fun switchCarScene(){
        showProgress("")
        val map = mapOf<SelfCameraSettingPath, Any?>(SelfCameraSettingPath.SELF_CAMERA_AI_VEHICLE_DETECTION_SWITCH to true,//打开车辆侵入
            SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SWITCH to false,//关闭人脸布控
            SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_SWITCH to false)//关闭电梯井
        SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, map,object :
            CommonCallback<String?> {
            override fun fail(msg: String?) {
                hideProgress()
            }

            override fun onSuccess(`object`: String?) {
                // Here the selection is updated before the progress indicator is hidden; the other
                // switch methods hide it first.
                currentSelectedId = R.id.car_hsv
                sceneRadioGroup?.setCheckedNoEvent(currentSelectedId)

                hideProgress()

                switchSceneTip(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR)
                showFaceSettingItem(false)

                notifyAICarOpen()

                exitPage()
            }

        })
    }

    /**
     * Writes vehicle detection on with the chosen site and exit mode (face and elevator off) and,
     * on success, lets updateEnv redraw the environment controls. Example: box with segment 1
     * sends site 2, exit mode 1, and updateEnv then selects box and segment 1.
     */
    private fun switchEnv(detectSite : Int,exitModes : Int){
        showProgress("")
        // The scene switches are repeated with the site settings so the device stays in the
        // vehicle scene whenever the environment changes.
        val map = mapOf<SelfCameraSettingPath, Any?>(SelfCameraSettingPath.SELF_CAMERA_AI_VEHICLE_DETECTION_SWITCH to true,//打开车辆侵入
            SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SWITCH to false,//关闭人脸布控
            SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_SWITCH to false,//关闭电梯井
            SelfCameraSettingPath.SELF_CAMERA_AI_VEHICLE_DETECTION_DETECT_SITE to detectSite,
            SelfCameraSettingPath.SELF_CAMERA_AI_VEHICLE_DETECTION_EXIT_MODE to exitModes)
        SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, map,object :
            CommonCallback<String?> {
            override fun fail(msg: String?) {
                hideProgress()
            }

            override fun onSuccess(`object`: String?) {
                hideProgress()

                // Unlike the scene switches, an environment change keeps the page open and only
                // refreshes the controls.
                updateEnv(detectSite,exitModes)

            }

        })
    }

    /**
     * Switches to the face scene: vehicle and elevator off, face on. On success it checks the face
     * tile, shows face controls, notifies face detection, shows the face tip and exits the page.
     */
    private fun switchFaceScene() {
        showProgress("")
        val map = mapOf<SelfCameraSettingPath, Any?>(SelfCameraSettingPath.SELF_CAMERA_AI_VEHICLE_DETECTION_SWITCH to false,//关闭车辆侵入
            SelfCameraSettingPath.SELF_CAMERA_ALARM_FACE_SWITCH to true,//打开人脸布控
            SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_SWITCH to false)//关闭电梯井
        SelfCameraManager.getInstance().changeCameraSettings(mSerialNumber, map,object :
            CommonCallback<String?> {
            override fun fail(msg: String?) {
                hideProgress()
            }

            override fun onSuccess(`object`: String?) {
                hideProgress()
                currentSelectedId = R.id.face_hsv
                sceneRadioGroup?.setCheckedNoEvent(currentSelectedId)
                showFaceSettingItem(true)
                notifyAIFaceOpen()

                switchSceneTip(CameraLPRAlgorithm.FACE)
                exitPage()
            }

        })
    }

    /**
     * Shows exactly one tip card for face and bike. For the vehicle scene it shows road and box
     * together when detect site is unsupported or unknown; otherwise road for site 1 and box for
     * any other site. Other enum values change nothing.
     */
    private fun switchSceneTip(algo: CameraLPRAlgorithm, vehicleDetectSite: Int = 1) {
        when (algo) {
            CameraLPRAlgorithm.FACE -> {
                faceTipLayout?.visibility = View.VISIBLE
                roadTipLayout?.visibility = View.GONE
                stairwellTipLayout?.visibility = View.GONE
                boxTipLayout?.visibility = View.GONE
            }

            CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR -> {
                // A null capability or flag gives a value other than true, which takes the
                // both-cards branch.
                val isSupportEnv = mCapabilityModel?.ai?.vehicle_detection_params?.isVehicle_detect_site

                if(isSupportEnv != true){
                    faceTipLayout?.visibility = View.GONE
                    roadTipLayout?.visibility = View.VISIBLE
                    stairwellTipLayout?.visibility = View.GONE
                    boxTipLayout?.visibility = View.VISIBLE
                } else {
                    if (vehicleDetectSite == 1) {
                        faceTipLayout?.visibility = View.GONE
                        stairwellTipLayout?.visibility = View.GONE
                        boxTipLayout?.visibility = View.GONE
                        roadTipLayout?.visibility = View.VISIBLE
                    } else {
                        faceTipLayout?.visibility = View.GONE
                        stairwellTipLayout?.visibility = View.GONE
                        boxTipLayout?.visibility = View.VISIBLE
                        roadTipLayout?.visibility = View.GONE
                    }
                }
            }

            // The bike scene uses the stairwell card.
            CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION -> {
                faceTipLayout?.visibility = View.GONE
                roadTipLayout?.visibility = View.GONE
                stairwellTipLayout?.visibility = View.VISIBLE
                boxTipLayout?.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Fills the elevator block from the profile: slider steps and value, listeners, and the stored
     * zone drawn into the editor. Called from updateUI only when the elevator scene is selected; a
     * null profile leaves the block as it is.
     */
    private fun updateElevatorBikeUI(profile: SelfCameraProfile?) {
        if(profile == null) return

        elevatorLayout?.visibility = View.VISIBLE

        requireView().findViewById<HardwareCameraSeekBar>(R.id.vehicle_sensitivity_hcs)!!.initSeekBarData(elevatorSensitivityRange)

        elevatorLayout?.visibility = View.VISIBLE

        requireView().findViewById<HardwareCameraSeekBar>(R.id.vehicle_sensitivity_hcs)!!
            .initSeekBarData(elevatorSensitivityRange)

        // Defaults used when the profile lacks data: no zone and sensitivity 60.
        val defaultArea = mutableListOf<ZoneBean>()
        var sens = 60

        // The zone list is copied, so mCurrentElevatorZone later holds its own list containing the
        // profile's ZoneBean objects.
        if(profile?.channels?.channelFirstBean?.ai?.elevatorDetection?.alarm_zone != null){
            defaultArea.addAll(profile?.channels?.channelFirstBean?.ai?.elevatorDetection?.alarm_zone!!)
        }

        if(profile?.channels?.channelFirstBean?.ai?.elevatorDetection?.alarm_sensitivity != null){
            sens = profile?.channels?.channelFirstBean?.ai?.elevatorDetection?.alarm_sensitivity!!
        }

        // The stored sensitivity is snapped against the slider's own step list so the value given
        // to setSeekBarValue comes from the same list.
        val snapSensitivityValue = CameraPreferenceUtil.snapToSeekBarValue(sens,elevatorSensitivityRange)
        requireView().findViewById<HardwareCameraSeekBar>(R.id.vehicle_sensitivity_hcs)!!.setSeekBarValue(snapSensitivityValue)

        // Elevator sensitivity is written when a drag ends, using the slider's value from
        // elevatorSensitivityRange.
        requireView().findViewById<HardwareCameraSeekBar>(R.id.vehicle_sensitivity_hcs)!!.setListener(object : HardwareCameraSeekBar.OnSeekBarEventListener {
            override fun onManualTrackingEnd(
                hcs : HardwareCameraSeekBar,
                seekBar : IndicatorSeekBar,
                progress : Int,
                value : Int
            ) {
                SelfCameraManager.getInstance().changeCameraSetting(
                    mSerialNumber,
                    SelfCameraSettingPath.SELF_CAMERA_AI_ELEVATOR_DETECTION_SENSITIVITY,
                    value,
                    null
                )
            }

            override fun onProgressChanged(hcs : HardwareCameraSeekBar,seekBar : IndicatorSeekBar,progress : Int,value : Int, fromUser : Boolean) {

            }
        })

        requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!
            .setOnAreaActionListener(object : IrregularCropImageView.AreaActionListener {
                override fun onActionUp() {

                }

                // Saves the edited polygon, then passes the updated zone to updateZone, which acts
                // only on a four-point zone and draws on the face preview.
                override fun onActionUpDelay() {
                    saveElevatorZone()
                    updateZone(mCurrentElevatorZone)
                }
            })

        // Reset returns the editor to its default shape and writes that shape straight away.
        requireView().findViewById<Button>(R.id.btn_vehicle_default_area)!!
            .setOnClickListener {
                val crop = requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!
                crop.resetCropArea()
                saveElevatorZone()
            }

        // Without a stored zone the zone editor is hidden, and mCurrentElevatorZone keeps its
        // previous value.
        if(defaultArea.isEmpty()){
            requireView().findViewById<LinearLayout>(R.id.vehicle_area_layout)!!.visibility = View.GONE
        }else {
            requireView().findViewById<LinearLayout>(R.id.vehicle_area_layout)!!.visibility = View.VISIBLE
            // The sort below works in place on the profile's point list, since defaultArea holds
            // the same ZoneBean objects.
            mCurrentElevatorZone = defaultArea
            if(mCurrentElevatorZone.size > 0){
                //已知是0，1，2，3的情况
                if(mCurrentElevatorZone[0].point.size > 1) {
                    // Sorting by pointId puts corners in the order saveElevatorZone wrote them;
                    // indexes 0 to 3 are read next, so the zone is expected to carry four points.
                    mCurrentElevatorZone[0].point.sortWith(compareBy { it.pointId })
                }
                val id0 = mCurrentElevatorZone[0].point[0]
                val id1 = mCurrentElevatorZone[0].point[1]
                val id2 = mCurrentElevatorZone[0].point[2]
                val id3 = mCurrentElevatorZone[0].point[3]

                // Conversion to pixels runs after a 200 ms delay on the view's queue and uses the
                // crop view as it is at that time.
                requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!
                    .postDelayed({
                        val crop = requireView().findViewById<IrregularCropImageView>(R.id.iv_vehicle_preview)!!
                        val p0 = CameraPreferenceUtil.toPixelPoint(crop, Point(id0.x, id0.y))
                        val p1 = CameraPreferenceUtil.toPixelPoint(crop, Point(id1.x, id1.y))
                        val p2 = CameraPreferenceUtil.toPixelPoint(crop, Point(id2.x, id2.y))
                        val p3 = CameraPreferenceUtil.toPixelPoint(crop, Point(id3.x, id3.y))
                        // The four corners are passed in id order, so the editor draws them as the
                        // same polygon that was saved.
                        crop.setCropPath(arrayOf<Point>(p0, p1, p2, p3))
                    }, 200)

            }
        }
    }

    /**
     * Shows the environment controls and selects road or box to match the device state, without
     * firing listeners. Only an explicit false for detect-site support hides the block; a null
     * capability or flag still shows it. Example: site 2 with exit mode 1 selects box and segment
     * 1; site 2 with mode 3 falls back to road.
     */
    private fun updateEnv(detectSite : Int?,exitModes : Int){
        val supportEnv = mCapabilityModel?.ai?.vehicle_detection_params?.isVehicle_detect_site
        if(supportEnv == false){
            useEnvLayout?.visibility = View.GONE
            installLocationLayout?.visibility = View.GONE
            return
        }else{
            useEnvLayout?.visibility = View.VISIBLE
        }
        // Any site other than 1, including null, is treated as a possible box site and then
        // decided by the exit mode.
        if(detectSite != 1){
            // Exit mode 1 selects segment 1 and mode 2 selects segment 0, the reverse of the
            // segment listener's mapping.
            when(exitModes){
                1 -> {
                    installLocationLayout?.visibility = View.VISIBLE
                    useEnvRadioGroup?.setCheckedNoEvent(R.id.box_hsv)
                    enterExitSegmentView!!.selectSegment(1)
                }

                2 -> {
                    installLocationLayout?.visibility = View.VISIBLE
                    useEnvRadioGroup?.setCheckedNoEvent(R.id.box_hsv)
                    enterExitSegmentView!!.selectSegment(0)
                }

                else -> {
                    // An unknown exit mode shows road and hides the install location even when the
                    // site is not 1.
                    useEnvRadioGroup?.setCheckedNoEvent(R.id.road_hsv)
                    installLocationLayout?.visibility = View.GONE
                }
            }
        }else{
            // Site 1 is the road setting, where the install location does not apply.
            installLocationLayout?.visibility = View.GONE
            useEnvRadioGroup?.setCheckedNoEvent(R.id.road_hsv)
        }
    }

    /**
     * Applies the fetched capability and profile: it hides unsupported scene tiles and picks the
     * active scene from the profile's switches. It then fills face sensitivity, mask row, alarm
     * area, exposure and capture mode, and finally shows face controls only when face detection is
     * on. The capability is stored first because switchSceneTip and updateEnv read it.
     */
    private fun updateUI(capability: SelfCameraCapabilityModel?, profile: SelfCameraProfile?) {
        mCapabilityModel = capability

        // Each flag is true only when the capability explicitly says so; null anywhere counts as
        // unsupported.
        val supportFace: Boolean = capability?.ai?.isFace == true
        val supportElevatorDetection: Boolean = capability?.ai?.isElevatorDetection == true
        val supportCarDetection: Boolean = capability?.ai?.isVehicle_detection == true

        // With no supported scene there is nothing to configure, so the page closes before
        // touching the profile.
        if (!supportFace && !supportElevatorDetection && !supportCarDetection){
            activity?.finish()
            return
        } else {
            if(!supportFace){
                faceHsv?.visibility = View.GONE
            }
            if(!supportElevatorDetection){
                bikeHsv?.visibility = View.GONE
            }
            if(!supportCarDetection){
                carHsv?.visibility = View.GONE
            }
        }

        //判断当前选择item
        val faceEnable = profile?.channels?.channelFirstBean?.ai?.face?.isOn == true
        val elevatorDetectionEnable = profile?.channels?.channelFirstBean?.ai?.elevatorDetection?.isOn == true
        val vehicleDetectionEnable = profile?.channels?.channelFirstBean?.ai?.vehicle_detection?.isOn == true

        // Selection order: face wins in every case where it is on. Elevator and vehicle both on
        // also selects the face tile. Elevator alone selects bike and loads its block, and vehicle
        // alone selects car. With nothing on, currentSelectedId stays -1.
        if(faceEnable && elevatorDetectionEnable && vehicleDetectionEnable){
            currentSelectedId = R.id.face_hsv
            switchSceneTip(CameraLPRAlgorithm.FACE)
        }else if(faceEnable && vehicleDetectionEnable){
            currentSelectedId = R.id.face_hsv
            switchSceneTip(CameraLPRAlgorithm.FACE)
        }else if(faceEnable && elevatorDetectionEnable){
            currentSelectedId = R.id.face_hsv
            switchSceneTip(CameraLPRAlgorithm.FACE)
        }else if(elevatorDetectionEnable && vehicleDetectionEnable){
            currentSelectedId = R.id.face_hsv
            switchSceneTip(CameraLPRAlgorithm.FACE)
        }else if(faceEnable){
            currentSelectedId = R.id.face_hsv
            switchSceneTip(CameraLPRAlgorithm.FACE)
        }else if(elevatorDetectionEnable){
            // Only this branch calls updateElevatorBikeUI, so the elevator block is filled only
            // when the elevator scene alone is on.
            currentSelectedId = R.id.bike_hsv
            switchSceneTip(CameraLPRAlgorithm.ELECTRIC_BIKE_DETECTION)
            updateElevatorBikeUI(profile)
        }else if(vehicleDetectionEnable){
            currentSelectedId = R.id.car_hsv
            switchSceneTip(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR)

            // With detect-site support, the stored site and exit mode feed updateEnv, and
            // switchSceneTip runs again with the site (1 when null) so the tips match road or box.
            val supportEnv = capability?.ai?.vehicle_detection_params?.isVehicle_detect_site
            if(supportEnv == true){
                val detectSite = profile?.channels?.channelFirstBean?.ai?.vehicle_detection?.detect_site
                exitMode = profile?.channels?.channelFirstBean?.ai?.vehicle_detection?.exit_mode!!
                updateEnv(detectSite,exitMode)

                switchSceneTip(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR,detectSite?:1)
            }else{
                switchSceneTip(CameraLPRAlgorithm.VEHICLE_INTRUSION_LPR)
            }
        }

        // Applied without an event, so the dialog listener does not fire for the initial
        // selection.
        sceneRadioGroup?.setCheckedNoEvent(currentSelectedId)

        // 布控 ------
        //人脸敏感度
        val sensHc = R.id.face_sensitivity_hcs
        // Face sensitivity is filled whatever scene is active; showFaceSettingItem at the end
        // hides it when face is off.
        requireView().findViewById<HardwareCameraSeekBar>(sensHc)!!.visibility = View.VISIBLE
        val faceAlarm: SelfCameraProfile.ChannelsBean.ChannelFirstBean.AIBean.AIFaceBean? = profile?.channels?.channelFirstBean?.ai?.face
        val jsonAlarm: Int? = faceAlarm?.alarm_sensitivity
        // Example: no stored sensitivity gives 60, which is already a step of the list.
        val s = jsonAlarm?:mFaceSensitivityDefaultValue
        val snapValue: Int = CameraPreferenceUtil.snapToSeekBarValue(s, mFaceSensitivityList)
        requireView().findViewById<HardwareCameraSeekBar>(sensHc)!!.setSeekBarValue(snapValue)

        val enableFaceMaskWarning: Boolean = capability?.ai?.face_params?.isMask_detection == true
        requireView().findViewById<HardwareSettingView>(R.id.mask_warnning_hsv)!!.visibility = if (enableFaceMaskWarning) View.VISIBLE else View.GONE

        val enableAlarmZone = capability?.ai?.face_params?.isAlarm_zone
        // Same rule as in showFaceSettingItem: capability flag 1 plus function "49" reported on.
        val isAlarmEnabled = enableAlarmZone == 1 && DeviceManager.getInstance().isFunctionOn(mSerialNumber, "49", false)
        if (isAlarmEnabled) {
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = View.VISIBLE

            val face = profile?.channels?.channelFirstBean?.ai?.face
            // Draws the stored face zone into the crop editor; updateZone ignores anything but a
            // first zone of exactly four points.
            updateZone(face?.alarm_zone)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility = View.GONE
        }

        // 曝光 ------
        //是否支持曝光补偿
        val supportExpose: Boolean = capability?.ai?.face_params?.isExposure_adjust == true
        // When exposure is supported, the switch and slider reflect the profile, and the slider is
        // visible only when exposure is on; missing values default to 60.
        if (supportExpose) {
            val exposeId = R.id.face_expose_switch_hsv
            requireView().findViewById<HardwareSettingView>(exposeId)!!.visibility = View.VISIBLE
            val exposeEnable = profile?.channels?.channelFirstBean?.ai?.face?.isExposure_on == true
            val exposeHc = R.id.face_expose_sensitivity_hcs
            requireView().findViewById<HardwareCameraSeekBar>(exposeHc)!!.visibility = if (exposeEnable) View.VISIBLE else View.GONE
            // setCheckedNoEvent avoids writing the exposure switch back to the device during
            // setup.
            requireView().findViewById<HardwareSettingView>(exposeId)!!.setCheckedNoEvent(exposeEnable)
            val sensitive: Int? = profile?.channels?.channelFirstBean?.ai?.face?.exposure_adjust
            val expose: Int = sensitive ?: mFaceExposeDefaultValue
            val snapExposeValue: Int = CameraPreferenceUtil.snapToSeekBarValue(expose, mFaceExposeList)
            requireView().findViewById<HardwareCameraSeekBar>(exposeHc)!!.setSeekBarValue(snapExposeValue)
        } else {
            requireView().findViewById<HardwareSettingView>(R.id.face_expose_switch_hsv)!!.visibility = View.GONE
            requireView().findViewById<HardwareCameraSeekBar>(R.id.face_expose_sensitivity_hcs)!!.visibility  = View.GONE
        }

        // 抓拍 ------
        //人脸质量，质量 & 速度 两种选择，都不选则不显示
        val captureModeList: List<String>? = capability?.ai?.face_params?.capture_mode_list
        // The radio group is shown only if the list names at least one known mode; which options
        // are visible then depends on which of the two modes are listed.
        val captureRadioGroup = R.id.capture_radio_group
        if (captureModeList != null) {
            if (captureModeList.contains(CAPTURE_MODE_QUALITY) || captureModeList.contains(CAPTURE_MODE_QUICK)) {
                requireView().findViewById<HardwareSettingRadioGroup>(captureRadioGroup)!!.visibility = View.VISIBLE
                //只有画质
                if (captureModeList.size == 1 && captureModeList.contains(CAPTURE_MODE_QUALITY)) {
                    // The quality option brings its slider with it.
                    requireView().findViewById<HardwareSettingView>(R.id.quality_radio_hsv)!!.visibility  = View.VISIBLE
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility  = View.VISIBLE
                }
                //只有速度
                else if (captureModeList.size == 1 && captureModeList.contains(CAPTURE_MODE_QUICK)) {
                    // Quick-only shows the fast option and no slider.
                    requireView().findViewById<HardwareSettingView>(R.id.fast_radio_hsv)!!.visibility  = View.VISIBLE
                }
                //速度和画质都有
                else if (captureModeList.contains(CAPTURE_MODE_QUALITY) && captureModeList.contains(CAPTURE_MODE_QUICK)) {
                    requireView().findViewById<HardwareSettingView>(R.id.quality_radio_hsv)!!.visibility  = View.VISIBLE
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility  = View.VISIBLE
                    requireView().findViewById<HardwareSettingView>(R.id.fast_radio_hsv)!!.visibility  = View.VISIBLE
                }
                //根据profile获得当期选择模式
                val curMode: String? = profile?.channels?.channelFirstBean?.ai?.face?.mode
                // The checked option comes from the profile's mode. Anything other than quality,
                // including null, selects fast and hides the slider, even when fast is not among
                // the listed modes.
                if (TextUtils.equals(curMode, CAPTURE_MODE_QUALITY)) {
                    requireView().findViewById<HardwareSettingRadioGroup>(captureRadioGroup)!!.setCheckedNoEvent(
                        R.id.quality_radio_hsv
                    )
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.VISIBLE
                    // Stored quality is snapped against the 20..80 list; a missing value uses 80.
                    val quality: Int? = profile?.channels?.channelFirstBean?.ai?.face?.quality_value
                    val qValue = quality?:mFaceCaptureDefaultValue
                    val qValueSnapped: Int = CameraPreferenceUtil.snapToSeekBarValue(qValue, mFaceCaptureQualityList)
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.setSeekBarValue(qValueSnapped)
                } else {
                    // Checked without an event so no mode write happens during setup.
                    requireView().findViewById<HardwareSettingRadioGroup>(captureRadioGroup)!!.setCheckedNoEvent(R.id.fast_radio_hsv)
                    requireView().findViewById<HardwareCameraSeekBar>(R.id.picture_seek_bar)!!.visibility = View.GONE
                }
            } else {
                requireView().findViewById<HardwareSettingRadioGroup>(captureRadioGroup)!!.visibility = View.GONE
            }
        } else {
            requireView().findViewById<HardwareSettingRadioGroup>(captureRadioGroup)!!.visibility = View.GONE
        }

        // Runs last so the face controls' final visibility follows whether face detection is on,
        // overriding the visibility set above.
        showFaceSettingItem(faceEnable)
    }

    // 只取第一个区域，按序号由小到大排序后，取下标0和2的值进行绘制
    private fun updateZone(alarmZone: List<ZoneBean>?) {
        // Does nothing unless the first zone has exactly four points, matching what saveFaceArea
        // writes.
        if (alarmZone == null || alarmZone.size <= 0 || alarmZone[0].point == null || alarmZone[0].point.size != 4) {
            return
        }
        // The sort changes the caller's list in place.
        val point = alarmZone[0].point
        if(point.size > 1) {
            point.sortWith(compareBy { it.pointId })
        }

        // Ids 0 and 2 are the top-left and bottom-right corners in saveFaceArea's numbering, which
        // getRectByPoint turns into a rectangle.
        val firstCorner = alarmZone[0].point[0]
        val oppositeCorner = alarmZone[0].point[2]
        val rect = getRectByPoint(firstCorner, oppositeCorner)

        // The catch covers only exceptions thrown while posting; the delayed block runs later,
        // outside this try.
        try {
            requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!
                .postDelayed({
                    // Size is read inside the delayed block, since a view not yet laid out reports
                    // 0 for width and height.
                    val viewWidth = requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.width
                    val viewHeight = requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!.height

                    logger.debug("viewWidth:$viewWidth, viewHeight:$viewHeight")

                    // Reverse of getAreaValue. Example: rect 1000..6000 horizontally on a
                    // 1000-pixel-wide view gives left 100 and right 600.
                    val left = (rect.left * 1.0f / 10000 * viewWidth).toInt()
                    val top = (rect.top * 1.0f / 10000 * viewHeight).toInt()
                    val right = (rect.right * 1.0f / 10000 * viewWidth).toInt()
                    val bottom = (rect.bottom * 1.0f / 10000 * viewHeight).toInt()

                    requireView().findViewById<CropImageView>(R.id.iv_face_detection_preview)!!
                        .setCropRect(Rect(left, top, right, bottom))
                }, 200)
        } catch (e: Exception) {
            logger.debug("please ignore update area error!!")
        }
    }

    /**
     * Saves the face area once more before the view goes away, but only if the user dragged it and
     * the area editor is visible; the save must run before super.onDestroyView while requireView
     * still returns the view.
     */
    override fun onDestroyView() {
        val areaLayoutVisible: Boolean = requireView().findViewById<LinearLayout>(R.id.ll_face_detection_area)!!.visibility == View.VISIBLE
        // A zone that was only loaded and never touched is not written back.
        if (areaLayoutVisible && isManualSlideArea) {
            saveFaceArea()
        }
        super.onDestroyView()
    }
}
