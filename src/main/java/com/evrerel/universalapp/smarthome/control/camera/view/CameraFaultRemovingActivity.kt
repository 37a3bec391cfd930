/*
 * Shows the cameras that are offline and opens a troubleshooting page for the one the user taps.
 * On setup the activity registers with EventBus, shows a spinner and asks InteractHjkhManager to
 * check the login status. The camera list arrives as a GetAllCameraListEvent, and onEvent stores
 * it before calling initDeviceList. That method shows one of three views: an empty stub with a
 * shop link, an "all online" stub, or the list of offline devices. Taps go by adapter position
 * back into the same offline filter.
 */
package com.evrerel.universalapp.smarthome.control.camera.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.ZBaseActivity
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFaultRemovingAdapter
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus
import com.evrerel.universalapp.smarthome.hjkh.data.MacType
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2

import android.widget.TextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 摄像机一键排障界面
 */

class CameraFaultRemovingActivity: ZBaseActivity() {
    /**
     * Each of these getters calls findViewById on every access and throws if the view is absent,
     * so they only work once the content view is set.
     */
    private val rv_camera_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_camera_list)!!
    private val camera_footer_line: View get() = findViewById<View>(R.id.camera_footer_line)!!
    private val empty_stub: View get() = findViewById<View>(R.id.empty_stub)!!
    private val tv_buy: TextView get() = findViewById<TextView>(R.id.tv_buy)!!
    private val offline_stub: View get() = findViewById<View>(R.id.offline_stub)!!

    private val logger = Logger2.getLogger("CameraFaultRemovingActivity")

    /**
     * Holds the latest list from GetAllCameraListEvent. It starts empty and is replaced as a
     * whole, never changed in place.
     */
    private var mBindedDeviceModelList:List<BindedDeviceModel> = mutableListOf()

    private val mCameraFaultRemovingAdapter = CameraFaultRemovingAdapter()

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_activity_camera_fault_removing
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initViewsAndEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setToolbarTitle(getString(R.string.hekanhu_one_key_fault_removing))
        setBackView(0) {
            onBackPressed()
        }
        // The spinner stays up until onEvent hides it, whatever result code arrives.
        showProgress("")

        rv_camera_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The 0.5dp and 15dp arguments are converted to pixels for the current screen density
        // before being passed to the divider.
        rv_camera_list.addItemDecoration(
            DividerItemDecoration(
            this,
            1,
            DensityUtil.dip2px(this, 0.5f),
            R.color.hekanhu_divider_color_2,
            1,
            DensityUtil.dip2px(this, 15f))
        )

        rv_camera_list.adapter = mCameraFaultRemovingAdapter

        // The position indexes offlineDevices() rebuilt from the current list, which matches the
        // adapter's rows because setData was fed the same filter over the same list.
        mCameraFaultRemovingAdapter.setOnItemClickListener { _, position ->
            val bindedDeviceModel = offlineDevices()[position]
            if (bindedDeviceModel.type == 1) {
                val cameraInfo = SDIotManager.getInstance().getCameraInfo(bindedDeviceModel.deviceId)
                val smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(bindedDeviceModel.deviceId)
                // Both locked and unlocked cameras open the resolution page by device type when the device is known
                if (if (cameraInfo != null && SDIotManager.getInstance().isLockedByExtraMsg(cameraInfo)) smartHomeDevice != null else smartHomeDevice != null) {
                    OfflineResolutionActivity.startActivityFromFaultRemoving(this, getString(R.string.hekanhu_camera_offline_fault_removing),
                        (smartHomeDevice as SmartHomeDevice).deviceTypeId
                    )
                    return@setOnItemClickListener
                }
            } else if (bindedDeviceModel.macType == MacType.OTHER_CAMERA) {
                // Entries that are not type 1 but are OTHER_CAMERA open no page at all.
                return@setOnItemClickListener
            }
            // Reached by type 1 entries that SmartHomeDeviceManager does not know and by other
            // non-OTHER_CAMERA entries, so the page is keyed by device id rather than type id.
            OfflineResolutionActivity.startActivityFromFaultRemoving(this, getString(R.string.hekanhu_camera_offline_fault_removing),
                bindedDeviceModel.deviceId)
        }
        InteractHjkhManager.getInstance().checkLoginStatus()
    }

    /**
     * Runs on the main thread, so views can be touched. Only the status code "1000000" counts as
     * success. A success with null data hides the spinner but leaves every view hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HjkhEventRepertories.GetAllCameraListEvent) {
        hideProgress()
        if ("1000000" == event.status.code) {
            if (event.data != null) {
                // Copied into a new list, so later changes to the event's data do not reach the
                // screen.
                mBindedDeviceModelList = (event.data as List<BindedDeviceModel>).toList()
                initDeviceList()
            }
        } else {
            showMsgToast(R.string.hekanhu_request_error)
        }
    }

    /**
     * Picks exactly one view. An empty list, or one with only type 2 entries, shows the shop stub.
     * For [type 2 online, type 1 offline] both checks fail because a non-type-2 offline entry
     * exists, so the list shows one row.
     */
    private fun initDeviceList() {
        if (mBindedDeviceModelList.none { 2 != it.type }) {
            logger.debug("no camera!!!")
            empty_stub.visibility = View.VISIBLE
            tv_buy.setOnClickListener {
                SmartHomeModuleInterface.getInstance().goToHardwareShop(this)
            }
            return
        }
        if (mBindedDeviceModelList.none { it.status == DeviceStatus.offline && 2 != it.type }) {
            logger.debug("no offline camera!!!")
            offline_stub.visibility = View.VISIBLE
            return
        }
        rv_camera_list.visibility = View.VISIBLE
        camera_footer_line.visibility = View.VISIBLE
        mCameraFaultRemovingAdapter.setData(offlineDevices().toList())
    }

    // Offline entries other than type 2, in list order.
    private fun offlineDevices() = mBindedDeviceModelList.filter { it.status == DeviceStatus.offline && 2 != it.type }

    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    /**
     * Pairs with the registration in initViewsAndEvents so that events stop reaching a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

}
