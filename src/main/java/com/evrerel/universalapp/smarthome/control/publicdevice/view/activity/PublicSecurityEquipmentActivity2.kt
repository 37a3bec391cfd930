/*
 * Runs the control screen for one security sensor: a status header, an arm/disarm icon, battery,
 * module-battery and signal indicators, a row of function buttons, a sliding history panel and an
 * insurance card. getBundleExtras reads the device id, type id and optional ControlModel from the
 * intent. initData builds the buttons and sizes the panel, and initViews sets the first online and
 * protection visuals and adds the history fragment. initObservers routes ViewModel LiveData into
 * the views, while EventBus pushes and history refreshes ask the ViewModel to fetch parameters
 * again. The shared fields protectionStatus, mDataBinding.connected and mCurrentHeadColor link
 * these updates. The protection icon changes only while connected, and the title bar takes the
 * last header color.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.listener.SmCallBackListener
import com.evrerel.universalapp.base.mvvm.activity.HardwareBaseMVVMActivity
import com.evrerel.universalapp.base.router.Router
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.devicelist.DeviceRecommendManager
import com.evrerel.universalapp.devicelist.model.BannerItem
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity
import com.evrerel.universalapp.smarthome.control.history.view.HistoryInfoListener
import com.evrerel.universalapp.smarthome.control.publicdevice.devicehistoryinfos.DeviceHistoryInfosFragment2
import com.evrerel.universalapp.smarthome.control.publicdevice.view.vm.PublicSecurityEquipmentViewModel
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity
import com.evrerel.universalapp.smarthome.databinding.HardwareActivityPublicSecurity2Binding
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache
import com.evrerel.universalapp.smarthome.http.model.SecunityOrderInfoDto
import com.evrerel.universalapp.smarthome.http.model.UserSenor
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories
import com.evrerel.universalapp.smarthome.model.Parameter
import com.evrerel.universalapp.smarthome.model.SecurityEquipmentHeadStatusModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.model.SpecDataKeyValue
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity
import com.evrerel.universalapp.smarthome.util.ScreenUtils
import com.evrerel.universalapp.smarthome.util.PopupDialogs
import com.evrerel.universalapp.smarthome.util.ResourceUtil
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.smarthome.widget.SecurityEquipmentButton
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.TraceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 安防设备
 */
class PublicSecurityEquipmentActivity2 : HardwareBaseMVVMActivity<PublicSecurityEquipmentViewModel, HardwareActivityPublicSecurity2Binding>(), View.OnClickListener, HistoryInfoListener {

    private val logger = Logger2.getLogger(PublicSecurityEquipmentActivity2::class.java.simpleName)

    /**
     * Looked up by id in SmartHomeDeviceManager in getBundleExtras, and looked up again on every
     * updateDeviceStatus so later isConnected checks see the manager's current object.
     */
    private var mDevice: SmartHomeDevice? = null
    /**
     * Optional intent extra. When present it supplies the function buttons, the rule entrance, the
     * shop URL and the flag that decides whether tapping the icon may toggle protection.
     */
    private var mControlModel: ControlModel? = null
    var mDeviceId: String? = null
    /**
     * Holds the buttons that follow connection state and parameter pushes. Force-show buttons and
     * the rule-entrance button are added to the layout but left out of this list, so they are
     * never disabled or relabeled.
     */
    private var mSEButtonList: ArrayList<SecurityEquipmentButton>? = null
    /**
     * Set at the end of initControlModel using the same rule deviceClick applies before toggling
     * protection.
     */
    private var isSupportControlProtection: Boolean = false
    /**
     * 设备类型id
     */
    private var mDeviceTypeId: Int = 0
    /**
     * The button whose control id is alarmTurnOff, or null when the ControlModel has none;
     * updateTransparencyByAlarmStatus is a no-op in that case.
     */
    private var alarmTurnOffButton: SecurityEquipmentButton? = null

    private var deviceHistoryInfosFragment: DeviceHistoryInfosFragment2? = null

    /**
     * Count of function buttons actually shown: spec entries plus one for a rule entrance, minus
     * one for a gaoJingTongJi entry. It picks the button size and the height subtracted from the
     * sliding panel.
     */
    var buttonStyle = 0
    /**
     * Last background color applied to the header area; updateTitleBar reuses it so the collapsed
     * title bar matches the header.
     */
    private var mCurrentHeadColor: Int = 0
    /**
     * Request code that onActivityResult matches to handle rename or delete results from
     * AboutSensorActivity.
     */
    private val REQUEST_ABOUT_SECURITY = 2531
    /**
     * Icon resource chosen in initViews and drawn by every updateHeadStatus call.
     */
    private var deviceImageResId:Int = 0


   /**
    * Kept so the close button of the banner popup created in UserSenorCallback can dismiss the
    * same dialog.
    */
   private var mTipDialog:Dialog?=null

