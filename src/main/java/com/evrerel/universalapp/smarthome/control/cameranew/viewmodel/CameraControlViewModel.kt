/*
 * Abstract base view model for a camera control screen, holding the device identifiers and a set
 * of LiveData fields through which subclasses publish results to the UI: load completion, page
 * finish, order type, cloud service status, package link, SD card, battery, firmware update and
 * device name. Device queries and API calls are declared abstract. Most API methods return
 * nothing, so their outcomes can reach observers only through these fields, while getShareNum
 * hands an Observable straight to the caller.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.viewmodel

import android.app.Activity
import android.content.Context
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus
import com.evrerel.universalapp.smarthome.control.cameranew.model.DeviceUpdate
import io.reactivex.Observable
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData
import me.hgj.jetpackmvvm.callback.livedata.IntLiveData
import me.hgj.jetpackmvvm.callback.livedata.StringLiveData
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

abstract class CameraControlViewModel : YBaseViewModel() {

    /**
     * Integer type codes numbered 0 to 5, with TYPE_NORMAL as 0.
     */
    companion object {
        /**
         * 普通
         */
        const val TYPE_NORMAL = 0

        /**
         * 强制使用云开关
         */
        const val TYPE_FORCE_CLOUD = 1

        const val TYPE_XUE_LIANG = 2

        const val TYPE_HE_XIAO_QU = 3

        const val TYPE_NETWORK_LOCKED = 4

        const val TYPE_NETWORK_LIMIT = 5
    }

    /**
     * Declared lateinit, so reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDeviceId: String


    /**
     * Stays 0 until assigned, as does mDeviceType.
     */
    var mDeviceTypeId = 0

    var mDeviceType = 0

    /**
     * 数据加载完成通知
     */
    var dataComplete = BooleanLiveData()

    /**
     * 关闭页面
     */
    var finishActivity = BooleanLiveData()

    var isShowNoticeGuide = BooleanLiveData()

    var loadCameraSettingSuccess = BooleanLiveData()

    var cameraOrderType = IntLiveData()

    /**
     * 包月状态
     */
    var serviceStatusNew = UnPeekLiveData<CloudServiceStatus>()

    /**
     * 关联套餐链接
     */
    var assocatePackageUrl = StringLiveData()

    var isSdCardAvailable = BooleanLiveData()

    /**
     * 电池
     */
    var battery = IntLiveData()

    /**
     * 固件更新
     */
    var updateInfo = UnPeekLiveData<DeviceUpdate>()

    var updateDeviceNameLiveData = StringLiveData()


    /**********************************************************
     *********************  deviceInfo  Extend *****************
     *********************************************************/
    abstract fun getCameraName(): String

    /**
     * Nullable, so callers must handle a device with no serial number.
     */
    abstract fun getDeviceSN(): String?

    abstract fun getLocation(): String

    /**
     * Settings keyed by integer, each value kept as a string.
     */
    abstract fun getCameraSetting(): Map<Int, String>

    /**
     * 是否分享设备
     */
    abstract fun isShared(): Boolean

    /**
     * 是否在线
     */
    abstract fun isOnline(): Boolean

    /**
     * 设备是否开启
     */
    abstract fun isDeviceOn(): Boolean

    /*************************************************************
     *****************************  API **************************
     ************************************************************/

    abstract fun toShare(context: Context)

    /**
     * Returns Unit, so any fetched data must be posted to one of the LiveData fields above.
     */
    abstract fun fetchOrder()

    abstract fun fetchCameraStatusType()

    /**
     * 获取摄像头配置
     */
    abstract fun loadCameraSetting()

    /**
     * 获取家庭分享数量 接口
     */
    abstract fun getShareNum(): Observable<Int>

    abstract fun checkUpdate()

    /**
     * 跳转应用更新
     */
    abstract fun gotoUpdateApp(context: Activity)

    /**
     * 跳转更新
     */
    abstract fun gotoUpdate(context: Activity)

    /**
     * 初始化设置
     */
    abstract fun init(deviceId: String, deviceTypeId: Int, deviceType: Int, isManager: Boolean)

}
