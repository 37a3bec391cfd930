/*
 * Fragment screen for a camera's motion-detection settings. It has an on/off switch, a five-step
 * sensitivity seek bar and a detection zone drawn over a snapshot preview. initViewsAndEvents
 * validates the device and closes the activity if the device is missing, then initViews wires the
 * listeners and initData loads the capability and then the profile into updateUI. Every change
 * goes to the device through SelfCameraManager.changeCameraSetting. mCurrentAreaZoneList and
 * isManualSlideArea carry zone state between the crop view, the switch and onDestroyView. Zone
 * coordinates are kept on a 0..10000 scale and converted to and from view pixels.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.view.area.CropImageView
import com.evrerel.universalapp.util.Logger2
import com.google.gson.Gson
import com.kyleduo.switchbutton.SwitchButton
import com.warkiz.widget.IndicatorSeekBar
import kotlin.math.abs

class SelfCameraMoveSensitivityFragment : CameraBasePreferenceFragment() {

    /**
     * Comes from the "intent_key_src_id" argument and is used both to look up the device and as
     * the target of every setting write; it is non-empty once initViews runs.
     */
    private var mDeviceId: String? = null
    private var mDeviceModel: BindedDeviceModel? = null
    private var mFunctions: String? = null

    private var mSmartDevice: SmartHomeDevice? = null
    /**
     * Looked up from the device type id in initViews; isZDKLock is its only reader.
     */
    private var mControlModel: ControlModel? = null

    /**
     * Set in getMoveDetectionStatus before the profile request starts, so updateUI sees it;
     * updateUI and the switch listener read alarms.isMotion_zone from it to decide on the zone
     * layout.
     */
    private var mCameraCapabilityModel: SelfCameraCapabilityModel? = null

    private var mMoveDetectionLayout: RelativeLayout? = null
    private var mMoveSeekBarLayout: LinearLayout? = null
    private var mMoveSwitchButton: SwitchButton? = null
    private var mMoveSeekBar: IndicatorSeekBar? = null
    private var mSeekBarBgImageView: ImageView? = null
    private var mAreaLayout: LinearLayout? = null
    private var mRecyclerView: RecyclerView? = null

    private var mDefaultButton: Button? = null

    var logger: Logger2 = Logger2.getLogger(this.javaClass.simpleName)

    /**
     * Sensitivity values sent to the device, one per seek bar tick: progress p in 1..5 sends
     * motionRange[p - 1], so progress 3 sends 60; updateUI maps back with indexOf + 1.
     */
    private val motionRange = listOf(20, 40, 60, 80, 100)

    /**
     * Last known zone, taken from the profile in updateUI or from the crop view on finger lift;
     * the switch listener redraws it when detection is turned on.
     */
    private var mCurrentAreaZoneList: List<SelfCameraProfile.ZoneBean> = ArrayList()

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_self_sensitivity_move
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
    }

    /**
     * 设置移动侦测状态
     */
    private fun changeMoveDetectionStatus(enable: Boolean) {
        // Writes the switch state to the motion switch path; mDeviceId!! relies on
        // initViewsAndEvents having returned early for an empty id. Both callbacks hide the
        // loading indicator shown here.
        showLoading("")
        SelfCameraManager.getInstance().changeCameraSetting(mDeviceId!!,
            SelfCameraSettingPath.SELF_CAMERA_ALARM_MOTION_SWITCH, enable, object : CommonCallback<String?> {
                override fun onSuccess(result: String?) {
                    showMsgToast(R.string.hardware_set_success)
                    hideLoading()
                }

                override fun fail(errorMsg: String) {
                    logger.error(errorMsg)
                    showToast(getString(R.string.hekanhu_request_error))
                    hideLoading()
                }
            })
    }

    /**
     * 获取移动侦测状态
     */
    private fun getMoveDetectionStatus() {
        // Two chained requests: the profile is only fetched after the capability succeeds, so
        // mCameraCapabilityModel is set before updateUI reads it; if the capability fails, the
        // screen keeps its layout defaults.
        showLoading("")
        SelfCameraManager.getInstance().getCachedCapability(mDeviceId, object : CommonCallback<SelfCameraCapabilityModel?> {
            override fun onSuccess(result: SelfCameraCapabilityModel?) {
                mCameraCapabilityModel = result
                SelfCameraManager.getInstance().getCameraProfile(mDeviceId, object : CommonCallback<SelfCameraProfile?> {
                    override fun onSuccess(result: SelfCameraProfile?) {
                        hideLoading()

                        // Any exception from updateUI is logged and swallowed, which can leave the
                        // screen partly filled.
                        try {
                            updateUI(result)
                        } catch (e: Exception) {
                            logger.error("data error ! " + e.message)
                        }

                    }

                    override fun fail(errorMsg: String) {
                        hideLoading()
                        showToast("获取远程配置信息失败")
                        logger.error(errorMsg)
                    }

                })
            }

            override fun fail(errorMsg: String) {
                hideLoading()
                showToast(getString(R.string.hekanhu_request_error))
                logger.error(errorMsg)
            }

        })
    }

    override fun initViewsAndEvents(rootView: View?) {
        // arguments!! throws if the fragment was created without arguments.
        val bundle = this.arguments!!
        mDeviceId = bundle.get("intent_key_src_id") as String?
        mFunctions = bundle.get("intent_all_function") as String?
        if (TextUtils.isEmpty(mDeviceId)) {
            activity?.finish()
            return
        }

        // The device must also be known to DeviceManager by mac id, or the screen closes the same
        // way.
        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId)
        if (mDeviceModel == null) {
            activity?.finish()
            return
        }
        // initViews must run first so the switch, seek bar and control model exist before initData
        // starts the load that ends in updateUI.
        initViews(rootView)
        initData()
    }

    private fun initViews(root: View?) {
        // May return null; then mControlModel stays null and isZDKLock returns false.
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId)
        mMoveDetectionLayout = root?.findViewById(R.id.rl_move_detection)
        mMoveSeekBarLayout = root?.findViewById(R.id.ll_move)
        mMoveSwitchButton = root?.findViewById(R.id.cb_move_detection)
        mMoveSeekBar = root?.findViewById(R.id.seekbar_move)
        mSeekBarBgImageView = root?.findViewById(R.id.iv_seek_bar_bg)
        mAreaLayout = root?.findViewById(R.id.motion_area_layout)
        mRecyclerView = root?.findViewById(R.id.rv_mask)
        mDefaultButton = root?.findViewById(R.id.btn_motion_default_area)

        // The seek bar stays hidden until updateUI or the switch shows it, based on the switch
        // state.
        mMoveDetectionLayout?.visibility = View.VISIBLE
        mMoveSeekBarLayout?.visibility = View.GONE

        mSmartDevice?.let {
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(it.deviceTypeId.toString() + "")
        }

        mMoveSeekBar?.setOnSeekChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onSectionChanged(seekBar: IndicatorSeekBar, thumbPosOnTick: Int, textBelowTick: String, fromUserTouch: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar, thumbPosOnTick: Int) {
            }

            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Int, progressFloat: Float, fromUserTouch: Boolean) {
            }

            // Only the final position is sent, once per drag; a progress outside
            // 1..motionRange.size, such as 0, sends nothing.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                val progress = seekBar.progress
                if (progress > 0 && progress <= motionRange.size) {
                    val value = motionRange[progress - 1]
                    setMoveDetectionSensitivity(value)
                }
            }

        })

        // Fires only for real toggles, because updateUI sets the state with setCheckedNoEvent, so
        // loading the profile does not write it back.
        mMoveSwitchButton?.setOnCheckedChangeListener { _, isChecked ->

            mMoveSeekBarLayout?.visibility = if (isChecked && !isZDKLock()) View.VISIBLE else View.GONE

            mCameraCapabilityModel?.let {
                // The zone layout is touched only when the capability is loaded, and either has no
                // alarms or has a non-zero motion_zone, and function "49" is on. Turning detection
                // on then redraws the stored zone.
                if ((it.alarms == null || it.alarms?.isMotion_zone != 0) && DeviceManager.getInstance().isFunctionOn(mDeviceId, "49", false)) {
                    mAreaLayout?.visibility = if (isChecked) View.VISIBLE else View.GONE
                    updateZone(mCurrentAreaZoneList)
                }
            }

            // The write is sent after the UI update, whatever the capability says.
            changeMoveDetectionStatus(isChecked)
        }

    }

    /**
     * True only when the control model's device type is "TYPE_ZDK_LOCK"; such devices never show
     * the sensitivity seek bar.
     */
    private fun isZDKLock(): Boolean {
        if (mControlModel == null) {
            return false
        }
       return "TYPE_ZDK_LOCK" == mControlModel?.deviceType
    }

    private fun initData() {

        // deviceModel is read here only to log its function config as JSON.
        val deviceModel = DeviceManager.getInstance().getDeviceById(mDeviceId)

        val gson = Gson()

        logger.debug("config = " + gson.toJson(deviceModel.functionConfig))

        // Starts the asynchronous load; the listeners below are attached right away, before data
        // arrives.
        getMoveDetectionStatus()

        // On finger lift the area is marked as manually edited and snapshotted into
        // mCurrentAreaZoneList; the delayed callback then sends it to the device.
        requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.setOnAreaActionListener(object : CropImageView.AreaActionListener {
            override fun onActionUp() {
                isManualSlideArea = true
                mCurrentAreaZoneList = getCurrentZoneBeanList()
            }

            override fun onActionUpDelay() {
                saveMotionArea()
            }
        })

        // Resets the crop view and then saves the rectangle it holds after the reset.
        requireView().findViewById<Button>(R.id.btn_motion_default_area)!!.setOnClickListener {
            requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.reset()
            saveMotionArea()
        }

        setPreview()
    }

    private fun updateUI(profile: SelfCameraProfile?) {

        // Any missing link in the profile chain means detection off and sensitivity 0.
        val motionEnable = profile?.channels?.channelFirstBean?.alarms?.motion?.isOn ?: false
        mMoveSwitchButton!!.setCheckedNoEvent(motionEnable)
        mMoveSwitchButton!!.isEnabled = true
        mMoveSeekBarLayout!!.visibility = if (mMoveSwitchButton!!.isChecked && !isZDKLock()) View.VISIBLE else View.GONE

        val motionSensitivity = profile?.channels?.channelFirstBean?.alarms?.motion?.sensitivity ?: 0

        // Moves the device value onto one of the motionRange entries. The matching tick is index +
        // 1, so 60 gives index 2 and progress 3. A snapped value not in the list gives indexOf -1
        // and progress 0.
        val deviceMotionValue = CameraDeviceUtils.snapToSeekBarValue(motionSensitivity, motionRange)
        logger.debug("motionSensitivity:$motionSensitivity, modifiedSensitivity:$deviceMotionValue")
        mMoveSeekBar!!.setProgress((motionRange.indexOf(deviceMotionValue) + 1).toFloat())

        // Unlike the switch listener, a null capability passes this test, because null != 0. The
        // layout ends up visible only when motion is enabled.
        if (mCameraCapabilityModel?.alarms?.isMotion_zone != 0 && DeviceManager.getInstance().isFunctionOn(mDeviceId, "49", false)) {
            requireView().findViewById<LinearLayout>(R.id.motion_area_layout)!!.visibility = View.VISIBLE
            val visible = motionEnable && mCameraCapabilityModel?.alarms?.isMotion_zone != 0
            requireView().findViewById<LinearLayout>(R.id.motion_area_layout)!!.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.motion_area_layout)!!.visibility = View.GONE
        }

        // The zone is stored even when the layout is hidden, so turning the switch on later can
        // draw it.
        val zone = profile?.channels?.channelFirstBean?.alarms?.motion?.zone ?: ArrayList()
        mCurrentAreaZoneList = zone

        updateZone(zone)

    }

    private fun updateZone(zoneList: List<SelfCameraProfile.ZoneBean>) {
        // Only the first zone is used, and only if it has exactly four points; otherwise the crop
        // view keeps its current rectangle.
        if (zoneList.isEmpty() || zoneList[0].point == null || zoneList[0].point.size != 4) {
            return
        }
        // Sorts the points in place by pointId so that indices 0 and 2 are opposite corners,
        // matching the order getCurrentZoneBeanList builds; this also reorders the list held in
        // mCurrentAreaZoneList.
        val points = zoneList[0].point as MutableList
        points.sortBy { p -> p.pointId }

        val point1 = zoneList[0].point[0] // 坐上点
        val point2 = zoneList[0].point[2] // 右下点
        logger.debug("point1 = $point1, point2 = $point2")

        val rect = getRectByPoint(point1, point2)
        // Delayed 200 ms so the view has a laid-out width and height; the view == null check skips
        // the work if the view was destroyed in the meantime.
        requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.postDelayed({
            if (view == null) return@postDelayed
            val viewWidth = requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.width
            val viewHeight = requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.height
            logger.debug("viewWidth:$viewWidth, viewHeight:$viewHeight, rect[${rect.left}, ${rect.right}, ${rect.width()}, ${rect.height()}]")

            // Converts the 0..10000 scale to pixels: left 2500 on an 800 px wide view gives 200
            // px.
            val left: Int = ((rect.left * 1.0f / 10000) * viewWidth).toInt()
            val top: Int = ((rect.top * 1.0f / 10000) * viewHeight).toInt()
            val right: Int = ((rect.right * 1.0f / 10000) * viewWidth).toInt()
            val bottom: Int = ((rect.bottom * 1.0f / 10000) * viewHeight).toInt()
            requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.cropRect = Rect(left, top, right, bottom)

        }, 200)
    }

    /**
     * Set on the first finger lift and never cleared; onDestroyView uses it to decide on a final
     * save.
     */
    private var isManualSlideArea = false

    /**
     * Builds the four corners clockwise with ids 0..3 from the crop rectangle. For example, x
     * 1000, y 2000, width 3000 and height 4000 give (1000,2000), (4000,2000), (4000,6000) and
     * (1000,6000). Returns an empty list if there is no area value.
     */
    private fun getCurrentZoneBeanList(): List<SelfCameraProfile.ZoneBean> {
        val cameraAreaValue = getAreaValue(requireView().findViewById(R.id.iv_motion_preview))
        cameraAreaValue?.let {
            val point1 = SelfCameraProfile.PointBean(0, cameraAreaValue.x, cameraAreaValue.y)

            val point2 = SelfCameraProfile.PointBean(1, cameraAreaValue.x + cameraAreaValue.width, cameraAreaValue.y)

            val point3 = SelfCameraProfile.PointBean(2, cameraAreaValue.x + cameraAreaValue.width,
                cameraAreaValue.y + cameraAreaValue.height)

            val point4 = SelfCameraProfile.PointBean(3, cameraAreaValue.x, cameraAreaValue.y + cameraAreaValue.height)

            val zoneBean = SelfCameraProfile.ZoneBean()
            zoneBean.areaId = 0
            zoneBean.point = listOf(point1, point2, point3, point4)

            return listOf(zoneBean)
        }

        return ArrayList()
    }

    private fun saveMotionArea() {
        // The write is sent with a null callback, so no result is shown or logged; nothing is sent
        // while mDeviceId is null.
        mDeviceId?.let {
            SelfCameraManager.getInstance().changeCameraSetting(it, SelfCameraSettingPath.SELF_CAMERA_ALARM_MOTION_ZONE, getCurrentZoneBeanList(), null)
        }
    }

    override fun onDestroyView() {
        // When leaving, the area is saved again if the zone layout is visible and the user has
        // moved it; this runs before super.onDestroyView.
        if (requireView().findViewById<LinearLayout>(R.id.motion_area_layout)!!.visibility == View.VISIBLE && isManualSlideArea) {
            saveMotionArea()
        }
        super.onDestroyView()
    }

    /**
     * Orders two opposite corners into a rectangle whatever their order: (800,600) and (200,100)
     * give Rect(200, 100, 800, 600).
     */
    private fun getRectByPoint(point1: SelfCameraProfile.PointBean, point2: SelfCameraProfile.PointBean): Rect {
        val x1 = point1.x
        val y1 = point1.y

        val x2 = point2.x
        val y2 = point2.y

        val left = if (x1 > x2) x2 else x1
        val top = if (y1 > y2) y2 else y1

        val width = abs(x2 - x1)
        val height = abs(y2 - y1)

        return Rect(left, top, left + width, top + height)
    }

    private fun setMoveDetectionSensitivity(sensitivity: Int) {
        // Unlike the switch write, success only hides the loading indicator and shows no toast.
        showLoading("")
        SelfCameraManager.getInstance().changeCameraSetting(mDeviceId!!,
            SelfCameraSettingPath.SELF_CAMERA_ALARM_MOTION_SENSITIVITY, sensitivity, object : CommonCallback<String?> {
                override fun onSuccess(result: String?) {
                    hideLoading()
                }

                override fun fail(errorMsg: String) {
                    logger.error(errorMsg)
                    showToast(getString(R.string.hekanhu_request_error))
                    hideLoading()
                }
            })
    }

    /**
     * Converts crop pixels to the 0..10000 scale: an 800x600 view with crop 200,150 to 600,450
     * gives x 2500, y 2500, width 5000 and height 5000.
     */
    private fun getAreaValue(view: CropImageView?): CameraAreaValue? {
        view ?: return null
        val viewW = view.width
        val viewH = view.height
        logger.debug("view in screen => width : $viewW, height : $viewH")
        val cropRect = view.cropRect
        val x = cropRect.left
        val y = cropRect.top
        val width = cropRect.right - x
        val height = cropRect.bottom - y
        logger.debug("crop view original => x : $x,y :$y, width : $width, height : $height")

        return CameraAreaValue(
            (x * 1.0f / viewW * 10000).toInt(),
            (y * 1.0f / viewH * 10000).toInt(),
            (width * 1.0f / viewW * 10000).toInt(),
            (height * 1.0f / viewH * 10000).toInt()
        )
    }

    private fun setPreview() {
        val snapShotPath = DeviceManager.getInstance().getSnapShot(mDeviceId)
        val snapShotPathBySize = DeviceManager.getInstance().getSnapShot(mDeviceId)
        // Loads the device snapshot as a bitmap and falls back to the offline drawable on error;
        // the result becomes the crop view's background, not its image.
        Glide.with(this).asBitmap().load(snapShotPath).error(R.drawable.hardware_camera_offline_bg).into(object : CustomTarget<Bitmap?>() {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                // With no activity attached, the offline drawable is set instead of the loaded
                // bitmap.
                activity?.let {
                    requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.background = BitmapDrawable(it.resources, resource)
                } ?: kotlin.run {
                    requireView().findViewById<CropImageView>(R.id.iv_motion_preview)!!.setBackgroundResource(R.drawable.hardware_camera_offline_bg)
                }
            }

            // The bitmap is only set as a background, so there is nothing to release here.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })

    }

}
