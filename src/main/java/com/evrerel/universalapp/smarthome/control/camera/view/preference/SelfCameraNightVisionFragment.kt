/*
 * Shows a camera's night vision modes as a checkable list and writes the user's choice back to the
 * device. initViewsAndEvents resolves the device from the fragment arguments. initViews then
 * prepares the RecyclerView, and initData fetches capability and profile in one request. On
 * success, updateUI picks one of two three-item lists depending on whether full-colour night
 * vision is supported, checks the item matching the stored mode and attaches a click listener.
 * currentIndex is shared state: getTypeFromValue sets it from the device value, and the click
 * handler compares it, advances it and, on a failed write, restores it.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2

class SelfCameraNightVisionFragment : CameraBasePreferenceFragment() {
    private val logger: Logger2

    /**
     * List position of the checked item. In both lists the position equals the device value, so it
     * can be set straight from the value and compared with tapped positions to ignore repeat taps.
     */
    private var currentIndex: Int = 0
    private var mDeviceId: String? = null
    private var mFunctions: String? = null
    private var mDeviceModel: BindedDeviceModel? = null

    /**
     * Replaced wholesale in initViews and updateUI; the adapter, setNightVision and the click
     * handler all read whichever list was assigned last.
     */
    private var mNightVisionData: List<CameraSettingItemCheckBoxModel<Any>>
    private var mAdapter: CameraSettingItemCheckBoxAdapter? = null
    /**
     * Set from the capability model in updateUI, then read by the click handler to pick both the
     * value mapping and the setting path.
     */
    private var isColorNightVision = false

    init {
        this.logger = Logger2.getLogger(SelfCameraNightVisionFragment::class.java.simpleName)
        this.mNightVisionData = ArrayList()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_self_night_vision
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    fun initData() {
        // Loading is hidden in both callbacks, whichever way the request ends.
        showLoading("")
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(this.mDeviceId,
                object : SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> {
                    override fun onSuccess(model: SelfCameraCapabilityModel?, profile: SelfCameraProfile?) {
                        hideLoading()
                        // If either part is missing, updateUI is skipped, so no adapter is
                        // attached and the RecyclerView shows nothing.
                        if (null == model || null == profile) {
                            showMsgToast(getString(R.string.request_normal_error))
                            return
                        }
                        updateUI(model, profile)
                    }

                    override fun fail(message: String?) {
                        hideLoading()
                        showMsgToast(getString(R.string.request_normal_error) + "errorMsg = " + message)
                    }
                })
    }

    fun initViews(view: View?) {
        // Placeholder list in the normal-mode order. No adapter is built here; updateUI replaces
        // this list and creates the adapter once the profile arrives.
        this.mNightVisionData = listOf<CameraSettingItemCheckBoxModel<Any>>(
            CameraSettingItemCheckBoxModel<Any>(
                this.getString(R.string.hardware_auto),
                "",
                CameraSettingItemCheckBoxModel.Type.CUSTOM,
                false),
            CameraSettingItemCheckBoxModel<Any>(
                this.getString(R.string.hardware_on),
                "",
                CameraSettingItemCheckBoxModel.Type.ON,
                false),
            CameraSettingItemCheckBoxModel<Any>(
                this.getString(R.string.hardware_off),
                "",
                CameraSettingItemCheckBoxModel.Type.OFF,
                false))
        (view?.findViewById(R.id.self_night_vision_rv) as RecyclerView?)?.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        (view?.findViewById(R.id.self_night_vision_rv) as RecyclerView?)?.addItemDecoration(
            DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(this.context, 0.5f), R.color.hardware_lincor2, 1)
        )
    }

    /**
     * Inverse of getTypeFromValue. Colour mode maps OFF, ON and CUSTOM to 0, 1 and 2. Normal mode
     * maps ON to 1 and OFF to 2, and leaves CUSTOM at the initial 0. For example, tapping Off in
     * normal mode sends 2.
     */
    private fun getValueFromType(isColorNightVision: Boolean, type: CameraSettingItemCheckBoxModel.Type): Int {
        var value = 0;
        if (isColorNightVision) {
            if (type == CameraSettingItemCheckBoxModel.Type.OFF) {
                value = 0
            } else if (type == CameraSettingItemCheckBoxModel.Type.ON) {
                value = 1
            } else if (type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                value = 2
            }
        } else {
            if (type == CameraSettingItemCheckBoxModel.Type.ON) {
                value = 1
            } else if (type == CameraSettingItemCheckBoxModel.Type.OFF) {
                value = 2
            }
        }
        return value
    }

    // Maps the device's night vision value to an item type and remembers the matching list position.
    private fun getTypeFromValue(isColorNightVision: Boolean, value: Int): CameraSettingItemCheckBoxModel.Type? {
        // Colour list order is OFF, ON, CUSTOM, so the value doubles as the list position.
        if (isColorNightVision) {
            when (value) {
                0 -> {
                    currentIndex = 0
                    return CameraSettingItemCheckBoxModel.Type.OFF
                }

                1 -> {
                    currentIndex = 1
                    return CameraSettingItemCheckBoxModel.Type.ON
                }

                2 -> {
                    currentIndex = 2
                    return CameraSettingItemCheckBoxModel.Type.CUSTOM
                }
            }
        } else {
            // Normal list order is CUSTOM, ON, OFF; for example, value 2 gives OFF and sets
            // currentIndex to 2, the OFF row.
            when (value) {
                0 -> {
                    currentIndex = 0
                    return CameraSettingItemCheckBoxModel.Type.CUSTOM
                }

                1 -> {
                    currentIndex = 1
                    return CameraSettingItemCheckBoxModel.Type.ON
                }

                2 -> {
                    currentIndex = 2
                    return CameraSettingItemCheckBoxModel.Type.OFF
                }
            }
        }
        // Values outside 0..2 show CUSTOM and point currentIndex at the CUSTOM position.
        currentIndex = if (isColorNightVision) 2 else 0
        return CameraSettingItemCheckBoxModel.Type.CUSTOM
    }

    /**
     * Checks only the item whose type matches and unchecks every other one; a null type would
     * leave all unchecked.
     */
    private fun setNightVision(type: CameraSettingItemCheckBoxModel.Type?) {
        for (model in this.mNightVisionData) {
            model.isChecked = type == model.type
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun updateUI(capabilityModel: SelfCameraCapabilityModel, data: SelfCameraProfile) {
        // Falls back to 0 when channels or the mode field is missing, which selects OFF in colour
        // mode and CUSTOM in normal mode.
        var light = 0;
        isColorNightVision = capabilityModel.isSupport_set_color_nightvision_mode
        if (isColorNightVision) {
            mNightVisionData = listOf(
                CameraSettingItemCheckBoxModel<Any>(getString(R.string.hardware_sd_black_white_night_mode), getString(R.string.hardware_sd_black_white_night_mode_tip), CameraSettingItemCheckBoxModel.Type.OFF, false),
                CameraSettingItemCheckBoxModel<Any>(getString(R.string.hardware_sd_full_color_night_mode), getString(R.string.hardware_sd_full_color_night_mode_tip), CameraSettingItemCheckBoxModel.Type.ON, false),
                CameraSettingItemCheckBoxModel<Any>(getString(R.string.hardware_sd_smart_night_mode), getString(R.string.hardware_sd_smart_night_mode_tip), CameraSettingItemCheckBoxModel.Type.CUSTOM, false)
            )
            light = data.channels?.channelFirstBean?.color_nightvision_mode ?: 0
            mAdapter = CameraSettingItemCheckBoxAdapter(mNightVisionData, 65)
        } else {
            mNightVisionData = listOf(
                CameraSettingItemCheckBoxModel<Any>(getString(R.string.hardware_auto), "", CameraSettingItemCheckBoxModel.Type.CUSTOM, false),
                CameraSettingItemCheckBoxModel<Any>(getString(R.string.hardware_on), "", CameraSettingItemCheckBoxModel.Type.ON, false),
                CameraSettingItemCheckBoxModel<Any>(getString(R.string.hardware_off), "", CameraSettingItemCheckBoxModel.Type.OFF, false)
            )
            light = data.channels?.channelFirstBean?.normal_nightvision_mode ?: 0
            mAdapter = CameraSettingItemCheckBoxAdapter(mNightVisionData, 52)
        }
        (this.view?.findViewById(R.id.self_night_vision_rv) as RecyclerView?)?.setAdapter(this.mAdapter);
        logger.log("isSupportColorNightVision = $isColorNightVision, light = $light")
        mAdapter?.setData(mNightVisionData)
        // Sets currentIndex as a side effect before the listener exists, so a first tap on the
        // already-checked row sends nothing.
        setNightVision(getTypeFromValue(isColorNightVision, light))
        mAdapter?.setOnItemClickListener(object : CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (currentIndex == position) {
                    return
                }
                // Kept so a failed write can restore both the index and the check marks.
                val previousIndex = currentIndex
                currentIndex = position
                // Read once so the value mapping and the setting path both use the same mode.
                val colorNightVision = isColorNightVision
                // The list type at the tapped position is mapped to a device value; for example,
                // position 2 in colour mode is CUSTOM, which sends 2.
                val brightness = getValueFromType(colorNightVision, mNightVisionData[position].type)
                mDeviceId?.let { deviceId ->
                    showLoading("")
                    SelfCameraManager.getInstance().changeCameraSetting(deviceId,
                        if (colorNightVision) SelfCameraSettingPath.SELF_CAMERA_FULL_COLOR_NIGHT_VISION else SelfCameraSettingPath.SELF_CAMERA_NIGHT_VISION,
                        brightness, object : CommonCallback<String?> {
                            override fun onSuccess(model: String?) {
                                hideLoading()
                                showMsgToast(R.string.hardware_set_success)
                            }

                            override fun fail(message: String?) {
                                hideLoading()
                                // Rollback on failure: the previous index is restored and its row
                                // re-checked, then the server message is shown.
                                currentIndex = previousIndex
                                setNightVision(mNightVisionData[previousIndex].type)
                                showMsgToast(message)
                            }
                        }
                    )
                }
            }

        })
    }

    override fun initViewsAndEvents(view: View?) {
        // An empty id or an unknown device finishes the host activity and skips both initViews and
        // initData.
        this.mDeviceId = requireArguments().get("intent_key_src_id") as String?
        this.mFunctions = requireArguments().get("intent_all_function") as String?
        if (TextUtils.isEmpty(this.mDeviceId)) {
            this.activity?.finish()
            return
        }
        // The non-null assertion holds because the empty check above has already returned for a
        // null id.
        DeviceManager.getInstance().findDeviceByMacId(mDeviceId!!)?.let {
            this.mDeviceModel = it
        } ?: run {
            this.activity?.finish()
            return

        }
        // initData's callback runs updateUI, which looks up the RecyclerView through this.view.
        this.initViews(view)
        this.initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
