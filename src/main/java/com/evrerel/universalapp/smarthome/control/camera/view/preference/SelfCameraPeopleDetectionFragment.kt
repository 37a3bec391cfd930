/*
 * Shows and edits a camera's human-detection alarm: an on/off switch, a five-step sensitivity bar
 * and one rectangular zone drawn over the camera snapshot. Setup checks the device id and device
 * record, wires the listeners, then loads the capability model followed by the camera profile and
 * applies it to the views. The zone moves between the device's four-point format on a 0–10000
 * scale and the crop view's pixel rectangle. mCurrentAreaZoneList keeps the latest zone so the
 * switch can redraw it. Edits are sent at once through changeCameraSetting, and a dragged zone is
 * sent again when the view is destroyed.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile.PointBean
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile.ZoneBean
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue
import com.evrerel.universalapp.smarthome.view.area.CropImageView
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.Logger2
import com.kyleduo.switchbutton.SwitchButton
import com.warkiz.widget.IndicatorSeekBar

class SelfCameraPeopleDetectionFragment : CameraBasePreferenceFragment() {

    private val logger = Logger2.getLogger(SelfCameraPeopleDetectionFragment::class.java.simpleName)

    private var mDeviceId: String? = null
    private var mFunctions: String? = null //设备支持的全部功能
    /**
     * Set when the user lifts a finger from the crop area and never cleared here; onDestroyView
     * re-saves the zone only when it is true.
     */
    private var isManualSlideArea = false // 用户是否在界面上手动滑动过区域
    private var mDeviceModel: BindedDeviceModel? = null

    private var mCameraCapabilityModel: SelfCameraCapabilityModel? = null
    /**
     * Steps of the sensitivity bar; the device value is snapped onto one of these before it is
     * shown.
     */
    private val mPeopleSensitivityList = mutableListOf(20, 40, 60, 80, 100) // 人体检测灵敏度
    /**
     * Index 2, which is 60; used when the profile carries no sensitivity.
     */
    private val mDefaultSensitivity = mPeopleSensitivityList[2]

    /**
     * Latest zone, from the loaded profile or from the user's last drag; updateZone replays it
     * when the switch changes.
     */
    private var mCurrentAreaZoneList: List<ZoneBean> = arrayListOf()

    override fun onUserInvisible() = Unit
    override fun onUserVisible() = Unit
    override fun onFirstUserVisible() = Unit

    override fun getContentViewLayoutID(): Int = R.layout.hardware_fragment_self_detection_people

    /**
     * The capability request runs first and the profile request is made inside its callback, so
     * updateUI sees mCameraCapabilityModel already set. The snapshot preview is requested right
     * after the first request starts and waits for neither.
     */
    fun initData() {
        showLoading("")
        SelfCameraManager.getInstance().getDeviceCapabilityModel(mDeviceId, object :
            CommonCallback<SelfCameraCapabilityModel> {
            override fun onSuccess(model: SelfCameraCapabilityModel?) {
                mCameraCapabilityModel = model

                SelfCameraManager.getInstance().getCameraProfile(mDeviceId, object : CommonCallback<SelfCameraProfile> {
                    override fun onSuccess(data: SelfCameraProfile?) {
                        updateUI(data)
                        hideLoading()
                    }

                    override fun fail(errorMsg: String?) {
                        hideLoading()
                       showMsgToast(getString(R.string.request_normal_error) + "errorMsg = " + errorMsg)
                    }
                })
            }

            override fun fail(errorMsg: String?) {
                logger.log("getDeviceCapabilityModel fail, errorMsg = " + errorMsg)
                // A failed capability request still goes on to load the profile, with a null
                // model; updateUI treats a null model as allowing the area block.
                onSuccess(null)
            }
        })

        setPreview()
    }

    /**
     * Loads the snapshot URL as a bitmap and sets it as the crop view's background, with the
     * offline image as placeholder. If the fragment has no activity when the bitmap arrives, the
     * offline image is used instead.
     */
    private fun setPreview() {
        val previewUrl = DeviceManager.getInstance().getSnapShot(mDeviceId)
        DeviceManager.getInstance().getSnapShot(mDeviceId)
        Glide.with(this).asBitmap().load(previewUrl)
            .placeholder(R.drawable.hardware_camera_offline_bg)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    if (null != activity) {
                        val bd = BitmapDrawable(activity!!.resources, resource)
                        val iv_people_preview =
                            requireView().findViewById<CropImageView>(R.id.iv_people_preview)!!
                        iv_people_preview.background = bd
                    } else {
                        requireView().findViewById<CropImageView>(R.id.iv_people_preview)!!
                            .setBackgroundResource(R.drawable.hardware_camera_offline_bg)
                    }
                }
            })
    }

    /**
     * Applies a loaded profile; a null profile changes nothing. Missing nested fields fall back to
     * off, 60 and an empty zone list.
     */
    private fun updateUI(data: SelfCameraProfile?) {
        if (null != data) {
            // 人体侦测开关状态
            val bodyState = data?.channels?.channelFirstBean?.alarms?.body?.isOn ?: false
            view?.findViewById<HardwareSettingView>(R.id.people_switch_hsv)?.setCheckedNoEvent(bodyState)

            // 人体侦测灵敏度等级
            val bodySensitivity = data?.channels?.channelFirstBean?.alarms?.body?.sensitivity ?: mDefaultSensitivity
            // snapToSeekBarValue maps the raw device value onto the step list; the bar shows the
            // mapped value, and both values are logged.
            val modifiedSensitivity = CameraDeviceUtils.snapToSeekBarValue(bodySensitivity, mPeopleSensitivityList)
            logger.log("bodySensitivity:" + bodySensitivity + ", modifiedSensitivity:" + modifiedSensitivity)
            view?.findViewById<HardwareCameraSeekBar>(R.id.people_sensitivity_hcs)
                ?.setSeekBarValue(modifiedSensitivity)

            // 是否展示区域选择模块
            val isShowAreaLayout = ((null == mCameraCapabilityModel || null == mCameraCapabilityModel?.alarms || mCameraCapabilityModel?.alarms!!.isBody_zone() != 0) &&
                    DeviceManager.getInstance().isFunctionOn(mDeviceId, "49", false))

            // 区域
            val bodyArea = data?.channels?.channelFirstBean?.alarms?.body?.zone ?: arrayListOf()
            mCurrentAreaZoneList = bodyArea
            updateZone(bodyArea)

            // update view visible
            view?.findViewById<HardwareCameraSeekBar>(R.id.people_sensitivity_hcs)?.visibility = if (bodyState) View.VISIBLE else View.GONE
            // Sensitivity and area appear only while detection is on; the area also needs
            // isShowAreaLayout.
            view?.findViewById<LinearLayout>(R.id.people_area_layout)?.visibility = if (bodyState && isShowAreaLayout) View.VISIBLE else View.GONE
        }
    }

    // 初始化区域，在updateUI()和开关切换时调用
    private fun updateZone(zoneList: List<ZoneBean>?) {
        // A zone is drawn only when its first entry has exactly four points; any further zones are
        // ignored, and otherwise the crop rect is left unchanged.
        if (null != zoneList && zoneList.size > 0 && null != zoneList!![0].point && zoneList!![0].point.size == 4) {
            if (zoneList!![0].point.size > 1) {
                // After this sort, indices 0 and 2 are taken as opposite corners;
                // getCurrentZoneBeanList writes ids 0 and 2 as top-left and bottom-right.
                zoneList!![0].point.sortWith(PointIdComparator()) // 按pointId排序
            }
            val point1 = zoneList!![0].point.get(0)
            val point2 = zoneList!![0].point.get(2)
            val rect = getRectByPoint(point1, point2)
            val iv_people_preview =
                view?.findViewById<CropImageView>(R.id.iv_people_preview)
            // The 200 ms delay, with width and height read inside the runnable, gives the view
            // time to be laid out; a view still sized 0 gives an empty rect.
            iv_people_preview?.postDelayed(object : Runnable {
                override fun run() {
                    // 宽+高
                    val viewWidth = view?.findViewById<CropImageView>(R.id.iv_people_preview)?.width ?: 0
                    val viewHeight = view?.findViewById<CropImageView>(R.id.iv_people_preview)?.height ?: 0
                    logger.log("viewWidth:" + viewWidth + ", viewHeight:" + viewHeight)
                    // Converts from the 0–10000 scale to pixels, e.g. left 2500 in an
                    // 800-pixel-wide view gives 2500 / 10000 * 800 = 200.
                    val left = (rect.left * 1.0f / 10000 * viewWidth).toInt()
                    val top = (rect.top * 1.0f / 10000 * viewHeight).toInt()
                    val right = (rect.right * 1.0f / 10000 * viewWidth).toInt()
                    val bottom = (rect.bottom * 1.0f / 10000 * viewHeight).toInt()
                    view?.findViewById<CropImageView>(R.id.iv_people_preview)?.cropRect = Rect(left, top, right, bottom)
                }
            }, 200)
        }
    }

    /**
     * Hides the sensitivity bar and area block until a profile shows detection is on, then wires
     * one listener per control.
     */
    fun initViews(rootView: View?) {
        rootView?.findViewById<HardwareCameraSeekBar>(R.id.people_sensitivity_hcs)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.people_area_layout)?.visibility = View.GONE

        // 人体侦测灵敏度
        rootView?.findViewById<HardwareCameraSeekBar>(R.id.people_sensitivity_hcs)?.setSeekBarData(
            mPeopleSensitivityList as ArrayList<Int>
        )
        // Only the end of a manual drag sends a value; progress changes during the drag do
        // nothing.
        rootView?.findViewById<HardwareCameraSeekBar>(R.id.people_sensitivity_hcs)?.setListener(object :
            HardwareCameraSeekBar.OnSeekBarEventListener {
            override fun onManualTrackingEnd(
                seekBar: HardwareCameraSeekBar,
                seekBarView: IndicatorSeekBar,
                progress: Int,
                value: Int
            ) {
                logger.log("onStopTrackingTouch --> progress : " + progress + " -- value : " + value)
                mDeviceId?.let {
                    // The bar's value is sent as the new body sensitivity, with no callback.
                    SelfCameraManager.getInstance().changeCameraSetting(it,
                        SelfCameraSettingPath.SELF_CAMERA_ALARM_BODY_SENSITIVITY, value, null)
                }
            }

            override fun onProgressChanged(
                seekBar: HardwareCameraSeekBar,
                seekBarView: IndicatorSeekBar,
                progress: Int,
                value: Int,
                isFromUser: Boolean
            ) {
            }
        })

        // 人体侦测开关
        rootView?.findViewById<HardwareSettingView>(R.id.people_switch_hsv)
            ?.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
                // Updates visibility at once, sends the switch state, then redraws the stored
                // zone, since the area block may have just become visible.
                override fun onCheckedChange(hardwareSettingView: HardwareSettingView?, button: SwitchButton?, isChecked: Boolean) {
                    // Same capability rule as updateUI; the function "49" check is added in the
                    // visibility expression below.
                    val isShowAreaLayout = (null == mCameraCapabilityModel || null ==  mCameraCapabilityModel?.alarms || mCameraCapabilityModel?.alarms!!.isBody_zone() != 0)
                    rootView?.findViewById<HardwareCameraSeekBar>(R.id.people_sensitivity_hcs)?.visibility = if (isChecked) View.VISIBLE else View.GONE
                    rootView?.findViewById<LinearLayout>(R.id.people_area_layout)?.visibility =
                        if (isChecked && isShowAreaLayout && DeviceManager.getInstance()
                                .isFunctionOn(mDeviceId, "49", false)
                        ) View.VISIBLE else View.GONE
                    mDeviceId?.let {
                        SelfCameraManager.getInstance()
                            .changeCameraSetting(it, SelfCameraSettingPath.SELF_CAMERA_ALARM_BODY_SWITCH, isChecked,
                                EmptyStringCallback())
                    }
                    updateZone(mCurrentAreaZoneList)
                }
            })

        // 人体侦测区域
        requireView().findViewById<CropImageView>(R.id.iv_people_preview)!!
            .setOnAreaActionListener(object : CropImageView.AreaActionListener {
                // Lifting a finger captures the crop rect into mCurrentAreaZoneList and marks the
                // zone as manually changed; saving waits for the delayed callback.
                override fun onActionUp() {
                    isManualSlideArea = true
                    mCurrentAreaZoneList = getCurrentZoneBeanList()
                }

                override fun onActionUpDelay() {
                    // Sends the zone read fresh from the crop view, not the stored list.
                    savePeopleArea()
                }
            })

        // 恢复默认区域
        requireView().findViewById<Button>(R.id.btn_people_default_area)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Calls reset() on the crop view and then saves whatever rect it holds
                    // afterwards, the same way as after a drag.
                    requireView().findViewById<CropImageView>(R.id.iv_people_preview)!!.reset()
                    savePeopleArea()
                }
            })
    }

    /**
     * Converts the crop rect from pixels to x, y, width and height on the 0–10000 scale, e.g. left
     * 200 and width 400 in an 800-pixel view give x 2500 and width 5000. Returns null only for a
     * null view.
     */
    private fun getAreaValue(view: CropImageView?): CameraAreaValue? {
        if (null == view) return null
        val viewWidth = view?.getWidth() ?: 0
        val viewHeight = view?.getHeight() ?: 0
        logger.log("view in screen => width : " + viewWidth + ", height : " + viewHeight)
        val rect = view.getCropRect()
        val originalX = rect.left - 0
        val originalY = rect.top - 0
        val originalWidth = rect.right - rect.left - 0
        val originalHeight = rect.bottom - rect.top
        logger.log("crop view original => x : " + originalX + ",y :" + originalY + ", width : " + originalWidth + ", height : " + originalHeight)

        var areaValue: CameraAreaValue? = null
        val calibration = 10000f
        areaValue = CameraAreaValue(
            (originalX * 1.0f / viewWidth * calibration).toInt(),
            (originalY * 1.0f / viewHeight * calibration).toInt(),
            (originalWidth * 1.0f / viewWidth * calibration).toInt(),
            (originalHeight * 1.0f / viewHeight * calibration).toInt()
        )

        return areaValue
    }

    /**
     * Builds one zone, areaId 0, with corners id 0–3 as top-left, top-right, bottom-right,
     * bottom-left. For x 2500, y 1000, width 5000, height 4000 this gives (2500,1000),
     * (7500,1000), (7500,5000) and (2500,5000). Returns an empty list only when getAreaValue
     * returns null.
     */
    private fun getCurrentZoneBeanList(): List<ZoneBean> {
        val areaValue = getAreaValue(requireView().findViewById<CropImageView>(R.id.iv_people_preview)!!)

        if (null != areaValue) {
            val zoneBeanList = arrayListOf<ZoneBean>()

            val pointBeanList = arrayListOf<PointBean>()
            val point1 = PointBean(0, areaValue.getX(), areaValue.getY())
            val point2 = PointBean(1, areaValue.getX() + areaValue.getWidth(), areaValue.getY())
            val point3 = PointBean(
                2,
                areaValue.getX() + areaValue.getWidth(),
                areaValue.getY() + areaValue.getHeight()
            )
            val point4 = PointBean(3, areaValue.getX(), areaValue.getY() + areaValue.getHeight())
            pointBeanList.add(point1)
            pointBeanList.add(point2)
            pointBeanList.add(point3)
            pointBeanList.add(point4)

            val zoneBean = ZoneBean()
            zoneBean.areaId = 0
            zoneBean.point = pointBeanList
            zoneBeanList.add(zoneBean)

            return zoneBeanList
        } else {
            return arrayListOf()
        }
    }

    /**
     * Builds a rect from two opposite corners given in either order, e.g. (7500,5000) and
     * (2500,1000) give left 2500, top 1000, right 7500, bottom 5000.
     */
    private fun getRectByPoint(point1: PointBean, point2: PointBean): Rect {
        var x1 = point1.x
        var y1 = point1.y
        var x2 = point2.x
        var y2 = point2.y

        var left = x1.coerceAtMost(x2)
        var top = y1.coerceAtMost(y2)
        var width = Math.abs(x2 - x1)
        var height = Math.abs(y2 - y1)

        var rect = Rect(left, top, left + width, top + height)

        return rect
    }

    /**
     * Reads the current crop rect and sends it as the body zone with no callback; does nothing
     * without a device id.
     */
    private fun savePeopleArea() {
        mDeviceId?.let {
            SelfCameraManager.getInstance().changeCameraSetting(it,
                SelfCameraSettingPath.SELF_CAMERA_ALARM_BODY_ZONE, getCurrentZoneBeanList(), null)
        }
    }

    /**
     * Finishes the host activity when the device id argument is empty or no bound device matches
     * it, so initViews and initData run only with a known device.
     */
    override fun initViewsAndEvents(view: View?) {
        mDeviceId = requireArguments().get("intent_key_src_id") as String?
        mFunctions = requireArguments().get("intent_all_function") as String? //设备支持的全部功能
        if (TextUtils.isEmpty(mDeviceId)) {
            activity?.finish()
            return
        }

        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId)
        if (null == mDeviceModel) {
            activity?.finish()
            return
        }

        initViews(view)
        initData()
    }

    /**
     * Runs before super so requireView() still returns the layout. The zone is sent again only if
     * the area block is showing and the user dragged it at least once.
     */
    override fun onDestroyView() {
        // 区域布局可见且用户手动滑动过区域时保存人体侦测区域
        val isShowAreaLayout = requireView().findViewById<LinearLayout>(R.id.people_area_layout)!!
        if (isShowAreaLayout.visibility == View.VISIBLE && isManualSlideArea) {
            savePeopleArea()
        }
        super.onDestroyView()
    }
}
