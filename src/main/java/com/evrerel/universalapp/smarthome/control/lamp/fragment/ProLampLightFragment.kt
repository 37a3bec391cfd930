/*
 * Drives a lamp control screen: it reads the device id, type id and control model from the
 * fragment arguments, builds a LampControlPresenter, and shows power, brightness, colour
 * temperature, mode and extra-feature sections according to what the presenter reports as
 * supported. User actions on the sliders, mode buttons, switches and header icon go out through
 * presenter.sendControl. The presenter reports device state back through showParameters, which
 * moves the sliders, sets button selection and reapplies the online state. Online/offline and
 * device-deleted events arrive over EventBus, registered in initView and unregistered in
 * onDestroy. A once-per-second Timer shows the time left to a scheduled or countdown power change
 * in the status text, started either from the timing list fetched on setup or from the
 * countdown-setting screen's result.
 */
package com.evrerel.universalapp.smarthome.control.lamp.fragment

import android.app.Activity
import android.app.DialogFragment
import android.app.Fragment
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.http.retrofit.ObserverTag
import com.evrerel.universalapp.base.router.Router
import com.evrerel.universalapp.base.view.BaseFragment3
import com.evrerel.universalapp.base.view.CommonDialogFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity
import com.evrerel.universalapp.smarthome.http.model.PropertyConstant
import com.evrerel.universalapp.smarthome.control.camera.event.DeleteDeviceEvent
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity
import com.evrerel.universalapp.smarthome.control.humidifier.adapter.ControlButtonAdapter
import com.evrerel.universalapp.smarthome.control.humidifier.adapter.ControlButtonDialogAdapter
import com.evrerel.universalapp.smarthome.control.humidifier.model.ButtonItem
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButton
import com.evrerel.universalapp.smarthome.control.lamp.LampLightActivity
import com.evrerel.universalapp.smarthome.control.lamp.PlaybackFragmentCallback
import com.evrerel.universalapp.smarthome.control.lampcontrol.contract.ParameterControlPresenter
import com.evrerel.universalapp.smarthome.control.device.view.ParameterControlView
import com.evrerel.universalapp.smarthome.control.lampcontrol.LampControlPresenter
import com.evrerel.universalapp.smarthome.control.lamp.adapter.FlexBoxAdapter
import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingCountDownSetActivity
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleListActivity
import com.evrerel.universalapp.smarthome.ResponseObserver
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories
import com.evrerel.universalapp.smarthome.model.Parameter
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.util.CronUtil
import com.evrerel.universalapp.smarthome.util.TimeFormatter
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.DensityUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.reflect.Method
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the seek-bar listener for both sliders and as the ParameterControlView the presenter
 * calls back into. Views are reached through findCachedView, so most methods here assume the
 * fragment's view exists.
 */
class ProLampLightFragment : BaseFragment3(), SeekBar.OnSeekBarChangeListener, ParameterControlView, ControlButtonAdapter.OnItemClickListener2, View.OnClickListener {
    /**
     * Filled from the "device.id" argument in initDeviceData. It is used for every device lookup,
     * for presenter creation and for matching push events.
     */
    private var deviceId: String? = null

    // 从设备管理中获取的设备对象
    private var device: SmartHomeDevice? = null

    /**
     * Last known power state, written by showParameters and updatePowerUi. The header icon click
     * sends its inverse, and the scroll listener reads it to pick the title bar colour.
     */
    private var powerOn = false
    /**
     * Created on first lookup and cleared in onDestroyView, so a recreated view hierarchy is
     * searched again instead of returning views from the old one.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Stays null until initDeviceData finds both the control model and the device. Until then the
     * ?. calls on it do nothing.
     */
    private var presenter: ParameterControlPresenter? = null

