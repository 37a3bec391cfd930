/*
 * Lets the user choose how one camera, found by its serial number, pushes alarm messages: smart,
 * high-frequency, low-frequency or custom mode, plus a push schedule row and a WeChat push switch.
 * Loading is a chain of view-model LiveData: capability and profile, then the batch switch status
 * of five alarm types, then the push interval, and last updateUI, which works out the current mode
 * from those values. Picking a preset builds an RxJava chain of per-alarm switch requests and an
 * interval request, and its result starts the whole load chain again. The WeChat switch goes
 * through CameraStatusManager, caches its state in AuthStateCache and may show a QR code.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.base.mvvm.activity.YBaseActivity
import com.evrerel.universalapp.base.view.wheel.adapter.WheelAdapter
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.login.model.UserInfo2
import com.evrerel.universalapp.smarthome.control.cache.auth.AuthStateCache
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter
import com.evrerel.universalapp.smarthome.control.camera.adapter.MessagePushTypeAdapter.MessagePushType
import com.evrerel.universalapp.smarthome.control.camera.model.CameraPushBatchModel
import com.evrerel.universalapp.smarthome.control.camera.model.SelfCameraMessagePushViewModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.camera.manager.CameraStatusManager
import com.evrerel.universalapp.smarthome.http.SmRequestHelper
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity
import com.evrerel.universalapp.smarthome.http.model.WeChatBindEntity
import com.evrerel.universalapp.smarthome.http.model.WeChatBindResultCode
import com.evrerel.universalapp.smarthome.http.model.WeChatQRCodeEntity
import com.evrerel.universalapp.smarthome.util.DelimitedJoiner
import com.evrerel.universalapp.smarthome.util.ListUtils
import com.evrerel.universalapp.smarthome.util.MediaNotifier
import com.evrerel.universalapp.smarthome.util.PopupDialogs
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil
import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.decoration.GridItemDecoration
import com.evrerel.universalapp.smarthome.widget.HardwareSettingRadioGroup
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.kyleduo.switchbutton.SwitchButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Holds the device state that the view model delivers: capability, the per-alarm status list and
 * the push interval. These fields are read by the mode click handler, the status getters and
 * updateUI, and mViewModel sends every request.
 */
class SelfCameraMessagePushActivity : YBaseActivity<SelfCameraMessagePushViewModel>() {

    private var logger: Logger2 = Logger2.getLogger("SelfCameraMessagePushActivity")

    companion object {
        // Boolean extra that picks one of two layouts. From settings: title, back arrow, and the
        // plan and WeChat rows. Otherwise: mode picker with a close icon, a top tip, a confirm
        // button and card styling.
        const val INTENT_KEY_FROM_SETTING = "intent.arg.self.from.setting"

        // Only the raw device id is passed, under the literal key that initViewAndEvents reads
        // back. The serial number is derived there, and an empty id makes the screen finish at
        // once.
        fun launch(context: Context, deviceId: String?, isFromSetting: Boolean) {
            val starter = Intent(context, SelfCameraMessagePushActivity::class.java)
            starter.putExtra("intent_key_src_id", deviceId)
            starter.putExtra(INTENT_KEY_FROM_SETTING, isFromSetting)
            context.startActivity(starter)
        }
    }

    /**
     * Serial number that every request on this screen targets. It stays empty until
     * initViewAndEvents derives it, and the screen finishes if it is still empty.
     */
    private var mSerialNumber = ""
    private var mDeviceTypeId = 0

    private var dp_4 = 0
    private var dp_6 = 0

    /**
     * Read once in initViewAndEvents before toggleTransitionEnter and initView, which both branch
     * on it, and read again by toggleTransitionExit when the screen finishes.
     */
    private var isFromSetting = false // 是否从设置页进入

    /**
     * Created in initData. Every WeChat status call goes through mWeChatManager?.run, so a call
     * made while it is still null does nothing.
     */
    private var mWeChatManager: CameraStatusManager? = null

    /**
     * Minute choices for the custom dialog's wheel. The selection is matched against mPushPeriod /
     * 60, so a period of 1200 seconds selects "20" at index 3.
     */
    var messagePushTimeArray = arrayOf("3", "5", "10", "20", "30")
    /**
     * Push types the device supports, each with a checked flag. updateUI rebuilds the list,
     * updateCustomDisplay sets the flags, and the custom dialog passes the list to deepCopyList.
     */
    private var messagePushTypeList: MutableList<MessagePushType> = mutableListOf()

    /**
     * Interval in seconds that each preset mode writes. updateUI resets these by capability; for
     * example smart becomes 1200 when the device has no body detection. A click made before the
     * first updateUI uses these starting values.
     */
    private var mSmartTimePeriod = 600
    private var mHighTimePeriod = 600
    private var mLowTimePeriod = 1800

    override fun setLayoutId(): Int {
        return R.layout.hardware_fragment_self_message_push_new
    }

    /**
     * Joined with commas for the batch status request. The same names are the alarmType keys the
     * status getters filter on, and the names setPushAlarmSwitch sends.
     */
    private val alarmTypes = listOf(
        "MoveDetection",
        "VoiceDetection",
        "PeopleDetection",
        "FaceDetection",
        "AlertDetection"
    )

    /**
     * Last batch status result. While it is empty, every status getter returns its default of
     * true.
     */
    private var pushModelList = listOf<CameraPushBatchModel>()
    private var profile: SelfCameraProfile? = null
    /**
     * Null until capAndProfileLiveData arrives. While it is null, every detection observable
     * returns just(1) and updateUI takes its branch for devices without body detection.
     */
    var capability: SelfCameraCapabilityModel? = null

    /**
     * Order matters. The serial is needed by every later step. isFromSetting must be read before
     * toggleTransitionEnter and initView branch on it. initData needs mSerialNumber for the WeChat
     * status. Last, requestCapAndProle starts the load chain handled in createObserver.
     */
    override fun initViewAndEvents() {
        // A missing intent or a missing extra reads as empty, and the screen closes.
        val stringExtra: String = intent?.getStringExtra("intent_key_src_id") ?: ""
        if (TextUtils.isEmpty(stringExtra)) {
            finish()
            return
        }
        // An id from which no serial can be derived also closes the screen.
        mSerialNumber = CameraDeviceUtils.getDeviceSn(stringExtra)
        if (TextUtils.isEmpty(mSerialNumber)) {
            finish()
            return
        }
        isFromSetting = intent?.getBooleanExtra(INTENT_KEY_FROM_SETTING, false) ?: true
        mDeviceTypeId = CameraDeviceUtils.getDeviceTypeId(mSerialNumber)
        toggleTransitionEnter()
        initView()
        initData()
        mViewModel.requestCapAndProle(mSerialNumber)
    }

