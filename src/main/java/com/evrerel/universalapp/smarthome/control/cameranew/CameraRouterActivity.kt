/*
 * Acts as a routing screen for camera deep links: it shows a spinning loader, reads the incoming
 * Uri and opens the matching camera screen. Paths for two play types are routed straight from
 * query parameters. Other links go by a cameraType parameter. Some routes ask the ViewModel to
 * resolve the device instead. Those finish only when the dataComplete observer fires, and so the
 * Uri is kept in a field for that later step.
 */
package com.evrerel.universalapp.smarthome.control.cameranew

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.lifecycle.Observer

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.activity.YBaseActivity
import com.evrerel.universalapp.smarthome.control.camera.util.DeviceSelector
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayActivity
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.hjkh.data.MacType
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity
import com.evrerel.universalapp.util.Logger2
import com.v2.nhe.model.CameraInfo

/**
 * Shows a loading spinner, parses the deep-link Uri, resolves the device
 * through the ViewModel and forwards to the matching camera screen, then finishes.
 */
open class CameraRouterActivity : YBaseActivity<CameraRouterViewModel>() {

    var myLogger: Logger2 = Logger2.getLogger(TAG)
    /**
     * Kept so the dataComplete observer can still pass the link on after processUri has returned.
     */
    var uri: Uri? = null

    override fun getLoadingTargetView(): View? = null

    override fun setLayoutId(): Int = R.layout.hardware_activity_loading_device

    /**
     * The loader must start before routing, because routes that wait on the ViewModel leave this
     * screen visible.
     */
    override fun initViewAndEvents() {
        initView()
        processUri()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        val animationSet = AnimationSet(true)
        val rotateAnimation =
            RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.startOffset = 0
        // One full turn takes 2000 ms at constant speed, repeated until onDestroy clears it.
        rotateAnimation.duration = 2000
        animationSet.interpolator = LinearInterpolator()
        animationSet.addAnimation(rotateAnimation)
        val ivRotate = findViewById<View>(R.id.iv_loading_null)
        ivRotate.startAnimation(animationSet)
        findViewById<View>(R.id.iv_back).setOnClickListener { v -> finish() }
    }

    /**
     * Runs only from the observer, when the ViewModel found no bound device model. Camera devices
     * get the new notice screen with the resolved type and id, and anything else gets the plain
     * notice player.
     */
    private fun launchNoticeView(uri: Uri?) {
        myLogger.debug("notice uri=$uri")
        if (uri == null) {
            finish()
            return
        }
        if (mViewModel.isCamera()) {
            //安心看，新页面

            CameraControlActivity.launchNotice(
                this,
                mViewModel.mDeviceTypeId,
                mViewModel.mDeviceId,
                uri.toString()
            )
        } else {
            CameraNoticePlayActivity.launch(this, uri.toString())
        }
        finish()
    }

