/*
 * Runs a camera screen for choosing how motion, sound, human-shape, face and region alerts are
 * pushed: through three preset modes or a custom set of types and interval. When opened from
 * settings, it also shows a summary of the no-alert schedule and a WeChat push switch. Each resume
 * loads the camera's settings into mOldSettingExtends, then initSettings works out which mode the
 * stored values match and refreshes the rows. Picking a mode builds a chain of per-setting write
 * observables that run one after another, and CommonSubscriber then refetches the camera and
 * reloads, so the radio group shows reloaded state rather than the tap. Write failures travel down
 * the chains as a 0 value instead of an error.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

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
import com.evrerel.universalapp.base.view.wheel.adapter.WheelAdapter
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import com.evrerel.universalapp.smarthome.camera.manager.CameraStatusManager
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore
import com.evrerel.universalapp.smarthome.control.cache.auth.AuthStateCache
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter.MessagePushType
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushIntervalAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMessagePushSchedule
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMessagePushScheduleValue
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFaceMarker
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult
import com.evrerel.universalapp.smarthome.hjkh.view.ConnectDeviceView
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.DeviceSharePresenter
import com.evrerel.universalapp.smarthome.http.SmRequestHelper
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer
import com.evrerel.universalapp.smarthome.http.model.WeChatBindEntity
import com.evrerel.universalapp.smarthome.http.model.WeChatBindResultCode
import com.evrerel.universalapp.smarthome.http.model.WeChatQRCodeEntity
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.util.BitFlags
import com.evrerel.universalapp.smarthome.util.DelimitedJoiner
import com.evrerel.universalapp.smarthome.util.JsonUtil2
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
import com.bradevio.settings.bean.ScheduleValue
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.v2.nhe.model.CameraInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Also implements ConnectDeviceView so it can be handed to DeviceSharePresenter as its view; the
 * share, storage, doorbell and delete callbacks of that interface are left empty here.
 */
class SdMessagePushPreferenceActivityNew : ZBaseActivity(), ConnectDeviceView {

    /**
     * The extra keys written in showActivity are the ones read back in getBundleExtras, so a key
     * changed in one place must be changed in the other or the screen finishes at once.
     */
    companion object {
        const val INTENT_KEY_FROM_SETTING = "intent.key.from.setting"

        /**
         * isFromSetting picks between the two layouts of this screen: true gives the settings page
         * with back arrow, schedule row and WeChat row, false gives the mode picker with close
         * icon, top tip and OK button.
         */
        fun showActivity(context: Context, src_id: String?, device_type_id: String?, all_function: String?, isFromSetting: Boolean) {
            val intent = Intent(context, SdMessagePushPreferenceActivityNew::class.java)
            intent.putExtra("intent_key_device_type_id", device_type_id)
            intent.putExtra("intent_key_src_id", src_id)
            intent.putExtra("intent_all_function", all_function)
            intent.putExtra(INTENT_KEY_FROM_SETTING, isFromSetting)
            context.startActivity(intent)
        }
    }

    private val FORMAT_YEAR_MON_DAY = "yyyy-MM-dd"
    private val FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm"

    /**
     * Replaced in three places: the cached copy in getBundleExtras, the refetched copy in
     * CommonSubscriber, and the cached copy again in updatePushPeriod, so the last of these to run
     * wins.
     */
    var mCameraInfo: CameraInfo? = null

    private var isFromSetting: Boolean = false

    private var dp_6 = 0
    private var dp_4 = 0

    private var pageStartTime: Long = 0
    private var pageEndTime: Long = 0

    private var logger = Logger2.getLogger(SdMessagePushPreferenceActivityNew::class.java.simpleName)

    private var mPresenter: CameraFaceMarker? = null

    private var mWeChatManager: CameraStatusManager? = null
    private var mDevice: SmartHomeDevice? = null

    var mSharedPreferencesManager: VideoSettingsStore? = null

    /**
     * Camera identifier used as the key for every settings read and write, as well as for the
     * cache lookup that fills mCameraInfo.
     */
    var mSrcId: String = ""
    var mAllFunction: String = ""
    private var mDeviceTypeId: String = ""

    /**
     * Last loaded push interval in seconds, taken from mOldSettingExtends by updatePushPeriod. The
     * dialog divides it by 60 for minutes and multiplies picked minutes by 60, so 600 shows as 10
     * minutes.
     */
    private var mPushPeriod: Int = 600
    /**
     * These three preset intervals keep their field defaults only until the first initSettings
     * call, which resets them to 600/600/1800 when human-shape detection is supported and to
     * 1200/600/1800 when it is not; the mode click handler reads whatever is current.
     */
    private var mSmartTimePeriod: Int = 600//智能提醒频率
    private var mHighTimePeriod: Int = 60   //高频提醒频率
    private var mLowTimePeriod: Int = 1800      //低频提醒频率

    /**
     * Interval choices for the custom dialog, in minutes, kept as strings so the wheel can show
     * them and indexOf can find a stored period by its minute text.
     */
    var messagePushTimeArray = arrayOf("3", "5", "10", "20", "30")

    /**
     * Rebuilt by initSettings to hold only the push types the camera supports. The entries start
     * checked and are updated from stored status only when the custom mode is matched, so after a
     * preset match every entry stays checked.
     */
    private var messagePushTypeList: MutableList<MessagePushType> = ArrayList()
    /**
     * Lets judgeSystemPushSwitch run its check once per resume: that method clears the flag, and
     * onPause sets it again.
     */
    private var isShowSystemNotificationDialog = true
    private var mFlagEvent = ""
    /**
     * Copy of the most recently loaded settings map, keyed by attribute id with JSON string
     * values; the motion, people and sound status getters, the push interval and the schedule
     * summary all read from it.
     */
    private var mOldSettingExtends: Map<Int, String> = LinkedHashMap<Int, String>()