    // 缓存 findViewById 的结果
    fun findCachedView(id: Int): View? {
        // Creates the cache lazily, so lookups made before any other setup still work.
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        // A miss goes to findViewById. A null result is stored, but it still reads as a miss, so
        // an id that is absent is looked up again on the next call.
        if (view == null) {
            // With no view (before onCreateView or after onDestroyView) this returns null and
            // caches nothing.
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Passes the online flag to both adapters and dims and disables the brightness and
     * colour-temperature rows. The seek bars are disabled separately so they cannot be dragged.
     * The seek bar casts are non-null, so this must only run while the view exists.
     */
    fun setControlsEnabled(enabled: Boolean) {
        flexBoxAdapter.isDeviceOnline = enabled
        modeAdapter?.setDeviceOnline(enabled)
        ViewUtils.setViewEnabledWithAlpha(findCachedView(R.id.brightness_layout) as LinearLayout?, enabled)
        ViewUtils.setViewEnabledWithAlpha(findCachedView(R.id.color_temp_layout) as LinearLayout?, enabled)
        (findCachedView(R.id.seek_bar_brightness) as AppCompatSeekBar).isEnabled = enabled
        (findCachedView(R.id.seek_bar_color_temperature) as AppCompatSeekBar).isEnabled = enabled
    }

    /**
     * When online, it hides the offline banner, reapplies the on/off colours through
     * updatePowerUi, and turns the header icon into a power toggle. When offline, it shows the
     * offline text, paints the title bar, status bar and header in the disconnected colour, and
     * removes the icon's click listener so power cannot be sent.
     */
    fun updateOnlineState(isOnline: Boolean) {
        setControlsEnabled(isOnline)
        if (isOnline) {
            // The status text is hidden only when it holds the offline message. Countdown or
            // schedule text shown in the same TextView stays visible when the device comes back
            // online.
            if ((findCachedView(R.id.device_status) as TextView).text.contains("设备离线")) {
                (findCachedView(R.id.device_status) as TextView).visibility = View.GONE
            }

            (findCachedView(R.id.device_offline_banner) as RelativeLayout).visibility = View.GONE
            updatePowerUi(powerOn)
            (findCachedView(R.id.header_icon) as ImageView).setOnClickListener {
                // The loading dialog stays up until the presenter answers through showParameters,
                // which calls hideLoading.
                showLoading("")
                presenter?.run {
                    // Sends the inverse of the current state: powerOn true sends "0", false sends
                    // "1". If the presenter gives no power key, "powerStatus" is used.
                    sendControl(presenter?.getPowerKey() ?: "powerStatus",
                            if (powerOn) "0" else "1", true)
                }
            }

        } else {    //设备离线
            (findCachedView(R.id.device_status) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.device_status) as TextView).text = getString(R.string.hardware_device_offline)

            (findCachedView(R.id.device_offline_banner) as RelativeLayout).visibility = View.VISIBLE
            // The title bar, status bar and header all get the same disconnected colour, so the
            // screen reads as one offline block.
            findCachedView(R.id.title_bar)!!.setBackgroundResource(R.color.hardware_control_bg_device_disconnected)
            applyStatusBarColor(R.color.hardware_control_bg_device_disconnected)
            (findCachedView(R.id.header_layout) as RelativeLayout).setBackgroundResource(R.color.hardware_control_bg_device_disconnected)
            (findCachedView(R.id.header_icon) as ImageView).setOnClickListener(null)
            (findCachedView(R.id.header_icon) as ImageView).setImageResource(R.drawable.hardware_icon_device_offline)
        }
    }

    /**
     * A single dialog instance is kept until hideLoading drops it. The next showLoading then
     * builds a fresh one.
     */
    private var loadingDialog: DialogFragment? = null
    /**
     * Builds a CommonDialogFragment whose arguments carry "type" = 4 and the tip text. Whether the
     * user can dismiss it depends on isCancelable.
     */
    fun createLoadingDialog(isCancelable: Boolean, tipText: String?): DialogFragment {
        val bundle = Bundle()
        bundle.putInt("type", 4)
        bundle.putString("tip_text", tipText)
        return CommonDialogFragment().apply {
            arguments = bundle
            setCancelable(isCancelable)
        }
    }

    /**
     * Creates the dialog lazily with the wait text, and returns early if the existing one is
     * already on screen. Any exception while showing is swallowed, so the screen simply continues
     * without a dialog.
     */
    override fun showLoading(title: String?) {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(true, getString(R.string.hardware_wait))
        } else if (loadingDialog?.dialog?.isShowing == true) {
            return
        }

        try {
            // Any fragment already attached under the loading tag is removed first, so at most one
            // loading dialog sits under that tag.
            val temp: Fragment? = activity.fragmentManager.findFragmentByTag("simple_lamp_light_loading")
            if (temp != null) {
                getFragmentManager().beginTransaction().apply {
                    remove(temp)
                    addToBackStack(null)
                }.commitAllowingStateLoss()
            }
            // The isAdded check avoids calling show on an instance that is already attached.
            if (loadingDialog != null && !loadingDialog!!.isAdded) {
                loadingDialog?.show(getFragmentManager(), "simple_lamp_light_loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when the fragment has no fragment manager (detached). Otherwise it dismisses
     * with state loss allowed, so it also works after onSaveInstanceState.
     */
    override fun hideLoading() {
        if (loadingDialog != null && getFragmentManager() != null) {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        }
    }

    /**
     * Keeps the int powerState in step with the boolean powerOn, then paints the title bar,
     * header, icon and system bars blue for on and the offline colour for off.
     */
    fun updatePowerUi(powerOn: Boolean) {
        (findCachedView(R.id.device_offline_banner) as RelativeLayout).visibility = View.GONE
        // powerState is the 0/1 value handed to the countdown screen and the countdown timer.
        // Timing-list and countdown code also overwrite it.
        powerState = if (powerOn) 1 else 0
        this.powerOn = powerOn

        if (powerOn) {      // update power ui
            findCachedView(R.id.title_bar)!!.setBackgroundResource(R.color.hardware_control_bg_device_open_blue)
            (findCachedView(R.id.header_layout) as RelativeLayout).setBackgroundResource(R.color.hardware_control_bg_device_open_blue)

            (findCachedView(R.id.header_icon) as ImageView).setImageResource(R.drawable.hardware_icon_lamp)
        } else {
            findCachedView(R.id.title_bar)!!.setBackgroundResource(R.color.hardware_offline_color)
            (findCachedView(R.id.header_layout) as RelativeLayout).setBackgroundResource(R.color.hardware_offline_color)

            (findCachedView(R.id.header_icon) as ImageView).setImageResource(R.drawable.hardware_icon_new_wind_close)
        }
        // The system bars get the same colour as the title bar chosen above.
        val color = if (powerOn) R.color.hardware_control_bg_device_open_blue else R.color.hardware_offline_color
        applyStatusBarColor(color)
    }

    /**
     * Int form of the power state (1 on, 0 off). It is sent to SocketTimingCountDownSetActivity
     * and used as the starting state for countdowns.
     */
    private var powerState = 0
    /**
     * Seconds of the current minute, captured in calculateDelay and subtracted in startCountDown
     * so the countdown lands on the scheduled second.
     */
    private var mCurrentSecond = 0
    /**
     * Result of CronUtil.getDayOffsetFlag for the first schedule. calculateDelay handles the
     * values "0" and "1".
     */
    private var repeatType: String? = null
    /**
     * Whole hours until the scheduled time, set by calculateDelay.
     */
    private var setTimeHourTask = 0
    override fun onVisible() {}
    override fun onInvisible() {}
    override fun loadData() {}
    /**
     * The steps run in order: register for events, hide the host's title bar if the activity
     * implements PlaybackFragmentCallback, wire the title bar, banner and scroll listener, and run
     * initDeviceData last. That last step uses these views and may finish the activity.
     */
    override fun initView(view: View?) {
        registerEventBus()
        if (activity is PlaybackFragmentCallback) {
            logger.debug("...hide title bar")
            (activity as PlaybackFragmentCallback).setTitleBarVisible(false)
        }

        backButton = view?.findViewById(R.id.image_view_common_title_bar_back)
        moreButton = view?.findViewById(R.id.image_view_common_title_bar_more)
        backButton?.setOnClickListener { activity.finish() }
        moreButton?.setOnClickListener {
            // Camera devices open CameraPreferenceActivity with request code 2, which the
            // requestCode == 2 branch of onActivityResult handles. Other devices open
            // AboutSensorActivity with LampLightActivity.REQUEST_ABOUT_BACK.
            if (presenter?.isCameraDevice() == true) {
                CameraPreferenceActivity.launchForResult(activity, deviceId, 2)
            } else {
                AboutSensorActivity.startActivityForResult(activity, deviceId, LampLightActivity.REQUEST_ABOUT_BACK)
            }
        }

        titleView = view?.findViewById(R.id.text_view_common_title_bar_title)
        (findCachedView(R.id.device_offline_banner) as RelativeLayout).setOnClickListener { PublicHealthDeviceMakeOnLineActivity.startActivity(activity) }

        (findCachedView(R.id.scroll_view) as NestedScrollView).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > DensityUtil.dpToPx(activity, 240f)) {
                // Scrolled past 240dp: the title bar and status bar switch to a light background
                // with dark back/more icons and black title text.
                findCachedView(R.id.title_bar)!!.run {
                    val color = R.color.bg_color1
                    setBackgroundResource(color)
                    applyStatusBarColor(color)
                }
                backButton?.setImageResource(R.drawable.nav_icon_back_black_nor)
                moreButton?.setImageResource(R.drawable.nav_icon_more_black_nor)
                titleView?.setTextColor(ContextCompat.getColor(activity, R.color.black))
            } else {
                // Back within 240dp, the colour follows the same rule as
                // updateOnlineState/updatePowerUi: disconnected colour when offline, blue when on,
                // offline colour when off. The device field used here is refreshed in
                // showParameters.
                if (device?.isConnected == true) {
                    if (powerOn) {
                        findCachedView(R.id.title_bar)!!.setBackgroundResource(R.color.hardware_control_bg_device_open_blue)
                        applyStatusBarColor(R.color.hardware_control_bg_device_open_blue)
                    } else {
                        findCachedView(R.id.title_bar)!!.setBackgroundResource(R.color.hardware_offline_color)
                        applyStatusBarColor(R.color.hardware_offline_color)
                    }
                } else {
                    findCachedView(R.id.title_bar)!!.setBackgroundResource(R.color.hardware_control_bg_device_disconnected)
                    applyStatusBarColor(R.color.hardware_control_bg_device_disconnected)
                }
                // The white icons and light title text are restored over the coloured header.
                backButton?.setImageResource(R.drawable.nav_icon_back_white_nor)
                moreButton?.setImageResource(R.drawable.nav_icon_more_white_nor)
                titleView?.setTextColor(ContextCompat.getColor(activity, R.color.text_color7))
            }
        }

        // Runs after the listeners above are set, because it may finish the activity when the
        // arguments or device are missing.
        initDeviceData()
    }

    /**
     * The isRegistered guard stops EventBus from throwing on a second registration. Any other
     * exception is swallowed.
     */
    fun registerEventBus() {
        try {
            val eventBus = EventBus.getDefault()
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Presenter callback with the latest device parameters. The power key sets powerOn, the
     * brightness and colour-temperature keys move their sliders, and every other key is matched
     * against mode buttons and switch-style extra buttons. Afterwards it re-reads the device,
     * applies its online state and refreshes both adapters.
     */
    override fun showParameters(parameters: ArrayList<Parameter>) {
        hideLoading()
        parameters.forEach { parameter ->
            if (parameter.name == presenter?.getPowerKey()) {
                powerOn = parameter.value == "1"
            }

            // The power check above is a separate if, so the power parameter also reaches the else
            // branch and can update a mode or switch button that uses the same key.
            if (parameter.name == brightnessKey) {
                (findCachedView(R.id.seek_bar_brightness) as AppCompatSeekBar).progress = parseBrightness(parameter.value) - brightnessBase
            } else if (parameter.name == colorTempKey) {
                (findCachedView(R.id.seek_bar_color_temperature) as AppCompatSeekBar).progress = parseColorTemp(parameter.value)
            } else {
                // Within one key, a button is selected only when its controlValue equals the
                // reported value, so exactly the matching mode is highlighted.
                modeButtons.forEach { controlButton ->
                    if (controlButton.controlkey == parameter.name) {
                        controlButton.setSelected(controlButton.controlValue == parameter.value)
                    }
                }
                // Only switch-style extra buttons carry an on/off status; "1" means on.
                moreButtons.filter { it.style == FlexBoxAdapter.Style.STYLE_SWITCH }.forEach { flexBoxButton ->
                    if (flexBoxButton.key == parameter.name) {
                        flexBoxButton.status = parameter.value == "1"
                    }
                }
            }
        }

        // Looks the device up again so the online state comes from the manager's current copy. If
        // the device was removed, the screen closes instead.
        val device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId)
        this.device = device
        if (device == null) {
            activity?.finish()
            return
        }
        updateOnlineState(device.isConnected)
        modeAdapter?.notifyDataSetChanged()
        flexBoxAdapter.notifyDataSetChanged()
    }

    /**
     * Must run after initDeviceData has set the ranges, because the slider maxima are derived from
     * them. With the default range of 2700 to 6500 the colour slider max is 3800, and the
     * brightness slider max is brightnessSteps, 99.
     */
    fun initSeekBars() {
        setSeekBarDrawable(findCachedView(R.id.seek_bar_color_temperature) as AppCompatSeekBar, R.drawable.hardware_color_temperature_silder_bg)
        setSeekBarDrawable(findCachedView(R.id.seek_bar_brightness) as AppCompatSeekBar, R.drawable.hardware_color_brightness_bg)

        (findCachedView(R.id.seek_bar_color_temperature) as AppCompatSeekBar).max = colorTempMax - colorTempMin
        (findCachedView(R.id.seek_bar_brightness) as AppCompatSeekBar).max = brightnessSteps
        (findCachedView(R.id.seek_bar_color_temperature) as AppCompatSeekBar).setOnSeekBarChangeListener(this)
        (findCachedView(R.id.seek_bar_brightness) as AppCompatSeekBar).setOnSeekBarChangeListener(this)
    }

    /**
     * Uses setProgressDrawableTiled, so a bitmap drawable is repeated along the track rather than
     * stretched.
     */
    fun setSeekBarDrawable(seekBar: ProgressBar, @DrawableRes drawable: Int) {
        seekBar.setProgressDrawableTiled(ContextCompat.getDrawable(getActivity(), drawable))
    }

    // 反射调用 ProgressBar 中参数为 (Drawable, boolean) 的方法
    fun invokeProgressBarMethod(methodName: String, target: Any?, vararg args: Any?): Drawable? {
        return try {
            val method: Method = ProgressBar::class.java.getDeclaredMethod(methodName, Drawable::class.java, Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(target, *args) as Drawable
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_fragment_pro_lamp_light
    }

    /**
     * Called from onDestroyView so cached views from a destroyed hierarchy are never returned.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }


    override fun getLoadingTargetView(view: View?): View? {
        return null
    }

    /**
     * Millisecond delay as a decimal string, built by startCountDown from the first schedule.
     */
    private var countDownTime: String? = null
    /**
     * At most one Timer runs; startCountDownTimer cancels the previous one before creating
     * another.
     */
    private var countDownTimer: Timer? = null
    /**
     * Remaining milliseconds. The timer thread decrements it, and the "countDown" button passes
     * its current value to the countdown-setting screen.
     */
    private var countDownMillis: Long = 0
    /**
     * time is a millisecond count as a decimal string. With openOrClose 0 the label is the open
     * text and powerState becomes 1 at expiry; with 1 it is the close text and powerState becomes
     * 0.
     */
    fun startCountDownTimer(time: String?, openOrClose: Int) {
        powerState = openOrClose
        // Cancelling before the empty check means an empty time stops any running countdown
        // without starting a new one.
        cancelCountDown()
        countDownTimer = Timer()
        val filledTime = if (openOrClose == 0) {
            activity.getString(R.string.hardware_socket_open)
        } else {
            activity.getString(R.string.hardware_socket_close)
        }
        if (TextUtils.isEmpty(time)) return
        // Leading and trailing characters up to a space are trimmed. A non-numeric string makes
        // toLong throw NumberFormatException out of this method.
        countDownMillis = time!!.trim { it <= ' ' }.toLong()
        // The first tick comes after one second and then every second, and each tick removes 1000
        // ms. For "3000" the ticks leave 2000, then 1000, and the third tick reaches 0 and ends
        // the countdown.
        countDownTimer?.schedule(object : TimerTask() {
            override fun run() {
                countDownMillis -= 1000
                // At zero the task cancels itself, flips powerState to the expected new state,
                // clears the status text and asks the presenter to refresh so the real device
                // state replaces the guess.
                if (countDownMillis <= 0) {
                    cancel()
                    if (openOrClose == 0) {
                        powerState = 1
                    } else if (openOrClose == 1) {
                        powerState = 0
                    }
                    // TimerTask runs on the Timer's background thread, so every view change is
                    // posted to the main thread.
                    AppExecutors.postMain(Runnable {
                        cancelCountDown()
                        (findCachedView(R.id.device_status) as TextView).text = ""
                        (findCachedView(R.id.device_status) as TextView).visibility = View.GONE
                        presenter?.refreshData()
                    })
                    return
                }

                // Formats the remaining time together with the open/close label, then shows it
                // trimmed on the main thread.
                val timeStr = TimeFormatter.formatLocalizedDuration(countDownMillis, this@ProLampLightFragment.getActivity(), filledTime)
                AppExecutors.postMain(Runnable {
                    (findCachedView(R.id.device_status) as TextView).visibility = View.VISIBLE
                    (findCachedView(R.id.device_status) as TextView).text = timeStr.trim { it <= ' ' }
                })
            }
        }, 1000, 1000)
    }

    /**
     * Acts only when a timer exists. It zeroes the remaining time, so the countdown screen opened
     * afterwards receives "0", then cancels and purges the timer and clears the status text.
     */
    private fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownMillis = 0
            countDownTimer?.cancel()
            countDownTimer?.purge()
            countDownTimer = null
            // The null check covers calls from onDestroy, when the view is gone and findCachedView
            // returns null.
            if (findCachedView(R.id.device_status) != null) {
                (findCachedView(R.id.device_status) as TextView).text = ""
            }
        }
    }

    /**
     * Reads the "device.id", "device.type.id" and "device.control.mode" arguments and closes the
     * activity if the control model or device is missing. Otherwise it builds the presenter and
     * configures each section. Keys and ranges must be set before initSeekBars, and both adapters
     * must exist before updateOnlineState touches them.
     */
    fun initDeviceData() {
        val arguments = arguments
        deviceId = arguments.getString("device.id")
        deviceTypeId = arguments.getInt("device.type.id")
        // A missing or null control mode argument leads to the finish below.
        controlModel = arguments.get("device.control.mode") as ControlModel?

        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId)
        if (controlModel == null || device == null) {
            activity.finish()
            return
        }
        // controlModel is non-null here because of the check above.
        val lampPresenter = LampControlPresenter(this, deviceId, deviceTypeId, controlModel!!)
        presenter = lampPresenter

        if (!lampPresenter.isBrightnessSupported()) {
            (findCachedView(R.id.brightness_layout) as LinearLayout).visibility = View.GONE
        }
        if (presenter?.isColorTempSupported() == false) {
            (findCachedView(R.id.color_temp_layout) as LinearLayout).visibility = View.GONE
        }

        colorTempKey = presenter!!.getColorTempKey()
        brightnessKey = presenter!!.getBrightnessKey()

        // The low/high pair and, below, the min/max pair both come from getColorTempRange, so they
        // match. For a range of [2700, 6500], colorTempSpan is 3800.
        val colorTempLowHigh = presenter!!.getColorTempRange()
        colorTempLow = colorTempLowHigh[0]
        colorTempHigh = colorTempLowHigh[1]

        // The first element is the brightness minimum and the second is the maximum; both feed the
        // slider conversions.
        presenter!!.getBrightnessRange().let {
            brightnessMin = it[0]
            brightnessMax = it[1]
        }

        presenter!!.getColorTempRange().let {
            colorTempMin = it[0]
            colorTempMax = it[1]
            colorTempSpan = colorTempMax - colorTempMin
        }

        // Shows the mode row only when the presenter supports modes; otherwise modeAdapter stays
        // null.
        if (!presenter!!.isModeSupported()) {
            (findCachedView(R.id.mode_ll) as LinearLayout).visibility = View.GONE
        } else {
            modeButtons = presenter?.getModeButtons() ?: ArrayList()
            // The adapter gets a new list holding the same ButtonItem objects, so selection
            // changes that showParameters makes on modeButtons are visible through the adapter.
            modeAdapter = ControlButtonDialogAdapter(ArrayList(modeButtons))
            // More than four modes go in one horizontally scrolling row; four or fewer go in a
            // four-column grid.
            if (modeButtons.size > 4) {
                (findCachedView(R.id.mode_rv) as RecyclerView).layoutManager = LinearLayoutManager(attachedContext, LinearLayoutManager.HORIZONTAL, false)
            } else {
                (findCachedView(R.id.mode_rv) as RecyclerView).layoutManager = GridLayoutManager(attachedContext, 4)
            }
            modeAdapter?.setHttpImageStatus(true)
            (findCachedView(R.id.mode_rv) as RecyclerView).adapter = modeAdapter
            modeAdapter?.setOnItemClickListener(object : ControlButtonDialogAdapter.DialogItemClickListener {

                override fun onItemClick(view: View, position: Int, button: ControlButton) {
                    // Only sends the command. The button's selection changes when showParameters
                    // reports the new value.
                    presenter?.sendControl(button.controlkey, button.controlValue, false)
                }
            })
        }

        if (!presenter!!.isMoreSupported()) {
            (findCachedView(R.id.more_ll) as LinearLayout).visibility = View.GONE
        } else {

            // The adapter and the span lookup below share this same list, so positions in both
            // refer to the same buttons.
            moreButtons = presenter?.getMoreButtons() ?: ArrayList()
            (findCachedView(R.id.more_rv) as RecyclerView).adapter = flexBoxAdapter
            flexBoxAdapter.mFlexBoxButtons = moreButtons
            (findCachedView(R.id.more_rv) as RecyclerView).addItemDecoration(FlexBoxAdapter.ItemDecoration(attachedContext))
            // A 12-span grid whose cell widths come from each button's style. A spanCount of 6
            // takes half a row, 4 a third and 3 a quarter.
            val gridLayoutManager = GridLayoutManager(attachedContext, 12)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return moreButtons[position].style.spanCount
                }
            }

            (findCachedView(R.id.more_rv) as RecyclerView).layoutManager = gridLayoutManager
            flexBoxAdapter.addOnFlexBoxClickListener(object : FlexBoxAdapter.OnFlexBoxClickListener {
                override fun onItemClick(view: View, flexBoxButton: FlexBoxButton, buttonType: Int, position: Int) {
                    // Ignores clicks that arrive after the fragment has left its activity.
                    if (activity == null) {
                        return
                    }

                    // Only non-switch buttons are dispatched by key here; switch toggles go
                    // through onSwitchChanged. Keys other than "time", "kanhu", "H5"/"h5" and
                    // "countDown" do nothing.
                    if (flexBoxButton.style != FlexBoxAdapter.Style.STYLE_SWITCH) {
                        when (flexBoxButton.key) {
                            "time" -> SocketTimingRuleListActivity.showActivityNoIndexWithControlKey(this@ProLampLightFragment.activity, deviceId, deviceTypeId, device!!.desc, presenter?.getPowerKey() ?: "powerStatus")
                            "kanhu" -> openCameraControl()
                            "H5", "h5" -> {
                                logger.debug("....jump url == ${flexBoxButton.value}")
                                // A null or blank value shows a toast instead of being handed to
                                // the Router.
                                if (flexBoxButton.value.isNullOrBlank()) {
                                    showMsgToast("非法的URL")
                                } else {
                                    Router.getInstance().builderForUri(flexBoxButton.value).navigate(activity)
                                }
                            }
                            "countDown" -> {
                                logger.debug("....timeLong == $countDownMillis")
                                // Passes the current powerState and remaining countDownMillis,
                                // with this fragment as the result target, so the outcome returns
                                // to onActivityResult under requestCodeTiming.
                                SocketTimingCountDownSetActivity.startActivityForResult(activity, this@ProLampLightFragment, deviceId, deviceTypeId, powerState, "" + countDownMillis.toString(), requestCodeTiming, presenter?.getPowerKey() ?: "powerStatus")
                            }
                        }
                    }
                }

                override fun onSwitchChanged(view: View, flexBoxButton: FlexBoxButton, buttonType: Int, position: Int, isChecked: Boolean) {
                    // A checked switch sends "1" and an unchecked one sends "0". The button's
                    // stored status updates when showParameters reports back.
                    presenter?.sendControl(flexBoxButton.key, if (isChecked) "1" else "0", false)
                }
            })
        }

        // The sliders are set up only after the ranges above are known.
        initSeekBars()
        updateTitle(device?.desc ?: "")

        // Applied after both adapters exist, because setControlsEnabled sets their online flags.
        updateOnlineState(device?.isConnected ?: false)

        if (device?.isConnected == true) {
            // The timing list is fetched only for a connected device.
            loadTimingList(deviceId!!)
        }
    }

