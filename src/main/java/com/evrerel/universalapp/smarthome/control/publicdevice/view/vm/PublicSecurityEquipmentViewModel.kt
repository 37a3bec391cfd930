/*
 * Polls one security device's parameters from the cloud and turns them into LiveData for the
 * screen: signal, battery, module battery, protection status, alarm button state and a single head
 * status banner. onThreadStart runs a PollingTask thread that calls getDeviceParameter every
 * POLLING_TIME milliseconds until onThreadStop interrupts it. Each response arrives on the main
 * thread and is checked against the device held by SmartHomeDeviceManager. When that device is
 * connected or has no online status, the response goes to dispatchParameter. dispatchParameter
 * builds candidate status models from fixed rules or from the device model's property config,
 * sorts them by priority and posts the first; sendCommand and getUserSenor are separate one-shot
 * requests with their own LiveData.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.vm

import android.graphics.Color
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.evrerel.universalapp.base.http.CommonHttpResult
import com.evrerel.universalapp.base.http.retrofit.ObserverTag
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.SmBaseEntity
import com.evrerel.universalapp.smarthome.ResponseObserver
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.http.api.SmartDeviceApi
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager
import com.evrerel.universalapp.smarthome.http.manager.UserSenorManager
import com.evrerel.universalapp.smarthome.http.model.Param
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity
import com.evrerel.universalapp.smarthome.http.model.UserSenor
import com.evrerel.universalapp.smarthome.model.DeviceModel
import com.evrerel.universalapp.smarthome.model.Parameter
import com.evrerel.universalapp.smarthome.model.SecurityEquipmentHeadStatusModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper
import com.evrerel.universalapp.util.Logger2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.math.roundToInt

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class PublicSecurityEquipmentViewModel : YBaseViewModel() {

    private var param: Parameter? = null
    private val logger = Logger2.getLogger(PublicSecurityEquipmentViewModel::class.java.simpleName)
    /**
     * Milliseconds PollingTask sleeps between requests, so 50000 means one request every 50
     * seconds plus the time the call itself takes.
     */
    internal val POLLING_TIME = 50000L//轮询间隔

    private val mSecurityEquipmentManager: UserSenorManager = UserSenorManager()
    private var parametersLiveData: MutableLiveData<List<Parameter>> =
        MutableLiveData<List<Parameter>>()
    private var connectedLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private var signalLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var batteryLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var moduleBatteryLiveData: MutableLiveData<String> = MutableLiveData<String>()

    private var headStatusModelLiveData: MutableLiveData<SecurityEquipmentHeadStatusModel> =
    MutableLiveData<SecurityEquipmentHeadStatusModel>()
    private var protectionStatusLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var alarmTurnOffButtonLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val userSenorLiveData: MutableLiveData<UserSenor?> = MutableLiveData<UserSenor?>()

    private var sendCommandResultLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    private var mUpdateThread: Thread? = null
    private var mPushThread: Thread? = null
    /**
     * Name of the device model property flagged as battery level; dispatchParameter sets it and
     * then compares parameter names against it. It is only assigned when a flagged property is
     * found, so a model without one keeps the name from an earlier dispatch.
     */
    var BATTERY_LEVEL_NAME = ""


    /**
     * Turns one polled parameter list into LiveData posts plus a list of candidate head status
     * models; only the lowest-priority candidate is posted at the end. Devices whose model has
     * topview config use that config, all others use the hard-coded names below.
     */
    private fun dispatchParameter(
        parameters: ArrayList<Parameter>,
        deviceTypeId: Int,
        deviceId: String
    ) {
        if (parameters == null) return
        val modelList = mutableListOf<SecurityEquipmentHeadStatusModel>()

        // Device-specific alarm parameter name; parameters with this name drive the alarm turn-off
        // button and the danger status.
        val abnormalName = DeviceHistoryHelper.getSensorStatusKey(deviceTypeId, deviceId)
        var protectionStatusParameters = mutableListOf<Parameter?>()
        parameters.forEach {
            if (!it.name.isNullOrEmpty() && it.name == "protectionStatus") {
                protectionStatusParameters.add(it)
            }
        }
        // A missing protectionStatus counts as armed: "1" is posted and an armed model with the
        // default priority 10 is added, in both branches below.
        if (protectionStatusParameters.isEmpty()) {
            protectionStatusLiveData.postValue("1")
            modelList.add(
                SecurityEquipmentHeadStatusModel(
                    "protectionStatus",
                    Color.parseColor("#16BA7E"),
                    "布防中，持续安防监测",
                    getDefaultParameterPriority(
                        Parameter(
                            "protectionStatus",
                            "1"
                        ), deviceTypeId, deviceId
                    )
                )
            )
        } else {
            // If several protectionStatus entries exist, only the first one's value is posted.
            protectionStatusLiveData.postValue(protectionStatusParameters[0]?.value)
        }

        // 获取当前设备是否配置了电量参数展示效果
        val deviceModel: DeviceModel? = SmartHomeDeviceManager.getInstance().getDeviceModelById(deviceTypeId.toString())
        if (deviceModel != null && deviceModel.propertys != null) {
            for (property in deviceModel.propertys) {
                // If several properties are flagged as battery level, the last one wins.
                if (property.isBatteryLevel()) {
                    BATTERY_LEVEL_NAME = property.getName()
                }
            }
        }

        // The config branch is taken as soon as any single property has a topviewPriority other
        // than -1.
        var isXmlConfigExist =
            deviceModel != null && deviceModel.propertys != null && deviceModel.propertys.any { it.topviewPriority != -1 }

        if (!isXmlConfigExist) {
            parameters?.forEach {
                if (!TextUtils.isEmpty(it.name)) {
                    // A when picks only its first matching branch, so a parameter named
                    // signalStrength or batteryLevel never reaches the BATTERY_LEVEL_NAME or
                    // abnormalName branches, even if those names are equal.
                    when (it.name) {
                        "signalStrength" -> {
                            signalLiveData.postValue(it.value)
                        }
                        "batteryLevel" -> {
                            batteryLiveData.postValue(it.value)
                        }
                        BATTERY_LEVEL_NAME -> {
                            moduleBatteryLiveData.postValue(it.value)
                        }
                        "physicalState", "brokenState" -> {
                            //外壳打开
                            if ("1" == it.value) {
                                // Opened or broken casing takes priority 1, ahead of the alarm (2)
                                // and temperature (3) statuses.
                                val openingStatusModel =
                                    SecurityEquipmentHeadStatusModel(
                                        it.name,
                                        Color.parseColor("#FCB321"),
                                        "设备被拆开",
                                        getDefaultParameterPriority(
                                            it,
                                            deviceTypeId,
                                            deviceId
                                        )
                                    );
                                modelList.add(openingStatusModel);
                            }
                        }
                        "protectionStatus" -> {
                            var protectionStatus = it.value
                            //布防中
                            if ("1" == protectionStatus) {
                                val openingStatusModel = SecurityEquipmentHeadStatusModel(
                                    it.name,
                                    Color.parseColor("#16BA7E"),
                                    "布防中，持续安防监测",
                                    getDefaultParameterPriority(
                                        it,
                                        deviceTypeId,
                                        deviceId
                                    )
                                )
                                modelList.add(openingStatusModel);
                            } else {
                                // Disarmed uses priority 0, below every value
                                // getDefaultParameterPriority returns. For example, tempreStatus=1
                                // (priority 3) together with protectionStatus=0 sorts as
                                // [disarmed, danger], so the banner shows disarmed.
                                val protectionModel = SecurityEquipmentHeadStatusModel(
                                    it.name,
                                    Color.parseColor("#4D4D4D"),
                                    "撤防",0
                                )
                                modelList.add(protectionModel);
                            }
                        }
                        "tempreStatus" -> {
                            if ("1" == it.value) {
                                val openingStatusModel =
                                    SecurityEquipmentHeadStatusModel(
                                        "tempreStatus",
                                        Color.parseColor("#FA4B4B"),
                                        "检测到危险",
                                        getDefaultParameterPriority(
                                            it,
                                            deviceTypeId,
                                            deviceId
                                        )
                                    );
                                modelList.add(openingStatusModel);
                            }
                        }
                        // Compared at run time against the device-specific key; a parameter with
                        // one of the fixed names above is caught by that branch first.
                        abnormalName -> {
                            if ("1" == it.value) {
                                val alarmStatusModel =
                                    SecurityEquipmentHeadStatusModel(
                                        abnormalName,
                                        Color.parseColor("#FA4B4B"),
                                        "检测到危险",
                                        getDefaultParameterPriority(
                                            it,
                                            deviceTypeId,
                                            deviceId
                                        )
                                    );
                                modelList.add(alarmStatusModel);
                            }
                            // Posted for every value, not only "1", so the button state also
                            // follows the alarm clearing.
                            alarmTurnOffButtonLiveData.postValue(it.value)
                        }
                    }
                }
            }
        } else {
            // In the config branch, names are only collected to check whether protectionStatus is
            // present.
            val parameterNames = parameters.map { it.name }

            if (!parameterNames.contains("protectionStatus")) {
                //默认显示布防中
                parameters.add(
                    Parameter(
                        "protectionStatus",
                        "1"
                    )
                )
            }

            parameters.forEach { param ->
                if (param.name == "signalStrength") {
                    signalLiveData.postValue(param.value)
                } else if (param.name == "batteryLevel") {
                    batteryLiveData.postValue(param.value)
                } else if(param.name == BATTERY_LEVEL_NAME){
                    moduleBatteryLiveData.postValue(param.value)
                } else {

                    // The alarm button is updated here, and the parameter then still goes through
                    // config matching like any other.
                    if (param.name == abnormalName) {
                        alarmTurnOffButtonLiveData.postValue(param.value)
                    }
                    //xml属性加持
                    deviceModel?.propertys?.forEach { prop ->
                        if (!TextUtils.isEmpty(param.name) && param.name == prop.name && prop.topviewPriority != -1 && !TextUtils.isEmpty(
                                prop.topviewColor
                            ) && !TextUtils.isEmpty(prop.topviewText)
                        ) {
                            // A malformed color spec or a non-numeric value is logged and skips
                            // only this property, so the other properties are still evaluated.
                            try {
                                // topviewColor: "min:max:color:alpha"
                                val colorRange = prop.topviewColor.split(":")
                                val minValue = colorRange[0].toInt()
                                val maxValue = colorRange[1].toInt()
                                val value = param.value.toInt()
                                if (minValue <= value && maxValue >= value) {
                                    var alpha =
                                        String.format("%02x", (colorRange[3].toFloat() * 255).roundToInt())
                                    // Any leading # in the color part is removed so the alpha can
                                    // be put in front, giving the #AARRGGBB form Color.parseColor
                                    // accepts.
                                    val colorString = "#$alpha${colorRange[2].replace("#", "")}".uppercase()
                                    val headStatusModel = SecurityEquipmentHeadStatusModel(
                                        param.name,
                                        Color.parseColor(colorString),
                                        prop.topviewText,
                                        prop.topviewPriority
                                    )
                                    modelList.add(headStatusModel)
                                }
                            } catch (e: Exception) {
                                logger.error("xml config error: " + e.message)
                            }
                        }
                    }

                    // Disarmed is added even without any config for protectionStatus, with
                    // priority 0, so it is not left out when config is present.
                    if ("protectionStatus" == param.name && "0" == param.value) {
                        //撤防
                        val protectionModel = SecurityEquipmentHeadStatusModel(
                            param.name,
                            Color.parseColor("#4D4D4D"),
                            "撤防",0
                        )
                        modelList.add(protectionModel);
                    }
                }
            }
        }

        // The list can hold several models per parameter, for example when several configured
        // properties share one name and their ranges overlap.
        logger.debug("dispatch head status...modelList size : ${modelList.size}")
        // Sorts ascending, so the smallest priority is at index 0.
        modelList.sortWith(PriorityComparator)
        // When no candidate was built, nothing is posted and the banner keeps its previous value.
        if (modelList.isNotEmpty()) {
            headStatusModelLiveData.postValue(modelList[0])
        }
    }

    /**
     * Fixed priorities for the non-config rules: casing 1, alarm 2, temperature 3, protection 10.
     * A null or empty name, and any other name, gives Int.MAX_VALUE.
     */
    private fun getDefaultParameterPriority(
        parameter: Parameter?,
        deviceTypeId: Int,
        deviceId: String
    ): Int {
        var priority = Int.MAX_VALUE
        if (parameter?.name.isNullOrEmpty()) {
            return priority
        }
        val abnormalName = DeviceHistoryHelper.getSensorStatusKey(deviceTypeId, deviceId)
        // physicalState and brokenState are checked before abnormalName, so if the device key
        // equals one of those names, it gets priority 1.
        when (parameter!!.name) {
            "physicalState", "brokenState" -> {
                priority = 1
            }
            abnormalName -> {
                priority = 2
            }
            "tempreStatus" -> {
                priority = 3
            }
            "protectionStatus" -> {
                priority = 10
            }
        }
        return priority
    }

    /**
     * True for device types that report no online state; callers treat such devices as connected.
     */
    private fun isForceOnline(deviceTypeId: Int) =
        SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceTypeId)

    fun getBatteryLiveDataObservable(): MutableLiveData<String> {
        return batteryLiveData
    }

    fun getDeviceConnectedLiveDataObservable(): MutableLiveData<Boolean> {
        return connectedLiveData
    }

    /**
     * Called from the PollingTask thread. The request itself runs on the io scheduler, and the
     * result is handled on the main thread.
     */
    fun getDeviceParameter(deviceId: String) {
        val tag = ObserverTag.Builder()
            .setTag("espapi/cloud/json/devices/$deviceId/parameters")
            .build()
        RetrofitManager.getInstance()
            .createService(SmartDeviceApi::class.java)
            .queryDeviceParameters(deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<SmWrapperDeviceRspEntity>(true, 1, tag) {
                override fun onSuccess(entity: SmWrapperDeviceRspEntity?, msg: String?) {
                    if (entity != null) {
                        // Only the first device in the response is used, and only if it carries at
                        // least one parameter.
                        if (entity.devices != null && entity.devices.size > 0) {
                            val device: SmartHomeDevice = entity.devices[0] as SmartHomeDevice
                            if (device.parameters != null && device.parameters.size > 0) {

                                val connectDevice: SmartHomeDevice? =
                                    SmartHomeDeviceManager.getInstance().findDeviceById(deviceId)
                                // A device unknown to SmartHomeDeviceManager makes the response be
                                // dropped with nothing posted, not even the connection state.
                                if (connectDevice == null) return
                                // The connection state is posted before the online check, so an
                                // offline device still updates it while its parameters are
                                // ignored.
                                connectedLiveData.postValue(connectDevice.isConnected)
                                if (isForceOnline(connectDevice.deviceTypeId) || connectDevice.isConnected) {
                                    val parameters = device.parameters
                                    parametersLiveData.postValue(parameters)
                                    // The type and id come from the locally held device, not from
                                    // the response entry.
                                    dispatchParameter(parameters, connectDevice.deviceTypeId, connectDevice.id)
                                }

                            }

                        }
                    }
                }
            })
    }

    fun getParameterLiveDataObservable(): MutableLiveData<List<Parameter>> {
        return parametersLiveData
    }

    fun getModuleBatteryLiveDataObservable(): MutableLiveData<String> {
        return moduleBatteryLiveData
    }

    fun getHeadStatusModelLiveDataObservable(): MutableLiveData<SecurityEquipmentHeadStatusModel> {
        return headStatusModelLiveData
    }

    fun getProtectionStatusLiveDataObservable(): MutableLiveData<String> {
        return protectionStatusLiveData
    }

    fun getSendCommandResultLiveDataObservable(): MutableLiveData<Int> {
        return sendCommandResultLiveData
    }

    fun getSignalLiveDataObservable(): MutableLiveData<String> {
        return signalLiveData
    }


    /**
     * Posts the result only when the code is "1000000" and data is present. Errors and
     * non-matching codes leave userSenorLiveData unchanged, and no scheduler is set here.
     */
    fun getUserSenor(deviceType: String, deviceId: String) {
        mSecurityEquipmentManager.queryUserSenor(deviceType, deviceId)
            .subscribe(object : DisposableObserver<CommonHttpResult<UserSenor>>() {
                override fun onNext(result: CommonHttpResult<UserSenor>) {
                    if (result.code == "1000000" && result.data != null) {
                        userSenorLiveData.postValue(result.data)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })

    }

    fun getalarmTurnOffButtonStatusObservable(): MutableLiveData<String> {
        return alarmTurnOffButtonLiveData;
    }

    /**
     * A null deviceId does nothing. Each call replaces mUpdateThread, so onThreadStop can only
     * reach the most recently started thread.
     */
    fun onThreadStart(deviceId: String?) {
        deviceId?.let { it ->
            mUpdateThread = Thread(PollingTask(it, this))
            mUpdateThread?.start()
            logger.debug("polling start ...")
        }
    }

    /**
     * Interrupting makes PollingTask's sleep throw and the loop end. If the interrupt lands during
     * a request, the flag stays set and the next sleep throws at once, but that request still
     * completes and dispatches.
     */
    fun onThreadStop() {
        mUpdateThread?.let {
            if (it != null && it.isAlive() && !it.isInterrupted()) {
                logger.debug("polling stop ...")
                it.interrupt()
            }
        }

    }

    /**
     * Sends one parameter change, but only for a known device that is connected or has no online
     * status; otherwise nothing is sent and sendCommandResultLiveData stays unchanged. The body is
     * Param's command string sent as JSON, and the result is posted as 1 on success or 0 on
     * failure, after the superclass has handled the failure.
     */
    fun sendCommand(deviceId: String?, name: String, content: String?) {
        val dev: SmartHomeDevice? = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId)

        if (dev != null && (dev.isConnected || isForceOnline(dev.deviceTypeId))) {
            val tag = ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/$deviceId/parameters")
                .build()
            var param: Param? = Param(name, content)
            RetrofitManager.getInstance()
                .createService(SmartDeviceApi::class.java)
                .updateDeviceParameters(
                    deviceId,
                    param!!.toCommandString().toRequestBody("application/json".toMediaTypeOrNull())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<SmBaseEntity>(true, 1, tag) {
                    override fun onSuccess(entity: SmBaseEntity?, msg: String?) {
                        sendCommandResultLiveData.postValue(1)
                    }

                    override fun onFailed(code: Int, message: String) {
                        super.onFailed(code, message)
                        sendCommandResultLiveData.postValue(0)
                    }
                })

        }
    }
}