    /**
     * Reads the three ids from the launch extras, then looks up the cached camera by mSrcId. An
     * empty id or a camera not found in SDIotManager makes the screen finish.
     */
    override fun getBundleExtras(extras: Bundle?) {
        mSrcId = extras!!.getString("intent_key_src_id") ?: ""
        mAllFunction = extras.getString("intent_all_function") ?: ""
        mDeviceTypeId = extras.getString("intent_key_device_type_id") ?: ""

        // Camera info comes from the SDIotManager cache here and is replaced later by the network
        // copy fetched in CommonSubscriber.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId)

        isFromSetting = extras.getBoolean(INTENT_KEY_FROM_SETTING, false)

        // Missing values are turned into empty strings above, so TextUtils.isEmpty catches both
        // absent and blank extras.
        if (TextUtils.isEmpty(mSrcId) ||
                TextUtils.isEmpty(mAllFunction) ||
                TextUtils.isEmpty(mDeviceTypeId) ||
                mCameraInfo == null) {
            logger.info("getBundleExtras null")
            finish()
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_activity_sd_device_preference_message_new
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun setCouldStorageStatus(orderStatus: String?) {
    }

    override fun setShareAmount(amount: Int) {
    }

    override fun setCouldStorageStatus(cloudStorage: Boolean) {
    }

    override fun updateImsNum(imsNum: String?) {
    }

    override fun updateNoDisturbInfo(doorBell: DoorBell?, imsNum: String?) {
    }

    override fun deleteFinish() {
    }

    /**
     * Records the start time, wires up views and listeners, creates the presenter, then creates
     * the settings store and WeChat status manager. The listeners only touch those two managers
     * when the user acts, so creating them after initView is enough. Settings themselves are
     * loaded later, in onResume.
     */
    override fun initViewsAndEvents() {
        pageStartTime = System.currentTimeMillis()
        initView()
        initData()
        // Used by the mode handler to clear the custom flag after a preset is chosen.
        mSharedPreferencesManager = VideoSettingsStore(this)
        mWeChatManager = CameraStatusManager(this)
        val serialNumber = mCameraInfo?.serialNumber ?: ""
        // Looks the device up by the camera's serial number, with an empty string when camera info
        // is missing.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(serialNumber)
    }

    /**
     * Plays the entry transition chosen by isFromSetting and creates the presenter with this
     * activity as its view.
     */
    private fun initData() {
        toggleTransitionEnter()
        mPresenter = DeviceSharePresenter(this, mSrcId, "", mDeviceTypeId, this)
        logger.info("...dpi .. " + DensityUtil.getDensityDpi(this))
    }

    /**
     * Inflates a tag layout into a row's title-right container; a null parent means the inflated
     * view takes no layout params from the container until it is added.
     */
    private fun initTitleRightLayout(layout: LinearLayout, @LayoutRes layoutId: Int) {
        layout.addView(LayoutInflater.from(this).inflate(layoutId, null))
    }

    /**
     * Sets up every view once: pixel sizes, colour tags on the three preset rows, title and
     * visibility that depend on isFromSetting, card styling in picker mode, and listeners for the
     * mode group, schedule row and WeChat switch. Nothing here reads settings; rows get their
     * subtitles and checked state in initSettings.
     */
    private fun initView() {
        dp_4 = DensityUtil.dp2px(this, 4f)
        dp_6 = DensityUtil.dp2px(this, 6f)

        /*意图识别提醒 start */
        initTitleRightLayout(
                findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.getTitleRightLayout(),
                R.layout.hardware_sd_message_push_yellow_tag
        )
        /*意图识别提醒 end */

        /*高频提醒 start */
        initTitleRightLayout(
                findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.getTitleRightLayout(),
                R.layout.hardware_sd_message_push_blue_tag
        )
        /*高频提醒 end */

        /*低频提醒 start */
        initTitleRightLayout(
                findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.getTitleRightLayout(),
                R.layout.hardware_sd_message_push_green_tag
        )
        /*低频提醒 end */

        /* 返回 start */
        findViewById<ImageView>(R.id.image_title_back)!!.setOnClickListener {
            onBackPressed()
        }
        /* 返回 end */

        findViewById<TextView>(R.id.text_title_title)!!.text = getString(if (isFromSetting) R.string.hardware_sd_anomaly_detection else R.string.hardware_sd_select_remind_mode)
        // The top tip, OK layout, schedule row and WeChat row all follow isFromSetting here;
        // initSettings may hide the schedule row again when the camera lacks message push support.
        findViewById<TextView>(R.id.remind_top_tip)!!.visibility = if (isFromSetting) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.image_title_back)!!.setImageResource(if (isFromSetting) R.drawable.nav_icon_back_black_nor else R.drawable.nav_icon_closed_black_nor)

        /* 保存 start */
        findViewById<LinearLayout>(R.id.ok_layout)!!.visibility = if (isFromSetting) View.GONE else View.VISIBLE
        /* 保存 end */

        /* 发送计划设置 start */
        findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.visibility = if (isFromSetting) View.VISIBLE else View.GONE
        /* 发送计划设置 end */

        /* 微信推送 start */
        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.visibility = if (isFromSetting) View.VISIBLE else View.GONE
        /* 微信推送 end */

        /* 保存 start */
        findViewById<TextView>(R.id.confirm_text)!!.setOnClickListener {
            onBackPressed()
        }
        /* 保存 end */

        /* 初始化选中 start */
        if (!isFromSetting) {
            // In picker mode the group gets 16dp padding and each row becomes a rounded card with
            // its top line hidden and a 12dp gap, so the rows read as separate choices instead of
            // a joined list.
            val paddingNormal = DensityUtil.dp2px(this, 16f)
            val paddingSmall = DensityUtil.dp2px(this, 12f)
            findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setPadding(
                    paddingNormal,
                    paddingNormal,
                    paddingNormal,
                    paddingNormal)
            findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.setBackgroundResource(R.drawable.hardware_shape_corner8)
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setBackgroundResource(R.drawable.hardware_shape_corner8)
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setBackgroundResource(R.drawable.hardware_shape_corner8)

            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setBackgroundResource(R.drawable.hardware_shape_corner8)
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setTopLineVisible(false)
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setTopLineVisible(false)
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setTopLineVisible(false)
            setItemMargin(findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!, paddingSmall)
            setItemMargin(findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!, paddingSmall)
            setItemMargin(findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!, paddingSmall)
        }
        // The group is set not to check items by itself. The checked row is only changed by
        // setCheckedNoEvent in initSettings, after the device values have been reloaded, so a
        // failed write leaves the previous mode shown.
        findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setRepeatResponse(true)
        findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setAutoChecked(false)
        /* 初始化选中 end */

        /* 推送周期切换 start */
        findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setOnGroupCheckedChangedListener(
                object : HardwareSettingRadioGroup.OnGroupCheckedChangedListener {
                    // Turns a tap on a mode row into a sequence of setting writes. Region and face
                    // pushes are switched on first for every preset, then each preset sets motion,
                    // sound and human-shape pushes and the interval. Custom opens the dialog
                    // instead. Results go to CommonSubscriber, which reloads the screen.
                    override fun onItemChecked(group: HardwareSettingRadioGroup, hsv: HardwareSettingView) {
                        // Read before any change, so it is the mode the last reload matched;
                        // tapping that same preset again returns without writing.
                        val radioSelectedId = findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.getCheckedViewId()

                        // These observables are cold: calling the method runs only its skip check,
                        // and no request goes out until a branch below subscribes, so the early
                        // returns and the custom branch send nothing.
                        val regionObserver = regionDetectionObservable(true, false)
                                .subscribeOn(Schedulers.io())

                        // faceObserver is the shared prefix for the presets: region push is set to
                        // on, then face push is set to on.
                        val faceObserver = regionObserver.concatMap { faceDetectionObservable(true, false) }.subscribeOn(Schedulers.io())

                        // With RxJava the subscribeOn nearest the source decides the subscribe
                        // thread, and observeOn moves the values to the main thread so
                        // CommonSubscriber can touch views.
                        when (hsv.id) {
                            R.id.smart_remind_hsv -> {
                                // Returning here also skips clearing the custom flag at the end of
                                // the handler.
                                if (radioSelectedId == R.id.smart_remind_hsv) {
                                    return
                                }
                                showProgress("")
                                // Smart mode with human-shape support turns motion and sound
                                // pushes off and human-shape on. Without that support it keeps
                                // motion and sound on. Both use mSmartTimePeriod, which is 600 or
                                // 1200 seconds after initSettings.
                                if (CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction)) {
                                    faceObserver
                                            .concatMap { moveDetectionObservable(false, false) }
                                            .subscribeOn(Schedulers.io())
                                            .concatMap { soundDetectionObservable(false, false) }
                                            .subscribeOn(Schedulers.io())
                                            .concatMap { peopleDetectionObservable(true, false) }
                                            .subscribeOn(Schedulers.io())
                                            .concatMap { pushTimePeriodObservable(mSmartTimePeriod, false) }
                                            .subscribeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(CommonSubscriber())
                                } else {
                                    // Same ordering as above, but motion and sound are opened
                                    // because there is no human-shape push to rely on.
                                    faceObserver
                                            .concatMap { moveDetectionObservable(true, false) }
                                            .subscribeOn(Schedulers.io())
                                            .concatMap { soundDetectionObservable(true, false) }
                                            .subscribeOn(Schedulers.io())
                                            .concatMap { pushTimePeriodObservable(mSmartTimePeriod, false) }
                                            .subscribeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(CommonSubscriber())
                                }
                            }
                            // High mode opens every push type and uses mHighTimePeriod, which
                            // initSettings sets to 600 seconds on both device kinds.
                            R.id.high_remind_hsv -> {
                                if (radioSelectedId == R.id.high_remind_hsv) {
                                    return
                                }
                                showProgress("")
                                // Order here is region, face, human-shape, motion, sound, then the
                                // interval, each step starting only after the previous inner
                                // observable has emitted.
                                faceObserver
                                        .concatMap { peopleDetectionObservable(true, false) }
                                        .subscribeOn(Schedulers.io())
                                        .concatMap { moveDetectionObservable(true, false) }
                                        .subscribeOn(Schedulers.io())
                                        .concatMap { soundDetectionObservable(true, false) }
                                        .subscribeOn(Schedulers.io())
                                        .concatMap { pushTimePeriodObservable(mHighTimePeriod, false) }
                                        .subscribeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(CommonSubscriber())
                            }
                            // Low mode turns sound off, applies mLowTimePeriod (1800 seconds),
                            // then picks motion and human-shape by device capability.
                            R.id.low_remind_hsv -> {
                                if (radioSelectedId == R.id.low_remind_hsv) {
                                    return
                                }
                                showProgress("")
                                // The shared low-mode prefix is region on, face on, sound off and
                                // the interval; the branch below appends the motion and
                                // human-shape steps.
                                var soundObservable = faceObserver
                                        .concatMap { soundDetectionObservable(false, false) }
                                        .subscribeOn(Schedulers.io())
                                        .concatMap { pushTimePeriodObservable(mLowTimePeriod, false) }
                                        .subscribeOn(Schedulers.io())
                                // With human-shape support, motion is closed and human-shape
                                // opened; without it, motion stays open and no human-shape write
                                // is added.
                                if (CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction)) {
                                    soundObservable.concatMap { moveDetectionObservable(false, false) }
                                            .subscribeOn(Schedulers.io())
                                            .concatMap { peopleDetectionObservable(true, false) }
                                            .subscribeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(CommonSubscriber())
                                } else {
                                    soundObservable.concatMap { moveDetectionObservable(true, false) }
                                            .subscribeOn(Schedulers.io())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(CommonSubscriber())
                                }
                            }
                            // Custom always opens the dialog, even when custom is already the
                            // checked mode, because its writes only happen from the dialog's OK
                            // button.
                            R.id.custom_remind_hsv -> {
                                val dialog = createCustomMessagePushDialog()
                                dialog.show()
                                return
                            }
                            else -> return
                        }

                        // Reached only after a preset chain has been subscribed, so the custom
                        // flag is cleared right away, before the device writes report back.
                        mSharedPreferencesManager?.setMessagePushCustom(mSrcId, false)
                    }
                }
        )
        /* 推送周期切换 end */

        /* 跳转推送计划详情页面 start */
        findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setOnClickListener {
            // Opens the schedule page; onResume reloads settings on return, so the row summary
            // picks up any change made there.
            SdMessagePushScheduleActivity.showActivity(this@SdMessagePushPreferenceActivityNew, mSrcId)
        }
        /* 跳转推送计划详情页面 end */

