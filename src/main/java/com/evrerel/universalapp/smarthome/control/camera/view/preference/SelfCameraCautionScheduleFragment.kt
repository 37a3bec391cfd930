/*
 * Shows the camera's arming schedule as four choices (all day, day, night, custom) and writes the
 * chosen time window to the device. On setup the fragment resolves the device serial number from
 * its arguments and builds the list. It then loads the profile through SelfCameraManager and
 * checks the row whose times match the stored schedule. Clicking a preset saves a fixed window
 * that repeats every day; clicking custom opens a time-range dialog and saves only on confirm. The
 * last custom start, end and repeat days are kept in fields so the dialog can open prefilled, and
 * they are cleared whenever a preset is saved.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.util.ListUtils
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 自研摄像头 - 布防时间
 */
class SelfCameraCautionScheduleFragment : CameraBasePreferenceFragment() {
    private val logger = Logger2.getLogger(this.javaClass.simpleName)

    /**
     * Serial number of the camera; every fetch and save uses it, and setup closes the activity if
     * it can't be found.
     */
    private var mSerialNumber: String = ""

    var mScheduleAdapter: CameraSettingItemCheckBoxAdapter? = null
    /**
     * Rows in the fixed order ALL_DAY, DAY, NIGHT, CUSTOM; the click handler reads it by adapter
     * position, and the status methods change isChecked and subTitle in place before notifying the
     * adapter.
     */
    var mData: MutableList<CameraSettingItemCheckBoxModel<Any>> = mutableListOf()

    private val FORMAT_HOUR_MIN = "HH:mm"
    private val FORMAT_HOUR_MIN_SEC = "HH:mm:ss"

    /**
     * Display format; dropping the seconds makes a stored 23:59:30 show and compare as 23:59.
     */
    private val mHourMinuteSdf = SimpleDateFormat(FORMAT_HOUR_MIN)
    /**
     * Format of the times sent to and read from the profile; parse and format both use the default
     * time zone, so a parsed time formats back to the same text.
     */
    val mHourMinuteSecondSdf = SimpleDateFormat(FORMAT_HOUR_MIN_SEC)

