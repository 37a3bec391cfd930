/*
 * Lets the user pick one of four power schedules for a camera found from the device id extra, and
 * writes the choice back to the camera. Each resume fetches the camera profile through
 * SelfCameraManager, and updateUI maps its switch schedule onto the CLOSE, DAY, NIGHT or CUSTOM
 * row, recording currentIndex and the custom range. A tap on a row builds a weekday bitmask in
 * weekdayResult and, for every row but CLOSE, asks for confirmation. saveSetting then relabels the
 * custom row and sends a SwitchScheduleBean. Only a successful reply moves currentIndex, while a
 * failure puts the selection and custom range back; mSn, set in getBundleExtras, keys both
 * requests.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.ZBaseActivity
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.util.ListUtils
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class SelfCameraTimeSwitchListActivity : ZBaseActivity() {
    /**
     * Looked up by id on every access, so each read runs findViewById; the non-null assertion
     * throws if the layout lacks rv_schedule.
     */
    private val rv_schedule: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_schedule)!!
    private var mBackImageView: ImageView? = null
    private var mTitleTextView: TextView? = null
    val logger = Logger2.getLogger(javaClass.simpleName)
    /**
     * This pair turns the device's HH:mm:ss times into the HH:mm form kept in mOpenTimeExtra and
     * mCloseTimeExtra and shown in titles, e.g. 20:00:00 becomes 20:00.
     */
    private val mHourMinSdf = SimpleDateFormat("HH:mm")
    private val mHourMinSecondSdf = SimpleDateFormat("HH:mm:ss")

    /**
     * Rows are in fixed order CLOSE, DAY, NIGHT, CUSTOM, so a row's position equals the index
     * values 0 to 3 passed to saveSetting and stored in currentIndex.
     */
    private var mData : MutableList<CameraSettingItemCheckBoxModel<Any>> = mutableListOf()
    private var mScheduleAdapter: CameraSettingItemCheckBoxAdapter? = null

    /**
     * Custom range start and end in HH:mm; both are emptied unless the custom row is the reported
     * or just-saved choice, and the custom dialog is prefilled only when both are set.
     */
    private var mOpenTimeExtra = ""
    private var mCloseTimeExtra = ""
    /**
     * Weekday bitmask as a decimal string, e.g. "127" for every day; read back with toIntSafe for
     * the custom dialog and for the failure rollback subtitle.
     */
    private var mRepeatInfoExtra = ""
    /**
     * Position of the schedule the device last reported or accepted; cancelled confirmations and
     * failed saves re-select it.
     */
    private var currentIndex = 0
    /**
     * Bit 0 is Sunday up to bit 6 Saturday, as updateWeekDayResult uses it; all seven bits set
     * give 127.
     */
    private var weekdayResult = 0 // 周一到周日的编码

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_activity_message_push_schedule
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A missing extra becomes an empty string, so the single isEmpty check covers both an
        // absent and a blank id.
        val deviceId = extras?.getString("extra_device_id") ?: ""

        if (TextUtils.isEmpty(deviceId)) {
            finish()
            return
        }

        val deviceSn = CameraDeviceUtils.getDeviceSn(deviceId)

        // mSn is assigned before its emptiness check; each failed lookup step below finishes the
        // activity.
        mSn = deviceSn

        if (TextUtils.isEmpty(deviceSn)) {
            finish()
            return
        }

        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceSn)

        if (mDeviceModel == null) {
            finish()
            return
        }
    }

    /**
     * initView sets the layout manager and divider before initData attaches the adapter and click
     * handling.
     */
    override fun initViewsAndEvents() {

        initView()

        initData()
    }

    private fun initData() {
        // Row order here fixes the indices 0 to 3 used by currentIndex and saveSetting; the CUSTOM
        // placeholder subtitle is the same text resetCustomText restores.
        mData = mutableListOf(
        CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_not_open), "", CameraSettingItemCheckBoxModel.Type.CLOSE),
        CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2), CameraSettingItemCheckBoxModel.Type.DAY),
        CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3), CameraSettingItemCheckBoxModel.Type.NIGHT),
        CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom), "点击设置自定义时间段", CameraSettingItemCheckBoxModel.Type.CUSTOM)
        )

        mScheduleAdapter = CameraSettingItemCheckBoxAdapter(mData, 82, 28, 14)

        rv_schedule.adapter = mScheduleAdapter
        // Each branch below calls chooseItem itself, and cancels or failures call
        // chooseItem(currentIndex) to move the selection back.
        mScheduleAdapter?.setChoiceAfterClick(false)
        mScheduleAdapter?.setOnItemClickListener(object : CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Re-tapping the active preset does nothing, but CUSTOM always reopens the dialog
                // so its range can be edited.
                if (currentIndex == position && mData[position].type != CameraSettingItemCheckBoxModel.Type.CUSTOM) return

                when (mData[position].type) {
                    CameraSettingItemCheckBoxModel.Type.CLOSE -> {
                        (0..6).forEach {
                            onWeekCheckChange(it, true)
                        }
                        resetCustomText()
                        mScheduleAdapter?.chooseItem(position)
                        // Turning the schedule off skips the confirmation dialog; times and the
                        // all-days mask are still sent, with isOn false, and index 0 is stored on
                        // success.
                        saveSetting("00:00:00", "23:59:00", weekdayResult, false, 0)
                    }
                    CameraSettingItemCheckBoxModel.Type.DAY -> {
                        (0..6).forEach {
                            onWeekCheckChange(it, true)
                        }
                        resetCustomText()
                        mScheduleAdapter?.chooseItem(position)
                        // Day preset runs 08:00 to 20:00 every day and is saved only after the
                        // user confirms; index 1 matches updateUI's DAY check.
                        saveSettingWithConfirm("08:00:00", "20:00:00", weekdayResult, true, 1)
                    }
                    CameraSettingItemCheckBoxModel.Type.NIGHT -> {
                        (0..6).forEach {
                            onWeekCheckChange(it, true)
                        }
                        resetCustomText()
                        mScheduleAdapter?.chooseItem(position)
                        // Night preset crosses midnight, 20:00 to 08:00; updateUI recognises this
                        // pair with seven repeat days as NIGHT.
                        saveSettingWithConfirm("20:00:00", "08:00:00", weekdayResult, true, 2)
                    }
                    CameraSettingItemCheckBoxModel.Type.CUSTOM -> {
                        val builder = SelectTimeDialogV2.Builder(this@SelfCameraTimeSwitchListActivity)
                        try {
                            if (!TextUtils.isEmpty(mOpenTimeExtra) && !TextUtils.isEmpty(mCloseTimeExtra)) {
                                // Prefill splits the stored HH:mm strings, e.g. "22:30" gives hour
                                // 22 and minute 30, and takes the weekdays from mRepeatInfoExtra;
                                // any exception here is swallowed and the dialog is still built
                                // and shown.
                                builder.startTime(CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":".toRegex()).toTypedArray()[0]), CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":".toRegex()).toTypedArray()[1]))
                                        .endTime(CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":".toRegex()).toTypedArray()[0]), CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":".toRegex()).toTypedArray()[1]))
                                        .repeatWeekdays(CameraDeviceUtils.toIntSafe(mRepeatInfoExtra))
                            }
                        } catch (e: Exception) {

                        }
                        val dialog = builder
                                .title("自定义唤醒时间段")
                                .build()
                        dialog.show()
                        dialog.addOnClickListener(object : SelectTimeDialogV2.OnTimeSelectListener2 {
                            // The custom row is chosen before saving so saveSetting finds it
                            // checked and writes the new range into its title; timestamps are
                            // formatted as HH:mm:ss in the default time zone.
                            override fun onConfirm(view: View, startTimestampMs: Long, endTimestampMs: Long, weekdays: Int, repeatList: MutableList<Int>) {

                                mScheduleAdapter?.chooseItem(position)
                                val start = mHourMinuteSecondSdf.format(Date(startTimestampMs))
                                val end = mHourMinuteSecondSdf.format(Date(endTimestampMs))

                                logger.log("start = $start, end = $end")

                                // The dialog's weekdays value replaces the whole mask, and
                                // mRepeatInfoExtra is updated before the save result is known.
                                weekdayResult = weekdays

                                mRepeatInfoExtra = weekdays.toString()
                                saveSettingWithConfirm(start, end, weekdayResult, true, 3)
                            }

                            override fun onCancel(view: View) {

                            }

                        })

                        // Dismissing by touching outside, or hiding the sheet, calls
                        // resetLastCheckedStatus on the adapter instead of saving.
                        dialog.setOnTouchOutsideListener {
                            mScheduleAdapter?.resetLastCheckedStatus()
                        }

                        dialog.setOnSlideListener(object :SelectTimeDialogV2.OnSlideListener{
                            override fun onHidden() {
                                mScheduleAdapter?.resetLastCheckedStatus()
                            }

                            override fun onSlide2(bottomSheet: View, slideOffset: Float) {

                            }

                        })

                    }
                    else -> {}
                }

            }
        })
    }

    /**
     * Rebuilds the mask from the device's repeat values; each of the seven bits is set or cleared
     * explicitly, so only the list decides the result. Example: Mon and Wed give 2 + 8 = 10.
     */
    private fun updateWeekDayResult(weekdayList: List<String>) {
        if (weekdayList.isEmpty()) {
            weekdayResult = 0
        }

        onWeekCheckChange(0, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Sun.value))
        onWeekCheckChange(1, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Mon.value))
        onWeekCheckChange(2, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Tue.value))
        onWeekCheckChange(3, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Wed.value))
        onWeekCheckChange(4, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Thu.value))
        onWeekCheckChange(5, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Fri.value))
        onWeekCheckChange(6, weekdayList.contains(SelfCameraProfile.ScheduleRepeat.Sat.value))
    }

    private fun onWeekCheckChange(index: Int, isChecked: Boolean) {
        // Index 3 checked ORs in 8; unchecked ANDs with the inverse of 8, clearing only that bit.
        weekdayResult = if (isChecked)  weekdayResult or (0x01 shl index) else weekdayResult.and((0x01 shl index).inv())
    }

    private fun initView() {

        mBackImageView = findViewById<View>(R.id.image_title_back) as ImageView
        mTitleTextView = findViewById<View>(R.id.text_title_title) as TextView

        mTitleTextView?.text = getString(R.string.hardware_hemu_message_close_time)

        rv_schedule.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_schedule.addItemDecoration(
                DividerItemDecoration(this, 1,
                        DensityUtil.dp2px(this, 0.5f), R.color.hardware_lincor2, 0, 1,
                        DensityUtil.dp2px(this, 16f)))

        mTitleTextView?.text = getString(R.string.hardware_sd_setting_device_custom_wake_up_time)

        mBackImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

    }

    companion object {
        /**
         * A null id reaches getBundleExtras as an empty string and the screen finishes at once.
         */
        fun start(context: Context, deviceId: String?) {
            val starter = Intent(context, SelfCameraTimeSwitchListActivity::class.java)
            starter.putExtra("extra_device_id", deviceId)
            context.startActivity(starter)
        }
    }

    override fun isApplyKitKatTranslucency(): Boolean = false
    override fun isApplyStatusBarTranslucency(): Boolean = false

    private var mDeviceModel : BindedDeviceModel? = null

    private var mSn = ""

    /**
     * The profile is requested on every resume, so returning to this screen reloads the current
     * schedule; a null result or a failure leaves the list as it was, a failure being only logged.
     */
    override fun onResume() {
        super.onResume()

        showProgress("")
        SelfCameraManager.getInstance().getCameraProfile(mSn, object : CommonCallback<SelfCameraProfile> {
            override fun onSuccess(data: SelfCameraProfile?) {
                hideProgress()

                if (data != null) {
                    updateUI(data)
                }
            }

            override fun fail(errorMsg: String?) {
                hideProgress()

                logger.log("get profile error:$errorMsg")

            }
        })

    }

    /**
     * Builds the repeat text for the custom subtitle and sets mRepeatTypeExtra and
     * mRepeatInfoExtra on the way: seven entries give type 1 and mask 127, an empty or null list
     * gives type 0, mask 0 and the run-once text, anything else gives type 2 with the mask from
     * updateWeekDayResult.
     */
    private fun getClockRepeatInfo(repeatList: List<String>?): String {
        if (repeatList != null && repeatList.isNotEmpty()) {
            if (repeatList.size == 7) {
                mRepeatTypeExtra = "1"
                mRepeatInfoExtra = "127"
                return getString(R.string.hekanhu_everyday)
            } else {
                var repeateInfo = "";
                mRepeatTypeExtra = "2"
                updateWeekDayResult(repeatList)
                mRepeatInfoExtra = weekdayResult.toString()
                // Exactly five entries with neither Saturday nor Sunday are shown as the weekdays
                // text.
                if (repeatList.size == 5 && !repeatList.contains(SelfCameraProfile.ScheduleRepeat.Sat.value) && !repeatList.contains(SelfCameraProfile.ScheduleRepeat.Sun.value)) {
                    return getString(R.string.hekanhu_weekdays)
                } else {
                    var repeatValueList = ArrayList<String>()
                    repeatList.forEach {
                        var value = when (it) {
                            SelfCameraProfile.ScheduleRepeat.Mon.value -> getString(R.string.hekanhu_monday)
                            SelfCameraProfile.ScheduleRepeat.Tue.value -> getString(R.string.hekanhu_tuesday)
                            SelfCameraProfile.ScheduleRepeat.Wed.value -> getString(R.string.hekanhu_wednesday)
                            SelfCameraProfile.ScheduleRepeat.Thu.value -> getString(R.string.hekanhu_thursday)
                            SelfCameraProfile.ScheduleRepeat.Fri.value -> getString(R.string.hekanhu_friday)
                            SelfCameraProfile.ScheduleRepeat.Sat.value -> getString(R.string.hekanhu_saturday)
                            SelfCameraProfile.ScheduleRepeat.Sun.value -> getString(R.string.hekanhu_sunday)
                            else -> return@forEach
                        }

                        // Values outside the seven known days hit return@forEach and add nothing
                        // to the list.
                        repeatValueList.add(value)

                    }

                    repeateInfo = ListUtils.join(repeatValueList, ",")

                    // When the localized names share the 周 prefix, it is stripped from each and
                    // put once in front, e.g. "周一,周三" becomes "每周 周一,三".
                    if (repeateInfo.contains("周")) {
                        repeateInfo = "每周 周" + repeateInfo.replace("周", "")
                    }

                }
                return repeateInfo

            }
        }
        mRepeatTypeExtra = "0"
        mRepeatInfoExtra = "0"
        return getString(R.string.hardware_execute_only_once)
    }

    /**
     * Puts the CUSTOM row's subtitle back to the placeholder when a preset is picked; its title is
     * left for saveSetting to reset.
     */
    fun resetCustomText() {
        mData.forEach {
            if (it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
               it.subTitle = "点击设置自定义时间段"
            }
        }
        mScheduleAdapter?.notifyDataSetChanged()
    }
    /**
     * Shows the wake-up tip first; cancelling re-selects currentIndex so the highlight returns to
     * the saved schedule, and only confirming calls saveSetting.
     */
    fun saveSettingWithConfirm(startTime: String, shutdownTime: String, weekday: Int, status: Boolean, index: Int) {
        CommonDialogs.showBottomDialog(this, getString(R.string.hardware_sd_wake_up_dialog_tip),
                getString(R.string.hardware_cancel), getString(R.string.hardware_wake_up_schedule), View.OnClickListener {
            mScheduleAdapter?.chooseItem(currentIndex)
        }, View.OnClickListener {
            saveSetting(startTime, shutdownTime, weekday, status, index)
        }, 1)
    }

    /**
     * The weekdayResult parameter shadows the field of the same name. Before sending, the custom
     * row is relabelled from the new values, and the previous title and range are captured so a
     * failed request can restore them.
     */
    fun saveSetting(startTime: String, shutdownTime: String, weekdayResult: Int, status: Boolean, index: Int) {

        val repeatTip = CameraDeviceUtils.getRepeatText(this, weekdayResult)

        var subTitle = ""

        var title = ""

        val customItem = mData.firstOrNull { it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM }
        val lastTitle = customItem?.title
        val lastOpenTime = mOpenTimeExtra
        val lastCloseTime = mCloseTimeExtra

        mData.forEach {
            // Checked means the custom row is the one being saved; otherwise it gets the plain
            // label and its range is cleared.
            if (it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM && it.isChecked) {
                var start = startTime
                var end = shutdownTime
                try {
                    // On a parse failure the HH:mm:ss strings are kept as they are.
                    val stDate = mHourMinSecondSdf.parse(startTime)
                    val etDate = mHourMinSecondSdf.parse(shutdownTime)

                    start = mHourMinSdf.format(stDate)

                    end = mHourMinSdf.format(etDate)

                } catch (e: Exception) {

                }

                mCloseTimeExtra = end
                mOpenTimeExtra = start

                // String comparison works because both are zero-padded HH:mm; an end not later
                // than the start reads as next day, e.g. 22:00 and 06:00 give "22:00~次日06:00", and
                // equal times also get the 次日 form.
                title = (if (mCloseTimeExtra > mOpenTimeExtra) {
                    "$mOpenTimeExtra~$mCloseTimeExtra"
                } else {
                    "$mOpenTimeExtra~次日$mCloseTimeExtra"
                })

                it.title = title

                subTitle = "自定义，$repeatTip"

                it.subTitle = subTitle
            } else if (it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM && !it.isChecked){
                title = "自定义"
                mCloseTimeExtra = ""
                mOpenTimeExtra = ""
                it.title = title

                subTitle = getString(R.string.hardware_sd_device_switch_custom_schedule_setting)

                it.subTitle = subTitle
            }

        }

        mScheduleAdapter?.notifyDataSetChanged()


        // The request carries the HH:mm:ss times as passed in and the mask expanded back into a
        // weekday list.
        val channelBean = SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean()

        channelBean.apply {
            this.isOn = status
            this.repeat = CameraDeviceUtils.bitmaskToWeekList(weekdayResult)
            this.start_time = startTime
            this.shutdown_time = shutdownTime
        }

        showProgress("")
        SelfCameraManager.getInstance().changeCameraSetting(mSn, SelfCameraSettingPath.SELF_CAMERA_SWITCH_SCHEDULE, channelBean, object :CommonCallback<String> {
           
            override fun onSuccess(data: String?) {
                // Only a successful write moves currentIndex to the new row.
                currentIndex = index
                hideProgress()
                showMsgToast(R.string.hardware_set_success)
            }

            override fun fail(errorMsg: String?) {
                hideProgress()
                // Rollback re-selects the last saved row and restores the range; the custom title
                // and subtitle are rebuilt only when that row is CUSTOM, index 3.
                mScheduleAdapter?.chooseItem(currentIndex)
                mOpenTimeExtra = lastOpenTime
                mCloseTimeExtra = lastCloseTime
                if (currentIndex == 3 && customItem != null && lastTitle != null) {
                    customItem.title = lastTitle
                    customItem.subTitle = "自定义，" + CameraDeviceUtils.getRepeatText(this@SelfCameraTimeSwitchListActivity, CameraDeviceUtils.toIntSafe(mRepeatInfoExtra))
                    mScheduleAdapter?.notifyDataSetChanged()
                }
                showMsgToast(R.string.hekanhu_request_error)
            }
        })

    }

    private val FORMAT_HOUR_MIN = "HH:mm"

    private val FORMAT_HOUR_MIN_SECOND = "HH:mm:ss"

    private val mHourMinuteSdf = SimpleDateFormat(FORMAT_HOUR_MIN)
    /**
     * Formats the custom dialog's start and end timestamps before they are sent.
     */
    private val mHourMinuteSecondSdf = SimpleDateFormat(FORMAT_HOUR_MIN_SECOND)

    private var mRepeatTypeExtra = ""

    /**
     * Changes which row is checked without going through the click listener, so no save is sent;
     * only the row of the given type ends up checked.
     */
    fun selectTypeNoEvent(type: CameraSettingItemCheckBoxModel.Type) {
        mData.forEach { data ->
            data.isChecked = (data.type == type)
        }
        mScheduleAdapter?.notifyDataSetChanged()
    }

    /**
     * Missing fields default to off, 00:00:00 times and no repeat days. isOn false selects CLOSE
     * whatever the times; otherwise seven repeat days with 08:00 to 20:00 select DAY, with 20:00
     * to 08:00 select NIGHT, and every other combination becomes CUSTOM.
     */
    fun updateUI(profile: SelfCameraProfile) {
        val on = profile.channels?.channelFirstBean?.switch_schedule?.isOn ?: false
        val startTime = profile.channels?.channelFirstBean?.switch_schedule?.start_time
                ?: "00:00:00"
        val endTime = profile.channels?.channelFirstBean?.switch_schedule?.shutdown_time
                ?: "00:00:00"
        val list = profile.channels?.channelFirstBean?.switch_schedule?.repeat ?: ArrayList()

        logger.log("... st :" + startTime + " ,et : " + endTime + " , repeat : " + list.toString() + " ,isOpen : " + on)

        // Runs before the branch, so the repeat fields are refreshed even when a preset or CLOSE
        // is chosen.
        val repeatString = getClockRepeatInfo(list)

        var mStart = startTime
        var mEnd = endTime

        // Cleared first so only the custom branch leaves a range for the dialog to prefill.
        mOpenTimeExtra = ""
        mCloseTimeExtra = ""

        if (!on) {
            selectTypeNoEvent(CameraSettingItemCheckBoxModel.Type.CLOSE)
            currentIndex = 0
        } else {
            try {
                val stDate = mHourMinSecondSdf.parse(startTime)
                val etDate = mHourMinSecondSdf.parse(endTime)

                mStart = mHourMinSdf.format(stDate)

                mEnd = mHourMinSdf.format(etDate)

            } catch (e: Exception) {

            }

            // Example: seven repeat days, 08:00:00 to 20:00:00 and isOn true shorten to 08:00 and
            // 20:00 and select DAY with currentIndex 1; six days with the same times fall through
            // to CUSTOM.
            if (list.size == 7 && mStart == "08:00" && mEnd == "20:00") {
                selectTypeNoEvent(CameraSettingItemCheckBoxModel.Type.DAY)
                currentIndex = 1
            } else if (list.size == 7 && mStart == "20:00" && mEnd == "08:00") {
                selectTypeNoEvent(CameraSettingItemCheckBoxModel.Type.NIGHT)
                currentIndex = 2
            } else {
                var subtitle = ""
                mOpenTimeExtra = mStart
                mCloseTimeExtra = mEnd
                mData.forEach {
                    if (it.type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                        it.isChecked = true

                        // Same title rule as saveSetting, so a range across midnight reads with
                        // 次日.
                        subtitle = (if (mCloseTimeExtra > mOpenTimeExtra) {
                            "$mOpenTimeExtra~$mCloseTimeExtra"
                        } else {
                            "$mOpenTimeExtra~次日$mCloseTimeExtra"
                        })

                        it.title = subtitle

                        it.subTitle = "自定义，$repeatString"

                    } else {
                        it.isChecked = false

                    }
                }
                mScheduleAdapter?.notifyDataSetChanged()
                currentIndex = 3
            }
        }
    }

}
