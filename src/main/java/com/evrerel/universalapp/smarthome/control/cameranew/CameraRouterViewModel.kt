/*
 * Works out which device a camera screen should open and reports the outcome through dataComplete.
 * The device is found by id (init), by device type (initALl) or by mac id (initZdk). When init or
 * initALl finds nothing, it asks for a list refresh and starts a timed coroutine that posts false
 * if the device is still missing afterwards. Refresh results arrive as EventBus events on the main
 * thread. The handlers repeat the lookup, but only while their field is still null, and then post
 * true or false. Registration is done in onCreate and undone in onDestroy, so events outside that
 * window are never delivered here.
 */
package com.evrerel.universalapp.smarthome.control.cameranew

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories
import com.v2.nhe.model.CameraInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraRouterViewModel : YBaseViewModel() {
    /**
     * Observers may get false from a timeout or a failed retry, and true from an event, so more
     * than one value can be posted per init.
     */
    var dataComplete = BooleanLiveData()
    lateinit var mDeviceId: String
    var cameraInfo: CameraInfo? = null
    /**
     * Stays 0 until a lookup fills it, and isCamera uses it as the control-model key.
     */
    var mDeviceTypeId: Int = 0

    fun init(deviceId: String) {
        mDeviceId = deviceId
        cameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId)
        if (null == cameraInfo) {
            loadingChange.showDialog.postValue(R.string.hardware_loading_wait)
            // When logged in, the refresh is requested at once and failure is reported after 5 s.
            // Otherwise the request waits 2 s, so failure comes after 7 s in total.
            if (SDIotManager.getInstance().isSdkLoggedIn) {
                SDIotManager.getInstance().loadCameraList()
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        delay(5000)
                        // This only fails if the GetCameraListSDEvent handler has not set
                        // cameraInfo during the delay.
                        if (null == cameraInfo) {
                            dataComplete.postValue(false)
                        }
                    }
                }
            } else {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        delay(2000)
                        SDIotManager.getInstance().loadCameraList()
                        delay(5000)
                        if (null == cameraInfo) {
                            dataComplete.postValue(false)
                        }
                    }
                }
            }
        } else {
            mDeviceTypeId =
                SDIotManager.getInstance().getConfigValue(cameraInfo?.cameraModelAlias, 1).toInt()
            dataComplete.postValue(true)
        }
    }

    lateinit var mDevicetypeId: String
    var mBindedDeviceModel: BindedDeviceModel? = null
    fun initALl(devicetypeId: String) {
        // An empty id makes the GetCameraListSDEvent handler skip its lookup, so only the
        // device-type path can complete.
        mDeviceId = ""
        mDevicetypeId = devicetypeId
        mBindedDeviceModel = DeviceManager.getInstance().findDeviceByDeviceType(mDevicetypeId)
        if (null == mBindedDeviceModel) {
            loadingChange.showDialog.postValue(R.string.hardware_loading_wait)
            // Its result is expected as GetAllCameraListEvent, where the lookup is retried.
            InteractHjkhManager.getInstance().checkLoginStatus()
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    delay(5000)
                    if (null == mBindedDeviceModel) {
                        dataComplete.postValue(false)
                    }
                }
            }
        } else {
            dataComplete.postValue(true)
        }
    }

    /**
     * Only sets mDeviceTypeId from the mac model when a bound device exists. It posts nothing to
     * dataComplete and leaves cameraInfo untouched.
     */
    fun initZdk(deviceId: String) {
        mDeviceId = deviceId
        var bindModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId)
        if (null != bindModel) {
            mDeviceTypeId =
                SDIotManager.getInstance().getConfigValue(bindModel.macModelString, 0).toInt()
        }
    }

    fun isCamera(): Boolean {
        var controlModel =
            SmartHomeDeviceManager.getInstance().getControlModel(mDeviceTypeId.toString())
        // With a control model, the device is a camera exactly when controlType is 27. Without
        // one, anything that isDoorbellType rejects for cameraInfo counts as a camera.
        return if (null != controlModel) {//ZDK控制的
            controlModel.controlType == 27
        } else {
            !SDIotManager.getInstance().isDoorbellType(cameraInfo)
        }
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 返回了全部摄像机列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HjkhEventRepertories.GetAllCameraListEvent) {
        if (null == mBindedDeviceModel) {
            // This guard is needed because mDevicetypeId is lateinit and only initALl sets it, so
            // reading it uninitialised would throw.
            if (::mDevicetypeId.isInitialized && !TextUtils.isEmpty(mDevicetypeId)) {
                mBindedDeviceModel =
                    DeviceManager.getInstance().findDeviceByDeviceType(mDevicetypeId)
                if (null == mBindedDeviceModel) {
                    dataComplete.postValue(false)
                } else {
                    mDeviceTypeId = SDIotManager.getInstance()
                        .getConfigValue(mBindedDeviceModel?.macModelString, 0).toInt()
                    dataComplete.postValue(true)
                }
            }
        }
    }

    /**
     * SDK返回了刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HjkhEventRepertories.GetCameraListSDEvent) {
        if (null == cameraInfo) {
            // An empty mDeviceId means initALl ran, and this event is not for that path.
            if (!TextUtils.isEmpty(mDeviceId)) {
                cameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId)
                if (null == cameraInfo) {
                    dataComplete.postValue(false)
                } else {
                    mDeviceTypeId = SDIotManager.getInstance()
                        .getConfigValue(cameraInfo?.cameraModelAlias, 1).toInt()
                    dataComplete.postValue(true)
                }
            }
        }
    }
}