    /**
     * Last custom window in HH:mm:ss, with its repeat day values; empty strings mean no custom
     * window is known, and the dialog then opens without a preset range.
     */
    var mCustomStartHourMinuteSecondStr = ""
    var mCustomEndHourMinuteSecondStr = ""
    var mCustomRepeat: List<String> = mutableListOf()

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_self_caution_schedule
    }

    override fun initViewsAndEvents(root: View?) {
        // A missing or empty source id, or one that yields no serial number, closes the host
        // activity, since nothing could be loaded or saved.
        val srcId = requireArguments().get("intent_key_src_id") as String?
        if (TextUtils.isEmpty(srcId)) {
            activity?.finish()
            return
        }
        mSerialNumber = CameraDeviceUtils.getDeviceSn(srcId)
        if (TextUtils.isEmpty(mSerialNumber)) {
            activity?.finish()
            return
        }

        // The order here sets the positions that the click handler indexes into.
        mData = mutableListOf(
            CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_all_day), getString(R.string.hardware_sd_time_item_1), CameraSettingItemCheckBoxModel.Type.ALL_DAY),
            CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2), CameraSettingItemCheckBoxModel.Type.DAY),
            CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3), CameraSettingItemCheckBoxModel.Type.NIGHT),
            CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom), getString(R.string.hardware_sd_sound_and_light_custom_tip), CameraSettingItemCheckBoxModel.Type.CUSTOM)
        )
        mScheduleAdapter = CameraSettingItemCheckBoxAdapter(
            mData,
            82,
            28,
            14
        )
        // The same RecyclerView gets the adapter, a vertical layout and a divider; the divider's
        // dp sizes are turned into pixels before use.
        requireView().findViewById<RecyclerView>(R.id.rv_schedule)!!.apply {
            adapter = mScheduleAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rv_schedule)!!.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_schedule)!!.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                DensityUtil.dpToPx(activity, 0.5f),
                R.color.hardware_lincor2,
                0,
                1,
                DensityUtil.dpToPx(activity, 16f)
            )
        )
        mScheduleAdapter?.setOnItemClickListener(object : CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The row's type, not its position, picks the action.
                when (mData[position].type) {
                    CameraSettingItemCheckBoxModel.Type.ALL_DAY -> {
                        // Preset times must equal the patterns that updateItemStatus tests for, or
                        // a reloaded profile would show as custom; for example, all day is
                        // 00:00:00 to 23:59:00, shown as 00:00-23:59.
                        val bean =
                            SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean().apply {
                                setOn(true)
                                starttime = "00:00:00"
                                endtime = "23:59:00"
                            }
                        bean.setRepeatEveryDay()
                        // Forgetting the custom window before saving means the next custom dialog
                        // opens without prefill and the custom row gets its hint text back.
                        resetCustomText()
                        saveSetting(bean)
                    }
                    CameraSettingItemCheckBoxModel.Type.DAY -> {
                        val bean =
                            SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean().apply {
                                setOn(true)
                                starttime = "08:00:00"
                                endtime = "20:00:00"
                            }
                        bean.setRepeatEveryDay()
                        resetCustomText()
                        saveSetting(bean)
                    }
                    CameraSettingItemCheckBoxModel.Type.NIGHT -> {
                        val bean =
                            SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean().apply {
                                setOn(true)
                                // Night ends earlier than it starts (20:00 to 08:00), so the
                                // window runs past midnight.
                                starttime = "20:00:00"
                                endtime = "08:00:00"
                            }
                        bean.setRepeatEveryDay()
                        resetCustomText()
                        saveSetting(bean)
                    }
                    CameraSettingItemCheckBoxModel.Type.CUSTOM -> {
                        // The dialog builder needs an AppCompatActivity; without one the click
                        // does nothing.
                        if (activity !is AppCompatActivity) {
                            return
                        }
                        val builder = SelectTimeDialogV2.Builder(activity as AppCompatActivity)
                        try {
                            // The dialog is prefilled only when both remembered times are present;
                            // a parse failure is swallowed, and the dialog opens with its own
                            // defaults.
                            if (!TextUtils.isEmpty(mCustomStartHourMinuteSecondStr) && !TextUtils.isEmpty(
                                    mCustomEndHourMinuteSecondStr
                                )
                            ) {
                                val startDate =
                                    mHourMinuteSecondSdf.parse(mCustomStartHourMinuteSecondStr)
                                val endDate =
                                    mHourMinuteSecondSdf.parse(mCustomEndHourMinuteSecondStr)
                                builder.setTimeRange(
                                    startDate.time,
                                    endDate.time
                                ).repeatWeekdays(CameraDeviceUtils.toWeekBitmask(mCustomRepeat))
                            }
                        } catch (e: Exception) {
                        }
                        val v1 = builder.title(getString(R.string.hardware_hemu_message_close_time_custom)).build()
                        v1.show()
                        v1.setOnSlideListener(object : SelectTimeDialogV2.OnSlideListener {
                            override fun onSlide2(bottomSheet: View, slideOffset: Float) {}

                            // Hiding the sheet, touching outside it and cancelling all call
                            // resetLastCheckedStatus on the adapter, since no setting was saved.
                            override fun onHidden() {
                                mScheduleAdapter?.resetLastCheckedStatus()
                            }
                        })
                        v1.setOnTouchOutsideListener {
                            mScheduleAdapter?.resetLastCheckedStatus()
                        }
                        v1.addOnClickListener(object : SelectTimeDialogV2.OnTimeSelectListener2 {
                            override fun onConfirm(
                                view: View,
                                startMillis: Long,
                                endMillis: Long,
                                repeatBitmask: Int,
                                repeatList: MutableList<Int>
                            ) {
                                // Dialog millis are formatted back to HH:mm:ss, and the repeat
                                // bitmask becomes day values through CameraDeviceUtils.
                                val starttime = mHourMinuteSecondSdf.format(Date(startMillis))
                                val endtime = mHourMinuteSecondSdf.format(Date(endMillis))
                                val repeat: List<String> =
                                    CameraDeviceUtils.bitmaskToWeekList(repeatBitmask)
                                val bean =
                                    SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean()
                                        .apply {
                                            setOn(true)
                                            this.starttime = starttime
                                            this.endtime = endtime
                                            this.repeat = repeat
                                        }
                                // These are stored before updateItemStatus so that a later custom
                                // click prefills. If the chosen window is 08:00 to 20:00 on all
                                // seven days, updateItemStatus checks the DAY row rather than
                                // custom.
                                mCustomStartHourMinuteSecondStr = starttime
                                mCustomEndHourMinuteSecondStr = endtime
                                mCustomRepeat = repeat
                                updateItemStatus(bean)
                                saveSetting(bean)
                            }

                            override fun onCancel(view: View) {
                                mScheduleAdapter?.resetLastCheckedStatus()
                            }
                        })
                    }
                    else -> return
                }
            }
        })

        // Loading starts only after the click listener is set, once per call of
        // initViewsAndEvents.
        loadCameraSetting()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadCameraSetting() {
        // The loading indicator stays until either callback runs; a success with a null model or
        // profile leaves the rows unchanged.
        showLoading("")
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(
            mSerialNumber,
            object : SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile> {
                override fun onSuccess(
                    model: SelfCameraCapabilityModel?,
                    profile: SelfCameraProfile?
                ) {
                    hideLoading()
                    if (null != model && profile != null) {
                        updateUI(model, profile)
                    }
                }

                override fun fail(message: String?) {
                    hideLoading()
                }

            })
    }

    /**
     * Writes the bean under the region invasion schedule path of the profile. The result is
     * reported only by a toast, and the rows keep their current checked state either way.
     */
    fun saveSetting(alertTimeBean: SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean) {
        showLoading("")
        SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber,
            SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SCHEDULE,
            alertTimeBean,
            object : CommonCallback<String> {
                override fun onSuccess(message: String?) {
                    hideLoading()
                    showMsgToast(R.string.hardware_set_success)
                }

                override fun fail(message: String?) {
                    hideLoading()
                    showMsgToast(R.string.hekanhu_request_error)
                }

            })
    }

    /**
     * Only the alert time in the first channel's alert area is read; if any step of that path is
     * null, the rows stay as they are.
     */
    private fun updateUI(capabilityModel: SelfCameraCapabilityModel, profile: SelfCameraProfile) {
        val alertTimeBean =
            profile.channels?.channelFirstBean?.alarms?.alertarea?.alerttime
        if (alertTimeBean != null) {
            updateItemStatus(alertTimeBean)
        }
    }

    /**
     * Checks the row that matches a schedule. Null times count as 00:00:00 and a null repeat as
     * empty. A preset matches on HH:mm and on having exactly seven repeat entries, whatever they
     * are; for example, 08:00:45 to 20:00:10 with seven entries selects DAY.
     */
    fun updateItemStatus(bean: SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean) {
        var startDate: Date
        var endDate: Date
        var starttime = bean.starttime ?: "00:00:00"
        var endtime = bean.endtime ?: "00:00:00"
        val repeat: List<String> = bean.repeat ?: mutableListOf()
        try {
            // A time not in HH:mm:ss form throws, and the catch below leaves every row unchanged.
            startDate = mHourMinuteSecondSdf.parse(starttime)
            endDate = mHourMinuteSecondSdf.parse(endtime)
            val showStarttime = mHourMinuteSdf.format(startDate)
            val showEndtime = mHourMinuteSdf.format(endDate)

            when {
                showStarttime == "08:00" && showEndtime == "20:00" && repeat.size == 7 -> {
                    selectTypeNoEvent(CameraSettingItemCheckBoxModel.Type.DAY)
                }
                showStarttime == "20:00" && showEndtime == "08:00" && repeat.size == 7 -> {
                    selectTypeNoEvent(CameraSettingItemCheckBoxModel.Type.NIGHT)
                }
                showStarttime == "00:00" && showEndtime == "23:59" && repeat.size == 7 -> {
                    selectTypeNoEvent(CameraSettingItemCheckBoxModel.Type.ALL_DAY)
                }
                else -> {
                    // Any other window selects custom, with a subtitle made of the range and the
                    // repeat text.
                    val repeatInfo = getClockRepeatInfo(repeat)
                    mData.forEach {
                        if (it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                            it.isChecked = true
                            // Zero-padded HH:mm strings compare in clock order. An end that is not
                            // after the start, such as 22:00 to 06:00 or two equal times, is shown
                            // with 次日 (next day) before the end.
                            if (showEndtime.compareTo(showStarttime) > 0) {
                                it.subTitle = "$showStarttime-$showEndtime，$repeatInfo"
                            } else {
                                it.subTitle = "$showStarttime-次日$showEndtime，$repeatInfo"
                            }
                        } else {
                            it.isChecked = false
                        }
                    }
                    // The raw strings with seconds are stored so the dialog prefills with the
                    // exact saved window.
                    mCustomStartHourMinuteSecondStr = starttime
                    mCustomEndHourMinuteSecondStr = endtime
                    mCustomRepeat = repeat
                    mScheduleAdapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Clears the remembered custom window and puts the hint back on the custom row; the checked
     * flags are left alone.
     */
    fun resetCustomText() {
        mCustomStartHourMinuteSecondStr = ""
        mCustomEndHourMinuteSecondStr = ""
        mCustomRepeat = mutableListOf()
        mData.forEach {
            if (it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                it.subTitle = getString(R.string.hardware_sd_sound_and_light_custom_tip)
            }
        }
        mScheduleAdapter?.notifyDataSetChanged()
    }

    /**
     * Checks exactly the row of the given type and unchecks the rest by changing the models
     * directly, so no click handler runs and nothing is saved.
     */
    fun selectTypeNoEvent(type: CameraSettingItemCheckBoxModel.Type) {
        mData.forEach {
            it.isChecked = it.type == type
        }
        mScheduleAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the repeat label. Null or empty gives the once text, seven entries give every day,
     * and five entries without Sat and Sun give weekdays. Otherwise each known day value becomes
     * its name in list order, unknown values are skipped, and the names are joined with commas.
     */
    private fun getClockRepeatInfo(alarmDayList: List<String>?): String? {
        var repeat: String? = null
        if (alarmDayList == null || alarmDayList.isEmpty()) {
            repeat = getString(R.string.hardware_execute_only_once)
        } else if (alarmDayList.size == 7) {
            repeat = getString(R.string.hekanhu_everyday)
        } else if (alarmDayList.size == 5 && !alarmDayList.contains(SelfCameraProfile.ScheduleRepeat.Sat.value) && !alarmDayList.contains(
                SelfCameraProfile.ScheduleRepeat.Sun.value
            )
        ) {
            repeat = getString(R.string.hekanhu_weekdays)
        } else {
            val repeatTemp: MutableList<String> = ArrayList()
            for (weidai in alarmDayList) {
                var tempString: String
                tempString = if (weidai == SelfCameraProfile.ScheduleRepeat.Mon.value) {
                    getString(R.string.hekanhu_monday)
                } else if (weidai == SelfCameraProfile.ScheduleRepeat.Tue.value) {
                    getString(R.string.hekanhu_tuesday)
                } else if (weidai == SelfCameraProfile.ScheduleRepeat.Wed.value) {
                    getString(R.string.hekanhu_wednesday)
                } else if (weidai == SelfCameraProfile.ScheduleRepeat.Thu.value) {
                    getString(R.string.hekanhu_thursday)
                } else if (weidai == SelfCameraProfile.ScheduleRepeat.Fri.value) {
                    getString(R.string.hekanhu_friday)
                } else if (weidai == SelfCameraProfile.ScheduleRepeat.Sat.value) {
                    getString(R.string.hekanhu_saturday)
                } else if (weidai == SelfCameraProfile.ScheduleRepeat.Sun.value) {
                    getString(R.string.hekanhu_sunday)
                } else {
                    continue
                }
                repeatTemp.add(tempString)
            }
            repeat = ListUtils.join(repeatTemp, ",")
            // If the names carry the week prefix 周, it is stripped from each name and written once
            // after 每周; for 周一 and 周三 the result is 每周 周一,三.
            if (repeat != null && repeat.contains("周")) {
                repeat = "每周 周" + repeat.replace("周", "")
            }
        }
        return repeat
    }

    /**
     * No work is tied to visibility changes; the schedule is loaded once from initViewsAndEvents.
     */
    override fun onUserVisible() {

    }

    override fun onFirstUserVisible() {

    }

    override fun onUserInvisible() {

    }
}