    private val logger = Logger2.getLogger(this::class.java.simpleName)
    /**
     * Request code for the countdown-setting screen, checked twice in onActivityResult.
     */
    val requestCodeTiming = 108

    /**
     * Defaults that initDeviceData replaces with the presenter's ranges.
     */
    private var colorTempMin = 2700
    private var colorTempMax = 6500
    private var colorTempLow = 0
    private var colorTempHigh = 1000
    private var colorTempSpan = 0

    /**
     * Default brightness range; the presenter's range replaces it.
     */
    private var brightnessMin = 10
    private var brightnessMax = 1000

    /**
     * 用于将进度条转换到指定数值范围
     *
     * 进度条取值 0~brightnessSteps，加上 brightnessBase 后对应 1%~100% 的亮度
     */
    private val brightnessBase = 1
    private val brightnessLimit = 100
    /**
     * Maximum of the brightness slider. Progress 0 to 99 plus brightnessBase gives 1 to 100.
     */
    private val brightnessSteps = 99

    /**
     * Scales a 1 to 100 step to the device value as percents × (max − min) / 99. With min 10 and
     * max 1000: 50 gives 50 × 990 / 99 = 500, 100 gives 1000 and 1 gives 10.
     */
    fun calculateBrightnessValue(percents: Int): String {
        val v: Float = percents * (brightnessMax - brightnessMin) * 1.0f / brightnessSteps
        logger.debug("********calculateBrightnessControlValue**:" + Math.round(v))
        return "" + v.roundToInt().toString()
    }