    /**
     * Runs when the screen first shows and on every return, for example from the schedule list
     * opened by message_push_plan_hsv, so the plan row is refreshed each time the screen comes
     * back to the front.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.requestNotificationSchedule(mSerialNumber)
    }

    /**
     * Final observer of a mode-change chain. The chain's last step emits 1 on success or skip and
     * 0 on failure. Either value leads to a full reload through requestCapAndProle, so after each
     * attempt the screen shows what the device reports.
     */
    inner class CommonSubscriber : DisposableObserver<Any>() {

        override fun onNext(value: Any) {
            // The chains emit Int, so the cast to Number holds; the value itself is only logged.
            onPushResult((value as Number).toInt())
        }

        override fun onError(e: Throwable) {
            // No reload happens on error, so the radio group keeps the check that updateUI set
            // last.
            hideProgress()
            logger.error("CommonSubscriber onError.... ${e.message}")
        }

        override fun onComplete() {
        }

        fun onPushResult(value: Int) {
            logger.info("CommonSubscriber .... $value")
            mViewModel.requestCapAndProle(mSerialNumber)
        }

    }

    /**
     * Creates the WeChat manager before the push status is read, because the read uses it when the
     * cache has no entry.
     */
    private fun initData() {
        mWeChatManager = CameraStatusManager()
        loadWeChatMessagePushStatus()
    }

    /**
     * Inflates a colored tag layout with no parent and appends it to the row's titleRightLayout
     * area.
     */
    private fun initTitleRightLayout(titleRightLayout: LinearLayout, @LayoutRes layoutId: Int) {
        val view = LayoutInflater.from(this).inflate(layoutId, null)
        titleRightLayout.addView(view)
    }

