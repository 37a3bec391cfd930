/*
 * Reacts to a Boolean load result for the camera control screen. False shows a failure toast and
 * closes the activity. True runs a one-time setup: it fills the binding and the activity's ids
 * from the view model, builds the tabs, starts the network-dependent loads, sets the share
 * button's visibility and runs the popup and insurance checks. Last, it passes the network state
 * to the live fragment.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.BaseConfig
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment
import com.evrerel.universalapp.util.ToastUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraControlLoadObserver(val activity: CameraControlActivity) : androidx.lifecycle.Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        // Dismissed before branching, so the loading indicator closes on failure and on repeated
        // true values as well.
        activity.dismissLoading()
        if (it) {
            if (activity.isCompeleted) return
            // The flag is set before the manager check, so the doorbell exit path also counts as
            // completed.
            activity.isCompeleted = true
            if (activity.isManager) {
                // This lookup uses the deviceTypeId the activity already held, because the value
                // is only copied from the view model further down.
                val mControl = SmartHomeDeviceManager.getInstance().getControlModel(activity.deviceTypeId.toString())
                //门铃类设备暂不支持查看
                if (mControl != null && (mControl.controlType == 14 || mControl.controlType == 28 || mControl.controlType == 29)) {
                    ToastUtil2.showInfo("暂不支持门铃设备查看")
                    activity.finish()
                    return
                }
            }

            activity.mDataBinding.cameraName = activity.mViewModel.getCameraName()
            activity.mDataBinding.isShared = activity.mViewModel.isShared()
            //共享和管理模式不显示位置
            if (!activity.mViewModel.isShared() && !activity.isManager) {
                // In shared or manager mode, tvLocation is left with whatever text it already had.
                activity.mDataBinding.tvLocation.text = activity.mViewModel.getLocation()
            }
            
            // These ids are copied after the manager check. Later steps such as isShareable and
            // the insurance preference keys read the copied values.
            activity.deviceId = activity.mViewModel.mDeviceId
            activity.deviceTypeId = activity.mViewModel.mDeviceTypeId

            activity.initTabs()

            if (activity.isNetworkAvaliable) {
                // Runs on the Default dispatcher inside lifecycleScope, so the 300 ms wait is
                // cancelled if the lifecycle ends. fetchOrder and checkUpdate start at once
                // without waiting for it.
                activity.lifecycleScope.launch {
                    withContext(Dispatchers.Default) {
                        activity.myLogger.log("delay loadCameraSetting")
                        delay(300)
                        activity.mViewModel.loadCameraSetting()
                    }
                }
                activity.mViewModel.fetchOrder()
                activity.mViewModel.checkUpdate()
            }

            // Unlike the three calls above, this runs even without network.
            activity.mViewModel.fetchCameraStatusType()

            //共享和管理模式不支持分享
            activity.mDataBinding.tvBtnShare.visibility = if (activity.mViewModel.isShared() || activity.isManager || !BaseConfig.debugMode) {
                View.GONE
            } else View.VISIBLE
            // The GIF is loaded even when the button is hidden.
            Glide.with(activity).asGif().load(R.drawable.hardware_share_gif)
                .into(activity.mDataBinding.tvBtnShare)

            // This check and the next one can only hide the button, never show it again.
            if (2 == activity.type) activity.mDataBinding.tvBtnShare.visibility = View.GONE

            //设备不可分享
            if (!ShareDeviceManager.getInstance().isShareable(activity.deviceTypeId)) {
                activity.mDataBinding.tvBtnShare.visibility = View.GONE
            }

            activity.getInsuranceInfo() 
            activity.checkShowSharePopupWindow()
            activity.checkShowNoticePopupWindow(false)
            activity.checkShareRisk()

            (activity.mLiveFragment as CameraLiveFragment?)?.postNetworkStatus(activity.isNetworkAvaliable)
        } else {
            // A failed load always closes the screen.
            ToastUtil2.showInfoRes(R.string.hardware_device_load_failed)
            activity.finish()
        }
    }
}