    private var mSecunityOrderInfoDto: SecunityOrderInfoDto?=null
    /**
     * "1" draws the armed icon, and any other value draws the closed icon. It starts as "1", so
     * initViews shows the armed look until the ViewModel reports a real value.
     */
    private var protectionStatus: String? = "1"
    /**
     * Passed to updateTitleBar; true selects the fixed title-bar color with black icons instead of
     * the header color.
     */
    private var isHistoryExpand: Boolean = false

    /**
     * Without a ControlModel it returns at once, leaving buttonStyle at 0 and no buttons. Example:
     * three spec entries, one of them gaoJingTongJi, plus a rule entrance name gives 3 + 1 - 1 =
     * 3, so every button is 92dp tall with equal weight.
     */
    private fun initControlModel() {
        val controlModel = mControlModel ?: return
        val specDataKeyValueList = controlModel.specDataKeyValueList
        if (specDataKeyValueList != null) {
            buttonStyle = specDataKeyValueList.size
        }
        if (!mControlModel?.ruleEntranceName.isNullOrEmpty()) {
            buttonStyle++
        }
        // 告警统计不计入按钮数量
        if (specDataKeyValueList != null && specDataKeyValueList.any { "gaoJingTongJi" == it.specDataControlId }) {
            buttonStyle--
        }
        // An empty row is hidden rather than left as blank space.
        if (buttonStyle > 0) {
            mDataBinding.llFunctionButton.visibility = View.VISIBLE
        } else {
            mDataBinding.llFunctionButton.visibility = View.GONE
        }
        if (specDataKeyValueList != null) {
            mSEButtonList = arrayListOf()
            for (specDataKeyValue in specDataKeyValueList) {
                var params: LinearLayout.LayoutParams
                // The button is built before the skip check because the control id is read back
                // from the button itself.
                val securityEquipmentButton = SecurityEquipmentButton(this, specDataKeyValue, buttonStyle)
                // 遇到告警统计时跳过
                if ("gaoJingTongJi" == securityEquipmentButton.getSpecDataControlId()) {
                    continue
                }
                // Each button sends its own key and value through the ViewModel; the success toast
                // comes later from the command-result LiveData.
                securityEquipmentButton.setOnSecurityEquipmentClickListener(object : SecurityEquipmentButton.OnSecurityEquipmentClickListener {
                    override fun onEquipmentClick(view: View?, controlKey: String, controlValue: String) {
                        if ("gaoJingTongJi" != securityEquipmentButton.getSpecDataControlId()) {
                            mViewModel.sendCommand(mDeviceId, controlKey, controlValue)
                            logger.debug("controlKey:$controlKey==controlValue:$controlValue")
                        }
                    }
                })
                // One to four buttons share the row width through weight 1 (72dp tall for one or
                // two, 92dp for three or four). Five or more get a fixed 80dp width and 92dp
                // height.
                when (buttonStyle) {
                    1, 2 -> {
                        params = LinearLayout.LayoutParams(0, DensityUtil.dp2px(this, 72f))
                        params.weight = 1f
                    }
                    3, 4 -> {
                        params = LinearLayout.LayoutParams(0, DensityUtil.dp2px(this, 92f))
                        params.weight = 1f
                    }
                    else -> {
                        params = LinearLayout.LayoutParams(DensityUtil.dp2px(this, 80f), DensityUtil.dp2px(this, 92f))
                    }
                }
                securityEquipmentButton.layoutParams = params
                mDataBinding.llFunctionButton.addView(securityEquipmentButton)
                // Force-show buttons stay out of mSEButtonList, so updateDeviceStatus never
                // disables them and parameter pushes never change their text.
                if (!securityEquipmentButton.isForceShow()) {
                    mSEButtonList?.add(securityEquipmentButton)
                }
                if ("alarmTurnOff" == securityEquipmentButton.getSpecDataControlId()) {
                    alarmTurnOffButton = securityEquipmentButton
                    // The alarm button starts at status "0" until the alarm LiveData reports a
                    // value.
                    updateTransparencyByAlarmStatus("0")
                }
            }
        }
        // The rule entrance is added after the spec buttons with a fixed icon and the same sizing
        // rule. It opens RuleMainActivity rather than sending a command, and it is not in
        // mSEButtonList, so it stays active while offline.
        if (!mControlModel?.ruleEntranceName.isNullOrEmpty()) {
            val specDataKeyValue = SpecDataKeyValue()
            specDataKeyValue.specDataDesc = mControlModel?.ruleEntranceName
            specDataKeyValue.specDataImage = "hardware_icon_anfang_changjing"
            specDataKeyValue.specDataImageDis = "hardware_icon_anfang_changjing"
            val securityEquipmentButton = SecurityEquipmentButton(this, specDataKeyValue, buttonStyle)
            val params: LinearLayout.LayoutParams
            when (buttonStyle) {
                1, 2 -> {
                    params = LinearLayout.LayoutParams(0, DensityUtil.dp2px(this, 72f))
                    params.weight = 1f
                }
                3, 4 -> {
                    params = LinearLayout.LayoutParams(0, DensityUtil.dp2px(this, 92f))
                    params.weight = 1f
                }
                else -> {
                    params = LinearLayout.LayoutParams(DensityUtil.dp2px(this, 80f), DensityUtil.dp2px(this, 92f))
                }
            }
            securityEquipmentButton.layoutParams = params
            securityEquipmentButton.setOnSecurityEquipmentClickListener(object : SecurityEquipmentButton.OnSecurityEquipmentClickListener {
                override fun onEquipmentClick(view: View?, controlKey: String, controlValue: String) {
                    RuleMainActivity.startActivity(this@PublicSecurityEquipmentActivity2, mDeviceId, mDeviceTypeId)
                    logger.debug("跳转场景")
                }
            })
            mDataBinding.llFunctionButton.addView(securityEquipmentButton)
        }
        // mControlModel cannot be null here because of the early return. The shop URL reaches the
        // history fragment only if initViews has already created it.
        deviceHistoryInfosFragment?.setShopUrl(mControlModel!!.shopUrl)

        // The ControlModel flag decides when present. Otherwise gas and smoke sensor types, type
        // id 21105 and the two listed factories cannot toggle protection.
        isSupportControlProtection = if (mControlModel != null) {
            mControlModel!!.isCanNoProtection
        } else {
            val typeByIdAndMac = SmartHomeDeviceUtil.getDeviceTypeByIdAndMac(mDeviceTypeId, mDeviceId)
            //燃气和烟感
            !("TYPE_GAS_SENSOR" == typeByIdAndMac || "TYPE_SMOKE_SENSOR" == typeByIdAndMac) &&
                    !(mDeviceTypeId == 21105 ||
                            "FACTORY_AQARA" == SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId) ||
                            "FACTORY_CMCC_WULIAN" == SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId))
        }

    }

    /**
     * Tapping the device icon toggles protection only when the rule above allows it; in every
     * other case the tap does nothing.
     */
    private fun deviceClick() {
        if (mControlModel != null) {
            if (!mControlModel!!.isCanNoProtection) {
                return
            }
        } else {
            val typeByIdAndMac = SmartHomeDeviceUtil.getDeviceTypeByIdAndMac(mDeviceTypeId, mDeviceId)
            //燃气和烟感
            if ("TYPE_GAS_SENSOR" == typeByIdAndMac || "TYPE_SMOKE_SENSOR" == typeByIdAndMac) {
                return
            }
            if (mDeviceTypeId == 21105 ||
                    "FACTORY_AQARA" == SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId) ||
                    "FACTORY_CMCC_WULIAN" == SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId)) {
                return
            }
        }
        sendNoProtection()
    }

    /**
     * Formats the insurance end date in UserSenorObserver as year-month-day.
     */
    val mYmdSdf = SimpleDateFormat("yyyy-MM-dd")


    /**
     * Gives the sliding history panel no shadow and a fully transparent fade color, lets it
     * overlay the content instead of pushing it, and turns off clipping of the panel.
     */
    private fun initSlidingLayout() {
        mDataBinding.slidingLayout.shadowHeight = 0
        mDataBinding.slidingLayout.isOverlayed = true
        mDataBinding.slidingLayout.coveredFadeColor = Color.parseColor("#00000000")
        mDataBinding.slidingLayout.setClipPanel(false)
    }

    /**
     * Panel height is the screen height minus the status bar, the navigation bar and a fixed 284dp
     * + 10dp. It loses a further 82dp when the insurance card shows, and 82dp more for one or two
     * buttons or 102dp for three or more. Example: two buttons and no card leaves screen - bars -
     * 376dp.
     */
    fun calcSlidingMargin(hasInsurance: Boolean, buttonIdx: Int) {
        var defHeight = DensityUtil.getScreenHeight(this) - DensityUtil.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(this) - DensityUtil.dip2px(this,284f)-DensityUtil.dip2px(this,10f)
        if(hasInsurance){
            defHeight -= DensityUtil.dip2px(this,82f)
        }
        if (buttonIdx == 1 || buttonIdx == 2) {
            //减按钮高度
            defHeight -= DensityUtil.dip2px(this,82f)
        }else if (buttonIdx >= 3) {
            //减按钮高度
            defHeight -= DensityUtil.dip2px(this,102f)
        }
        mDataBinding.slidingLayout.panelHeight = defHeight
    }

    /**
     * 发送布防切换命令
     */
    private fun sendNoProtection() {
        logger.debug("startSendCommand-------")
        val controlkey = "protectionStatus"
        mViewModel.sendCommand(mDeviceId, controlkey, if ("1" == protectionStatus) "0" else "1")
        val param = HashMap<String, String>()
        param["devicetypeid"] = mDeviceTypeId.toString()
        val deviceTypeById = DeviceTypeCache.getInstance().getDeviceTypeAt(mDeviceTypeId)
        val deviceType = deviceTypeById.name
        param["deviceType"] = deviceType
        TraceUtil.traceWithParams(this, "Hardware_Device_SecuritySwitch", param)
    }

    /**
     * The screen finishes when there are no extras or when no device with the given id is known to
     * SmartHomeDeviceManager. The keys match those written by startActivity.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras == null) {
            finish()
            return
        }
        mDeviceId = extras.getString("device.id")
        mDeviceTypeId = extras.getInt("device.type.id", 0)
        val serializable = extras.getSerializable("device.control.mode")
        if (serializable != null) {
            mControlModel = serializable as ControlModel?
        }
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId)
        if (mDevice == null) {
            finish()
            return
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_activity_public_security2
    }


    /**
     * The isRegistered check stops a second EventBus registration if initData runs again. The
     * panel is first sized without the insurance card, and UserSenorObserver resizes it once the
     * card appears. Insurance data is requested only for devices that are not shared.
     */
    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initControlModel()
        calcSlidingMargin(false, buttonStyle)
        val device = mDevice
        if (device != null && !device.isShared && !TextUtils.isEmpty(mDeviceTypeId.toString()) && !TextUtils.isEmpty(mDeviceId)) {
            mViewModel.getUserSenor(mDeviceTypeId.toString(),mDeviceId.toString())
        }
    }

    /**
     * Every observer ignores null values, so a null emission leaves the current display unchanged.
     */
    override fun initObservers() {
        mViewModel.getParameterLiveDataObservable().observe(this, Observer { parameters: List<Parameter>? ->
            if (parameters != null) {
                logger.debug("getParameterLiveDataObservable --> parameters size:" + parameters.size)
                updateParameterList(parameters)
            }
        })
        mViewModel.getDeviceConnectedLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getDeviceConnectedLiveDataObservable --> $it")
                // Device types without an online status are always shown as online, whatever the
                // connection value says.
                if (isForceOnline()) {
                    updateDeviceStatus(true)
                } else {
                    updateDeviceStatus(it)
                }
            }
        })
        mViewModel.getBatteryLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getBatteryLiveDataObservable --> $it")
                updateBatteryData(it)
            }
        })
        // 添加 通信模组电量
        mViewModel.getModuleBatteryLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getBatteryLiveDataObservable --> $it")
                updateModuleBatteryData(it)
            }
        })
        mViewModel.getSignalLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getSignalLiveDataObservable --> $it")
                updateSignalData(it)
            }
        })
        mViewModel.getHeadStatusModelLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getHeadStatusModelLiveDataObservable SecurityEquipmentHeadStatusModel --> $it")
                updateHeadStatus(it)
            }
        })
        mViewModel.getalarmTurnOffButtonStatusObservable().observe(this, Observer {
            it?.let {
                logger.debug("getalarmTurnOffButtonStatusObservable --> $it")
                // For types that do report online status, a missing or disconnected device forces
                // the alarm button to "0" whatever status arrived.
                if (!isForceOnline()) {//如果是NO数据的不会返回在线状态，因此强制处理一下
                    if (mDevice == null) {
                        updateTransparencyByAlarmStatus("0")
                        return@Observer
                    }
                    if (!mDevice!!.isConnected) {
                        updateTransparencyByAlarmStatus("0")
                        return@Observer
                    }
                }
                updateTransparencyByAlarmStatus(it)
            }
        })
        mViewModel.getProtectionStatusLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getProtectionStatusLiveDataObservable protectionStatus --> $it")
                updateByProtectionStatus(it)
            }
        })
        mViewModel.getSendCommandResultLiveDataObservable().observe(this, Observer {
            it?.let {
                logger.debug("getSendCommandResultLiveDataObservable protectionStatus --> $it")
                // Only result 1 produces feedback; any other result is silent.
                if (it == 1) {
                    ResourceUtil.showToast(getString(R.string.hardware_public_security_equipment_operation_success))
                }
            }
        })
        mViewModel.userSenorLiveData.observe(this,UserSenorObserver(this))
    }

    /**
     * The click listeners set here route through onClick. For force-online types, and for
     * connected devices, the header and protection icon get placeholder values right away; a
     * disconnected device gets the offline visuals through updateDeviceStatus.
     */
    override fun initViews() {
        mContext = this
        mDataBinding.layoutDeviceOffline.setOnClickListener(this)
        mDataBinding.imageTitleBack.setOnClickListener(this)
        mDataBinding.imageTitleMore.setOnClickListener(this)
        mDataBinding.publicIv.setOnClickListener(this)
        mDataBinding.publicCircleBgIv.setOnClickListener(this)

        updateTitle()

        mDeviceId?.let {
            // Ids containing "MOCK" select a different icon set for the same type id.
            deviceImageResId = SmartHomeIcons.getDeviceIconResByMode(it.contains("MOCK"), mDeviceTypeId, 0)
        }


        mDevice?.let {
            val deviceIsConnected = it.isConnected
            val headStatusModel: SecurityEquipmentHeadStatusModel
            if (isForceOnline()) {//无在线状态的设备默认按在线处理
                updateDeviceStatus(true)
                // updateDeviceStatus runs first because updateByProtectionStatus reads
                // mDataBinding.connected, which that call sets.
                updateByProtectionStatus(protectionStatus!!)
                headStatusModel = SecurityEquipmentHeadStatusModel()
                updateHeadStatus(headStatusModel)
            } else {
                updateDeviceStatus(deviceIsConnected)
                if (deviceIsConnected) {
                    updateByProtectionStatus(protectionStatus!!)
                    headStatusModel = SecurityEquipmentHeadStatusModel()
                    updateHeadStatus(headStatusModel)
                }
            }
        }

        // The history fragment is added to its container, and the transaction is committed without
        // waiting for it to run.
        deviceHistoryInfosFragment = DeviceHistoryInfosFragment2.newFragment(mDeviceId, mDeviceTypeId,
                PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY, true, false)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (deviceHistoryInfosFragment != null) {
            transaction.add(R.id.container_device_history_infos, deviceHistoryInfosFragment!!)
        }
        transaction.commit()

        initSlidingLayout()
    }

    fun isForceOnline(): Boolean {
        return SmartHomeDeviceUtil.isNoOnlineStatusDevice(mDeviceTypeId)
    }

    /**
     * Only RESULT_OK from the about screen is handled. The title takes the returned name without
     * the 10-character cut applied in updateTitle, and a "delete" extra equal to "delete" closes
     * this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_ABOUT_SECURITY) {
            val newName = data?.getStringExtra("new.name")
            mDataBinding.textTitleTitle.text = newName
            val delete = data?.getStringExtra("delete")
            if (delete != null) {
                if (delete == "delete") {
                    finish()
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_title_back -> onBackPressed()
            R.id.image_title_more ->
                AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_SECURITY)
            R.id.layout_device_offline -> PublicHealthDeviceMakeOnLineActivity.startActivity(this, mControlModel)
            // The device icon and its circular background both trigger the same protection toggle.
            R.id.public_iv, R.id.public_circle_bg_iv -> deviceClick()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops the ViewModel thread and removes the EventBus subscription so no more pushes reach a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onThreadStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }


    }

    /**
     * Delivered on the main thread. Only pushes for this device id, and only while the screen is
     * not finishing, trigger a fresh parameter fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DevicePushEventRepertories.DeviceDataChangePushEvent) {
        Logger2.getLogger("DeviceDataChangePushEvent:").debug(event.toString())
        if (event.deviceId == this.mDeviceId && !isFinishing) {
            mDeviceId?.let {
                mViewModel.getDeviceParameter(it)
            }
        }
    }

    /**
     * Called by the history fragment through HistoryInfoListener; it re-fetches parameters the
     * same way a push event does.
     */
    override fun onHistoryInfoRefresh() {
        logger.debug("ISecurityHistoryInfoFunction PublicSecurityEquipmentActivity2 onHistoryInfoRefresh")
        mDeviceId?.let {
            mViewModel.getDeviceParameter(it)
        }
    }

    /**
     * The ViewModel thread runs only between onResume and onPause, and onResume restarts it with
     * the current device id.
     */
    override fun onPause() {
        super.onPause()
        mViewModel.onThreadStop()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onThreadStart(mDeviceId)
    }

    /**
     * Re-fetches the device first so later isConnected checks use fresh data. It then switches the
     * binding's connected flag and enables or disables every listed button to match.
     */
    fun updateDeviceStatus(isConnect: Boolean) {
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId)
        logger.debug("updateDeviceStatus $isConnect")

        if (isConnect) {
            switchOnlineStatus()
        } else {
            switchOfflineStatus()
        }
        val buttons = mSEButtonList
        if (buttons != null && buttons.size > 0) {
            for (button in buttons) {
                button.applyEnabled(isConnect)
            }
        }

    }

    private fun updateParameterList(parameters: List<Parameter>) {
        for (parameter in parameters) {
            // 其他开关属性刷新
            updateOtherSwitchStatus(parameter)
        }

    }

    /**
     * A parameter relabels each button whose control key equals its name, ignoring case;
     * parameters with an empty name are skipped. Several buttons can match one parameter.
     */
    private fun updateOtherSwitchStatus(parameter: Parameter) {
        val buttons = mSEButtonList
        if (buttons != null) {
            if (buttons.size > 0) {
                for (button in buttons) {
                    if (!TextUtils.isEmpty(parameter.name)) {
                        if (parameter.name.equals(button.getControlKey(), ignoreCase = true)) {
                            button.updateText(parameter.value)
                        }
                    }
                }
            }
        }

    }

    /**
     * 更新信号强度
     * App 信号显示为 6 格 '>=-50' '[-60,-50)'  '[-70,-60)'  '[-80,-70)'  '[-90,-80)' '<-90'
     */
    private fun updateSignalData(value: String) {
        if (TextUtils.isEmpty(value)) {
            mDataBinding.svSignal.visibility = View.GONE
            return
        }
        mDataBinding.svSignal.visibility = View.VISIBLE
        try {
            val signal = Integer.parseInt(value)

            val level: Int
            if (signal < -90) {
                level = 0
            } else if (signal < -80) {
                level = 1
            } else if (signal < -70) {
                level = 2
            } else if (signal < -60) {
                level = 3
            } else if (signal < -50) {
                level = 4
            } else {
                level = 5
            }
            mDataBinding.svSignal.setLevel(level)
        } catch (e: Exception) {
            e.printStackTrace()
            mDataBinding.svSignal.visibility = View.GONE
        }

    }

    /**
     * The text shows the raw value, while the icon needs an integer. Example: "8" sets power 8 and
     * starts blinking because it is below 10, and "50.5" fails to parse, which clears the text and
     * hides the icon.
     */
    private fun updateBatteryData(value: String) {
        if (TextUtils.isEmpty(value)) {
            mDataBinding.tvBattery.text = ""
            mDataBinding.bvBattery.visibility = View.GONE
        } else {
            mDataBinding.bvBattery.visibility = View.VISIBLE
            mDataBinding.tvBattery.text = "传感器电量" + value + "%"
            try {
                val power = Integer.parseInt(value)
                mDataBinding.bvBattery.setPower(power)
                if (power < 10) {
                    ViewUtils.startBlinkAnimation(mDataBinding.bvBattery, 2500)
                } else {
                    mDataBinding.bvBattery?.clearAnimation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDataBinding.tvBattery.text = ""
                mDataBinding.bvBattery.visibility = View.GONE
            }


        }
    }

    /**
     * Uses the same rules as the sensor battery, applied to the communication module's views.
     */
    private fun updateModuleBatteryData(value: String) {
        if (TextUtils.isEmpty(value)) {
            mDataBinding.tvModuleBattery.text = ""
            mDataBinding.bvModuleBattery.visibility = View.GONE
        } else {
            mDataBinding.bvModuleBattery.visibility = View.VISIBLE
            mDataBinding.tvModuleBattery.text = "通信模组电量$value%"
            try {
                val power = Integer.parseInt(value)
                mDataBinding.bvModuleBattery.setPower(power)
                if (power < 10) {
                    ViewUtils.startBlinkAnimation(mDataBinding.bvModuleBattery, 2500)
                } else {
                    mDataBinding.bvModuleBattery?.clearAnimation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDataBinding.tvModuleBattery.text = ""
                mDataBinding.bvModuleBattery.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the header text, icon and color together and stores the color, so updateTitleBar keeps
     * the title bar matching the header.
     */
    private fun updateHeadStatus(headStatusModel: SecurityEquipmentHeadStatusModel) {
        mDataBinding.deviceStatusText = headStatusModel.text
        mDataBinding.publicIv.setImageDrawable(ContextCompat.getDrawable(this, deviceImageResId))
        mDataBinding.imageDeviceIconArea.setBackgroundColor(headStatusModel.color)
        mCurrentHeadColor = headStatusModel.color
        updateTitleBar(isHistoryExpand)
    }

    /**
     * Empty descriptions fall back to a generic name. Longer ones are cut to 10 characters plus
     * "...", so "abcdefghijkl" becomes "abcdefghij...".
     */
    private fun updateTitle() {
        mDevice?.let {
            if (TextUtils.isEmpty(it.desc)) {//防止name是null
                mDataBinding.textTitleTitle.text = getString(R.string.hardware_smart_device)
            } else {
                var title: String = it.desc
                if (title.length > 10) {
                    title = title.substring(0, 10) + "..."
                }
                mDataBinding.textTitleTitle.text = title
            }
        }
    }


    /**
     * The status is always stored, so a later toggle sends the right inverse value. The icon
     * changes only while connected, and mDataBinding.connected must already be set.
     */
    private fun updateByProtectionStatus(protectionStatus: String) {
        this.protectionStatus = protectionStatus
        val deviceConnected = mDataBinding.connected
        if (deviceConnected!!) {
            if ("1" == protectionStatus) {
                mDataBinding.publicIv.visibility = View.VISIBLE
                mDataBinding.publicCircleBgIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hardware_sensor_icon_on))
            } else {
                mDataBinding.publicIv.visibility = View.GONE
                mDataBinding.publicCircleBgIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hardwork_icon_security_close))
            }
        }
    }

    /**
     * true gives the fixed title-bar color with black icons and text, and false gives
     * mCurrentHeadColor with white ones.
     */
    private fun updateTitleBar(isExpand: Boolean) {
        if (isExpand) {
            mDataBinding.layoutDeviceDetailTitle.setBackgroundResource(R.color.title_bar_cor)
            mDataBinding.topView.setBackgroundResource(R.color.title_bar_cor)
            mDataBinding.imageTitleBack.setImageResource(R.drawable.nav_icon_back_black_nor)
            mDataBinding.textTitleTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
            mDataBinding.imageTitleMore.setImageResource(R.drawable.nav_icon_more_black_nor)
        } else {
            mDataBinding.layoutDeviceDetailTitle.setBackgroundColor(mCurrentHeadColor)
            mDataBinding.topView.setBackgroundColor(mCurrentHeadColor)
            mDataBinding.imageTitleBack.setImageResource(R.drawable.nav_icon_back_white_nor)
            mDataBinding.textTitleTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            mDataBinding.imageTitleMore.setImageResource(R.drawable.nav_icon_more_white_nor)
        }
    }

    private fun switchOnlineStatus() {
        mDataBinding.connected = true
    }

    /**
     * Offline replaces the header text, hides the device icon, shows the disconnect image and
     * paints the header and title bar in the disconnected color.
     */
    private fun switchOfflineStatus() {
        mDataBinding.connected = false
        mDataBinding.deviceStatusText = getString(R.string.hardware_device_already_offline)

        mDataBinding.publicIv.visibility = View.GONE
        mDataBinding.publicCircleBgIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hardware_icon_disconnect))
        mDataBinding.imageDeviceIconArea.setBackgroundResource(R.color.hardware_control_bg_device_disconnected)
        mCurrentHeadColor = ContextCompat.getColor(this, R.color.hardware_control_bg_device_disconnected)
        updateTitleBar(isHistoryExpand)
    }

    private fun updateTransparencyByAlarmStatus(status: String) {
        alarmTurnOffButton?.setStatus(status)
    }

    companion object {

        /**
         * Writes the three extras that getBundleExtras reads; the ControlModel travels as a
         * Serializable.
         */
        @JvmStatic
        fun startActivity(context: Context, deviceId: String?, deviceTypeId: Int, controlModel: ControlModel?) {
            val intent = Intent(context, PublicSecurityEquipmentActivity2::class.java)
            intent.putExtra("device.id", deviceId)
            intent.putExtra("device.type.id", deviceTypeId)
            intent.putExtra("device.control.mode", controlModel)
            context.startActivity(intent)
        }
    }
    val instance by lazy {
        this
    }
    /**
     * Shows the insurance card only when insuranceUrl is non-empty, with the tip text chosen by
     * insuranceStatus. It then sets the card background and recomputes the sliding panel height.
     */
    class UserSenorObserver(val activity: PublicSecurityEquipmentActivity2) :Observer<UserSenor?>{
        override fun onChanged(userSenor: UserSenor?) {
            if(userSenor!=null){
                if(!TextUtils.isEmpty(userSenor.insuranceUrl)){//判断是否下发对应的保险入口url
                    activity.mDataBinding.llMiddleCard.visibility = View.VISIBLE
                    activity.mDataBinding.insuranceLl.visibility = View.VISIBLE
                    val insuranceClickListener = InsuranceClickListener(userSenor,this,userSenor)
                    activity.mDataBinding.insuranceLl.setOnClickListener(insuranceClickListener)

                    if(userSenor.insuranceStatus==1){
                        activity.mDataBinding.insuranceTip.visibility = View.GONE
                        activity.mDataBinding.insuranceTip2.visibility = View.VISIBLE
                        // For status 1, the banner popup is requested only when more than
                        // 3*24*60*60*1000 = 259,200,000 ms have passed since the time stored for
                        // this account and device. A missing key reads as 0, so the popup is
                        // requested the first time.
                        val senorTime = CommonResource.getInstance().getPreferences().getLong(PersonalInfo.getInstance().getAccount()+"_anfang_insurance_"+activity.mDeviceId,0)
                        if((System.currentTimeMillis()-senorTime) > 3*24*60*60*1000){
                            DeviceRecommendManager.getInstance()
                                .getBannerById(10771L,UserSenorCallback(userSenor,this, userSenor))
                        }
                    }else if(userSenor.insuranceStatus==2){
                        val tvTop = activity.mDataBinding.insuranceTip
                        var tvBottom = activity.mDataBinding.insuranceTip2
                        // An endTime of 0 leaves the existing tip text and shows no expiry date.
                        if(userSenor.endTime!=0L){
                            tvTop.text = activity.mYmdSdf.format(Date(userSenor.endTime)) + "到期"
                        }
                        tvTop.visibility = View.VISIBLE
                        tvBottom.visibility = View.GONE
                    }else{
                        val tvTop = activity.mDataBinding.insuranceTip
                        var tvBottom = activity.mDataBinding.insuranceTip2
                        tvTop.text = "我的业务"
                        tvTop.visibility = View.VISIBLE
                        tvBottom.visibility = View.GONE
                    }
                }

                //处理背景UI显示
                val llInsurance = activity.mDataBinding.insuranceLl
                val llNbRecharge = activity.mDataBinding.nbRechargeLl
                // If both entries are visible the card has no background, and if exactly one is
                // visible it gets the rounded shape. If neither is visible, or one is INVISIBLE,
                // the background stays as it was.
                if(llInsurance.visibility==View.VISIBLE&&llNbRecharge.visibility==View.VISIBLE){
                    activity.mDataBinding.llMiddleCard.setBackground(null)
                }else if(activity.mDataBinding.insuranceLl.visibility==View.VISIBLE&&
                    activity.mDataBinding.nbRechargeLl.visibility==View.GONE){
                    activity.mDataBinding.llMiddleCard.setBackground(ContextCompat.getDrawable(activity,R.drawable.hardware_shape_corner8))
                }else if(activity.mDataBinding.insuranceLl.visibility==View.GONE&&
                    activity.mDataBinding.nbRechargeLl.visibility==View.VISIBLE){
                    activity.mDataBinding.llMiddleCard.setBackground(ContextCompat.getDrawable(activity,R.drawable.hardware_shape_corner8))
                }
                val llMiddleCard = activity.mDataBinding.llMiddleCard
                // A visible card takes space from the sliding panel, so its height is recomputed
                // with the extra 82dp subtracted.
                if(llMiddleCard.visibility == View.VISIBLE){
                    activity.calcSlidingMargin(true, activity.buttonStyle)
                }
            }
        }
        /**
         * For status 1 a clause dialog comes first: agreeing opens insuranceUrl through the Router
         * and refusing does nothing. Every other status opens the URL directly.
         */
        class InsuranceClickListener(private val userSenor: UserSenor,private val observer: UserSenorObserver, private val userSenorRef: UserSenor):View.OnClickListener{
            override fun onClick(view: View?) {
                if(userSenor.insuranceStatus==1){
                    val activity = observer.activity
                    CommonDialogs.createClauseDialog(
                        activity,
                        activity.getString(R.string.hardware_anfang_statement),
                        R.drawable.hardware_icon_baoxian_45,
                        activity.getString(R.string.hardware_anfang_statement2),
                        activity.getString(R.string.hardware_anfang_statement3),
                        activity.getString(R.string.btn_refuse),
                        activity.getString(R.string.hardware_hemu_save_to_cloud_agree),
                        View.OnClickListener { },
                        object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                Router.getInstance().builderForUri(userSenor.insuranceUrl).navigate(observer.activity)
                            }
                        },
                        true,
                        true
                    )
                }else{
                    Router.getInstance().builderForUri(this.userSenor.insuranceUrl).navigate(observer.activity)
                }
            }
        }
        /**
         * A failed banner request shows nothing, and a banner without an image URL also shows
         * nothing.
         */
        class UserSenorCallback(private val userSenor: UserSenor,private val observer: UserSenorObserver, private val userSenorRef: UserSenor):
            SmCallBackListener<Any>{
            override fun onFailure(message: String, data: Any?) {

            }

            override fun onSuccess(message: String, data: Any?) {
                val bannerItem = data as BannerItem
                if(!TextUtils.isEmpty(bannerItem.imgUrl)){
                    var  activity = observer.activity;
                    // The popup's action button opens the same clause dialog used by
                    // InsuranceClickListener, and its close button dismisses the dialog held in
                    // mTipDialog.
                    activity.mTipDialog = PopupDialogs.createPicTextDialog(activity,bannerItem.getImgUrl(),
                        bannerItem.getTitle(),activity.getResources().getColor(R.color.black_80_transparent),
                        bannerItem.getSubtitle(),activity.getResources().getColor(R.color.black_50_transparent),
                        activity.getString(R.string.hardware_anfang_get_immediately),
                        object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                CommonDialogs.createClauseDialog(
                                    activity,
                                    activity.getString(R.string.hardware_anfang_statement),
                                    R.drawable.hardware_icon_baoxian_45,
                                    activity.getString(R.string.hardware_anfang_statement2),
                                    activity.getString(R.string.hardware_anfang_statement3),
                                    activity.getString(R.string.btn_refuse),
                                    activity.getString(R.string.hardware_hemu_save_to_cloud_agree),
                                    View.OnClickListener { },
                                    object :View.OnClickListener{
                                        override fun onClick(view: View?) {
                                            Router.getInstance().builderForUri(userSenor.insuranceUrl).navigate(observer.activity)
                                        }
                                    },
                                    true,
                                    true
                                )
                            }
                        }
                        , View.OnClickListener {
                            if (activity.mTipDialog != null) {
                                activity.mTipDialog?.dismiss()
                            }
                        }, PopupDialogs.CheckedChangeCallback {
                            // Checking the box stores the current time under the
                            // account-and-device key, which suppresses the popup for three days.
                            // Unchecking removes the key, so the popup may appear again on the
                            // next insurance update.
                            if (it) {
                                CommonResource.getInstance().getPreferences().edit()
                                    .putLong(PersonalInfo.getInstance().getAccount() + "_anfang_insurance_" + activity.mDeviceId,
                                        System.currentTimeMillis()).commit()
                            } else {
                                if (CommonResource.getInstance().getPreferences().contains(PersonalInfo.getInstance().getAccount() +
                                            "_anfang_insurance_"+ activity.mDeviceId)) {
                                    CommonResource.getInstance().getPreferences().edit()
                                        .remove(PersonalInfo.getInstance().getAccount() + "_anfang_insurance_"+ activity.mDeviceId)
                                        .apply()
                                }
                            }
                        })
                }
            }
        }
    }
}