    private fun initView() {
        dp_4 = DensityUtil.dip2px(this, 4f)
        dp_6 = DensityUtil.dip2px(this, 6f)

        // Each preset row gets its own colored tag beside its title.
        findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.apply {
            initTitleRightLayout(titleRightLayout, R.layout.hardware_sd_message_push_yellow_tag)
        }
        findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.apply {
            initTitleRightLayout(titleRightLayout, R.layout.hardware_sd_message_push_blue_tag)
        }
        findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.apply {
            initTitleRightLayout(titleRightLayout, R.layout.hardware_sd_message_push_green_tag)
        }

        // Back and close both go through onBackPressed, which by default finishes the activity and
        // so runs the finish override and its exit animation.
        findViewById<ImageView>(R.id.image_title_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        // From settings the page reads as detection settings with a back arrow. Otherwise it acts
        // as a mode picker with a close icon, a top tip and a confirm button, and the plan and
        // WeChat rows are hidden.
        findViewById<TextView>(R.id.text_title_title)?.text = getString(
            if (isFromSetting) {
                R.string.hardware_sd_anomaly_detection
            } else {
                R.string.hardware_sd_select_remind_mode
            }
        )
        findViewById<TextView>(R.id.remind_top_tip)!!.visibility = if (isFromSetting) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.image_title_back)?.setImageResource(
            if (isFromSetting) {
                R.drawable.nav_icon_back_black_nor
            } else {
                R.drawable.nav_icon_closed_black_nor
            }
        )
        findViewById<LinearLayout>(R.id.ok_layout)!!.visibility = if (isFromSetting) View.GONE else View.VISIBLE
        findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.visibility = if (isFromSetting) View.VISIBLE else View.GONE
        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.visibility = if (isFromSetting) View.VISIBLE else View.GONE

        // Confirm only leaves the screen; a preset mode has already been sent to the device when
        // it was picked.
        findViewById<TextView>(R.id.confirm_text)!!.setOnClickListener {
            onBackPressed()
        }

        // Picker styling: a padded group, rounded cards, no divider line above the second to
        // fourth cards, and a 12dp gap above each of them.
        if (!isFromSetting) {
            val hor = DensityUtil.dip2px(this, 16f)
            val ver = DensityUtil.dip2px(this, 12f)
            findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.apply {
                setPadding(hor, hor, hor, hor)
            }
            findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.apply {
                setBackgroundResource(R.drawable.hardware_shape_corner8)
            }
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.apply {
                setBackgroundResource(R.drawable.hardware_shape_corner8)
            }
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.apply {
                setBackgroundResource(R.drawable.hardware_shape_corner8)
            }
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.apply {
                setBackgroundResource(R.drawable.hardware_shape_corner8)
            }
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setTopLineVisible(false)
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setTopLineVisible(false)
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setTopLineVisible(false)
            setItemMargin(findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!, ver)
            setItemMargin(findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!, ver)
            setItemMargin(findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!, ver)
        }

        // This listener never checks an item itself. The check mark moves only when updateUI calls
        // setCheckedNoEvent after the reload.
        findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.apply {
            setRepeatResponse(true)
            setAutoChecked(false)
            setOnGroupCheckedChangedListener(object : HardwareSettingRadioGroup.OnGroupCheckedChangedListener {
                override fun onItemChecked(radioGroup: HardwareSettingRadioGroup, hsv: HardwareSettingView) {
                    // Read before any request goes out. Tapping the mode that is already checked
                    // returns without sending anything.
                    val lastChecked = findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.getCheckedViewId()
                    // Every preset first turns face and alert-area push on. Each step emits 0 or 1
                    // and the next concatMap ignores that value, so a failed step does not stop
                    // the steps after it. Building the chain sends nothing, because the
                    // Observable.create steps run only on subscribe at the end. The early returns
                    // below therefore drop the chain without sending any request.
                    faceDetectionObservable(true)
                        .concatMap {
                            // Wrapping the value in just(...) still yields one region step for
                            // each face result.
                            Observable.just(it).concatMap {
                                regionDetectionObservable(true)
                            }
                        }.let {
                            (
                                if (hsv.id == R.id.smart_remind_hsv) {
                                    if (lastChecked == R.id.smart_remind_hsv) {
                                        return
                                    }
                                    // With body detection, smart pushes people only: motion off,
                                    // sound off, people on, then mSmartTimePeriod, which updateUI
                                    // sets to 600 in this case.
                                    if (capability != null && capability?.alarms != null && capability?.alarms?.isBody == true) {
                                        // subscribeOn(Schedulers.io()) moves the first request off
                                        // the main thread, and observeOn delivers the final value
                                        // to CommonSubscriber on the main thread.
                                        it.concatMap {
                                            moveDetectionObservable(false)
                                        }.concatMap {
                                            soundDetectionObservable(false)
                                        }.concatMap {
                                            peopleDetectionObservable(true)
                                        }.concatMap {
                                            pushTimePeriodObservable(mSmartTimePeriod)
                                        }.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                    } else {
                                        // Without body detection, smart keeps motion and sound on
                                        // and writes mSmartTimePeriod, which updateUI sets to 1200
                                        // for such devices.
                                        it.concatMap {
                                            moveDetectionObservable(true)
                                        }.concatMap {
                                            soundDetectionObservable(true)
                                        }.concatMap {
                                            pushTimePeriodObservable(mSmartTimePeriod)
                                        }.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                    }
                                } else if (hsv.id == R.id.high_remind_hsv) {
                                    if (lastChecked == R.id.high_remind_hsv) {
                                        return
                                    }
                                    // High turns people, motion and sound on and writes
                                    // mHighTimePeriod, which is 600 in both capability branches of
                                    // updateUI.
                                    it.concatMap {
                                        peopleDetectionObservable(true)
                                    }.concatMap {
                                        moveDetectionObservable(true)
                                    }.concatMap {
                                        soundDetectionObservable(true)
                                    }.concatMap {
                                        pushTimePeriodObservable(mHighTimePeriod)
                                    }.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                } else if (hsv.id == R.id.low_remind_hsv) {
                                    if (lastChecked == R.id.low_remind_hsv) {
                                        return
                                    }
                                    // Low always turns sound off and writes mLowTimePeriod (1800)
                                    // before the tail that depends on body detection.
                                    val obs = it.concatMap {
                                        soundDetectionObservable(false)
                                    }.concatMap {
                                        pushTimePeriodObservable(mLowTimePeriod)
                                    }
                                    // With body detection, low keeps people only and turns motion
                                    // off. Otherwise motion stays on, as the one source besides
                                    // face and alert area.
                                    if (capability != null && capability?.alarms != null && capability?.alarms?.isBody == true) {
                                        obs.concatMap {
                                            moveDetectionObservable(false)
                                        }.concatMap {
                                            peopleDetectionObservable(true)
                                        }.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                    } else {
                                        obs.concatMap {
                                            moveDetectionObservable(true)
                                        }.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                    }
                                } else if (hsv.id == R.id.custom_remind_hsv) {
                                    // Custom sends nothing here and the dialog takes over. The
                                    // return also drops the face and region steps built above.
                                    createCustomMessagePushDialog().show()
                                    return
                                } else {
                                    // Any other row id ends the handler with nothing sent.
                                    return
                                }
                                )?.subscribe(CommonSubscriber())
                        }
                }
            })
        }
        // Opens the schedule list; onResume reloads the schedule text when the screen returns.
        findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setOnClickListener {
            WorthAndSelfCameraPushTimeListActivity.showActivity(this, mSerialNumber)
        }
        // Turning the switch on also starts the WeChat bind check, which may show a QR code. That
        // check runs alongside the status change below and does not gate it.
        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(v: HardwareSettingView, switchButton: SwitchButton, isChecked: Boolean) {
                if (isChecked) {
                    savePictureAndJumpWechat()
                }
                mWeChatManager?.run {
                    // Sends 1 for on and 0 for off, under the current account.
                    this.getCameraStatusByType(mSerialNumber, UserInfo2.getInstance().account, if (isChecked) 1 else 0)
                        ?.subscribe(object : DisposableObserver<CameraStatusResult>() {
                            override fun onNext(result: CameraStatusResult) {
                                if (result.code != null && result.code == 0) { // 接口返回成功
                                    // On code 0 the cache is updated, so the next
                                    // loadWeChatMessagePushStatus uses it without a request. An
                                    // offline device gets a different success message.
                                    ToastUtil2.showInfoRes(if (CameraDeviceUtils.isDeviceOnline(mSerialNumber)) {
                                        R.string.hardware_set_success
                                    } else {
                                        R.string.hardware_hemu_next_online
                                    })
                                    AuthStateCache.getInstance().put(mSerialNumber, UserInfo2.getInstance().account, isChecked)
                                    return
                                }
                                // A null or non-zero code, like an error, puts the switch back to
                                // its previous position and leaves the cache as it was.
                                ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                                findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(!isChecked)
                            }

                            override fun onError(e: Throwable) {
                                ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                                findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(!isChecked)
                            }

                            override fun onComplete() {}
                        })

                }
            }
        })

        // The tag icon on the WeChat row shows the QR code directly, without the bind check.
        findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setOnTagClickListener(object : HardwareSettingView.TagClickListener {
            override fun onTagClick(v: ImageView) {
                showQRCodeDialog()
            }
        })
    }

    /**
     * 加载推送状态
     */
    private fun loadWeChatMessagePushStatus() {
        // A cached value for this serial and account is used without a request. Otherwise the
        // device status is fetched and cached: status 1 means on and any other value means off. A
        // null status or an error leaves the switch as it is.
        val account = UserInfo2.getInstance().account
        if (AuthStateCache.getInstance().contains(mSerialNumber, account)) {
            findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(AuthStateCache.getInstance().isCachedTrue(mSerialNumber, account))
        } else {
            mWeChatManager?.run {
                getCameraStatus(mSerialNumber, account)
                    ?.subscribe(object : DisposableObserver<CameraStatusResult>() {
                        override fun onNext(result: CameraStatusResult) {
                            if (result.status != null) {
                                findViewById<HardwareSettingView>(R.id.message_push_wechat_hsv)!!.setCheckedNoEvent(
                                    (result.status ?: 0) == 1
                                )
                                AuthStateCache.getInstance().put(mSerialNumber, account, (result.status ?: 0) == 1)
                            }
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * 查询通行证是否绑定微信，未绑定时显示二维码
     */
    private fun savePictureAndJumpWechat() {
        // Only WECHAT_NO_BIND_PHONE leads to the QR dialog. SUCCESS only logs, and any other code
        // or an error shows the request-error toast. The switch is not touched here in any case.
        SmRequestHelper.checkWeChatBind()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<CommonHttpResult<WeChatBindEntity>>() {
                override fun onNext(t: CommonHttpResult<WeChatBindEntity>) {
                    if (WeChatBindResultCode.SUCCESS.code == t.code) {
                        logger.info("checkPassIdBind http result == alread bind wechat")
                    } else if (WeChatBindResultCode.WECHAT_NO_BIND_PHONE.code == t.code) { // 未绑定，需要显示二维码
                        logger.info("checkPassIdBind http result == no bind wechat")
                        showQRCodeDialog()
                    } else {
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                        logger.info("checkPassIdBind http result == ${t.code}==${t.message}")
                    }
                }

                override fun onError(e: Throwable) {
                    logger.info("checkPassIdBind http result ==${e.message}")
                    ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * overridePendingTransition takes effect when called right after finish(), so
     * toggleTransitionExit comes after super.finish().
     */
    override fun finish() {
        super.finish()
        toggleTransitionExit()
    }

    /**
     * Returns null; progress on this screen is shown through showProgress, driven by
     * loadingLiveData.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }

    /**
     * Each stage starts the next. Capability and profile trigger the batch status request for
     * alarmTypes, that result triggers the interval request, and the interval triggers updateUI.
     * So updateUI runs only after capability and pushModelList have been set in that round.
     * pushScheduleLiveData is separate and is fed from onResume.
     */
    override fun createObserver() {
        mViewModel.capAndProfileLiveData.observe(this, Observer {
            capability = it.first
            profile = it.second
            mViewModel.requestMainPushMessageSwitchStatusBatch(
                mSerialNumber,
                alarmTypes.joinToString(",")
            )
        })
        mViewModel.mainSwitchBatchStatusLiveData.observe(this, Observer {
            pushModelList = it
            mViewModel.requestPushInterval(mSerialNumber)
        })
        mViewModel.pushIntervalLiveData.observe(this, Observer {
            // Stored before updateUI, which compares it with the preset periods.
            mPushPeriod = it
            updateUI()
        })
        // Shows or hides the progress dialog from the view model's loading flag.
        mViewModel.loadingLiveData.observe(this, Observer {
            if (it) {
                showProgress("")
            } else {
                hideProgress()
            }
        })
        mViewModel.pushScheduleLiveData.observe(this, Observer {
            // A null alarmClock shows the unset label and leaves the switch as it was.
            if (it.alarmClock != null) {
                updatePushSchedule(it.alarmClock)
            } else {
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(getString(R.string.hardware_unset))
            }
        })
    }

    /**
     * Turns a device clock into the plan row's text and switch state. openTime and closeTime are
     * formatted as hours and minutes. closeTime also goes to DateUtils.isToday, which takes epoch
     * milliseconds.
     */
    private fun updatePushSchedule(entity: DeviceClockEntity) {
        // Kept in a var so a one-shot schedule can replace isOpen below.
        var openValue = entity.isOpen
        val closeTime = entity.closeTime
        val openTime = entity.openTime
        val repeat: String
        val openTimeStr = TimeFormatUtil.formatHourMinute(openTime)
        val closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime)
        // An empty day list is a one-shot schedule. It counts as open only if closeTime falls on
        // today, whatever isOpen says; for example, a one-shot whose close time was yesterday
        // shows as closed.
        if (TextUtils.isEmpty(entity.alarmDayList)) {
            repeat = getString(R.string.hardware_execute_only_once)
            openValue = if (DateUtils.isToday(closeTime)) 1 else 0
        } else {
            repeat = getClockRepeatInfo(entity.alarmDayList)
        }
        if (openValue == 1) {
            // Only an open schedule calls showPushDialogIfNeeded, with the device type id passed
            // as a string.
            CameraDeviceUtils.showPushDialogIfNeeded(
                this, false, mSerialNumber,
                "" + CameraDeviceUtils.getDeviceTypeId(mSerialNumber)
            )
            // The three preset labels need repeat to equal the localized every-day text. Any other repeat
            // text, including the one-shot label, falls to the generic "open-close\nrepeat" form.
            if ("00:00" == openTimeStr && "23:59" == closeTimeStr && getString(R.string.hekanhu_everyday) == repeat) {
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(
                    getString(R.string.hardware_sd_time_day_open)
                )
            } else if ("08:00" == openTimeStr && "20:00" == closeTimeStr && getString(R.string.hekanhu_everyday) == repeat) {
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(
                    getString(R.string.hardware_sd_time_day)
                )
            } else if ("20:00" == openTimeStr && "08:00" == closeTimeStr && getString(R.string.hekanhu_everyday) == repeat) {
                // 20:00 to 08:00 crosses midnight but is matched by its text alone, like the two
                // presets above.
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(
                    getString(R.string.hardware_sd_time_night)
                )
            } else {
                // Example: open 09:30, close 18:00 and days "1,3" give "09:30-18:00", then a
                // second line with the Monday and Wednesday names joined by a comma.
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(
                    "$openTimeStr-$closeTimeStr\n$repeat"
                )
            }
            // The value text is aligned right, which suits the two-line form.
            if (findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.getValueTextView() != null) {
                findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.getValueTextView().gravity = Gravity.RIGHT
            }
        } else {
            findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setData(
                getString(R.string.hardware_sd_time_day_close)
            )
        }
        // The switch follows openValue, which for a one-shot schedule is the today check above
        // rather than isOpen.
        findViewById<HardwareSettingView>(R.id.message_push_plan_hsv)!!.setCheckedNoEvent(openValue == 1)
    }

    /**
     * Days are the numbers 1 to 7, mapped Monday to Sunday by the when below. Seven entries give
     * every day, and five entries without 6 or 7 give weekdays. Only entries are counted, so
     * "1,1,1,1,1,1,1" also reads as every day. Otherwise names are joined in list order with
     * commas and unknown tokens such as " 6" are dropped, so "1,6" gives Monday,Saturday.
     */
    private fun getClockRepeatInfo(alarmDayList: String): String {
        var dateRange: String
        val dateStrArr = alarmDayList.split(",")
        if (dateStrArr.size == 7) {
            dateRange = getString(R.string.hekanhu_everyday)
        } else if (dateStrArr.size == 5 && !dateStrArr.contains("6")
            && !dateStrArr.contains("7")) {
            dateRange = getString(R.string.hekanhu_weekdays)
        } else {
            val alarmWeekList = mutableListOf<String>()
            for (day in dateStrArr) {
                when (day) {
                    "1" -> alarmWeekList.add(getString(R.string.hekanhu_monday))
                    "2" -> alarmWeekList.add(getString(R.string.hekanhu_tuesday))
                    "3" -> alarmWeekList.add(getString(R.string.hekanhu_wednesday))
                    "4" -> alarmWeekList.add(getString(R.string.hekanhu_thursday))
                    "5" -> alarmWeekList.add(getString(R.string.hekanhu_friday))
                    "6" -> alarmWeekList.add(getString(R.string.hekanhu_saturday))
                    "7" -> alarmWeekList.add(getString(R.string.hekanhu_sunday))
                }
            }
            dateRange = ListUtils.join(alarmWeekList, ",")
        }
        return dateRange
    }

    /**
     * Builds, but does not show, a full-width bottom sheet. It holds a minute wheel and a
     * four-column grid of the push types that updateUI kept for this device.
     */
    private fun createCustomMessagePushDialog(): Dialog {
        val dialog = Dialog(this, R.style.Theme_CustomDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.hardware_sd_dialog_message_push_custom, null)
        val dialogWindow: Window? = dialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        dialogWindow?.setWindowAnimations(R.style.anim_bottom_dialog)
        // Width and height are set on the window attributes and written back, so the full width
        // and wrap height apply to the dialog window.
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
        dialogWindow?.setContentView(view)
        val addressChoose: WheelView = view.findViewById<WheelView>(R.id.common_picker_time)
        val alarmTypeRlv: RecyclerView = view.findViewById<RecyclerView>(R.id.alarm_type)
        val cancel: ImageView = view.findViewById<ImageView>(R.id.iv_back)
        val ok: TextView = view.findViewById<TextView>(R.id.tv_ok)
        val checkedTip: TextView = view.findViewById<TextView>(R.id.checked_tip)

        addressChoose.setAdapter(
            WheelAdapter(
                messagePushTimeArray.toList(),
                messagePushTimeArray.size
            )
        )
        addressChoose.setDividerColor(ContextCompat.getColor(this, R.color.hardware_lincor2))
        addressChoose.setDividerType(WheelView.DividerType.FILL)
        addressChoose.setGravity(Gravity.CENTER)
        // The label is the minutes unit, matching the minute strings in messagePushTimeArray.
        addressChoose.setLabel("分钟")
        addressChoose.setContentStartLabelMultiple(0.5f)
        addressChoose.setLabelMultiple(0.7f)
        addressChoose.setTextColorOut(Color.parseColor("#B2B2B2"))
        // Not cyclic, so the wheel stops at 3 and at 30.
        addressChoose.setCyclic(false)
        addressChoose.setLineSpacingMultiplier(2f) // 设置行间距倍数
        // With custom already checked, the wheel opens at the current period in minutes; for
        // example 1800 seconds gives "30" at index 4. A period with no match, such as 900 giving
        // "15", makes indexOf return -1, and that -1 is what is passed. Any other mode opens at
        // "10", index 2.
        addressChoose.setCurrentItem(
            if (findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.getCheckedViewId() == R.id.custom_remind_hsv) {
                messagePushTimeArray.indexOf((mPushPeriod / 60).toString())
            } else {
                messagePushTimeArray.indexOf("10")
            }
        )

        // The adapter, the tip text and the confirm listener all share the list returned by
        // deepCopyList. So the checks made in the grid are the ones the confirm listener receives.
        val tempMessagePushTypeList = CameraDeviceUtils.deepCopyList(messagePushTypeList)
        val messagePushTypeAdapter = MessagePushTypeAdapter()
        alarmTypeRlv.adapter = messagePushTypeAdapter
        // Four columns, matched by the four-column GridItemDecoration with 14dp spacing.
        val gridLayoutManager = GridLayoutManager(this, 4)
        alarmTypeRlv.layoutManager = gridLayoutManager
        val itemDecoration: GridItemDecoration = GridItemDecoration(
            4,
            DensityUtil.dip2px(this, 14f)
        )
        alarmTypeRlv.addItemDecoration(itemDecoration)
        messagePushTypeAdapter.setData(tempMessagePushTypeList)
        // The tip is built once now, and again after each grid tap below.
        checkedTip.text = getDialogCustomDisplay(tempMessagePushTypeList)

        cancel.setOnClickListener(DismissClickListener(dialog))
        // PushTimeConfirmListener applies the choice; it receives the wheel and the dialog's type
        // list.
        ok.setOnClickListener(PushTimeConfirmListener(this, dialog, addressChoose, tempMessagePushTypeList))

        // Each tap rebuilds the tip from the list the adapter holds.
        messagePushTypeAdapter.setOnItemClickListener { _, _ ->
            checkedTip.text = getDialogCustomDisplay(tempMessagePushTypeList)
        }

        return dialog
    }

    /**
     * Works like updateCustomDisplay, but without a period, and it reads each item's existing
     * checked flag instead of recomputing it. All checked gives the all-types text. Some checked
     * gives the text listing their names joined by "、". None checked gives the no-selection tip.
     * An empty list counts as all checked, since zero equals zero.
     */
    private fun getDialogCustomDisplay(messagePushTypeList: List<MessagePushType>): String {
        val types = DelimitedJoiner("、")
        messagePushTypeList.filter {
            it.checked
        }.forEach {
            when (it.type) {
                "humanShapeDetectionPush" -> {
                    types.add(getString(R.string.hardware_sd_remind_people))
                }
                "moveDetectionPush" -> {
                    types.add(getString(R.string.hardware_sd_remind_motion))
                }
                "soundDetectionPush" -> {
                    types.add(getString(R.string.hardware_sd_remind_sound))
                }
                "faceDetectionPush" -> {
                    types.add(getString(R.string.hardware_sd_remind_face))
                }
                "regionDetectionPush" -> {
                    types.add(getString(R.string.hardware_sd_remind_region))
                }
            }
        }
        return if (messagePushTypeList.filter {
            it.checked
        }.size == messagePushTypeList.size) {
            getString(R.string.hardware_sd_custom_all_remind_text_notime)
        } else if (messagePushTypeList.filter {
            it.checked
        }.isNotEmpty()) {
            // A checked item whose type matches none of the five names adds nothing, which can
            // leave types empty and the tip blank.
            if (TextUtils.isEmpty(types.toString())) {
                ""
            } else {
                String.format(getString(R.string.hardware_sd_custom_remind_text_notime), "$types")
            }
        } else {
            getString(R.string.hardware_sd_no_select_detection_tip)
        }
    }

    /**
     * Returns just(1) without a request unless the device has face detection and the current face
     * status differs from checked. An unknown status reads as true, so asking for true is then
     * skipped. Otherwise it emits 1 or 0 from the setPushAlarmSwitch callback for FaceDetection,
     * and only once subscribed.
     */
    internal fun faceDetectionObservable(checked: Boolean): Observable<Int> {
        if (!(capability != null && capability?.ai != null && capability?.ai?.isFace == true && getFacePushStatus() != checked)) {
            return Observable.just(1)
        }
        return Observable.create { emitter ->
            logger.info("Observable...faceDetectionObservable...")
            mViewModel.setPushAlarmSwitch(mSerialNumber, "FaceDetection",
                checked,
                object : CommonCallback<Int> {
                    override fun onSuccess(result: Int?) {
                        logger.info("Observable...faceDetectionObservable...1")
                        emitter?.onNext(1)
                    }

                    override fun fail(message: String?) {
                        logger.info("Observable...faceDetectionObservable...0")
                        emitter?.onNext(0)
                    }
                })
        }
    }

    /**
     * Same pattern for the alert-area capability under AlertDetection. It does not test capability
     * itself, but capability?.alarms is null whenever capability is.
     */
    internal fun regionDetectionObservable(checked: Boolean): Observable<Int> {
        if (!(capability?.alarms != null && capability?.alarms?.isAlertarea == true && getRegionPushStatus() != checked)) {
            return Observable.just(1)
        }
        return Observable.create { emitter ->
            logger.info("Observable...regionDetectionObservable...")
            mViewModel.setPushAlarmSwitch(mSerialNumber, "AlertDetection", checked, object : CommonCallback<Int> {
                override fun onSuccess(result: Int?) {
                    logger.info("Observable...regionDetectionObservable...1")
                    emitter?.onNext(1)
                }

                override fun fail(message: String?) {
                    logger.info("Observable...regionDetectionObservable...0")
                    emitter?.onNext(0)
                }
            })
        }
    }

    /**
     * Same pattern for body detection under PeopleDetection, compared with getPeoplePushStatus.
     */
    internal fun peopleDetectionObservable(checked: Boolean): Observable<Int> {
        if (!(capability?.alarms != null && capability?.alarms?.isBody == true && getPeoplePushStatus() != checked)) {
            return Observable.just(1)
        }
        return Observable.create { emitter ->
            logger.info("Observable...peopleDetectionObservable...")
            mViewModel.setPushAlarmSwitch(mSerialNumber, "PeopleDetection", checked, object : CommonCallback<Int> {
                override fun onSuccess(result: Int?) {
                    logger.info("Observable...peopleDetectionObservable...1")
                    emitter?.onNext(1)
                }

                override fun fail(message: String?) {
                    logger.info("Observable...peopleDetectionObservable...0")
                    emitter?.onNext(0)
                }
            })
        }
    }

    /**
     * Same pattern for motion under MoveDetection, compared with getMotionPushStatus.
     */
    internal fun moveDetectionObservable(checked: Boolean): Observable<Int> {
        if (!(capability?.alarms != null && capability?.alarms?.isMotion == true && getMotionPushStatus() != checked)) {
            return Observable.just(1)
        }
        return Observable.create { emitter ->
            logger.info("Observable...moveDetectionObservable...")
            mViewModel.setPushAlarmSwitch(mSerialNumber, "MoveDetection", checked, object : CommonCallback<Int> {
                override fun onSuccess(result: Int?) {
                    logger.info("Observable...moveDetectionObservable...1")
                    emitter?.onNext(1)
                }

                override fun fail(message: String?) {
                    logger.info("Observable...moveDetectionObservable...0")
                    emitter?.onNext(0)
                }
            })
        }
    }

    /**
     * Same pattern for voice under VoiceDetection, compared with getSoundPushStatus.
     */
    internal fun soundDetectionObservable(checked: Boolean): Observable<Int> {
        if (!(capability?.alarms != null && capability?.alarms?.isVoice == true && getSoundPushStatus() != checked)) {
            return Observable.just(1)
        }
        return Observable.create { emitter ->
            logger.info("Observable...soundDetectionObservable...")
            mViewModel.setPushAlarmSwitch(mSerialNumber, "VoiceDetection", checked, object : CommonCallback<Int> {
                override fun onSuccess(result: Int?) {
                    logger.info("Observable...soundDetectionObservable...1")
                    emitter?.onNext(1)
                }

                override fun fail(message: String?) {
                    logger.info("Observable...soundDetectionObservable...0")
                    emitter?.onNext(0)
                }
            })
        }
    }

    /**
     * Writes the interval, in seconds, only when it differs from mPushPeriod. For example, high
     * mode with the interval already 600 emits 1 at once. mPushPeriod is not changed here; the
     * reload after CommonSubscriber gets the result updates it.
     */
    fun pushTimePeriodObservable(pushPeriod: Int): Observable<Int> {
        if (pushPeriod == mPushPeriod) {
            return Observable.just(1)
        }
        return Observable.create { emitter ->
            mViewModel.setPushInterval(mSerialNumber, pushPeriod, object : CommonCallback<Int> {
                override fun onSuccess(result: Int?) {
                    emitter?.onNext(1)
                }

                override fun fail(message: String?) {
                    emitter?.onNext(0)
                }
            })
        }
    }

    /**
     * Defaults to true. It reads the device value only when body detection is supported and
     * exactly one batch entry has alarmType PeopleDetection. Status 1 means on and any other value
     * off; zero or several matching entries keep the default.
     */
    private fun getPeoplePushStatus(): Boolean {
        var peoplePushStatus = true
        if (capability != null && capability?.alarms != null && capability?.alarms?.isBody == true && pushModelList.isNotEmpty()) {
            val peopleArr = pushModelList.filter { it.alarmType == "PeopleDetection" }
            if (peopleArr.isNotEmpty() && peopleArr.size == 1) {
                peoplePushStatus = peopleArr[0].status == 1
            }
        }
        return  peoplePushStatus
    }

    /**
     * Same rule as getPeoplePushStatus, for the motion capability and the MoveDetection entry.
     */
    private fun getMotionPushStatus(): Boolean {
        var motionPushStatus = true
        if (capability != null && capability?.alarms != null && capability?.alarms?.isMotion == true && pushModelList.isNotEmpty()) {
            val motionArr = pushModelList.filter { it.alarmType == "MoveDetection" }
            if (motionArr.isNotEmpty() && motionArr.size == 1) {
                motionPushStatus = motionArr[0].status == 1
            }
        }
        return motionPushStatus
    }

    /**
     * Same rule as getPeoplePushStatus, for the voice capability and the VoiceDetection entry.
     */
    private fun getSoundPushStatus(): Boolean {
        var soundPushStatus = true
        if (capability != null && capability?.alarms != null && capability?.alarms?.isVoice == true && pushModelList.isNotEmpty()) {
            val soundArr = pushModelList.filter { it.alarmType == "VoiceDetection" }
            if (soundArr.isNotEmpty() && soundArr.size == 1) {
                soundPushStatus = soundArr[0].status == 1
            }
        }
        return soundPushStatus
    }

    /**
     * Same rule as getPeoplePushStatus, for the face capability under ai and the FaceDetection
     * entry.
     */
    private fun getFacePushStatus(): Boolean {
        var facePushStatus = true
        if (capability != null && capability?.ai != null && capability?.ai?.isFace == true && pushModelList.isNotEmpty()) {
            val faceArr = pushModelList.filter { it.alarmType == "FaceDetection" }
            if (faceArr.isNotEmpty() && faceArr.size == 1) {
                facePushStatus = faceArr[0].status == 1
            }
        }
        return  facePushStatus
    }

    /**
     * Same rule as getPeoplePushStatus, for the alert-area capability and the AlertDetection
     * entry.
     */
    private fun getRegionPushStatus(): Boolean {
        var regionPushStatus = true
        if (capability != null && capability?.alarms != null && capability?.alarms?.isAlertarea == true && pushModelList.isNotEmpty()) {
            val regionArr = pushModelList.filter { it.alarmType == "AlertDetection" }
            if (regionArr.isNotEmpty() && regionArr.size == 1) {
                regionPushStatus = regionArr[0].status == 1
            }
        }
        return regionPushStatus
    }

    /**
     * Stays 600 until pushIntervalLiveData delivers the device value; the preset matching and
     * pushTimePeriodObservable compare against it.
     */
    private var mPushPeriod = 600 // 推送周期，单位秒
    /**
     * Rebuilds the push-type list for the dialog and picks the mode to mark from capability, the
     * status getters and mPushPeriod. Marking uses setCheckedNoEvent, and only the custom case
     * goes on to fill in its subtitle.
     */
    private fun updateUI() {
        messagePushTypeList.clear()
        // Five entries are added in a fixed order, each with its capability flag as third
        // argument. Only entries whose enabled is true survive the filter below.
        messagePushTypeList.add(MessagePushType("人形", true,
            if (capability?.alarms != null && capability?.alarms?.isBody == true) {
                true
            } else {
                false
            }, "humanShapeDetectionPush"
        ))
        messagePushTypeList.add(MessagePushType("移动", true,
            if (capability?.alarms != null && capability?.alarms?.isMotion == true) {
                true
            } else {
                false
            },  "moveDetectionPush"))
        messagePushTypeList.add(MessagePushType("声音", true,
            if (capability?.alarms != null && capability?.alarms?.isVoice == true) {
                true
            } else {
                false
            },  "soundDetectionPush"))
        messagePushTypeList.add(MessagePushType("人脸", true,
            if (capability?.ai != null && capability?.ai?.isFace == true) {
                true
            } else {
                false
            },  "faceDetectionPush"))
        messagePushTypeList.add(MessagePushType("警戒", true,
            if (capability?.alarms != null && capability?.alarms?.isAlertarea == true) {
                true
            } else {
                false
            },  "regionDetectionPush"))

        messagePushTypeList = messagePushTypeList.filter {
            it.enabled
        }.toMutableList()

        // With body detection, smart is 600 seconds with people on and motion and sound off or
        // absent. High is 600 with all three on, and low is 1800 with the same rule as smart.
        // Smart is tested first, so at 600 with people and motion both on, the high test decides.
        // Example: interval 1800, PeopleDetection 1, MoveDetection 0, VoiceDetection 0 marks low.
        if (capability != null && capability?.alarms != null && capability?.alarms?.isBody == true) {
            logger.info(".........#updateSettings support people detection")
            findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_smart_remind_subtitle))
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_high_frequency_remind_subtitle))
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_low_frequency_remind_subtitle))
            mSmartTimePeriod = 600
            mHighTimePeriod = 600
            mLowTimePeriod = 1800
            if ((600 == mPushPeriod) && getPeoplePushStatus()
                && (!(capability != null && capability?.alarms != null && capability?.alarms?.isMotion == true) || !getMotionPushStatus())
                && (!(capability != null && capability?.alarms != null && capability?.alarms?.isVoice == true) || !getSoundPushStatus())) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.smart_remind_hsv)
            } else if (mHighTimePeriod == mPushPeriod && getPeoplePushStatus() && getMotionPushStatus() && getSoundPushStatus()) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.high_remind_hsv)
            } else if (mLowTimePeriod == mPushPeriod && getPeoplePushStatus()
                && (!(capability != null && capability?.alarms != null && capability?.alarms?.isMotion == true) || !getMotionPushStatus())
                && (!(capability != null && capability?.alarms != null && capability?.alarms?.isVoice == true) || !getSoundPushStatus())) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.low_remind_hsv)
            } else {
                // No preset matches, so custom is marked and its subtitle is filled from the
                // device state. The return keeps the generic text below from overwriting it.
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.custom_remind_hsv)
                updateCustomDisplay()
                return
            }
        } else {
            // Without body detection, smart is 1200 seconds and high is 600, each with motion,
            // sound, face and alert area all on; unsupported ones count as on. Low is 1800 with
            // motion on and, when sound is supported, sound off while face and alert area stay on.
            logger.info(".........#updateSettings no support people detection")
            findViewById<HardwareSettingView>(R.id.smart_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_smart_remind_subtitle2))
            findViewById<HardwareSettingView>(R.id.high_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_high_frequency_remind_subtitle))
            findViewById<HardwareSettingView>(R.id.low_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_low_frequency_remind_subtitle2))
            mSmartTimePeriod = 1200
            mHighTimePeriod = 600
            mLowTimePeriod = 1800
            if ((1200 == mPushPeriod) && getMotionPushStatus() && getSoundPushStatus() && getFacePushStatus() && getRegionPushStatus()) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.smart_remind_hsv)
            } else if (mHighTimePeriod == mPushPeriod && getMotionPushStatus() && getSoundPushStatus() && getFacePushStatus() && getRegionPushStatus()) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.high_remind_hsv)
            } else if (mLowTimePeriod == mPushPeriod && getMotionPushStatus()
                && (!(capability != null && capability?.alarms != null && capability?.alarms?.isVoice == true)
                    || (!getSoundPushStatus() && getFacePushStatus() && getRegionPushStatus()))) {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.low_remind_hsv)
            } else {
                findViewById<HardwareSettingRadioGroup>(R.id.message_radio_group)!!.setCheckedNoEvent(R.id.custom_remind_hsv)
                updateCustomDisplay()
                return
            }
        }

        // Reached only when a preset matched; it resets the custom row to its generic subtitle.
        findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_remind_mode_set))
    }

    /**
     * Sets each kept type's checked flag from capability and current status, and collects the
     * names of the checked ones. The custom row subtitle then shows the period in whole minutes;
     * for example 1200 seconds shows 20, and 90 shows 1 because of integer division.
     */
    private fun updateCustomDisplay() {
        val types = DelimitedJoiner("、")
        messagePushTypeList.forEach {
            when (it.type) {
                "humanShapeDetectionPush" -> {
                    it.checked = capability?.alarms != null && capability?.alarms?.isBody == true && getPeoplePushStatus()
                    if (it.checked) {
                        types.add(getString(R.string.hardware_sd_remind_people))
                    }
                }
                "moveDetectionPush" -> {
                    it.checked = capability?.alarms != null && capability?.alarms?.isMotion == true && getMotionPushStatus()
                    if (it.checked) {
                        types.add(getString(R.string.hardware_sd_remind_motion))
                    }
                }
                "soundDetectionPush" -> {
                    it.checked = capability?.alarms != null && capability?.alarms?.isVoice == true && getSoundPushStatus()
                    if (it.checked) {
                        types.add(getString(R.string.hardware_sd_remind_sound))
                    }
                }
                "faceDetectionPush" -> {
                    it.checked = capability?.ai != null && capability?.ai?.isFace == true && getFacePushStatus()
                    if (it.checked) {
                        types.add(getString(R.string.hardware_sd_remind_face))
                    }
                }
                "regionDetectionPush" -> {
                    it.checked = capability?.alarms != null && capability?.alarms?.isAlertarea == true && getRegionPushStatus()
                    if (it.checked) {
                        types.add(getString(R.string.hardware_sd_remind_region))
                    }
                }
            }
        }
        // All kept types checked gives the all-types text with the period. Some checked gives the
        // period plus their names joined by "、". None checked gives the no-selection tip.
        if (messagePushTypeList.filter {
            it.checked
        }.size == messagePushTypeList.size) {
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(String.format(getString(R.string.hardware_sd_custom_all_remind_text), "${mPushPeriod / 60}"))
        } else if (messagePushTypeList.filter {
                it.checked
            }.isNotEmpty()) {
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(
                if (TextUtils.isEmpty(types.toString())) {
                    ""
                } else {
                    String.format(getString(R.string.hardware_sd_custom_remind_text), "${mPushPeriod / 60}", "$types")
                }
            )
        } else {
            findViewById<HardwareSettingView>(R.id.custom_remind_hsv)!!.setSubtitle(getString(R.string.hardware_sd_no_select_detection_tip))
        }
    }

    /**
     * The cast holds only when the row's layout params are LinearLayout ones. Any other type
     * throws, which is logged and leaves the margin unchanged.
     */
    private fun setItemMargin(hsv: HardwareSettingView, margin: Int) {
        try {
            val lp = hsv.layoutParams as LinearLayout.LayoutParams
            lp.topMargin = margin
            hsv.layoutParams = lp
        } catch (e: Exception) {
            logger.warn("set item margin error : ${e.message}")
        }
    }

    /**
     * From settings the screen slides in from the right; as a picker it rises from the bottom
     * while the previous screen stays still. toggleTransitionExit reverses each pair.
     */
    private fun toggleTransitionEnter() {
        if (isFromSetting) {
            overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left_less)
        } else {
            overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still)
        }
    }

    private fun toggleTransitionExit() {
        if (isFromSetting) {
            overridePendingTransition(R.anim.enter_left_to_right_less, R.anim.exit_left_to_right)
        } else {
            overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down)
        }
    }

    /**
     * 显示二维码
     */
    private fun showQRCodeDialog() {
        // Requests a QR code with the arguments as written and shows it in a dialog. The dialog's
        // save action stores the image bytes through saveImageWithPermission. A null data field or
        // an error shows the request-error toast.
        SmRequestHelper.createWeChatQRCode("test", 1800000)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: DisposableObserver<CommonHttpResult<WeChatQRCodeEntity>>(){
                override fun onNext(t: CommonHttpResult<WeChatQRCodeEntity>) {
                    if (t.data == null) {
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                        logger.info("createQRCode http result == null")
                        return
                    }
                    logger.info("createQRCode http result == ${t.data.toString()}")
                    // 显示二维码
                    val qrCode = t.data!!.qrCodePic
                    // PopupDialogs builds the dialog, and the callback receives the image as
                    // bytes.
                    PopupDialogs.createWechatQrSimpleDialog(this@SelfCameraMessagePushActivity, qrCode, getString(R.string.hardware_sd_wechat_push_tip), getString(R.string.hardware_sd_wechat_push_save_picture), object : PopupDialogs.QrCodeCallback {
                        override fun onQrSave(dialog: Dialog?, view: View?, bytes: ByteArray?) {
                            CameraDeviceUtils.saveImageWithPermission(this@SelfCameraMessagePushActivity, bytes, 0, object : CommonCallback<Boolean> {
                                override fun onSuccess(result: Boolean?) {
                                    // A true result notifies the media store through
                                    // MediaNotifier. A null or false result shows the save-failed
                                    // toast, and the fail callback shows nothing.
                                    if (result != null && result) {
                                        MediaNotifier.notifySaved(this@SelfCameraMessagePushActivity)
                                    } else {
                                        ToastUtil2.showInfoRes(R.string.hekanhu_save_remind_failed)
                                    }
                                }

                                override fun fail(errorMsg: String?) {

                                }
                            })
                        }

                        override fun onQrCancel(dialog: Dialog?, view: View?) {

                        }
                    })
                }

                override fun onError(e: Throwable) {
                    logger.info("createQRCode http result ==${e.message}")
                    ToastUtil2.showInfoRes(R.string.hekanhu_request_error)
                }

                override fun onComplete() {

                }
            })
    }
}
