/*
 * Lets the user choose how a camera device's motion alerts are pushed: a high or low preset push
 * interval, or a custom interval in minutes with a PIR detection toggle. In settings mode it also
 * shows a do-not-send schedule row and a WeChat push switch. getBundleExtras reads the device ids
 * and finishes on missing data. Each onResume calls loadCameraSetting, which fills
 * mOldSettingExtends and hands off to initSettings to derive mPushPeriod and pick the checked row.
 * Edits run as RxJava chains that write the PIR flag and then the interval; CameraInfoSubscriber
 * then refreshes the camera info and reloads the settings, so the screen always redraws from
 * device state.
 */
package com.evrerel.universalapp.smarthome.control.cateye.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.base.view.ZBaseActivity
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.base.view.wheel.adapter.WheelAdapter
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter.MessagePushType
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushIntervalAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMessagePushSchedule
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMessagePushScheduleValue
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFaceMarker
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SdMessagePushScheduleActivity
import com.evrerel.universalapp.smarthome.control.cache.auth.AuthStateCache
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import com.evrerel.universalapp.smarthome.camera.manager.CameraStatusManager
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore
import com.evrerel.universalapp.smarthome.hjkh.view.ConnectDeviceView
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.DeviceSharePresenter
import com.evrerel.universalapp.smarthome.http.SmRequestHelper
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer
import com.evrerel.universalapp.smarthome.http.model.WeChatBindEntity
import com.evrerel.universalapp.smarthome.http.model.WeChatBindResultCode
import com.evrerel.universalapp.smarthome.http.model.WeChatQRCodeEntity
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.util.DelimitedJoiner
import com.evrerel.universalapp.smarthome.util.json.GsonHolder
import com.evrerel.universalapp.smarthome.util.MediaNotifier
import com.evrerel.universalapp.smarthome.util.PopupDialogs
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil
import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.decoration.GridItemDecoration
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.evrerel.universalapp.voip.bean.DoorBell
import com.kyleduo.switchbutton.SwitchButton
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.v2.nhe.model.CameraInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class DoorbellMessagePushPreferenceActivityNew : ZBaseActivity(), ConnectDeviceView{
    /**
     * Each view property is a getter that calls findViewById on every access, and !! throws if the
     * id is absent. They are only usable after the content view from getContentViewLayoutID is
     * set.
     */
    private val image_title_back: ImageView get() = findViewById<ImageView>(R.id.image_title_back)!!
    private val text_title_title: TextView get() = findViewById<TextView>(R.id.text_title_title)!!
    private val remind_top_tip: View get() = findViewById<View>(R.id.remind_top_tip)!!
    private val ok_layout: View get() = findViewById<View>(R.id.ok_layout)!!
    private val confirm_text: TextView get() = findViewById<TextView>(R.id.confirm_text)!!
    private val message_radio_group: HardwareSettingRadioGroup get() = findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!
    private val custom_remind_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!
    private val high_remind_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!
    private val low_remind_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!
    private val smart_remind_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!
    private val message_push_plan_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!
    private val message_push_wechat_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!
    /**
     * Push interval in seconds that the high option writes. initSettings checks this row only when
     * mPushPeriod equals this zero value and PIR push is enabled.
     */
    private var mHighTimePeriod = 0
    /**
     * 600 seconds, which is 10 minutes in the same unit the custom dialog produces by multiplying
     * picker minutes by 60.
     */
    private var mLowTimePeriod = 10 * 60

    private val FORMAT_YEAR_MON_DAY = "yyyy-MM-dd"
    private val FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm"
    /**
     * Wall-clock milliseconds taken in initViewsAndEvents and onDestroy.
     */
    private var pageStartTime : Long = 0
    private var pageEndTime : Long = 0

    /**
     * Pixel equivalents of 4dp and 6dp, computed in initView for the current screen density.
     */
    private var dp4 = 0
    private var dp6 = 0

    private var logger = Logger2.getLogger(DoorbellMessagePushPreferenceActivityNew::class.java.simpleName)

    /**
     * Created in initViewsAndEvents after initView has attached listeners, so the WeChat switch
     * listener reaches it through a safe call.
     */
    private var mWeChatManager: CameraStatusManager? = null

    /**
     * Filled from intent extras in getBundleExtras. An empty value makes the activity finish.
     */
    var mSrcId = ""
    var mAllFunction = ""
    private var mDeviceTypeId = ""

    /**
     * Replaced from the SDIotManager cache by updatePushPeriod and by the refreshed value in
     * CameraInfoSubscriber.
     */
    var mCameraInfo : CameraInfo? = null
    var mSharedPreferencesManager : VideoSettingsStore? = null
    private var mDevice : SmartHomeDevice? = null

    private var mPresenter : CameraFaceMarker? = null

    /**
     * Current push interval in seconds, parsed from mOldSettingExtends by updatePushPeriod.
     * pushTimePeriodObservable skips the write when asked for this same value.
     */
    private var mPushPeriod = 10 * 60

    /**
     * Minute choices shown by the custom dialog's wheel. Lookups use indexOf on the text form,
     * which returns -1 for a period outside these five entries.
     */
    var messagePushTimeArray = arrayOf("3", "5", "10", "20", "30")

    /**
     * Rebuilt by initSettings on every load. After filtering it holds at most the single PIR
     * entry, and it is empty when that entry is not enabled.
     */
    private var messagePushTypeList: MutableList<MessagePushType> = ArrayList()

    /**
     * One-shot guard for judgeSystemPushSwitch: cleared on its first run and set again in onPause,
     * so the check runs at most once per resume.
     */
    private var isShowSystemNotificationDialog = true

    // 设备设置属性
    private var mOldSettingExtends: Map<Int, String?> = LinkedHashMap()

    /**
     * Read from the intent. It switches every mode-dependent choice: title, tip, close icon,
     * visible rows, card styling and the enter and exit animations.
     */
    private var isFromSetting = false

    /**
     * Builds a bottom-sheet dialog with a minute wheel and a grid of push types. Toggles act on a
     * deep copy of messagePushTypeList, so the page list is only rebuilt from device settings
     * after a save completes.
     */
    private fun createCustomMessagePushDialog(): Dialog {
        val dialog = Dialog(this, R.style.Theme_CustomDialog)
        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(this).inflate(R.layout.hardware_sd_dialog_message_push_custom, null)
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog span the
        // screen edge to edge above the bottom.
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.anim_bottom_dialog)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setContentView(view)
        // The !! on each lookup throws if the dialog layout lacks one of these ids.
        val timePickerView = view.findViewById<WheelView>(R.id.common_picker_time)!!
        val alarmTypeRecyclerView = view.findViewById<RecyclerView>(R.id.alarm_type)!!
        val back = view.findViewById<ImageView>(R.id.iv_back)!!
        val ok = view.findViewById<TextView>(R.id.tv_ok)!!
        val checkTip = view.findViewById<TextView>(R.id.checked_tip)!!
        timePickerView.adapter = WheelAdapter(messagePushTimeArray.toList(), messagePushTimeArray.size)
        timePickerView.setDividerColor(ContextCompat.getColor(this, R.color.hardware_lincor2))
        timePickerView.setDividerType(WheelView.DividerType.FILL)
        timePickerView.setGravity(Gravity.CENTER)
        timePickerView.setLabel("分钟")
        timePickerView.setContentStartLabelMultiple(0.5f)
        timePickerView.setLabelMultiple(0.7f)
        timePickerView.setTextColorOut(Color.parseColor("#B2B2B2"))
        timePickerView.setCyclic(false)
        timePickerView.setLineSpacingMultiplier(2f)
        // Preselects the current interval only while the custom row is checked; otherwise it
        // starts at the 10-minute entry. Example: mPushPeriod 300 gives "5" and index 1.
        val checkedTimeIndex = if (message_radio_group.getCheckedViewId() == R.id.custom_remind_hsv) {
            messagePushTimeArray.indexOf((mPushPeriod / 60).toString())
        } else {
            messagePushTimeArray.indexOf("10")
        }
        timePickerView.currentItem = checkedTimeIndex

        // Works on a copy so that cancelling the dialog leaves the page's own entries unchanged.
        val tempList = CameraDeviceUtils.deepCopyList(messagePushTypeList) as MutableList<MessagePushType>
        val adapter = MessagePushTypeAdapter()
        alarmTypeRecyclerView.adapter = adapter
        alarmTypeRecyclerView.layoutManager = GridLayoutManager(this, 4)
        // Four columns with 14dp spacing between grid items.
        alarmTypeRecyclerView.addItemDecoration(GridItemDecoration(4, DensityUtil.dip2px(this, 14F)))

        adapter.setData(tempList)

        // Shows the summary for the starting selection before any click.
        checkTip.text = getDialogCustomDisplay(tempList)

        back.setOnClickListener {
            dialog.dismiss()
        }
        // Converts the chosen minutes to seconds, e.g. index 3 gives "20" and then 1200. PIR is
        // requested on only if the copied PIR entry is checked. concatMap starts the interval
        // write only after the PIR step emits. The subscriber reloads settings whether the steps
        // report 1 or 0.
        ok.setOnClickListener {
            dialog.dismiss()
            val time = messagePushTimeArray[timePickerView.currentItem].toInt() * 60
            val pirChecked = tempList.any { it.type == "PIRmoveDetectionPush" && it.checked }
            showProgress("")
            pirDetectionObservable(checked = pirChecked, isNow = false)
                .concatMap { pushTimePeriodObservable(time, isNow = false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraInfoSubscriber())
        }
        // Recomputes the summary after each item click, from the same copied list the adapter was
        // given.
        adapter.setOnItemClickListener { _, _ ->
            checkTip.text = getDialogCustomDisplay(tempList)
        }
        return dialog
    }

    /**
     * Builds the dialog's summary text. Labels of the checked entries of five known types are
     * joined with "、". PIR entries add no label. It returns an empty string when there is no
     * camera info.
     */
    private fun getDialogCustomDisplay(list: List<MessagePushType>): String {
        if (mCameraInfo == null) {
            return ""
        }
        val joiner = DelimitedJoiner("、")
        for (type in list.filter { it.checked }) {
            when(type.type) {
                "faceDetectionPush" -> {
                    joiner.add(getString(R.string.hardware_sd_remind_face))
                }
                "humanShapeDetectionPush" -> {
                    joiner.add(getString(R.string.hardware_sd_remind_people))
                }
                "moveDetectionPush" -> {
                    joiner.add(getString(R.string.hardware_sd_remind_motion))
                }
                "regionDetectionPush" -> {
                    joiner.add(getString(R.string.hardware_sd_remind_region))
                }
                "soundDetectionPush" -> {
                    joiner.add(getString(R.string.hardware_sd_remind_sound))
                }
                else -> {}
            }
        }

        val checkList = list.filter { it.checked }
        // Branch order matters. An empty list has 0 checked out of 0, so it gets the all-types
        // text rather than the no-selection tip. A list whose only checked entries add no label
        // returns "" in the last branch.
        return when {
            checkList.size == list.size -> {
                getString(R.string.hardware_sd_custom_all_remind_text_notime)
            }
            checkList.isEmpty() -> {
                getString(R.string.hardware_sd_no_select_detection_tip)
            }
            else -> {
                if (TextUtils.isEmpty(joiner.toString())) return ""
                String.format(getString(R.string.hardware_sd_custom_remind_text_notime), joiner.toString())
            }
        }
    }

    /**
     * Empty implementation of a ConnectDeviceView callback.
     */
    override fun deleteFinish() {
    }

    /**
     * Returns true outright when the PIR capability is absent from mAllFunction. Otherwise it
     * reads the PirDetection attribute from the given camera info's settingExtends, not from
     * mOldSettingExtends, and returns true only when the parsed value is 1.
     */
    private fun PIRPushEnabled(cameraInfo: CameraInfo?): Boolean {
        return if (!CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction)) {
            true
        } else {
            val pirPush = cameraInfo?.settingExtends?.get(SettingAttributeModel.AttributeId_PirDetection.id) ?: ""
            1 == CameraValueAttributeEntity.getValueFromJson(pirPush)
        }
    }

    /**
     * Runs before any settings load, so this first updatePushPeriod reads from the still-empty
     * mOldSettingExtends. The real value comes later through initSettings.
     */
    private fun initData() {
        toggleTransitionEnter()
        // The activity is passed as the presenter's view; most of the ConnectDeviceView callbacks
        // it may invoke are empty here.
        mPresenter = DeviceSharePresenter(this, mSrcId, "", mDeviceTypeId, this)
        updatePushPeriod()
        logger.info("...dpi .. " + DensityUtil.getDensityDpi(this))
    }

    /**
     * Inflating with a null root means the tag's own root layout params are not applied; addView
     * supplies the parent's defaults.
     */
    private fun initTitleRightLayout(layout: LinearLayout, @LayoutRes resId: Int) {
        val view = LayoutInflater.from(this).inflate(resId, null)
        layout.addView(view)
    }

    private fun initView() {
        dp4 = DensityUtil.dip2px(this, 4F)
        dp6 = DensityUtil.dip2px(this, 6F)

        // Adds the colored tag layouts beside the high and low row titles.
        initTitleRightLayout(high_remind_hsv.getTitleRightLayout(), R.layout.hardware_sd_message_doorbell_push_blue_tag)
        initTitleRightLayout(low_remind_hsv.getTitleRightLayout(), R.layout.hardware_sd_message_doorbell_push_green_tag)

        // Back goes through onBackPressed, which ends in the overridden finish and its exit
        // animation.
        image_title_back.setOnClickListener {
            val needChangeTransitionType = isFromSetting
            onBackPressed()
        }
        // Settings mode gets the detection title, a back arrow, the schedule and WeChat rows, and
        // no top tip or confirm button. Picker mode gets the opposite.
        text_title_title.text = getString(if (isFromSetting) R.string.hardware_sd_anomaly_detection else R.string.hardware_sd_select_remind_mode)
        remind_top_tip.visibility = if (isFromSetting) {
            View.GONE
        } else {
            View.VISIBLE
        }
        image_title_back.setImageResource(
            if (isFromSetting) {
                R.drawable.nav_icon_back_black_nor
            } else {
                R.drawable.nav_icon_closed_black_nor
            }
        )
        ok_layout.visibility = if (isFromSetting) {
            View.GONE
        } else {
            View.VISIBLE
        }
        message_push_plan_hsv.visibility = if (isFromSetting) {
            View.VISIBLE
        } else {
            View.GONE
        }
        message_push_wechat_hsv.visibility = if (isFromSetting) {
            View.VISIBLE
        } else {
            View.GONE
        }

        confirm_text.setOnClickListener {
            onBackPressed()
        }

        // Picker mode styles the rows as separate cards: 16dp group padding, rounded backgrounds,
        // no top divider lines and a 12dp top margin.
        if (!isFromSetting) {
            val dpFour = DensityUtil.dip2px(this, 16F)
            val dpFourHalf = DensityUtil.dip2px(this, 12F)
            message_radio_group.setPadding(dpFour, dpFour, dpFour, dpFour)
            smart_remind_hsv.setBackgroundResource(R.drawable.hardware_shape_corner8)
            high_remind_hsv.setBackgroundResource(R.drawable.hardware_shape_corner8)
            low_remind_hsv.setBackgroundResource(R.drawable.hardware_shape_corner8)
            custom_remind_hsv.setBackgroundResource(R.drawable.hardware_shape_corner8)
            high_remind_hsv.setTopLineVisible(false)
            low_remind_hsv.setTopLineVisible(false)
            custom_remind_hsv.setTopLineVisible(false)
            setItemMargin(high_remind_hsv, dpFourHalf)
            setItemMargin(low_remind_hsv, dpFourHalf)
            setItemMargin(custom_remind_hsv, dpFourHalf)
        }

        // The listener below never changes the checked row itself. The visible selection is set
        // only by setCheckedNoEvent in initSettings once the device settings are reloaded.
        message_radio_group.setRepeatResponse(true)
        message_radio_group.setAutoChecked(false)
        message_radio_group.setOnGroupCheckedChangedListener(object: HardwareSettingRadioGroup.OnGroupCheckedChangedListener {
            override fun onItemChecked(group: HardwareSettingRadioGroup, checkedHsv: HardwareSettingView) {
                // Still holds the previous selection. Tapping the already-checked high or low row
                // therefore returns without writing, while the custom row always opens its dialog.
                val lastCheckedId = message_radio_group.getCheckedViewId()
                // Built eagerly but lazy: Observable.create runs no work until subscribed, so the
                // custom branch, which never subscribes, writes nothing here.
                val pirDetection = pirDetectionObservable(checked = true, isNow = false)
                when(checkedHsv.id) {
                    high_remind_hsv.id -> {
                        if (lastCheckedId == high_remind_hsv.id) return
                        showProgress("")
                        // Turns PIR on, then writes the high interval through the deferred
                        // setSetting path. The progress indicator is cleared by initSettings or an
                        // error handler.
                        pirDetection
                            .concatMap { pushTimePeriodObservable(mHighTimePeriod, isNow = false) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CameraInfoSubscriber())
                        // Clears the stored custom flag right away, without waiting for the device
                        // write to succeed.
                        mSharedPreferencesManager?.setMessagePushCustom(mSrcId, false)
                    }
                    low_remind_hsv.id -> {
                        if (lastCheckedId == low_remind_hsv.id) return
                        showProgress("")
                        pirDetection
                            .concatMap { pushTimePeriodObservable(mLowTimePeriod, isNow = false) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CameraInfoSubscriber())
                        mSharedPreferencesManager?.setMessagePushCustom(mSrcId, false)
                    }
                    custom_remind_hsv.id -> {
                        createCustomMessagePushDialog().show()
                    }
                }
            }
        })

        // Opens the schedule page. On return, onResume reloads the settings, so the row's summary
        // reflects any change.
        message_push_plan_hsv.setOnClickListener {
            SdMessagePushScheduleActivity.showActivity(this@DoorbellMessagePushPreferenceActivityNew, mSrcId)
        }

        // Checking the switch first checks WeChat binding, which may show the QR code. At the same
        // time it sends the status request with 1 or 0. A request error or a nonzero code puts the
        // switch back without firing this listener again. Success caches the state per device and
        // account. mCameraInfo!! throws if the camera is unknown.
        message_push_wechat_hsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(view: HardwareSettingView?, switchButton: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    savePictureAndJumpWechat()
                }
                mWeChatManager?.getCameraStatusByType(mCameraInfo!!.serialNumber, UserInfo2.getInstance().account, if(isChecked)1 else 0)?.subscribe(object: DisposableObserver<CameraStatusResult>() {
                    override fun onComplete() {}
                    override fun onError(e: Throwable) {
                        ToastUtil2.showToastRes(R.string.hekanhu_request_error)
                        message_push_wechat_hsv.setCheckedNoEvent(!isChecked)
                    }

                    override fun onNext(t: CameraStatusResult) {
                        // A code that parses to 0 means success. The toast then differs for an
                        // offline device.
                        if(t.code != null && t.code?.toInt() == 0) {
                            ToastUtil2.showToastRes(if (mCameraInfo!!.isOnline) R.string.hardware_set_success else R.string.hardware_hemu_next_online)
                            AuthStateCache.getInstance().put(mCameraInfo!!.serialNumber, UserInfo2.getInstance().account, isChecked)
                        } else {
                            ToastUtil2.showToastRes(R.string.hekanhu_request_error)
                            message_push_wechat_hsv.setCheckedNoEvent(!isChecked)
                        }
                    }

                })
            }
        })

        // The tag icon shows the QR dialog directly, with no binding check.
        message_push_wechat_hsv.setOnTagClickListener(object : HardwareSettingView.TagClickListener {
            override fun onTagClick(tagView: ImageView?) {
                showQRCodeDialog()
            }
        })
    }

    /**
     * True when camera info is missing or none of the seven push capabilities is visible.
     * initSettings then closes the page.
     */
    private fun isGoneMessagePush() : Boolean {
        if (null == mCameraInfo)
            return true

        return !CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, mAllFunction) && !CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction) &&
                !CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction) && !CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction) && !CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, mAllFunction) &&
                !CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, mAllFunction) && !CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction)
    }

    /**
     * Runs only in settings mode and only once per resume cycle. The guard is cleared before the
     * capability check, so an unsupported device is not rechecked until the next pause. It reads
     * the schedule from mCameraInfo, while initSettings reads it from mOldSettingExtends.
     */
    private fun judgeSystemPushSwitch() {
        if (mCameraInfo == null || !isShowSystemNotificationDialog || !isFromSetting) {
            return
        }
        isShowSystemNotificationDialog = false
        if (!CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, mAllFunction)) {
            return
        }
        val gson = GsonHolder.getGson()
        // Gson returns null for a null JSON string, so a missing attribute takes the no-schedule
        // branch.
        val msgSchedule = gson.fromJson(mCameraInfo?.getSettingExtends(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.id), SdCameraMessagePushSchedule::class.java)
        // With no schedule entries, the message-push dialog is offered only when PIR is both
        // supported and enabled.
        if (msgSchedule == null || msgSchedule.sch.size <= 0) {
            if (CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction) && PIRPushEnabled(mCameraInfo)) {
                CameraDeviceUtils.showMessagePushDialog(this@DoorbellMessagePushPreferenceActivityNew, mCameraInfo?.serialNumber ?: "", mDeviceTypeId)
            }
            return
        }
        // Only the first schedule entry is used. start and end are multiplied by 1000, from
        // seconds to milliseconds, before formatting as hour and minute.
        val scheduleValue : SdCameraMessagePushScheduleValue = msgSchedule.sch[0] as SdCameraMessagePushScheduleValue
        val weeks = CameraDeviceUtils.buildRepeatText(this@DoorbellMessagePushPreferenceActivityNew, scheduleValue.rpt, scheduleValue.wk)
        val end = scheduleValue.end * 1000L
        val start = scheduleValue.start * 1000L
        val enableTime = TimeFormatUtil.formatHourMinute(start)
        val disEnableTime = TimeFormatUtil.formatHourMinute(end)
        // The whole-day window is detected by comparing formatted strings, including the localized
        // every-day text that buildRepeatText returns.
        val isCheckAllDay = enableTime == "00:00" && disEnableTime == "23:59" && weeks  == getString(R.string.everyday)
        if (isCheckAllDay) {
            return
        }
        if (CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction)) {
            val isPir = PIRPushEnabled(mCameraInfo)
        }
    }

    private fun loadCameraSetting() {
        // 以户用接口从App端获取上一级参数，若失败则从设备获取参数
        val userInfo = VIoTUserInfoCenter.getInstance()
        // Primary users read the user-level settings first. If those are null, the device settings
        // are used, and if those are null too, the cached camera settingExtends. Non-primary users
        // skip the user level. Every path ends in initSettings, which also hides the progress
        // indicator.
        if (userInfo.isPrimary) {
            logger.info("[loadCameraSetting] user setting:enable")
            val did = mCameraInfo?.did
            SDIotManager.getInstance().loadUserSetting(did, object : CLCallback<Map<Int, String?>> {
                override fun onResponse(t: Map<Int, String?>?) {
                    if (t != null) {
                        logger.info("[loadCameraSetting] update data from user setting!")
                        // Copied into a mutable map, so later reads do not depend on the
                        // callback's map instance.
                        mOldSettingExtends = t.toMutableMap()
                        initSettings()
                    } else {
                        logger.info("[loadCameraSetting] update data from device setting!")
                        // 获取用户设置失败，从设备获取属性并同步到用户设置
                        SDIotManager.getInstance().loadDeviceSetting(mSrcId, object: CLCallback<Map<Int, String?>> {
                            override fun onResponse(t: Map<Int, String?>?) {
                                if (t == null) {
                                    mOldSettingExtends = mCameraInfo?.settingExtends ?: mutableMapOf()
                                } else {
                                    mOldSettingExtends = t.toMutableMap()
                                }

                                // Copies every user-setting code that has a non-null value into
                                // the user-level store, so the next load succeeds at the user
                                // level.
                                for (key in SDIotManager.userSettingCodes) {
                                    if (mOldSettingExtends.get(key) != null) {
                                        SDIotManager.getInstance().saveUserSetting(null, mSrcId, key, mOldSettingExtends.get(key), null)
                                    }
                                }

                                // Fires the default writes on the io scheduler without waiting.
                                // initSettings below therefore renders the map just loaded, not
                                // the result of those writes.
                                setDeviceSettingStatusOpen()

                                initSettings()
                            }
                        })
                    }
                }

            })
        } else {
            logger.info("[loadCameraSetting] user setting:disable")
            // For non-primary users there is no user-level store to sync, so nothing is written
            // back here.
            SDIotManager.getInstance().loadDeviceSetting(mSrcId, object : CLCallback<Map<Int, String?>> {
                override fun onResponse(t: Map<Int, String?>?) {
                    if (t == null) {
                        mOldSettingExtends = mCameraInfo?.settingExtends ?: mutableMapOf()
                    } else {
                        mOldSettingExtends = t.toMutableMap()
                    }
                    initSettings()
                }
            })
        }
    }

    /**
     * 查询微信推送状态
     */
    private fun loadWeChatMessagePushStatus() {
        // A cached answer for this device and account sets the switch without firing its listener
        // and skips the network. Otherwise a status of 1 checks the switch and is cached. Request
        // errors are ignored and leave the switch as it was.
        val srcId = mCameraInfo?.serialNumber
        val custId = UserInfo2.getInstance().account
        if(AuthStateCache.getInstance().contains(srcId, custId)) {
            message_push_wechat_hsv.setCheckedNoEvent(AuthStateCache.getInstance().isCachedTrue(srcId, custId))
            return
        }
        mWeChatManager?.getCameraStatus(srcId, custId)?.subscribe(object : DisposableObserver<CameraStatusResult>() {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {}

            override fun onNext(t: CameraStatusResult) {
                t.let {
                    if (t.getStatus() != null) {
                        message_push_wechat_hsv.setCheckedNoEvent(t.status != null && t.status.toInt() == 1)
                        AuthStateCache.getInstance().put(srcId, custId, t.status != null && t.status.toInt() == 1)
                    }
                }
            }

        })
    }

    /**
     * Ends every load and write cycle: it hides progress, closes the page when no push type is
     * supported, recomputes mPushPeriod from mOldSettingExtends, then picks the row. Example: a
     * 600-second interval with PIR enabled checks low; the same interval with PIR disabled falls
     * through to custom.
     */
    fun initSettings() {
        hideProgress()
        if (mCameraInfo == null) {
            return
        }
        // 消息推送 设置不支持
        if (isGoneMessagePush()) {
            finish()
            return
        }

        // 消息推送时间间隔
        updatePushPeriod()
        // 初始化界面
        messagePushTypeList.clear()
        // The single PIR entry starts checked. The filter keeps it only when its enabled flag
        // holds, so the list is empty on devices without PIR.
        messagePushTypeList.add(MessagePushType("PIR", true, CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction), "PIRmoveDetectionPush"))
        messagePushTypeList = messagePushTypeList.filter { it.enabled }.toMutableList()

        // 初始化 定制提醒类型
        if (mHighTimePeriod == mPushPeriod && PIRPushEnabled(mCameraInfo)) {
            message_radio_group.setCheckedNoEvent(R.id.high_remind_hsv)
            custom_remind_hsv.setSubtitle(getString(R.string.hardware_sd_remind_mode_set))
        } else if (mLowTimePeriod == mPushPeriod && PIRPushEnabled(mCameraInfo)) {
            message_radio_group.setCheckedNoEvent(R.id.low_remind_hsv)
            custom_remind_hsv.setSubtitle(getString(R.string.hardware_sd_remind_mode_set))
        } else {
            message_radio_group.setCheckedNoEvent(R.id.custom_remind_hsv)
            updateCustomDisplay()
        }

        // Settings mode only. The schedule row needs message-push support and a non-empty type
        // list.
        if (isFromSetting) {
            if (!CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, mAllFunction))  {
                message_push_plan_hsv?.visibility = View.GONE
            } else  {

                if (messagePushTypeList.isNotEmpty()) {
                    message_push_plan_hsv?.visibility = View.VISIBLE
                } else {
                    message_push_plan_hsv?.visibility = View.GONE

                }
                // A missing or empty schedule means alerts are received all day.
                val msgPushPlan = GsonHolder.getGson().fromJson(mOldSettingExtends.get(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.id), SdCameraMessagePushSchedule::class.java)
                if (msgPushPlan == null || msgPushPlan.sch.size <= 0) {
                    message_push_plan_hsv.setData(getString(R.string.hardware_sd_time_day_open))
                } else {
                    val scheduleValue : SdCameraMessagePushScheduleValue = msgPushPlan.sch[0] as SdCameraMessagePushScheduleValue
                    val weeks = CameraDeviceUtils.buildRepeatText(this@DoorbellMessagePushPreferenceActivityNew, scheduleValue.rpt, scheduleValue.wk)
                    val end = scheduleValue.end * 1000L
                    val start = scheduleValue.start * 1000L
                    val enableTime = TimeFormatUtil.formatHourMinute(start)
                    val disEnableTime = TimeFormatUtil.formatHourMinute(end)

                    // 计划未启用时全天接收
                    val isCheckedOpen = !(scheduleValue.sta == 1 && msgPushPlan.sta == 1)
                    // The schedule stores a do-not-send window. Blocking 08:00–20:00 every day is
                    // therefore labelled night reception, and blocking 20:00–08:00 is labelled
                    // daytime reception.
                    val isCheckedNight = enableTime == "08:00" && disEnableTime == "20:00" && weeks  == getString(R.string.everyday)
                    val isCheckedDayTime = enableTime == "20:00" && disEnableTime == "08:00" && weeks  == getString(R.string.everyday)
                    // A window blocking 00:00–23:59 every day is labelled as fully off.
                    val isCheckAllDay = enableTime == "00:00" && disEnableTime == "23:59" && weeks  == getString(R.string.everyday)
                    if (isCheckedOpen) {
                        message_push_plan_hsv.setData(getString(R.string.hardware_sd_time_day_open))
                    } else  {
                        when {
                            isCheckedNight -> {
                                message_push_plan_hsv.setData(getString(R.string.hardware_sd_time_night))
                            }
                            isCheckedDayTime -> {
                                message_push_plan_hsv.setData(getString(R.string.hardware_sd_time_day))
                            }
                            isCheckAllDay -> {
                                message_push_plan_hsv.setData(getString(R.string.hardware_sd_time_day_close))
                            }
                            else -> {
                                // The formatted times are compared as text, which follows clock
                                // order for zero-padded "HH:mm" values. Example: 22:00 to 06:00
                                // has the end before the start, so it reads "22:00-次日06:00 <days>
                                // 不接收", where 次日 marks the next day and 不接收 means not received.
                                val tvTime = if (disEnableTime.compareTo(enableTime) > 0) {
                                    "$enableTime-$disEnableTime $weeks 不接收"
                                } else{
                                    "$enableTime-次日$disEnableTime $weeks 不接收"
                                }
                                message_push_plan_hsv.setData(tvTime)
                            }
                        }
                    }
                }
            }
        }
        // Runs last, after the rows reflect the freshly loaded state.
        judgeSystemPushSwitch()
    }

    override fun getContentViewLayoutID() = R.layout.hardware_activity_sd_device_preference_message_new_doorbell

    /**
     * No loading target view is supplied to the base class.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }

    /**
     * extras!! throws when the activity is started without extras. The camera info comes from
     * SDIotManager's cache. Any empty id, or an unknown camera, logs and finishes.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras!!.let {
            mSrcId = it.getString("intent_key_src_id", "")
            mAllFunction = it.getString("intent_all_function", "")
            mDeviceTypeId = it.getString("intent_key_device_type_id", "")
            mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId)
            // Defaults to false, which means picker mode.
            isFromSetting = it.getBoolean(INTENT_KEY_FROM_SETTING, false)
        }
        if (TextUtils.isEmpty(mSrcId) || TextUtils.isEmpty(mAllFunction) || TextUtils.isEmpty(mDeviceTypeId) || mCameraInfo == null) {
            logger.info("getBundleExtras null")
            finish()
        }
    }

    override fun isApplyKitKatTranslucency() = false

    override fun isApplyStatusBarTranslucency() = false


    /**
     * initView attaches listeners that reference mWeChatManager and mSharedPreferencesManager
     * before those are created below, which is why they are reached through safe calls.
     */
    override fun initViewsAndEvents() {
        pageStartTime = System.currentTimeMillis()
        initView()
        initData()
        mSharedPreferencesManager = VideoSettingsStore(this)
        mWeChatManager = CameraStatusManager(this)
        // Fuzzy lookup by the camera's serial number, or by an empty string when no camera info is
        // held.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo?.serialNumber ?: "")
    }

    /**
     * Re-arms the one-shot system push check, so it can run again after the user returns.
     */
    override fun onPause() {
        super.onPause()
        isShowSystemNotificationDialog = true
    }

    /**
     * Settings are reloaded on every resume, which also picks up changes made on the schedule
     * page. WeChat status is queried only in settings mode.
     */
    override fun onResume() {
        super.onResume()
        loadCameraSetting()

            if (isFromSetting) {
                loadWeChatMessagePushStatus()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        pageEndTime = System.currentTimeMillis()
    }

    /**
     * Returns false; the animations are handled by toggleTransitionEnter and toggleTransitionExit
     * instead.
     */
    override fun toggleOverridePendingTransition(): Boolean {
        return false
    }

    /**
     * overridePendingTransition is called after super.finish, which is the point at which Android
     * applies the exit animation.
     */
    override fun finish() {
        super.finish()
        toggleTransitionExit()
    }

    /**
     * Empty implementations of the remaining ConnectDeviceView callbacks.
     */
    override fun updateImsNum(imsNum: String?) {}
    override fun setCouldStorageStatus(cloudStorage: Boolean) {}
    override fun setCouldStorageStatus(orderStatus: String?) {}
    override fun setShareAmount(amount: Int) {}
    override fun updateNoDisturbInfo(deviceInfo: DoorBell?, wifiName: String?) {}

    /**
     * Emits 1 without a write when the camera is known, the PIR capability is absent and
     * PIRPushEnabled already equals checked. Otherwise it writes 1 or 0 to the PirDetection
     * attribute. Example: without the capability PIRPushEnabled is true, so checked=false still
     * writes 0. With the capability it always writes.
     */
    internal fun pirDetectionObservable(checked: Boolean, isNow : Boolean): Observable<Int> {
        return if (mCameraInfo != null && !CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction) && PIRPushEnabled(mCameraInfo) == checked) {
            Observable.just(1)
        } else {
            val value = CameraValueAttributeEntity.newValue(if (checked) 1 else 0).toJsonString()
            Observable.create(object : ObservableOnSubscribe<Int> {
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    logger.info("Observable...pirDetectionObservable...")

                    // isNow selects setSettingImmediately instead of setSetting. Either way it
                    // emits 1 on success or 0 on failure, then completes; it never signals an
                    // error.
                    if (isNow) {
                        SDIotManager.getInstance().setSettingImmediately(null, mSrcId, SettingAttributeModel.AttributeId_PirDetection.id, value, false, false, object : CommonCallback<String> {
                            override fun onSuccess(t: String?) {
                                logger.info("Observable...pirDetectionObservable...1")
                                emitter.onNext(1)
                                emitter.onComplete()
                            }

                            override fun fail(information: String?) {
                                logger.info("Observable...pirDetectionObservable...0")
                                emitter.onNext(0)
                                emitter.onComplete()
                            }
                        })
                    } else {
                        SDIotManager.getInstance().setSetting(null, mSrcId, SettingAttributeModel.AttributeId_PirDetection.id, value, false, false, object : CameraPreferenceCallback<String> {
                            override fun onSuccess(t: String?) {
                                logger.info("Observable...pirDetectionObservable...1")
                                emitter.onNext(1)
                                emitter.onComplete()
                            }

                            override fun fail(rescode: Int, msg: String?) {
                                logger.info("Observable...pirDetectionObservable...0")
                                emitter.onNext(0)
                                emitter.onComplete()
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Serializes a new schedule object with sta=1 and all other fields at their defaults, then
     * writes it immediately. It emits 1 or 0 but never completes. The next concatMap stage still
     * starts on that emission, but a chain containing it never completes.
     */
    private fun pushScheduleOpenObservable(): Observable<Int> {
        val closeScheduleObj = SdCameraMessagePushSchedule()
        closeScheduleObj.sta = 1
        val scheduleJson = GsonHolder.getGson().toJson(closeScheduleObj)
        logger.info("[pushScheduleOpenObservable] json = $scheduleJson")
        return Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>) {
                SDIotManager.getInstance().setSettingImmediately(this@DoorbellMessagePushPreferenceActivityNew, mSrcId, SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.id, scheduleJson, false, false, object : CommonCallback<String> {
                    override fun onSuccess(t: String?) {
                        logger.info("[pushScheduleOpenObservable] onSuccess")
                        emitter.onNext(1)
                    }

                    override fun fail(information: String?) {
                        logger.info("[pushScheduleOpenObservable] fail")
                        emitter.onNext(0)
                    }
                })
            }
        })
    }

    /**
     * Emits 1 without writing when time already equals mPushPeriod. Example: with mPushPeriod 600,
     * choosing low writes nothing, while setDeviceSettingStatusOpen's 0 is written unless the
     * interval is already 0.
     */
    internal fun pushTimePeriodObservable(time: Int, isNow : Boolean): Observable<Int> {
        return if (time == mPushPeriod) {
            Observable.just(1)
        } else {
            val value = CameraPushIntervalAttributeEntity.newPushTime(time).toJsonString()
            logger.info("Observable...set push period :$value")
            Observable.create(object : ObservableOnSubscribe<Int> {
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    // Same pattern as the PIR write: the immediate or deferred setter, then 1 on
                    // success or 0 on failure, then completion.
                    if (isNow) {
                        SDIotManager.getInstance().setSettingImmediately(null, mSrcId, SettingAttributeModel.AttributeId_PushInterval.id, value, false, false, object : CommonCallback<String> {
                            override fun onSuccess(t: String?) {
                                emitter.onNext(1)
                                logger.info("Observable...set push period...1")
                                emitter.onComplete()
                            }

                            override fun fail(information: String) {
                                emitter.onNext(0)
                                logger.info("Observable...set push period...0")
                                emitter.onComplete()
                            }
                        })
                    } else {
                        SDIotManager.getInstance().setSetting(null, mSrcId, SettingAttributeModel.AttributeId_PushInterval.id, value, false, false, object : CameraPreferenceCallback<String> {
                            override fun onSuccess(t: String?) {
                                emitter.onNext(1)
                                logger.info("Observable...set push period...1")
                                emitter.onComplete()
                            }
                            override fun fail(rescode: Int, msg: String) {
                                emitter.onNext(0)
                                logger.info("Observable...set push period...0")

                                emitter.onComplete()
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * 检查微信绑定状态，未绑定时展示二维码
     */
    private fun savePictureAndJumpWechat() {
        // Only the unbound result opens the QR dialog. An already bound account just logs, and any
        // other code or failure shows the request-error toast. This request is not bound to the
        // activity lifecycle.
        SmRequestHelper.checkWeChatBind().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<CommonHttpResult<WeChatBindEntity>>(){
                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    logger.info("checkPassIdBind http result ==" + e.message)
                    ToastUtil2.showToastRes(R.string.hekanhu_request_error)
                }

                override fun onNext(t: CommonHttpResult<WeChatBindEntity>) {
                    when (t.code) {
                        WeChatBindResultCode.SUCCESS.code -> {
                            logger.info("checkPassIdBind http result == alread bind wechat")
                        }
                        WeChatBindResultCode.WECHAT_NO_BIND_PHONE.code -> {
                            logger.info("checkPassIdBind http result == no bind wechat")
                            showQRCodeDialog()
                        }
                        else -> {
                            ToastUtil2.showToastRes(R.string.hekanhu_request_error)
                            logger.info("checkPassIdBind http result == " + t.code + "==" +t.message)
                        }
                    }
                }
            })
    }

    /**
     * 设置 PIR 侦测、推送计划和推送间隔为默认开启状态
     */
    private fun setDeviceSettingStatusOpen() {
        // The three writes run strictly in order through concatMap, all with the immediate setter.
        // Subscribing and observing on io with an empty subscribe discards results and shows no
        // progress. The zero interval matches mHighTimePeriod, so the high row is selected
        // afterwards when PIR is enabled.
        Observable.just(1)
            .concatMap { pirDetectionObservable(checked = true,isNow = true) }
            .concatMap { pushScheduleOpenObservable() }
            .concatMap { pushTimePeriodObservable(0, isNow = true) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Sets the PIR entry's checked state from the current settings, then sets the custom row's
     * subtitle. Example: mPushPeriod 1200 with PIR on puts "20" minutes into the all-types text.
     * An empty list also takes the all-types branch, since 0 equals 0.
     */
    private fun updateCustomDisplay() {
        val joiner = DelimitedJoiner("、")
        for (type in messagePushTypeList) {
            when(type.type) {
                "PIRmoveDetectionPush" -> {
                    type.checked = CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction) && PIRPushEnabled(mCameraInfo)
                    if (type.checked)
                        joiner.add(getString(R.string.hardware_sd_remind_pir))
                }
                else -> {}
            }
        }

        val checkList = messagePushTypeList.filter { it.checked }
        when {
            checkList.size == messagePushTypeList.size -> {
                custom_remind_hsv.setSubtitle(String.format(getString(R.string.hardware_sd_custom_all_remind_text), (mPushPeriod / 60).toString()))
            }
            checkList.isNotEmpty() -> {
                custom_remind_hsv.setSubtitle(if (TextUtils.isEmpty(joiner.toString())) "" else String.format(getString(R.string.hardware_sd_custom_remind_text), (mPushPeriod / 60).toString(), joiner))
            }
            else -> {
                custom_remind_hsv.setSubtitle(getString(R.string.hardware_sd_no_select_detection_tip))
            }
        }
    }

    /**
     * The cast only works when the row's parent is a LinearLayout. Any other parent raises an
     * exception, which is caught, so the margin is skipped and a warning is logged.
     */
    private fun setItemMargin(view: HardwareSettingView, margin : Int) {
        try {
            val dimen = margin
            val layout = view.layoutParams as LinearLayout.LayoutParams
            layout.topMargin = dimen
            view.layoutParams = layout
        } catch (e: Exception) {
            logger.warn("set item margin error : ${e.message}")
        }
    }

    /**
     * 查看二维码
     */
    private fun showQRCodeDialog() {
        val expire = 1800000
        val tag = "test" // tag为自定义内容

        // Bound to the activity lifecycle through RxLifecycleTransformer, and results are
        // delivered on the main thread, where the dialog is built.
        SmRequestHelper.createWeChatQRCode(tag, expire)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleTransformer.LifecycleBinderBuilder()
                .bind(this@DoorbellMessagePushPreferenceActivityNew)
                .build())
            .subscribe(object : DisposableObserver<CommonHttpResult<WeChatQRCodeEntity>>(){
                override fun onComplete() {}

                @SuppressLint("WrongConstant")
                override fun onError(e: Throwable) {
                    logger.info("createQRCode http result ==" + e.message)
                    ToastUtil2.showToastRes(R.string.hekanhu_request_error)
                }

                override fun onNext(t: CommonHttpResult<WeChatQRCodeEntity>) {
                    // A response without data counts as a failed request.
                    if (t.data == null) {
                        ToastUtil2.showToastRes(R.string.hekanhu_request_error)
                        logger.info("createQRCode http result == null")
                        return
                    }
                    logger.info("createQRCode http result == " + t.data.toString())
                    // Saving writes the QR bitmap bytes after a permission check. true triggers
                    // the media-saved notice, false or null shows a failure toast, and the fail
                    // callback does nothing.
                    PopupDialogs.createWechatQrSimpleDialog(this@DoorbellMessagePushPreferenceActivityNew, t.data!!.qrCodePic, getString(R.string.hardware_sd_wechat_push_tip), getString(R.string.hardware_sd_wechat_push_save_picture), object: PopupDialogs.QrCodeCallback {
                        override fun onQrSave(dialog: Dialog?, qrCodeView: View?, bitmapBytes: ByteArray?) {
                            CameraDeviceUtils.saveImageWithPermission(this@DoorbellMessagePushPreferenceActivityNew, bitmapBytes, 0, object : CommonCallback<Boolean> {
                                override fun onSuccess(t: Boolean?) {
                                    if (t != null && t) {
                                        MediaNotifier.notifySaved(this@DoorbellMessagePushPreferenceActivityNew)
                                    } else {
                                        ToastUtil2.showToastRes(R.string.hekanhu_save_remind_failed)
                                    }
                                }

                                override fun fail(information: String?) {
                                }

                            })
                        }

                        override fun onQrCancel(dialog: Dialog?, qrCodeView: View?) {
                        }
                    })
                }

            })
    }

    /**
     * Settings mode slides in horizontally, while picker mode slides up from the bottom with the
     * caller left in place.
     */
    private fun toggleTransitionEnter() {
        val enterAnimId : Int
        val exitAnimId : Int
        if (isFromSetting) {
            enterAnimId = R.anim.enter_right_to_left
            exitAnimId = R.anim.exit_right_to_left_less
        } else {
            enterAnimId = R.anim.enter_down_to_up
            exitAnimId = R.anim.exit_stay_still

        }
        overridePendingTransition(enterAnimId, exitAnimId)
    }


    /**
     * Mirrors the enter animation, so each mode leaves the screen the way it came in.
     */
    private fun toggleTransitionExit() {
        val enterAnimId : Int
        val exitAnimId : Int
        if (isFromSetting) {
            enterAnimId = R.anim.enter_left_to_right_less
            exitAnimId = R.anim.exit_left_to_right
        } else {
            enterAnimId = R.anim.enter_stay_still
            exitAnimId = R.anim.exit_up_to_down
        }
        overridePendingTransition(enterAnimId, exitAnimId)
    }

    /**
     * Refreshes mCameraInfo from the cache and closes the page if it is gone. The interval is
     * parsed from mOldSettingExtends, not from the camera info, so it is only meaningful after
     * loadCameraSetting has filled that map.
     */
    private fun updatePushPeriod() {
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId)
        if (mCameraInfo == null) {
            finish()
            return
        }
        val value = mOldSettingExtends[SettingAttributeModel.AttributeId_PushInterval.id]
        logger.info("get push period:$value")
        mPushPeriod = CameraPushIntervalAttributeEntity.getPushIntervalFromJson(value)
    }

    /**
     * Receives the single emission at the end of each write chain, whether 1 or 0, and triggers a
     * refresh. An error hides progress and leaves the screen as it was.
     */
    inner class CameraInfoSubscriber : DisposableObserver<Int>() {

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            hideProgress()
            logger.error("CommonSubscriber onError.... " + e.message)
        }

        override fun onNext(t: Int) {
            reloadCameraInfo(t)
        }

        /**
         * Refreshes camera info from the device with lifecycle binding. On success it stores the
         * new camera and reruns loadCameraSetting, whose initSettings redraws the rows from the
         * device values.
         */
        fun reloadCameraInfo(t: Int) {
            logger.info("CommonSubscriber .... $t")
            SDIotManager.getInstance().refreshCameraInfo(mSrcId)
                .compose(RxLifecycleTransformer.LifecycleBinderBuilder().bind(this@DoorbellMessagePushPreferenceActivityNew)
                    .build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<CameraInfo>() {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        hideProgress()
                    }

                    override fun onNext(t: CameraInfo) {
                        hideProgress()
                        mCameraInfo = t
                        loadCameraSetting()
                    }
                })
        }

    }


    companion object {
        /**
         * Key shared by showActivity and getBundleExtras for the mode flag.
         */
        const val INTENT_KEY_FROM_SETTING = "intent.key.from.setting"

        /**
         * Puts the extras under the exact keys getBundleExtras reads. A null argument reads back
         * as "" through getString's default, which makes the started activity finish immediately.
         */
        fun showActivity(context: Context, srcId: String?, deviceTypeId: String?, allFunction: String?, isFromSetting: Boolean) {
            val intent = Intent(context, DoorbellMessagePushPreferenceActivityNew::class.java)
            intent.putExtra("intent_key_device_type_id", deviceTypeId)
            intent.putExtra("intent_key_src_id", srcId)
            intent.putExtra("intent_all_function", allFunction)
            intent.putExtra(INTENT_KEY_FROM_SETTING, isFromSetting)
            context.startActivity(intent)
        }
    }

}