    /**
     * Inverse of calculateBrightnessValue: the trimmed value × 99 / (max − min), rounded. With min
     * 10 and max 1000, "500" gives 50, and showParameters subtracts brightnessBase to set progress
     * 49. Empty or non-numeric text is logged and returns brightnessBase, which puts the slider at
     * 0.
     */
    fun parseBrightness(attr: String): Int {
        try {
            var startIndex = 0
            var endIndex = attr.length - 1
            var byFront = false
            // Hand-written trim: it moves startIndex past leading characters with code ≤ 32, then
            // endIndex back past trailing ones. For " 500\n" this yields indices 1 to 3, so "500".
            while (startIndex <= endIndex) {
                val byFrontChar = if (!byFront) attr[startIndex] else attr[endIndex]
                val isEmpty = byFrontChar.code <= 32
                if (!byFront) {
                    if (isEmpty) {
                        startIndex++
                    } else {
                        byFront = true
                    }
                } else {
                    if (isEmpty) {
                        endIndex--
                    } else {
                        break
                    }
                }
            }

            val brightnessText = attr.subSequence(startIndex, endIndex + 1).toString()
            return Math.round(brightnessText.toInt() * brightnessSteps * 1.0f / (brightnessMax - brightnessMin))
        } catch (ex: NumberFormatException) {
            logger.error("****平台返回=亮度=的数据格式不是纯数字，无法格式化为Integer类型*****" + ex.message)
        }
        return brightnessBase
    }

