/*
 * Builds a lamp's control screen: at construction it stores the device id, reads the device's
 * shared flag from SmartHomeDeviceManager and fetches the device's parameters once, passing them
 * to the view. The base PollingPresenter's start2 and stop2 are tied to onStart and onStop.
 * pauseRefresh and resumeRefresh drive its busy flag. The control model's
 * lightingLampControlParameter decides which controls are supported. It also gives their parameter
 * keys, which fall back to fixed names, their value ranges, parsed from "min,max" text, and the
 * buttons for the extra grid and the mode row. sendControl posts one parameter and can fetch the
 * parameters again one second after success.
 */
package com.evrerel.universalapp.smarthome.control.lampcontrol

import android.text.TextUtils
import com.evrerel.universalapp.base.http.retrofit.ObserverTag
import com.evrerel.universalapp.smarthome.ResponseObserver
import com.evrerel.universalapp.smarthome.SmBaseEntity
import com.evrerel.universalapp.smarthome.base.PollingPresenter
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.humidifier.model.ButtonItem
import com.evrerel.universalapp.smarthome.control.lamp.adapter.FlexBoxAdapter
import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton
import com.evrerel.universalapp.smarthome.control.lampcontrol.contract.ParameterControlPresenter
import com.evrerel.universalapp.smarthome.control.device.view.ParameterControlView
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager
import com.evrerel.universalapp.smarthome.http.model.Param
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * lampType is not read by any shown method. A null mControlModel makes every supported check
 * false, every key its default and every button list empty.
 */
class LampControlPresenter (private val mView: ParameterControlView, deviceId: String?, private val lampType: Int, private val mControlModel: ControlModel?) :PollingPresenter(), ParameterControlPresenter {
    private val logger = Logger2.getLogger(LampControlPresenter::class.java.simpleName)
    private val httpManager: SmDeviceHttpManager
    private val shared: Boolean

    // Trims the value and parses it as "min,max" into the given range
    private fun parseRange(value: String, range: IntArray): IntArray {
        // Hand-written trim: any character at or below ' ' is skipped from the front, then from
        // the back. For "  10, 90 " start stops at index 2 and end at index 7, leaving "10, 90",
        // which yields min 10 and max 90.
        var start = 0
        var end = value.length - 1
        var startFlag = false
        while (start <= end) {
            // Until the first visible character is found, the front index moves; after that, only
            // the back index moves.
            val v = if (startFlag) value[end] else value[start]
            val b = v <= ' '
            if (!startFlag) {
                if (!b) {
                    startFlag = true
                } else {
                    start++
                }
            } else {
                if (!b) {
                    break
                } else {
                    end--
                }
            }
        }
        // For a string made only of spaces, start passes end, the substring is empty and split
        // gives one part, so the defaults stay.
        val s = value.substring(start, end + 1)
        val ss =s.split(",")
        // Input such as "50" or "1,2,3" does not have exactly two parts and leaves the range
        // untouched; no check that min is below max is made.
        if (ss.size == 2) {
            // Each part is trimmed again; if either part is not an integer the defaults are kept.
            val min = ss[0].trim().toIntOrNull()
            val max = ss[1].trim().toIntOrNull()
            if (min != null && max != null) {
                range[0] = min
                range[1] = max
            }
        }
        // The caller's array is changed in place and also returned.
        return range
    }



    /**
     * Orders buttons by the declaration order of their style enum; sortWith keeps equal-style
     * buttons in config order.
     */
    class StyleComparator : Comparator<FlexBoxButton> {
        override fun compare(o1: FlexBoxButton, o2: FlexBoxButton): Int {
            return o1.style.ordinal.compareTo(o2.style.ordinal)
        }
    }