        /* 微信推送 start */
        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            // On a change the switch has already moved, so both failure paths put it back with
            // setCheckedNoEvent to avoid firing this listener again.
            override fun onCheckedChange(hsv: HardwareSettingView?, switchButton: SwitchButton?, isChecked: Boolean) {
                // Turning on also checks WeChat binding, which may show the QR dialog; that runs
                // alongside the status request below instead of before it.
                if (isChecked) {
                    savePictureAndJumpWechat()
                }

                // Sends the new state as 1 or 0 for this camera serial and the current account.
                if (mWeChatManager != null) {
                    mWeChatManager!!.getCameraStatusByType(mCameraInfo!!.serialNumber, UserInfo2.getInstance().account, if (isChecked) 1 else 0)?.subscribe(
                            object : DisposableObserver<CameraStatusResult>() {
                                override fun onNext(t: CameraStatusResult) {
                                    // A null or non-zero code counts as failure: the switch
                                    // reverts and the cache is left unchanged.
                                    if (t.code == null || t.code != 0) {
                                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                                        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(!isChecked)
                                        return
                                    }

                                    //设置成功
                                    ToastUtil2.showInfoRes(if (mCameraInfo!!.isOnline) R.string.hardware_set_success else R.string.hardware_hemu_next_online)
                                    // Caching the new state lets loadWeChatMessagePushStatus skip
                                    // the network call on later resumes.
                                    AuthStateCache.getInstance().put(mCameraInfo!!.serialNumber, UserInfo2.getInstance().account, isChecked)
                                }

                                // Network errors are handled the same way as a failure code:
                                // toast, then revert the switch.
                                override fun onError(e: Throwable) {
                                    ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                                    findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(!isChecked)
                                }

                                override fun onComplete() {
                                }

                            }
                    )

                }
            }
        })
        /* 微信推送 end */

        /* 微信推送功能说明 start */
        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setOnTagClickListener(object : HardwareSettingView.TagClickListener {
            override fun onTagClick(view: ImageView?) {
                showQRCodeDialog()
            }
        })
        /* 微信推送功能说明 end */
    }

    /**
     * Checks whether the account has WeChat bound and, when the server reports no binding, shows
     * the QR dialog. The request is bound to this activity's lifecycle through
     * RxLifecycleTransformer.
     */
    private fun savePictureAndJumpWechat() {
        SmRequestHelper.checkWeChatBind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                .subscribe(object : DisposableObserver<CommonHttpResult<WeChatBindEntity>>() {
                    override fun onComplete() {
                    }

                    override fun onNext(t: CommonHttpResult<WeChatBindEntity>) {
                        // Only the no-bind code shows the QR dialog; the success code only logs,
                        // and any other code shows the generic request error.
                        if (WeChatBindResultCode.SUCCESS.code == t.code) {
                            logger.info("checkPassIdBind http result == alread bind wechat")
                        } else if (WeChatBindResultCode.WECHAT_NO_BIND_PHONE.code == t.code) {
                            logger.info("checkPassIdBind http result == no bind wechat")
                            showQRCodeDialog()
                        } else {
                            ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                            logger.info("checkPassIdBind http result == " + t.code + "==" + t.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        logger.info("checkPassIdBind http result ==" + e.message)
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                    }

                })
    }

    //绑关微信二维码
    private fun showQRCodeDialog() {
        // Requests a QR code image from the server and shows it in a dialog that can save it. A
        // response without data gets an error toast in place of the dialog.
        SmRequestHelper.createWeChatQRCode("test", 1800000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleTransformer.LifecycleBinderBuilder().bind(this).build())
                .subscribe(object : DisposableObserver<CommonHttpResult<WeChatQRCodeEntity>>() {

                    override fun onComplete() {
                    }

                    override fun onNext(t: CommonHttpResult<WeChatQRCodeEntity>) {
                        // A null data field is the only case handled here; the dialog is built
                        // from qrCodePic of a non-null data object.
                        if (t.data == null) {
                            ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                            logger.info("createQRCode http result == null")
                        } else {
                            logger.info("createQRCode http result == " + t.data.toString())
                            // The dialog gets the picture plus a tip text and a save-button text;
                            // the save handling lives in the callback below.
                            PopupDialogs.createWechatQrSimpleDialog(this@SdMessagePushPreferenceActivityNew,
                                    t.data!!.qrCodePic,
                                    getString(R.string.hardware_sd_wechat_push_tip),
                                    getString(R.string.hardware_sd_wechat_push_save_picture),
                                    object : PopupDialogs.QrCodeCallback {
                                        // Saves the QR bytes through CameraDeviceUtils, which
                                        // takes care of the storage permission; a true result
                                        // notifies MediaNotifier, and false or null shows the
                                        // save-failed toast.
                                        override fun onQrSave(dialog: Dialog?, view: View?, qrCode: ByteArray?) {
                                            CameraDeviceUtils.saveImageWithPermission(this@SdMessagePushPreferenceActivityNew, qrCode, 0, object : CommonCallback<Boolean> {
                                                override fun onSuccess(t: Boolean?) {
                                                    if (t != null && t) {
                                                        MediaNotifier.notifySaved(this@SdMessagePushPreferenceActivityNew)
                                                    } else {
                                                        ToastUtil2.showInfoRes(R.string.hekanhu_save_remind_failed)
                                                    }
                                                }

                                                // A failed save here gives no message to the user.
                                                override fun fail(error: String?) {
                                                }

                                            })
                                        }

                                        override fun onQrCancel(dialog: Dialog?, view: View?) {
                                        }

                                    })
                        }
                    }

                    override fun onError(e: Throwable) {
                        logger.info("createQRCode http result ==" + e.message)
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                    }

                })
    }


    /**
     * Builds the summary shown at the top of the custom dialog from the checked entries. Every
     * entry checked gives the all-types text, none checked gives the no-selection tip, and
     * otherwise the checked names are joined with "、" into the custom text. For example, with
     * human-shape and sound checked out of three, the two names are joined and formatted into the
     * custom string.
     */
    private fun getDialogCustomDisplay(list: List<MessagePushType>): String {
        // Without camera info the summary is empty.
        if (mCameraInfo == null) return ""

        var tip = ""
        val joiner = DelimitedJoiner("、")

        // Types outside the five known keys give no name, which is why a non-empty checked set can
        // still produce an empty joiner below.
        for (item in list.filter { it.checked }) {
            val resId = when (item.type) {
                "regionDetectionPush" -> R.string.hardware_sd_remind_region
                "faceDetectionPush" -> R.string.hardware_sd_remind_face
                "soundDetectionPush" -> R.string.hardware_sd_remind_sound
                "humanShapeDetectionPush" -> R.string.hardware_sd_remind_people
                "moveDetectionPush" -> R.string.hardware_sd_remind_motion
                else -> null
            }
            if (resId != null) {
                joiner.add(getString(resId))
            }
        }

        // An empty list has zero checked entries and size zero, so it matches this first test and
        // gets the all-types text, not the no-selection tip.
        tip = if (list.filter { it.checked }.size == list.size) {
            getString(R.string.hardware_sd_custom_all_remind_text_notime)
        } else {
            if (list.filter { it.checked }.isEmpty()) {
                getString(R.string.hardware_sd_no_select_detection_tip)
            } else if (TextUtils.isEmpty(joiner.toString())) {
                ""
            } else {
                String.format(getString(R.string.hardware_sd_custom_remind_text_notime), joiner.toString())
            }
        }
        return tip
    }

    // 生成重复周期的描述文字
    private fun getTipStr(scheduleValue: ScheduleValue): String {
        // repeatType 0 is once, 1 every day, 2 weekly using the repeat bit mask, and 3 monthly.
        // Any other value gives an empty string, and an unparseable value goes through
        // toIntSafe first.
        val repeatType = CameraDeviceUtils.toIntSafe(scheduleValue.repeatType)
        // The weekly branch tests seven flags in the order named 1, 2, 4, 8, 16, 32, 64, mapping
        // them to Sunday through Saturday, day numbers 0 to 6, with a space between names.
        val repeat = CameraDeviceUtils.toIntSafe(scheduleValue.repeat)
        val dayNums = ArrayList<String>()
        // Each case returns on its own; only the weekly case uses the day list built from the
        // mask.
        when (repeatType) {
            0 -> return getString(R.string.hekanhu_setting_timing_only_once)
            1 -> return getString(R.string.everyday)
            // Builds the spaced day names and, in dayNums, the day numbers, so that weekdays and
            // all seven days can be recognised whatever the string texts are.
            2 -> {
                val sb = StringBuilder()
                var hasDay = false
                if (BitFlags.isFlag1Set(repeat)) {
                    sb.append(getString(R.string.hekanhu_sunday))
                    dayNums.add("0")
                    hasDay = true
                }
                if (BitFlags.isFlag2Set(repeat)) {
                    if (hasDay) sb.append(" ")
                    sb.append(getString(R.string.hekanhu_monday))
                    dayNums.add("1")
                    hasDay = true
                }
                if (BitFlags.isFlag4Set(repeat)) {
                    if (hasDay) sb.append(" ")
                    sb.append(getString(R.string.hekanhu_tuesday))
                    dayNums.add("2")
                    hasDay = true
                }
                if (BitFlags.isFlag8Set(repeat)) {
                    if (hasDay) sb.append(" ")
                    sb.append(getString(R.string.hekanhu_wednesday))
                    dayNums.add("3")
                    hasDay = true
                }
                if (BitFlags.isFlag16Set(repeat)) {
                    if (hasDay) sb.append(" ")
                    sb.append(getString(R.string.hekanhu_thursday))
                    dayNums.add("4")
                    hasDay = true
                }
                if (BitFlags.isFlag32Set(repeat)) {
                    if (hasDay) sb.append(" ")
                    sb.append(getString(R.string.hekanhu_friday))
                    dayNums.add("5")
                    hasDay = true
                }
                if (BitFlags.isFlag64Set(repeat)) {
                    if (hasDay) sb.append(" ")
                    sb.append(getString(R.string.hekanhu_saturday))
                    dayNums.add("6")
                    hasDay = true
                }
                // With days found, the "every" prefix goes in front; with none, the once text is
                // appended to the empty builder, and that is what the final branch returns.
                if (hasDay) {
                    sb.insert(0, getString(R.string.hekanhu_setting_timing_every))
                } else {
                    sb.append(getString(R.string.hekanhu_setting_timing_only_once))
                }
                // For example, a mask with only the Monday to Friday flags gives dayNums 1 to 5,
                // size five, no 0 or 6, so the weekdays string is returned. All seven flags give
                // the every-day string.
                return if (dayNums.size == 5 && !dayNums.contains("6") && !dayNums.contains("0")) {
                    getString(R.string.hekanhu_weekdays)
                } else if (dayNums.size == 7) {
                    getString(R.string.hekanhu_everyday)
                } else {
                    // Any " 周" pair in the joined names becomes a comma, so whether separators
                    // change depends on the text of the day strings.
                    sb.toString().replace(" 周", ",")
                }
            }
            3 -> return getString(R.string.hekanhu_setting_timing_month)
            else -> return ""
        }
    }

    /**
     * True, meaning nothing on this screen applies, when camera info is missing or none of the
     * seven push capability checks passes; initSettings then finishes the activity.
     */
    private fun isGoneMessagePush(): Boolean {
        if (mCameraInfo == null) return true
        // PIR motion push is checked from the function list alone, while the other checks also
        // take the camera info.
        return !(CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction)
                || CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction)
                || CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction)
                || CameraCapabilityChecker.isVisiblePirMoveDetectionPush(mAllFunction)
                || CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, mAllFunction)
                || CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, mAllFunction)
                || CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, mAllFunction))
    }

    /**
     * Decides whether to prompt about message push: only on the settings page, only once per
     * resume, and only when the camera supports message push.
     */
    private fun judgeSystemPushSwitch() {
        // 检查推送模式的开启情况，必要时提示用户检查系统通知开关
        if (mCameraInfo != null && isShowSystemNotificationDialog && isFromSetting) {
            // Cleared before any check, so a return further down still counts as this resume's one
            // attempt.
            isShowSystemNotificationDialog = false

            // Reads the schedule from mCameraInfo's own settings, not from mOldSettingExtends as
            // the schedule row in initSettings does.
            if (CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, mAllFunction)) {
                val schedule: SdCameraMessagePushSchedule? = JsonUtil2.GsonHolder.getGson().fromJson(
                        (if (mCameraInfo == null) null else mCameraInfo!!.getSettingExtends(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.id)), SdCameraMessagePushSchedule::class.java)

                // When a schedule is stored, this method never prompts: the all-day, every-day
                // case returns early and any other schedule falls through doing nothing. Only the
                // no-schedule branch can show the dialog.
                if (schedule != null && schedule.sch.size > 0) {
                    val value = schedule.sch[0] as SdCameraMessagePushScheduleValue
                    val startD = value.start.toLong()

                    val endD = value.end.toLong()
                    val repeat = value.rpt
                    val weekSelectFlag = value.wk
                    val repeatText = CameraDeviceUtils.buildRepeatText(this, repeat, weekSelectFlag)
                    val start = TimeFormatUtil.formatHourMinute(startD * 1000)
                    val end = TimeFormatUtil.formatHourMinute(endD * 1000)

                    // A window from 00:00 to 23:59 with the every-day repeat text matches the
                    // all-day preset exactly.
                    if ("00:00" == start && "23:59" == end && getString(R.string.everyday) == repeatText) {
                        return
                    }
                } else {
                    // Each status counts only when its push type is supported; an unsupported type
                    // is treated as false so it cannot trigger the dialog.
                    val moveStatus = if (CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction)) getMotionPushStatus(mCameraInfo) else false
                    val soundStatus = if (CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction)) getSoundPushStatus(mCameraInfo) else false
                    val peopleStatus = if (CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction)) getPeoplePushStatus(mCameraInfo) else false
                    val faceDetectionStatus = if (CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, mAllFunction)) getFacePushStatus(mCameraInfo) else false
                    val regionDetectionStatus = if (CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, mAllFunction)) getRegionPushStatus(mCameraInfo) else false
                    // One enabled push type is enough to show the message push dialog for this
                    // camera.
                    if (moveStatus || soundStatus || peopleStatus || faceDetectionStatus || regionDetectionStatus) {
                        CameraDeviceUtils.showMessagePushDialog(this, mCameraInfo?.serialNumber ?: "", mDeviceTypeId)
                    }
                }
            }
        }
    }

    /**
     * Loads the settings map that the rest of the screen reads, then calls initSettings. A primary
     * user's own settings are used when present. Otherwise the device settings are loaded, their
     * user-scoped entries are copied into the user settings, and every push type is switched on.
     * Non-primary users always read the device settings.
     */
    private fun loadCameraSetting() {
        //如果是主用户获取用户的setting.
        if (VIoTUserInfoCenter.getInstance().isPrimary) {
            logger.info("[loadCameraSetting] user setting:enable")
            //如果有用户设置，则使用用户设置，否则读取设备设置
            SDIotManager.getInstance().loadUserCameraSetting(
                    mCameraInfo?.did,
                    object : CLCallback<Map<Int, String>> {
                        // A null map means the primary user has no settings of their own yet; any
                        // non-null map, even an empty one, is used as it is.
                        override fun onResponse(value: Map<Int, String>?) {
                            if (value != null) {
                                logger.info("[loadCameraSetting] update data from user setting!")
                                mOldSettingExtends = value.toMap()
                                initSettings()
                            } else {
                                logger.info("[loadCameraSetting] update data from device setting!")
                                // Device settings go first to a fresh copy; if the call returns
                                // null, the camera's cached settingExtends and then an empty map
                                // stand in.
                                SDIotManager.getInstance().getSettingExtends(mSrcId, object : CLCallback<Map<Int, String>> {
                                    override fun onResponse(value: Map<Int, String>?) {
                                        mOldSettingExtends = value?.toMap() ?: (mCameraInfo?.settingExtends
                                                ?: LinkedHashMap())
                                        // Only the ids in SDIotManager.userSettingCodes that have
                                        // a value are copied into the user settings, so later
                                        // loads take the first branch.
                                        for (configId in SDIotManager.userSettingCodes) {
                                            if (mOldSettingExtends.get(configId) != null) {
                                                SDIotManager.getInstance().saveUserSetting(null, mSrcId, configId, mOldSettingExtends.get(configId), null)
                                            }
                                        }
                                        // The open-all writes run on an IO thread and are not
                                        // awaited, so initSettings below still sees the values
                                        // from before these writes.
                                        setDeviceSettingStatusOpen()
                                        initSettings()
                                    }

                                })

                            }
                        }
                    }
            )
        } else {
            logger.info("[loadCameraSetting] user setting:disable")
            // Non-primary users never get the copy to user settings or the open-all step; the
            // device map, or its fallbacks, is used directly.
            SDIotManager.getInstance().getSettingExtends(mSrcId, object : CLCallback<Map<Int, String>> {
                override fun onResponse(value: Map<Int, String>?) {
                    mOldSettingExtends = value?.toMap() ?: (mCameraInfo?.settingExtends
                            ?: LinkedHashMap())
                    initSettings()
                }

            })
        }
    }

    //开启所有支持的推送设置
    private fun setDeviceSettingStatusOpen() {
        // Opens every push type, applies interval 0 and writes an active schedule, all as one
        // sequence on an IO thread. Results are only logged and nothing reloads the screen
        // afterwards. The skip checks inside each step still apply, so a step can end without a
        // request.
        logger.info("[setDeviceSettingStatusOpen] device all open")
        // The interval step compares 0 with whatever mPushPeriod holds when the chain reaches it
        // and writes only if they differ.
        Observable.just(1)
                .concatMap { soundDetectionObservable(true, true) }
                .concatMap { moveDetectionObservable(true, true) }
                .concatMap { peopleDetectionObservable(true, true) }
                .concatMap { faceDetectionObservable(true, true) }
                .concatMap { regionDetectionObservable(true, true) }
                .concatMap { pushTimePeriodObservable(0, true) }
                .concatMap { pushScheduleOpenObservable() }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : DisposableObserver<Int>() {
                    override fun onNext(t: Int) {
                        logger.info("[setDeviceSettingStatusOpen] t = " + t)
                    }

                    override fun onError(e: Throwable) {
                        logger.info("[setDeviceSettingStatusOpen] e：" + e.message)
                    }

                    override fun onComplete() {
                    }

                })

    }

    //开启推送计划
    private fun pushScheduleOpenObservable(): Observable<Int> {
        // A new schedule object with sta = 1 and the other fields at their defaults is serialized
        // as the whole value of the no-alert schedule attribute.
        val schedule = SdCameraMessagePushSchedule()
        schedule.sta = 1
        val json = JsonUtil2.GsonHolder.getGson().toJson(schedule)
        logger.info("[pushScheduleOpenObservable] json = " + json)
        // Unlike the detection writers, this one passes the activity as the first argument of the
        // save call.
        return Observable.create<Int> { subscriber ->
            SDIotManager.getInstance().saveCameraSettingWithCommonCallback(
                    this@SdMessagePushPreferenceActivityNew,
                    mSrcId,
                    SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.id,
                    json,
                    false,
                    false,
                    object : CommonCallback<String> {
                        // Success emits 1 and failure emits 0; neither path calls onComplete.
                        override fun onSuccess(t: String?) {
                            logger.info("[pushScheduleOpenObservable] onSuccess")
                            subscriber.onNext(1)
                        }

                        override fun fail(error: String?) {
                            logger.info("[pushScheduleOpenObservable] fail")
                            subscriber.onNext(0)
                        }

                    })
        }

    }

    //声音侦测推送开关
    fun soundDetectionObservable(isOpen: Boolean, shouldForce: Boolean): Observable<Int> {
        // Short-circuits to a ready 1 only when the capability check says sound push is not shown
        // and the stored status equals isOpen. Because getSoundPushStatus returns true for an
        // unsupported type, only a request to open an unsupported type is skipped; a supported
        // type is always written.
        return if (!CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction) && (getSoundPushStatus(mCameraInfo) == isOpen)) {
            Observable.just(1)
        } else {
            // The request is sent when the chain subscribes, and the callbacks turn the outcome
            // into onNext(1) for success or onNext(0) for failure.
            Observable.create<Int> { subscriber ->
                logger.info("Observable...soundDetectionObservable...")
                val b = CameraStatusAttributeEntity.newStatus(isOpen)
                val c = b.toJsonString()
                // shouldForce picks saveCameraSettingWithCommonCallback; otherwise
                // saveCameraSetting with a CameraPreferenceCallback, whose failure also carries a
                // code that is not used here.
                if (shouldForce) {
                    SDIotManager.getInstance().saveCameraSettingWithCommonCallback(null, mSrcId, SettingAttributeModel.AttributeId_SoundDetection.id, c, false, false, object : CommonCallback<String> {
                        override fun onSuccess(t: String?) {
                            subscriber.onNext(1)
                            logger.info("Observable...soundDetectionObservable...1")
                        }

                        override fun fail(error: String?) {
                            subscriber.onNext(0)
                            logger.info("Observable...soundDetectionObservable...0")
                        }

                    })
                } else {
                    // The mode picker and the custom dialog use this path, passing false for
                    // shouldForce.
                    SDIotManager.getInstance().saveCameraSetting(null, mSrcId, SettingAttributeModel.AttributeId_SoundDetection.id, c, false, false, object : CameraPreferenceCallback<String> {
                        override fun fail(code: Int, error: String?) {
                            subscriber.onNext(0)
                            logger.info("Observable...soundDetectionObservable...0")
                        }

                        override fun onSuccess(t: String?) {
                            subscriber.onNext(1)
                            logger.info("Observable...soundDetectionObservable...1")
                        }
                    })
                }
            }
        }
    }

    //移动侦测推送开关
    fun moveDetectionObservable(isOpen: Boolean, shouldForce: Boolean): Observable<Int> {
        // Same skip rule as the sound writer: only an unsupported motion push that is being opened
        // is skipped, because getMotionPushStatus reports true for unsupported types.
        return if (!CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction) && getMotionPushStatus(mCameraInfo) == isOpen) {
            Observable.just(1)
        } else {
            // Builds a status entity from isOpen and sends its JSON as the motion detection
            // attribute.
            Observable.create<Int> { subscriber ->
                logger.info("Observable...moveDetectionObservable...")
                var b = CameraStatusAttributeEntity.newStatus(isOpen)
                var c = b.toJsonString()
                if (shouldForce) {
                    SDIotManager.getInstance().saveCameraSettingWithCommonCallback(null, mSrcId, SettingAttributeModel.AttributeId_MotionDetection.id, c, false, false, object : CommonCallback<String> {
                        override fun onSuccess(t: String?) {
                            logger.info("Observable...moveDetectionObservable...1")
                            subscriber.onNext(1)
                        }

                        override fun fail(msg: String?) {
                            subscriber.onNext(0)
                            logger.info("Observable...moveDetectionObservable...0")
                        }
                    })
                } else {
                    SDIotManager.getInstance().saveCameraSetting(null, mSrcId, SettingAttributeModel.AttributeId_MotionDetection.id, c, false, false, object : CameraPreferenceCallback<String> {
                        override fun fail(code: Int, error: String?) {
                            subscriber.onNext(0)
                            logger.info("Observable...moveDetectionObservable...0")
                        }

                        override fun onSuccess(t: String?) {
                            logger.info("Observable...moveDetectionObservable...1")
                            subscriber.onNext(1)
                        }

                    })
                }
            }
        }
    }

    //人形检测推送开关
    fun peopleDetectionObservable(isOpen: Boolean, shouldForce: Boolean): Observable<Int> {
        // Human-shape push uses the same skip rule and status entity, written to the people
        // detection notify attribute.
        return if (!CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction) && getPeoplePushStatus(mCameraInfo) == isOpen) {
            Observable.just(1)
        } else {
            Observable.create<Int> { subscriber ->
                logger.info("Observable...peopleDetectionObservable...")
                val b = CameraStatusAttributeEntity.newStatus(isOpen)
                val c = b.toJsonString()
                if (shouldForce) {
                    SDIotManager.getInstance().saveCameraSettingWithCommonCallback(null, mSrcId, SettingAttributeModel.AttributeId_PeopleDetectionNotify.id, c, false, false, object : CommonCallback<String> {
                        override fun onSuccess(t: String?) {
                            logger.info("Observable...peopleDetectionObservable...1")
                            subscriber.onNext(1)
                        }

                        override fun fail(msg: String?) {
                            logger.info("Observable...peopleDetectionObservable...0")
                            subscriber.onNext(0)
                        }

                    })
                } else {
                    SDIotManager.getInstance().saveCameraSetting(null, mSrcId, SettingAttributeModel.AttributeId_PeopleDetectionNotify.id, c, false, false, object : CameraPreferenceCallback<String> {
                        override fun onSuccess(t: String?) {
                            logger.info("Observable...peopleDetectionObservable...1")
                            subscriber.onNext(1)
                        }

                        override fun fail(code: Int, error: String?) {
                            logger.info("Observable...peopleDetectionObservable...0")
                            subscriber.onNext(0)
                        }

                    })
                }
            }
        }
    }

    //人脸识别推送开关
    fun faceDetectionObservable(isOpen: Boolean, shouldForce: Boolean): Observable<Int> {
        // The face and region writers also need camera info to be non-null before skipping; with
        // null info they always send.
        return if (mCameraInfo != null &&
                !CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, mAllFunction) && getFacePushStatus(mCameraInfo) == isOpen) {
            Observable.just(1)
        } else {
            // The payload is built when the method is called, outside the lazy create block, so
            // isOpen is captured at call time.
            val b = CameraStatusAttributeEntity.newStatus(isOpen)
            val c = b.toJsonString()
            Observable.create<Int> { subscriber ->
                logger.info("Observable...faceDetectionObservable...")
                if (shouldForce) {
                    SDIotManager.getInstance().saveCameraSettingWithCommonCallback(null, mSrcId, SettingAttributeModel.AttributeId_FaceDetectPush.id, c, false, false, object : CommonCallback<String> {
                        override fun onSuccess(t: String?) {
                            subscriber.onNext(1)
                            logger.info("Observable...faceDetectionObservable...1")
                            // concatMap moves to its next mapper only after the inner observable
                            // completes, so calling onComplete after the value lets the following
                            // step start.
                            subscriber.onComplete()
                        }

                        override fun fail(msg: String?) {
                            subscriber.onNext(0)
                            logger.info("Observable...faceDetectionObservable...0")
                            subscriber.onComplete()
                        }

                    })
                } else {
                    SDIotManager.getInstance().saveCameraSetting(null, mSrcId, SettingAttributeModel.AttributeId_FaceDetectPush.id, c, false, false, object : CameraPreferenceCallback<String> {
                        override fun onSuccess(t: String?) {
                            subscriber.onNext(1)
                            logger.info("Observable...faceDetectionObservable...1")
                            subscriber.onComplete()
                        }

                        override fun fail(code: Int, error: String?) {
                            subscriber.onNext(0)
                            logger.info("Observable...faceDetectionObservable...0")
                            subscriber.onComplete()
                        }

                    })
                }
            }
        }
    }

    //区域入侵推送开关
    fun regionDetectionObservable(isOpen: Boolean, shouldForce: Boolean): Observable<Int> {
        // Region push follows the same skip rule as face push, reading its status through
        // getRegionPushStatus.
        return if (mCameraInfo != null &&
                !CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, mAllFunction) && getRegionPushStatus(mCameraInfo) == isOpen) {
            Observable.just(1)
        } else {
            // Region push is written as a value entity holding 1 or 0, the same form
            // getRegionPushStatus reads back with getValueFromJson.
            val b = CameraValueAttributeEntity.newValue(if (isOpen) 1 else 0)
            val c = b.toJsonString()
            Observable.create<Int> { subscriber ->
                logger.info("Observable...regionDetectionObservable...")
                if (shouldForce) {
                    SDIotManager.getInstance().saveCameraSettingWithCommonCallback(null, mSrcId, SettingAttributeModel.AttributeId_RegionInvasionPushStatus.id, c, false, false, object : CommonCallback<String> {
                        override fun onSuccess(t: String?) {
                            logger.info("Observable...regionDetectionObservable...1")
                            subscriber.onNext(1)
                            subscriber.onComplete()
                        }

                        override fun fail(msg: String?) {
                            logger.info("Observable...regionDetectionObservable...0")
                            subscriber.onNext(0)
                            subscriber.onComplete()
                        }

                    })
                } else {
                    SDIotManager.getInstance().saveCameraSetting(null, mSrcId, SettingAttributeModel.AttributeId_RegionInvasionPushStatus.id, c, false, false, object : CameraPreferenceCallback<String> {
                        override fun onSuccess(t: String?) {
                            logger.info("Observable...regionDetectionObservable...1")
                            subscriber.onNext(1)
                            subscriber.onComplete()
                        }

                        override fun fail(code: Int, error: String?) {
                            logger.info("Observable...regionDetectionObservable...0")
                            subscriber.onNext(0)
                            subscriber.onComplete()
                        }

                    })
                }
            }
        }
    }

    //推送间隔设置
    fun pushTimePeriodObservable(pushTimePeriodStatus: Int, showProgress: Boolean): Observable<Int> {
        // Compared with the last loaded interval: for example, with mPushPeriod at 600, asking for
        // 600 returns a ready 1 and sends nothing.
        return if (pushTimePeriodStatus == mPushPeriod) {
            Observable.just(1)
        } else {
            // The interval entity is built from the seconds value; picking 20 minutes in the
            // dialog arrives here as 1200.
            val b = CameraPushIntervalAttributeEntity.newPushTime(pushTimePeriodStatus)
            val c = b.toJsonString()
            logger.info("Observable...set push period :" + c)
            // Despite its name, showProgress only chooses which save call is used, as shouldForce
            // does in the detection writers; no progress view is touched here.
            Observable.create<Int> { subscriber ->
                if (showProgress) {
                    SDIotManager.getInstance().saveCameraSettingWithCommonCallback(null,
                            mSrcId,
                            SettingAttributeModel.AttributeId_PushInterval.id,
                            c,
                            false,
                            false,
                            object : CommonCallback<String> {
                                override fun onSuccess(t: String?) {
                                    subscriber.onNext(1)
                                    logger.info("Observable...set push period...1")
                                    subscriber.onComplete()
                                }

                                override fun fail(msg: String?) {
                                    subscriber.onNext(0)
                                    logger.info("Observable...set push period...0")
                                    subscriber.onComplete()
                                }
                            })
                } else {
                    SDIotManager.getInstance().saveCameraSetting(null,
                            mSrcId,
                            SettingAttributeModel.AttributeId_PushInterval.id,
                            c,
                            false,
                            false,
                            object : CameraPreferenceCallback<String> {
                                override fun onSuccess(t: String?) {
                                    subscriber.onNext(1)
                                    logger.info("Observable...set push period...1")
                                    subscriber.onComplete()
                                }

                                override fun fail(code: Int, error: String?) {
                                    subscriber.onNext(0)
                                    logger.info("Observable...set push period...0")
                                    subscriber.onComplete()
                                }

                            })
                }
            }

        }
    }

    /**
     * Builds the custom-mode bottom dialog: a minute wheel and a grid of the supported push types,
     * with a live summary above them. OK writes the chosen types and interval through the same
     * observables as the presets and hands the result to CommonSubscriber.
     */
    private fun createCustomMessagePushDialog(): Dialog {
        val dialog = Dialog(this, R.style.Theme_CustomDialog)
        val mInflater = LayoutInflater.from(this)
        val view = mInflater.inflate(R.layout.hardware_sd_dialog_message_push_custom, null)
        val window = dialog.window
        // Bottom gravity, zero decor padding, full width and wrap-content height make the dialog a
        // sheet along the bottom edge; the attributes are assigned back so the size change is
        // applied.
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.anim_bottom_dialog)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setContentView(view)

        // The "分钟" label and the 0.5 and 0.7 multipliers set how the minute unit is drawn beside
        // each value.
        val wheelTime = view.findViewById<WheelView>(R.id.common_picker_time)!!
        val recyclerView = view.findViewById<RecyclerView>(R.id.alarm_type)!!
        val ivBack = view.findViewById<ImageView>(R.id.iv_back)!!
        val tvOK = view.findViewById<TextView>(R.id.tv_ok)!!
        val checkedTip = view.findViewById<TextView>(R.id.checked_tip)!!
        // For example, when custom is the checked mode and mPushPeriod is 600, the wheel starts on
        // "10", index 2; in any other mode it starts on "10" as well.
        val datas = messagePushTimeArray.toList()
        wheelTime.adapter = WheelAdapter(datas, datas.size)
        wheelTime.setDividerColor(ContextCompat.getColor(this, R.color.hardware_lincor2))
        wheelTime.setDividerType(WheelView.DividerType.FILL)
        wheelTime.setGravity(Gravity.CENTER)
        wheelTime.setLabel("分钟") // 添加文字
        wheelTime.setContentStartLabelMultiple(0.5f)
        wheelTime.setLabelMultiple(0.7f)
        wheelTime.setTextColorOut(Color.parseColor("#B2B2B2"))
        wheelTime.setCyclic(false)
        wheelTime.setLineSpacingMultiplier(2.0f)
        //选中当前已设置的间隔时间，但是如果当前没有选中自定义，那么就默认选中10分钟。
        wheelTime.currentItem = if (findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.getCheckedViewId() == R.id.custom_remind_hsv) messagePushTimeArray.indexOf("${mPushPeriod / 60}") else messagePushTimeArray.indexOf("10")

        //adapter
        val messagePushTypeList = CameraDeviceUtils.deepCopyList(messagePushTypeList) as MutableList<MessagePushType>
        // The adapter works on the deep copy made above, which shadows the field of the same name,
        // so toggling types in the dialog never changes the screen's list. The list is rebuilt
        // from device values after the writes finish.
        val adapter = MessagePushTypeAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(GridItemDecoration(4, DensityUtil.dp2px(this, 14f)))
        // Four columns with 14dp spacing; the supported types fill at most two rows.
        adapter.setData(messagePushTypeList)

        //dialog top
        checkedTip!!.text = getDialogCustomDisplay(messagePushTypeList)

        ivBack.setOnClickListener { dialog.dismiss() }

        // Dismisses first, then shows progress; CommonSubscriber hides it after the reload or on
        // error.
        tvOK.setOnClickListener {
            dialog.dismiss()
            showProgress("")
            // Minutes from the wheel become seconds, for example "30" becomes 1800.
            val pushTime = messagePushTimeArray[wheelTime.currentItem].toInt() * 60
            // Each of the five writers is called with open set when its type key is among the
            // checked ones. Types the camera lacks are not in the list, so they are sent as closed
            // unless the skip rule applies.
            val checkedTypes = messagePushTypeList.filter { it.checked }.map { it.type }
            // Writes run in this fixed order: human-shape, motion, sound, region, face, then
            // interval.
            Observable.just(1)
                    .concatMap { peopleDetectionObservable(checkedTypes.contains("humanShapeDetectionPush"), false) }
                    .concatMap { moveDetectionObservable(checkedTypes.contains("moveDetectionPush"), false) }
                    .concatMap { soundDetectionObservable(checkedTypes.contains("soundDetectionPush"), false) }
                    .concatMap { regionDetectionObservable(checkedTypes.contains("regionDetectionPush"), false) }
                    .concatMap { faceDetectionObservable(checkedTypes.contains("faceDetectionPush"), false) }
                    .concatMap { pushTimePeriodObservable(pushTime, false) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CommonSubscriber())
        }

        // Runs after the adapter handles a tap and rebuilds the summary from the same copy the
        // adapter changes.
        adapter.setOnItemClickListener { view, position ->
            checkedTip!!.text = getDialogCustomDisplay(messagePushTypeList)
        }

        return dialog
    }

    /**
     * Shared end point of the mode chains. For every value it receives, success 1 or failure 0, it
     * refetches the camera from the network and reloads the settings, so the rows show the
     * device's real state.
     */
    inner class CommonSubscriber : DisposableObserver<Int>() {

        override fun onNext(t: Int) {
            logger.info("CommonSubscriber .... " + t)
            // Bound to the activity lifecycle, so the refetch result is dropped once the activity
            // is gone.
            SDIotManager.getInstance().getCameraDeviceObservable(mSrcId)
                    .compose(RxLifecycleTransformer.LifecycleBinderBuilder().bind(this@SdMessagePushPreferenceActivityNew).build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableObserver<CameraInfo>() {
                        override fun onNext(t: CameraInfo) {
                            hideProgress()
                            // Stores the refetched camera before reloading; updatePushPeriod later
                            // swaps in the cached copy from SDIotManager.
                            mCameraInfo = t
                            // loadCameraSetting ends in initSettings, which also hides progress,
                            // picks the matching mode row and may finish the screen.
                            loadCameraSetting()
                        }

                        override fun onError(e: Throwable) {
                            hideProgress()
                        }

                        override fun onComplete() {
                        }

                    })
        }

        /**
         * Reached only when something in the chain throws; ordinary write failures come through
         * onNext as 0 instead.
         */
        override fun onError(e: Throwable) {
            hideProgress()
            logger.error("CommonSubscriber onError.... " + e.message)
        }

        override fun onComplete() {
        }
    }

    /**
     * Used when the custom mode is matched. It marks each list entry checked from its capability
     * and stored status, then writes a subtitle for the custom row: the all-types text with the
     * interval in minutes, the no-selection tip, or the checked names with the minutes. For
     * example, 600 seconds shows as "10".
     */
    private fun updateCustomDisplay() {
        val joiner = DelimitedJoiner("、")
        // Writes into the entries of messagePushTypeList itself, so the custom dialog, which
        // copies this list, opens with these selections.
        for (item in messagePushTypeList) {
            val resId = when (item.type) {
                "regionDetectionPush" -> {
                    item.checked = CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, mAllFunction) && getRegionPushStatus(mCameraInfo)
                    if (item.checked) R.string.hardware_sd_remind_region else null
                }
                "faceDetectionPush" -> {
                    item.checked = CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, mAllFunction) && getFacePushStatus(mCameraInfo)
                    if (item.checked) R.string.hardware_sd_remind_face else null
                }
                "soundDetectionPush" -> {
                    item.checked = CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction) && getSoundPushStatus(mCameraInfo)
                    if (item.checked) R.string.hardware_sd_remind_sound else null
                }
                "humanShapeDetectionPush" -> {
                    item.checked = CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction) && getPeoplePushStatus(mCameraInfo)
                    if (item.checked) R.string.hardware_sd_remind_people else null
                }
                "moveDetectionPush" -> {
                    item.checked = CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction) && getMotionPushStatus(mCameraInfo)
                    if (item.checked) R.string.hardware_sd_remind_motion else null
                }
                else -> null
            }
            if (resId != null) {
                joiner.add(getString(resId))
            }
        }

        // An empty list again counts as all checked and gets the all-types text.
        if (messagePushTypeList.filter { it.checked }.size == messagePushTypeList.size) {
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(String.format(getString(R.string.hardware_sd_custom_all_remind_text), "${mPushPeriod / 60}"))
        } else {
            if (messagePushTypeList.filter { it.checked }.isEmpty()) {
                findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_no_select_detection_tip))
            } else {
                findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(
                        if (TextUtils.isEmpty(joiner.toString())) "" else String.format(getString(R.string.hardware_sd_custom_remind_text), "${mPushPeriod / 60}", joiner.toString())
                )
            }
        }
    }

    /**
     * The face and region getters read from the camera info passed in, while the motion, people
     * and sound getters read mOldSettingExtends; changing either source changes which load feeds
     * the mode match.
     */
    private fun getFacePushStatus(cameraInfo: CameraInfo?): Boolean {
        val isShowMoreSetting = CameraCapabilityChecker.isVisibleFaceDetectionPush(cameraInfo, mAllFunction)
        // An unsupported type counts as on, so it never blocks a preset whose rule needs that type
        // on.
        if (!isShowMoreSetting) return true
        // A missing face entry becomes an empty JSON string before parsing.
        val extra = cameraInfo?.settingExtends?.get(SettingAttributeModel.AttributeId_FaceDetectPush.id) ?: ""
        return CameraStatusAttributeEntity.getStatusFromJson(extra) == 1
    }

    private fun getMotionPushStatus(cameraInfo: CameraInfo?): Boolean {
        val isShowMoreSetting = CameraCapabilityChecker.isVisibleMoveDetectionPush(cameraInfo, mAllFunction)
        if (!isShowMoreSetting) return true
        // Read from the loaded map; a missing key gives null, which goes straight to
        // getStatusFromJson.
        val extra = mOldSettingExtends[SettingAttributeModel.AttributeId_MotionDetection.id]
        return CameraStatusAttributeEntity.getStatusFromJson(extra) == 1
    }

    private fun getPeoplePushStatus(cameraInfo: CameraInfo?): Boolean {
        val isShowMoreSetting = CameraCapabilityChecker.isVisiblePeopleDetectionPush(cameraInfo, mAllFunction)
        if (!isShowMoreSetting) return true
        val extra = mOldSettingExtends[SettingAttributeModel.AttributeId_PeopleDetectionNotify.id]
        return CameraStatusAttributeEntity.getStatusFromJson(extra) == 1
    }

    private fun getRegionPushStatus(cameraInfo: CameraInfo?): Boolean {
        val isShowMoreSetting = CameraCapabilityChecker.isVisibleRegionDetectionPush(cameraInfo, mAllFunction)
        if (!isShowMoreSetting) return true
        // Region status is stored as a value entity, so a value of 1 means on.
        val extra = cameraInfo?.settingExtends?.get(SettingAttributeModel.AttributeId_RegionInvasionPushStatus.id) ?: ""
        return CameraValueAttributeEntity.getValueFromJson(extra) == 1
    }

    private fun getSoundPushStatus(cameraInfo: CameraInfo?): Boolean {
        val isShowMoreSetting = CameraCapabilityChecker.isVisibleSoundDetectionPush(cameraInfo, mAllFunction)
        if (!isShowMoreSetting) return true
        val extra = mOldSettingExtends[SettingAttributeModel.AttributeId_SoundDetection.id]
        return CameraStatusAttributeEntity.getStatusFromJson(extra) == 1
    }

    /**
     * Refreshes camera info from the SDIotManager cache and takes the push interval from the
     * loaded map; with no cached camera the screen finishes.
     */
    private fun updatePushPeriod() {
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId)
        if (mCameraInfo == null) {
            finish()
            return
        }
        // mPushPeriod is the interval the mode match in initSettings and the skip check in
        // pushTimePeriodObservable both compare against.
        val configValue = mOldSettingExtends[SettingAttributeModel.AttributeId_PushInterval.id]
        logger.info("get push period:" + configValue)
        mPushPeriod = CameraPushIntervalAttributeEntity.getPushIntervalFromJson(configValue)
    }

    /**
     * Applies a freshly loaded settings map to the screen: hides progress, finishes when nothing
     * applies, updates the interval, rebuilds the type list, and checks the preset whose rule
     * matches the stored values, or custom when none does. On the settings page it also writes the
     * schedule summary, then runs the notification prompt check.
     */
    fun initSettings() {
        hideProgress()
        // Null camera info leaves the screen as it was after hiding progress; nothing else is
        // updated.
        if (mCameraInfo == null) {
            return
        }
        if (isGoneMessagePush()) {
            finish()
            return
        }
        // The interval must be up to date before the preset tests below, which compare against
        // mPushPeriod.
        updatePushPeriod()

        // Five candidate entries, all starting checked; the filter that follows keeps only the
        // ones the camera supports.
        messagePushTypeList.clear()

        messagePushTypeList.add(MessagePushType("人形", true, CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction), "humanShapeDetectionPush"))
        messagePushTypeList.add(MessagePushType("移动", true, CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction), "moveDetectionPush"))
        messagePushTypeList.add(MessagePushType("声音", true, CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction), "soundDetectionPush"))
        messagePushTypeList.add(MessagePushType("警戒", true, CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, mAllFunction), "regionDetectionPush"))
        messagePushTypeList.add(MessagePushType("人脸", true, CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, mAllFunction), "faceDetectionPush"))
        // Reassigning creates a new list object, so a dialog already open keeps its own copy
        // unaffected.
        messagePushTypeList = messagePushTypeList.filter { it.enabled }.toMutableList()

        // Cached once for the motion and sound tests in the preset rules below.
        val isMoveSupported = CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, mAllFunction)
        val isSoundSupported = CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, mAllFunction)
        // 与任一预设模式都不匹配时显示为自定义
        var isCustom = false
        // With human-shape support, smart and high both use 600 seconds, so the rule order
        // matters. Smart is tested first and needs motion and sound off or unsupported. High needs
        // every type on.
        if (CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, mAllFunction)) {
            logger.info(".........#updateSettings support people detection")
            findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_smart_remind_subtitle))
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_high_frequency_remind_subtitle))
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_low_frequency_remind_subtitle))

            // These values feed the click handler the next time a preset is picked.
            mSmartTimePeriod = 600//智能提醒频率
            mHighTimePeriod = 600   //高频提醒频率
            mLowTimePeriod = 1800      //低频提醒频率
            // For example, with the interval at 600, human-shape on, motion and sound off, and
            // face and region on or unsupported, the smart row is checked.
            if (600 == mPushPeriod && getPeoplePushStatus(mCameraInfo)
                    && ((isMoveSupported && !getMotionPushStatus(mCameraInfo)) || !isMoveSupported)
                    && ((isSoundSupported && !getSoundPushStatus(mCameraInfo)) || !isSoundSupported)
                    && getFacePushStatus(mCameraInfo) && getRegionPushStatus(mCameraInfo)) {
                // setCheckedNoEvent changes the check without calling the group listener, so
                // showing the match never starts another write chain.
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.smart_remind_hsv)
            } else if (mHighTimePeriod == mPushPeriod && getPeoplePushStatus(mCameraInfo) && getMotionPushStatus(mCameraInfo) &&
                    getSoundPushStatus(mCameraInfo) && getFacePushStatus(mCameraInfo) && getRegionPushStatus(mCameraInfo)) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.high_remind_hsv)
            } else if (mLowTimePeriod == mPushPeriod && getPeoplePushStatus(mCameraInfo)
                    && ((isMoveSupported && !getMotionPushStatus(mCameraInfo)) || !isMoveSupported)
                    && ((isSoundSupported && !getSoundPushStatus(mCameraInfo)) || !isSoundSupported)
                    && getFacePushStatus(mCameraInfo) && getRegionPushStatus(mCameraInfo)) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.low_remind_hsv)
            } else {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.custom_remind_hsv)
                updateCustomDisplay()
                isCustom = true
            }
        } else {
            logger.info(".........#updateSettings no support people detection")
            findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_smart_remind_subtitle2))
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_high_frequency_remind_subtitle))
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_low_frequency_remind_subtitle2))

            // Without human-shape support, smart means 1200 seconds with motion and sound on, high
            // means 600 seconds with the same types on, and low means 1800 seconds with motion on
            // and sound off or unsupported.
            mSmartTimePeriod = 1200//智能提醒频率
            mHighTimePeriod = 600   //高频提醒频率
            mLowTimePeriod = 1800      //低频提醒频率
            // For example, with the interval at 1200 and motion, sound, face and region all on or
            // unsupported, the smart row is checked.
            if (1200 == mPushPeriod && getMotionPushStatus(mCameraInfo) && getSoundPushStatus(mCameraInfo) && getFacePushStatus(mCameraInfo) && getRegionPushStatus(mCameraInfo)) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.smart_remind_hsv)
            } else if (mHighTimePeriod == mPushPeriod && getMotionPushStatus(mCameraInfo) && getSoundPushStatus(mCameraInfo) && getFacePushStatus(mCameraInfo) && getRegionPushStatus(mCameraInfo)) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.high_remind_hsv)
            } else if (mLowTimePeriod == mPushPeriod && getMotionPushStatus(mCameraInfo) && ((isSoundSupported && !getSoundPushStatus(mCameraInfo)) || !isSoundSupported) && getFacePushStatus(mCameraInfo) && getRegionPushStatus(mCameraInfo)) {
                // Only this low rule lets sound be off; a device with motion off matches none of
                // the three presets and falls to custom.
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.low_remind_hsv)
            } else {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.custom_remind_hsv)
                updateCustomDisplay()
                isCustom = true
            }
        }
        // When a preset matched, the custom row shows its generic subtitle instead of the type
        // summary.
        if (!isCustom) {
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_remind_mode_set))
        }


        // The schedule summary exists only on the settings page, and it is read from
        // mOldSettingExtends.
        if (isFromSetting) {
            //发送计划设置
            if (!CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, mAllFunction)) {
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.visibility = View.GONE
            } else {
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.visibility = View.VISIBLE
                // A missing attribute gives a null string to Gson, which yields no schedule, and
                // the row then shows the open text.
                val schedule: SdCameraMessagePushSchedule? = JsonUtil2.GsonHolder.getGson().fromJson(
                        mOldSettingExtends[SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.id], SdCameraMessagePushSchedule::class.java)
                // Only the first entry of the schedule list is summarised.
                if (schedule != null && schedule.sch.size > 0) {
                    val value = schedule.sch[0] as SdCameraMessagePushScheduleValue

                    val startD = value.start.toLong()
                    val endD = value.end.toLong()
                    val repeat = value.rpt
                    val weekSelectFlag = value.wk
                    val smh = value.sta
                    // A status of 0 means the schedule is inactive, and the row shows the open
                    // text no matter what times are stored.
                    val disturbStatus = smh == 0
                    val repeatText = CameraDeviceUtils.buildRepeatText(this, repeat, weekSelectFlag)
                    // Stored start and end are seconds, multiplied by 1000 for the formatter,
                    // which yields hour and minute text that is compared with fixed strings below.
                    val start = TimeFormatUtil.formatHourMinute(startD * 1000)
                    val end = TimeFormatUtil.formatHourMinute(endD * 1000)

                    if (disturbStatus) {
                        findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(getString(R.string.hardware_sd_time_day_open))
                    } else {
                        // Three fixed every-day windows get their own strings: 08:00 to 20:00,
                        // 20:00 to 08:00 and 00:00 to 23:59.
                        if ("08:00" == start && "20:00" == end && getString(R.string.everyday) == repeatText) {
                            findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(getString(R.string.hardware_sd_time_night))
                        } else if ("20:00" == start && "08:00" == end && getString(R.string.everyday) == repeatText) {
                            findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(getString(R.string.hardware_sd_time_day))
                        } else if ("00:00" == start && "23:59" == end && getString(R.string.everyday) == repeatText) {
                            findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(getString(R.string.hardware_sd_time_day_close))
                        } else {
                            // Zero-padded "HH:mm" text orders the same way as the time, so a
                            // string comparison works. For example, start "22:00" and end "06:00"
                            // compare negative and use the next-day form.
                            val result = end.compareTo(start)
                            findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(if (result > 0) (start + "-" + end + " " + repeatText + " 不接收") else
                                (start + "-次日" + end + " " + repeatText + " 不接收"))
                        }
                    }
                } else {
                    findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(getString(R.string.hardware_sd_time_day_open))
                }
            }

        }

        // Runs last so the prompt sees the same camera info the rows were just built from.
        judgeSystemPushSwitch()
    }

    /**
     * Reloads settings on every resume, so changes made on the schedule page or by a mode chain
     * appear on return.
     */
    override fun onResume() {
        super.onResume()
        loadCameraSetting()

        // WeChat status only matters on the settings page, where its row is visible.
        if (isFromSetting) {
            loadWeChatMessagePushStatus()
        }
    }

    /**
     * Sets a row's top margin, assuming its parent is a LinearLayout; any other layout params type
     * throws, and the exception is caught and logged so the screen still opens.
     */
    private fun setItemMargin(hsv: HardwareSettingView, topMargin: Int) {
        try {
            val layoutParams = hsv.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = topMargin
            hsv.layoutParams = layoutParams
        } catch (e: Exception) {
            logger.warn("set item margin error : " + e.message)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        pageEndTime = System.currentTimeMillis()
    }

    /**
     * The exit animation is applied right after super.finish, which is when
     * overridePendingTransition affects the closing transition.
     */
    override fun finish() {

        super.finish()
        toggleTransitionExit()
    }

    /**
     * Settings mode slides in from the right while the previous page shifts a little; picker mode
     * rises from the bottom over a still page.
     */
    private fun toggleTransitionEnter() {
        val enter = if (isFromSetting) R.anim.enter_right_to_left else R.anim.enter_down_to_up
        val exit = if (isFromSetting) R.anim.exit_right_to_left_less else R.anim.exit_stay_still

        this.overridePendingTransition(enter, exit)
    }

    /**
     * Mirror of the entry pair: settings mode slides out to the right, and picker mode drops down
     * over a still page.
     */
    private fun toggleTransitionExit() {
        val enter = if (isFromSetting) R.anim.enter_left_to_right_less else R.anim.enter_stay_still
        val exit = if (isFromSetting) R.anim.exit_left_to_right else R.anim.exit_up_to_down

        this.overridePendingTransition(enter, exit)
    }

    override fun toggleOverridePendingTransition(): Boolean {
        return false
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    /**
     * Re-arms the one-time notification check for the next resume.
     */
    override fun onPause() {
        super.onPause()
        isShowSystemNotificationDialog = true
    }

    /**
     * Shows the WeChat push switch state, preferring the cached value for this serial and account
     * and fetching it from the server only on a cache miss.
     */
    private fun loadWeChatMessagePushStatus() {
        val sn = if (mCameraInfo == null) null else mCameraInfo!!.serialNumber
        val account = UserInfo2.getInstance().account
        // A cache hit sets the switch without firing its listener, and no request is made.
        if (AuthStateCache.getInstance().contains(sn, account)) {
            findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(AuthStateCache.getInstance().isCachedTrue(sn, account))
        } else {
            mWeChatManager?.getCameraStatus(sn, account)?.subscribe(object : DisposableObserver<CameraStatusResult>() {
                override fun onNext(t: CameraStatusResult) {
                    // A null status leaves both the switch and the cache as they were; a status of
                    // 1 means on, and any other value means off.
                    if (t.status != null) {
                        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(t.status != null && t.status == 1)
                        AuthStateCache.getInstance().put(sn, account, t.status != null && t.status == 1)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
        }
    }

}