    private var colorTempKey = ""
    private var brightnessKey = ""

    /**
     * Maps slider progress 0..colorTempSpan linearly onto colorTempLow..colorTempHigh. For a range
     * of [2700, 6500], progress 1900 gives 1900 × 3800 / 3800 + 2700 = 4600.
     */
    fun calculateColorTempValue(percents: Int): String {
        val f = percents * (colorTempHigh - colorTempLow) * 1.0f / colorTempSpan + colorTempLow
        logger.debug("********calculateColorTempControlValue**:" + Math.round(f))
        return "" + Math.round(f).toString()
    }

    /**
     * Inverse of calculateColorTempValue: (value − low) × span / (high − low), rounded. For a
     * range of [2700, 6500], "4600" gives progress 1900. Empty or non-numeric text is logged and
     * returns colorTempMin as the progress.
     */
    fun parseColorTemp(attr: String): Int {
        try {
            var startIndex = 0
            var endIndex = attr.length - 1
            var byFront = false
            while (startIndex <= endIndex) {
                val byFrontChar = if (!byFront) attr[startIndex] else attr[endIndex]
                val isEmpty = byFrontChar.code <= 32
                if (!byFront) {
                    if (isEmpty) {
                        startIndex++
                    } else {
                        byFront = true
                    }
                } else {
                    if (isEmpty) {
                        endIndex--
                    } else {
                        break
                    }
                }
            }

            val colorTempText = attr.subSequence(startIndex, endIndex + 1).toString()
            return Math.round((colorTempText.toInt() - colorTempLow) * colorTempSpan * 1.0f / (colorTempHigh - colorTempLow))
        } catch (ex: NumberFormatException) {
            logger.error("****平台返回=色温=的数据格式不是纯数字，无法格式化为Integer类型*****" + ex.message)
        }
        return colorTempMin
    }