    init {
        httpManager = SmDeviceHttpManager(mView)
        // Set before poll() below, since the request path and the fetch both use deviceId.
        this.deviceId = deviceId
        val device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId)
        shared = device.isShared
        // The first fetch happens here, before onStart is called.
        poll()
    }



    override fun poll() {
        // sendControl builds the same tag string for its request.
        val tag = ("espapi/cloud/json/devices/" + deviceId) + "/parameters"
        val observerTag = ObserverTag.Builder().setTag(tag).build()
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // mView is updated.
        httpManager.getSmartHomeDevices(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                public override fun onSuccess(smartHomeDevices: List<SmartHomeDevice>, resultMessage: String) {
                    // Only the first returned device is used; an empty list leaves the view as it
                    // is.
                    if (smartHomeDevices.size > 0) {
                        logger.debug("*********" + smartHomeDevices[0].getParameters())
                        val parameters = smartHomeDevices[0].parameters
                        mView.showParameters(parameters)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    logger.error("pull data onError-->" + e.message)
                    // No new poll here: while started, the polling loop asks again after its
                    // interval.
                }

                // A failed result code is only logged; the view keeps its last parameters.
                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    logger.error("pull data onFailed-->" + code + ":" + message)
                }
            })
    }

    override fun onDeviceList(event: SmartHomeDeviceEventRepertories.GetDeviceListEvent) {

    }

    override fun isCameraDevice(): Boolean {
        // Plain string comparison on the model's deviceType; a null model gives false.
        return  ("TYPE_SD_DEVICE" == mControlModel?.deviceType)
    }

    override fun isBrightnessSupported(): Boolean {
        // Brightness and colour temperature count as supported only when their parameter name is
        // non-empty.
        return !TextUtils.isEmpty(mControlModel?.lightingLampControlParameter?.brightnessName)
    }

    override fun isMoreSupported(): Boolean {
        // Counts every switch button, including the power switch that getMoreButtons leaves out.
        return ( mControlModel?.lightingLampControlParameter?.switchBtns?.size?:0 ) > 0
    }

    override fun isColorTempSupported(): Boolean {
        return !TextUtils.isEmpty(mControlModel?.lightingLampControlParameter?.colorTempName)
    }

    override fun getBrightnessKey(): String {
        val brightnessName = mControlModel?.lightingLampControlParameter?.brightnessName
        // Falls back to "brightness" when the configured name is null or empty.
        return if (!TextUtils.isEmpty(brightnessName)) brightnessName!! else "brightness"
    }


    override fun getBrightnessRange(): IntArray {
        // Default brightness range is 1 to 100. A fresh array is made on each call, so
        // parseRange's in-place change never affects other calls. For example, "0,255" gives [0,
        // 255].
        val ints = intArrayOf(1, 100)
        val brightnessRealValue = mControlModel?.lightingLampControlParameter?.brightnessRealValue
        if (!TextUtils.isEmpty(brightnessRealValue)) {
            return parseRange(brightnessRealValue!!, ints)
        }
        return ints
    }

    override fun getColorTempKey(): String {
        val colorTempName = mControlModel?.lightingLampControlParameter?.colorTempName
        return if (!TextUtils.isEmpty(colorTempName)) colorTempName!! else "colorTemp"
    }

    override fun getPowerKey(): String {
        // Unlike the other keys, only null falls back to "powerStatus"; an empty configured name
        // is returned as is.
        return mControlModel?.lightingLampControlParameter?.lampParameterName?:"powerStatus"
    }

    override fun getColorTempRange(): IntArray {
        // Default colour temperature range is 0 to 100, replaced only by a valid "min,max" value.
        val ints = intArrayOf(0, 100)
        val colorTempRealValue = mControlModel?.lightingLampControlParameter?.colorTempRealValue
        if (!TextUtils.isEmpty(colorTempRealValue)) {
            return parseRange(colorTempRealValue!!, ints)
        }
        return ints
    }


    override fun isModeSupported():  Boolean {
        // Only the first functionBtns group is looked at; any later groups are ignored.
        val buttons = mControlModel?.lightingLampControlParameter?.functionBtns?.firstOrNull()
        return (buttons?.buttons?.size?:0) > 0
    }

    override fun resumeRefresh() {
        // Counterpart of pauseRefresh: passes false and the default interval, as a long, to
        // postBusy.
        this.postBusy(false, getDefaultInterval().toLong())
    }

    override fun onStart() {
        start2()
    }

    override fun onStop() {
        stop2()
    }

    /**
     * Wraps the single tag/content pair in a list and posts it as the request body for this
     * device.
     */
    override fun sendControl(tag: String, content: String, pull: Boolean) {
        logger.debug("*********" + tag + "===" + content)
        val param = Param(tag, content)
        val params = ArrayList<Param>()
        params.add(param)
        val tag2 = ("espapi/cloud/json/devices/" + deviceId) + "/parameters"
        val observerTag2 = ObserverTag.Builder().setTag(tag2).build()
        httpManager.postRequestBody(
            deviceId,
            RetrofitManager.buildParamsBody(params)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<SmBaseEntity>(observerTag2) {
                public override fun onSuccess(smWrapperBaseRspEntity: SmBaseEntity, resultMessage: String) {
                    // With pull set, a fresh poll runs one second after a successful post, so the
                    // view shows the state the device reports.
                    if (pull) {
                        AppExecutors.postMainDelayed(Runnable { this@LampControlPresenter.poll() }, 1000L)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Errors and failed results hide the loading indicator; the success path
                    // leaves it to the caller.
                    mView.hideLoading()
                }

                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    mView.hideLoading()
                }
            })
    }

    override fun refreshData() {
        // Schedules one poll on the main thread after three seconds.
        AppExecutors.postMainDelayed(Runnable { this@LampControlPresenter.poll() }, 3000L)
    }

    override fun pauseRefresh() {
        // Marks the poller busy until resumeRefresh clears the flag.
        setBusy(true)
    }

    override fun getMoreButtons(): List<FlexBoxButton> {
        if (!isMoreSupported()) {
            return ArrayList()
        }
        val list = ArrayList<FlexBoxButton>()
        // The power switch is excluded from the grid, so the list can be empty even when
        // isMoreSupported() is true.
        val switchList  = mControlModel?.lightingLampControlParameter?.switchBtns?.filter { it.singleButtonType!="SWITCH_TYPE_CONTROL_POWER" }?:return ArrayList()
        for (requestType in switchList) {
            var b: FlexBoxButton
            // Timer and countdown buttons get fixed labels, icons, STYLE_2 and the keys "time" and
            // "countDown". Every other type takes its style from fromXmlTagName and its texts,
            // icon and key from the config, with "" for missing values.
            when (requestType.singleButtonType) {
                "SWITCH_TYPE_TIME" -> b =
                    FlexBoxButton(
                        "定时",
                        if (TextUtils.isEmpty(requestType.singleButtonSubtitle)) "" else requestType.singleButtonSubtitle!!,
                        "hardware_lamp_icon_dingshi_nor",
                        "",
                        FlexBoxAdapter.Style.STYLE_2,
                        "time"
                    )

                "SWITCH_TYPE_COUNT_DOWN" -> b =
                    FlexBoxButton(
                        "倒计时",
                        if (TextUtils.isEmpty(requestType.singleButtonSubtitle)) "" else requestType.singleButtonSubtitle!!,
                        "hardware_lamp_icon_daojishi_nor",
                        "",
                        FlexBoxAdapter.Style.STYLE_2,
                        "countDown"
                    )

                else -> b =
                    FlexBoxButton(
                        if (TextUtils.isEmpty(requestType.singleButtonTitle)) "" else requestType.singleButtonTitle!!,
                        if (TextUtils.isEmpty(requestType.singleButtonSubtitle)) "" else requestType.singleButtonSubtitle!!,
                        if (TextUtils.isEmpty(requestType.normalImg)) "" else requestType.normalImg,
                        "",
                        FlexBoxAdapter.Style.fromXmlTagName(requestType.singleButtonType),
                        if (TextUtils.isEmpty(requestType.requestKey)) "" else requestType.requestKey!!
                    )
            }
            list.add(b)
        }
        // Sorting is skipped for zero or one button.
        if (list.size > 1) {
            list.sortWith(StyleComparator())
        }
        return list
    }

    override fun getModeButtons(): List<ButtonItem> {
        if (!isModeSupported()) {
            return ArrayList()
        }
        // A null chain here falls back to an empty list.
        val list =  mControlModel?.lightingLampControlParameter?.functionBtns?.firstOrNull()?.buttons?:return ArrayList()
        val models = ArrayList<ButtonItem>()
        var i = 0
        val selected = false
        // Items are indexed from 0 in config order, and each one starts unselected.
        for (button in list) {
            models.add(
                ButtonItem(
                    i++,
                    button.label,
                    button.requestKey,
                    button.requestValue,
                    button.normalImg,
                    button.selectedImg,
                    button.disableImg,
                    button.isCanUseWhenOff,
                    selected,
                    null
                )
            )
        }
        return models
    }

    companion object


}