    private fun processUri() {
        val intent = getIntent()
        uri = intent.data
        myLogger.debug("uri=$uri")
        if (uri == null) {
            finish()
            return
        }
        // This branch handles play links, and the first match wins: devicetypeId, then
        // deviceClass, then the play parameters.
        if (!TextUtils.isEmpty(uri!!.path) && uri!!.path!!.startsWith("/Hardware/CNCDevice_Play")) {
            val deviceTypeId = uri!!.getQueryParameter("devicetypeId")
            // The screen stays open here, and the result arrives through dataComplete.
            if (deviceTypeId != null && !TextUtils.isEmpty(deviceTypeId)) {
                mViewModel.initALl(deviceTypeId)
                return
            }
            val deviceClassStr = uri!!.getQueryParameter("deviceClass")
            // A deviceClass other than "1" opens a screen only for randomId device ids. Any other
            // id closes this screen without opening one.
            if (!TextUtils.isEmpty(deviceClassStr) && "1" != deviceClassStr) {
                val deviceId = uri?.getQueryParameter("iotDeviceId")
                if (!TextUtils.isEmpty(deviceId) && deviceId!!.startsWith("randomId", ignoreCase = true)) {
                    CameraControlActivity.launchRandom(this)
                }
                finish()
                return
            }
            // This part runs when deviceClass is missing or equals "1". iotDeviceId is optional
            // here and may be passed on as null.
            val playType = uri?.getQueryParameter("playType")
            val hardwareType = uri?.getQueryParameter("hardwareType")
            val time = uri?.getQueryParameter("time")
            val deviceId = uri?.getQueryParameter("iotDeviceId")

            // playType is required but not used beyond this check.
            if (TextUtils.isEmpty(playType) || TextUtils.isEmpty(hardwareType) || TextUtils.isEmpty(time)) {
                finish()
                return
            }

            // Non-numeric hardwareType or time values close the screen.
            val deviceType = hardwareType!!.toIntOrNull()
            val timeLong = time!!.toLongOrNull()
            if (deviceType == null || timeLong == null) {
                finish()
                return
            }
            // A non-zero time opens playback at that time, and zero opens the live view. For
            // example, time=0 with hardwareType=3 calls launch with type 3.
            if (timeLong != 0L) {
                CameraControlActivity.launchPlayBack(this, deviceType, deviceId, timeLong)
            } else {
                CameraControlActivity.launch(this, deviceType, deviceId)
            }
            finish()
        } else if (!TextUtils.isEmpty(uri?.path) && uri!!.path!!.startsWith("/Hardware/ZDKDevice_Play")) {
            val playType = uri!!.getQueryParameter("playType")
            val hardwareType = uri!!.getQueryParameter("hardwareType")
            val time = uri!!.getQueryParameter("time")
            if (TextUtils.isEmpty(playType) || TextUtils.isEmpty(hardwareType) || TextUtils.isEmpty(time)) {
                finish()
                return
            }
            val deviceType = hardwareType!!.toIntOrNull()
            if (deviceType == null) {
                finish()
                return
            }
            val device_id = uri!!.getQueryParameter("iotDeviceId")
            CameraControlActivity.launch(this, deviceType, device_id, 1)
            finish()
        } else {
            // Any other path is routed by cameraType, and an empty value counts the same as "0".
            val cameraType = uri?.getQueryParameter("cameraType")
            if (TextUtils.isEmpty(cameraType) || "0" == cameraType) {
                // An SN is needed, then resolution is asynchronous and the screen waits for the
                // observer.
                val deviceId = uri?.getQueryParameter("SN")
                if (TextUtils.isEmpty(deviceId)) {
                    finish()
                    return
                }
                if (deviceId != null) {
                    mViewModel.init(deviceId)
                }
            } else if ("1" == cameraType) {
                //zdk设备
                val deviceId = uri?.getQueryParameter("SN")
                if (deviceId != null) {
                    // mDeviceTypeId is read right after initZdk, so the check below uses whatever
                    // value it holds at that moment.
                    mViewModel.initZdk(deviceId)
                }
                if (mViewModel.mDeviceTypeId == 502050) {
                    CameraNoticePlayActivity.launch(this, uri.toString())
                    finish()
                } else {
                    CameraControlActivity.launchNotice(
                        this,
                        mViewModel.mDeviceTypeId,
                        deviceId,
                        uri.toString(),
                        1
                    )
                    finish()
                }
            } else if ("3" == cameraType) {
                //智能设备通知消息需特殊处理
                val `object` = DeviceSelector.pickPreferredDevice()
                if (`object` != null) {
                    // Data that is a CameraInfo is checked for service availability. Any other
                    // data is cast to BindedDeviceModel and checked for cloud status. In both
                    // cases a failed check opens the album instead of the notice screen.
                    if (`object`.getData() is CameraInfo) {
                        if (DeviceSelector.isServiceAvailable(`object`.getData() as CameraInfo)) {
                            CameraControlActivity.launchNotice(
                                this,
                                `object`.getDeviceType(),
                                `object`.getDeviceSn(),
                                uri.toString()
                            )
                        } else {
                            CameraAlbumActivity.launch(this, `object`, 0, `object`.getDeviceType())
                        }
                    } else {
                        val bindedDeviceModel = `object`.getData() as BindedDeviceModel
                        if (DeviceSelector.isCloudOnline(bindedDeviceModel)) {
                            CameraControlActivity.launchNotice(
                                this,
                                `object`.getDeviceType(),
                                `object`.getDeviceSn(),
                                uri.toString(),
                                1
                            )
                        } else {
                            CameraAlbumActivity.launch(this, `object`, 0, `object`.getDeviceType())
                        }
                    }

                    finish()
                } else {
                    finish()
                }
            } else {
                // Any other cameraType value hands the raw link to the notice player.
                CameraNoticePlayActivity.launch(this, uri.toString())
                finish()
            }
        }
    }

    /**
     * A false value skips the if block and reaches finish at once. A true value with no model
     * shows the notice view. Otherwise the mac type picks the camera screen or the doorbell
     * screen.
     */
    override fun createObserver() {
        mViewModel.dataComplete.observe(this, Observer { aBoolean ->

            if (aBoolean) {
                if (mViewModel.mBindedDeviceModel == null) {
                    launchNoticeView(uri)
                    return@Observer
                }
                // The model is copied to a local so the branches below can use it as non-null.
                val mModel = mViewModel.mBindedDeviceModel
                if (mModel == null) {
                    return@Observer
                }
                // Every launch below passes 1 when the model's type is 0 and 0 for any other type.
                if (MacType.SM_CAMERA == mModel.getMacType() || MacType.CAMERA == mModel.getMacType()) {
                    CameraControlActivity.launch(
                        this,
                        mModel.getDeviceType().toInt(),
                        mModel.getDeviceId(),
                        if (mModel.getType() == 0) 1 else 0
                    )
                } else if (MacType.SM_LOCK == mModel.getMacType() || MacType.SM_DOORBELL == mModel.getMacType() || MacType.SM_CAT_EYE == mModel.getMacType()) {
                    CameraControlActivity.launchDoorbell(
                        this,
                        mModel.getDeviceType().toInt(),
                        mModel.getDeviceId(),
                        if (mModel.getType() == 0) 1 else 0
                    )
                } else if (MacType.SM_LAMP == mModel.getMacType()) {
                    // Lamps use the camera screen only with the "cameraTemplate" template, and
                    // otherwise the doorbell screen.
                    if (!TextUtils.isEmpty(mModel.getDeviceTemplate()) && "cameraTemplate" == mModel.getDeviceTemplate()) {
                        //摄像头灯泡
                        CameraControlActivity.launch(
                            this,
                            mModel.getDeviceType().toInt(),
                            mModel.getDeviceId(),
                            if (mModel.getType() == 0) 1 else 0
                        )
                    } else {
                        CameraControlActivity.launchDoorbell(
                            this,
                            mModel.getDeviceType().toInt(),
                            mModel.getDeviceId(),
                            if (mModel.getType() == 0) 1 else 0
                        )
                    }

                } else {
                    // other device types: stay on this screen
                    return@Observer
                }

            }
            finish()
        })
    }

    /**
     * Stops the infinite rotation started in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        val ivRotate = findViewById<View>(R.id.iv_loading_null)
        ivRotate.clearAnimation()

    }

    companion object {
        private const val TAG = "CameraRouterActivity"
    }
}