    /**
     * The same colour is applied to both the status bar and the navigation bar. reset clears any
     * earlier ImmersionBar settings first.
     */
    private fun applyStatusBarColor(@ColorRes color: Int) {
        // Called on every power, online and scroll change, so the system bars follow the title bar
        // colour. FLAG_SHOW_BAR keeps both bars visible.
        ImmersionBar.with(activity)
                .reset()
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarColor(color)
                .navigationBarColor(color)
                .init()

    }

    /**
     * Filled from the "device.type.id" argument and passed to the presenter and to the timing,
     * countdown and camera screens.
     */
    private var deviceTypeId = 0

    // 定时开关列表
    private val timingEntries: MutableList<SmTimingEntity> = ArrayList()
    /**
     * Latest timings for this device, read from timingManager after a successful refresh.
     */
    private var timingList: List<SmTimingEntity> = ArrayList()
    private var timingManager: SmTimingManager? = null
    /**
     * Hour and minute fields parsed from the first schedule, read by calculateDelay.
     */
    private var scheduleHour = 0
    private var scheduleMinute = 0

    /**
     * Refreshes the timing list with the request bound to this fragment's lifecycle, and handles
     * the result on the main thread. On success it reads this device's timings, collects the
     * scheduleType 2 entries, parses the first one's schedule, computes the delay and starts the
     * countdown. If there are none, it hides the status text.
     */
    fun loadTimingList(devId: String) {
        timingManager = SmTimingManager.getInstance()
        // The observer tag carries the device id in its request path.
        val responseTag = ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=$devId").build()
        timingManager?.apply {
            refreshTimingList()?.compose(RxLifecycleTransformer.LifecycleBinderBuilder().setProvider(this@ProLampLightFragment).build<SmTimingListRspEntity>())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : ResponseObserver<SmTimingListRspEntity>(1, responseTag) {
                        override fun onSuccess(smTimingListRspEntity: SmTimingListRspEntity, resultMessage: String) {
                            timingManager?.getTimingsByDeviceId(devId)?.toMutableList()?.let {
                                timingList = it
                                if (timingList.isNotEmpty()) {
                                    for (timingEntity in timingList) {
                                        // An "on" entry sets powerState 0 and an "off" entry sets
                                        // 1, matching startCountDownTimer, where 0 counts down to
                                        // opening. When several entries match, the last one
                                        // decides.
                                        if (timingEntity.scheduleType == 2) {
                                            if (timingEntity.name == "on") {
                                                powerState = 0
                                            } else if (timingEntity.name == "off") {
                                                powerState = 1
                                            }

                                            timingEntries.add(timingEntity)
                                        }
                                    }
                                }
                            }
                            if (timingEntries.size > 0) {
                                (findCachedView(R.id.device_status) as TextView).visibility = View.VISIBLE
                                val scheduleTime = timingEntries[0].schedule
                                // The schedule is split on single spaces into second, minute, hour
                                // and so on, and index 5 must exist. For example, "0 30 7 * * ?"
                                // gives second 0, minute 30 and hour 7.
                                val args = scheduleTime.split(" ").toTypedArray()
                                val second = args[0]
                                val minite = args[1]
                                val hour = args[2]
                                val week = args[5]
                                DecimalFormat("00")
                                // An empty field leaves the previously parsed value in place.
                                if (!TextUtils.isEmpty(hour)) {
                                    scheduleHour = hour.toInt()
                                }
                                if (!TextUtils.isEmpty(minite)) {
                                    scheduleMinute = minite.toInt()
                                }
                                if (!TextUtils.isEmpty(second)) {
                                    mStartTimeSecond = second.toInt()
                                }
                                // calculateDelay must run first, because startCountDown reads the
                                // hour, minute and second it sets.
                                calculateDelay(scheduleTime)
                                startCountDown()
                            } else {
                                (findCachedView(R.id.device_status) as TextView).visibility = View.GONE
                            }
                        }
                    })
        }
    }


    private var setTimeMiniteTask = 0
    private var mStartTimeSecond = 0

    /**
     * Computes the hours and minutes from now to the scheduled time, borrowing an hour when the
     * scheduled minute is not later than the current one. Flag "1" adds 24 hours: at 14:45 with a
     * 07:30 schedule it gives 7 + 24 − 14 − 1 = 16 h and 30 + 60 − 45 = 45 min. Flag "0" at 14:10
     * with 18:30 gives 4 h 20 min.
     */
    private fun calculateDelay(scheduleTime: String) {
        repeatType = CronUtil.getDayOffsetFlag(scheduleTime)
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val minite = Calendar.getInstance()[Calendar.MINUTE]
        mCurrentSecond = Calendar.getInstance()[Calendar.SECOND]
        if (repeatType == "0") {
            if (scheduleMinute <= minite) {
                setTimeHourTask = scheduleHour - hour - 1
                setTimeMiniteTask = scheduleMinute + 60 - minite
            } else {
                setTimeHourTask = scheduleHour - hour
                setTimeMiniteTask = scheduleMinute - minite
            }
        } else if (repeatType == "1") {
            if (scheduleMinute <= minite) {
                setTimeHourTask = scheduleHour + 24 - hour - 1
                setTimeMiniteTask = scheduleMinute + 60 - minite
            } else {
                setTimeHourTask = scheduleHour + 24 - hour
                setTimeMiniteTask = scheduleMinute - minite
            }
        }
    }

    /**
     * Handles four results. A plain OK from the countdown screen hides the status and stops the
     * countdown. A countdown-created result starts a new countdown. Request 7589 renames the
     * screen or closes it on delete. Request 2, from camera preferences, closes the screen on
     * deletion of this device or renames it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeTiming && resultCode == Activity.RESULT_OK) {
            (findCachedView(R.id.device_status) as TextView).visibility = View.GONE
            cancelCountDown()
        }
        if (requestCode == requestCodeTiming && resultCode == SocketTimingCountDownSetActivity.CREAT_COUNT_DOWN_RESULT_OK && data != null && data.getStringExtra("1004") == "501") {
            // Extra "502" is passed to startCountDownTimer as the millisecond string, and extra
            // "504" as openOrClose, defaulting to 0.
            val timingString = data.getStringExtra("502")
            val status = data.getIntExtra("504", 0)
            logger.debug("onActivityResult---time=$timingString")
            startCountDownTimer(timingString, status)
            (findCachedView(R.id.device_status) as TextView).visibility = View.VISIBLE
        }

        when (requestCode) {
            7589 -> if (data != null) {
                // A 7589 result carrying data must include "new.name", since the value is
                // force-unwrapped.
                updateTitle(data.getStringExtra("new.name")!!)
                when (data.getStringExtra("delete")) {
                    "delete" -> {
                        activity.finish()
                    }
                }
            }
        }

        // Matches the request code used when launching CameraPreferenceActivity from the more
        // button.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val deleteId = data.getStringExtra("intent_key_delete_id")
                // Closes only when the deleted id is exactly this device's id; a rename may still
                // be applied below.
                if (deleteId != null && deleteId == deviceId) {
                    activity.finish()
                }

                data.getStringExtra("intent_key_change_name")?.let { updateTitle(it) }
            }
        }

    }

    /**
     * Does nothing before initView has found the title view.
     */
    fun updateTitle(title: String) {
        titleView?.text = title
    }

    /**
     * Dropping the cache here keeps later lookups from returning views of the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onClick(v: View?) {}

    /**
     * Stopping the timer here prevents further ticks from posting view updates after the fragment
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        cancelCountDown()
    }

    fun unregisterEventBus() {
        try {
            val eventBus = EventBus.getDefault()
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Forwards the lifecycle to the presenter, which gets onStart and onStop in step with the
     * fragment.
     */
    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    /**
     * Closes the screen when the event's id and this device's id overlap as substrings in either
     * direction. For example, device "abc_1" closes on event id "abc", and device "abc" closes on
     * event id "abc_1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent) {
        logger.debug("delete event deviceId = " + event.deviceId)
        if (!TextUtils.isEmpty(event.deviceId) && (deviceId?.contains(event.deviceId) == true || event.deviceId.contains(deviceId ?: ""))) {
            activity?.finish()
        }
    }

    /**
     * Unlike the delete event, this requires an exact id match before reapplying the online state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DevicePushEventRepertories.DeviceOnlineOfflinePushEvent) {
        logger.debug("DeviceOnlineOfflinePushEvent event deviceId = " + event.deviceId)
        val online = event.isOnline
        val eventDeviceId = event.deviceId
        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId == deviceId) {
            updateOnlineState(online)
        }
    }

    override fun onItemClick(view: View?, position: Int) {
    }

    /**
     * Pauses the presenter's refresh while the user drags, so incoming updates do not move the
     * thumb. The presenter must already exist.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        presenter!!.pauseRefresh()
        when (seekBar.id) {
            R.id.seek_bar_brightness -> {

            }
            R.id.seek_bar_color_temperature -> {

            }
            else -> {
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    /**
     * Resumes refreshing, then sends the released value. Brightness adds brightnessBase first, so
     * progress 49 becomes 50, which sends "500" for a 10 to 1000 range. Colour temperature sends
     * its progress through calculateColorTempValue.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        presenter!!.resumeRefresh()
        when (seekBar.id) {
            R.id.seek_bar_brightness -> {
                val value = seekBar.progress + brightnessBase
                presenter?.sendControl(brightnessKey, calculateBrightnessValue(value), false)
            }
            R.id.seek_bar_color_temperature -> {
                val value = seekBar.progress
                presenter?.sendControl(colorTempKey, calculateColorTempValue(value), false)
            }
            else -> {
            }
        }
    }

    /**
     * Closes the screen if the device was removed from the manager while the fragment was in the
     * background.
     */
    override fun onResume() {
        super.onResume()
        if (SmartHomeDeviceManager.getInstance().findDeviceById(deviceId) == null) {
            activity.finish()
        }
    }

    /**
     * Views of the shared title bar, found in initView and recoloured by the scroll listener.
     */
    private var backButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var titleView: TextView? = null

    /**
     * Read from the "device.control.mode" argument. Its deviceType and live template property
     * choose the camera screen variant.
     */
    private var controlModel: ControlModel? = null

    /**
     * The same list as flexBoxAdapter.mFlexBoxButtons and the span lookup, so showParameters
     * status changes show after notifyDataSetChanged.
     */
    private var moreButtons: List<FlexBoxButton> = ArrayList()
    private val flexBoxAdapter = FlexBoxAdapter()

    /**
     * Picks one of four camera launches. "TYPE_ZDK_DEVICE" types pass 1, doorbell or not. Other
     * types pass 0 for the doorbell live template and use the default launch otherwise.
     */
    private fun openCameraControl() {
        if ("TYPE_ZDK_DEVICE" == controlModel?.deviceType) {
            if (PropertyConstant.PROPERTY_DOORBELL_LIVE == controlModel?.getProperty(PropertyConstant.PROPERTY_LIVE_TEMPLATE)) {
                CameraControlActivity.launchDoorbell(activity, deviceTypeId, deviceId, 1)
            } else {
                CameraControlActivity.launch(activity, deviceTypeId, deviceId, 1)
            }
        } else {
            if (PropertyConstant.PROPERTY_DOORBELL_LIVE == controlModel?.getProperty(PropertyConstant.PROPERTY_LIVE_TEMPLATE)) {
                CameraControlActivity.launchDoorbell(activity, deviceTypeId, deviceId, 0)
            } else {
                CameraControlActivity.launch(activity, deviceTypeId, deviceId)
            }
        }
    }

    /**
     * Turns the computed hours, minutes and seconds into milliseconds and starts the timer with
     * the powerState from the timing list.
     */
    private fun startCountDown() {
        (findCachedView(R.id.device_status) as TextView).visibility = View.VISIBLE
        logger.debug("setTimeHourTask=$setTimeHourTask--setTimeMiniteTask=$setTimeMiniteTask--mStartTimeSecond=$mStartTimeSecond--mCurrentSecond=$mCurrentSecond")
        // (hours × 60 + minutes) × 60 000 plus 1000 × (schedule second − current second). With 16
        // h 45 min, schedule second 0 and current second 20, this gives 60 300 000 − 20 000 = 60
        // 280 000 ms. Int arithmetic holds for delays under about 24 days.
        countDownTime = (1000 * (setTimeHourTask * 60 + setTimeMiniteTask) * 60 + 1000 * mStartTimeSecond - 1000 * mCurrentSecond).toString()
        logger.debug("countDownTime=$countDownTime")
        startCountDownTimer(countDownTime, powerState)
    }

    /**
     * Null when modes are unsupported; the ?. calls then skip mode updates.
     */
    private var modeAdapter: ControlButtonDialogAdapter? = null
    /**
     * Mode buttons from the presenter, whose selection showParameters updates in place.
     */
    private var modeButtons: List<ButtonItem> = ArrayList()

}
