/*
 * Lets the user turn push notifications for each camera detection type on or off, under the screen
 * title for SD anomaly detection. start packs the camera id, device type id and function set into
 * the intent. initViewAndEvents reads them back and looks up the CameraInfo in SDIotManager,
 * closing the screen if any of them is missing. It then wires the switch listeners, asks the view
 * model for the current switch states and fetches the extended settings. updateSettings decides
 * which switches appear, and the observers in createObserver apply switch states, result toasts
 * and the loading indicator.
 */
package com.evrerel.universalapp.smarthome.control.cateye.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.activity.YBaseActivity
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSharePushModel
import com.evrerel.universalapp.smarthome.control.camera.model.SdMessagePushPreferenceShareViewModel
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.util.Logger2
import com.kyleduo.switchbutton.SwitchButton
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.v2.nhe.model.CameraInfo

/**
 *描述: SD卡异常检测推送消息设置
 *
 */
class SdMessagePushPreferenceActivityShare : YBaseActivity<SdMessagePushPreferenceShareViewModel>() {
    /**
     * Each of these getters calls findViewById on every access instead of caching the view, and
     * the !! throws if the id is not in the layout.
     */
    private val empty_view: View get() = findViewById<View>(R.id.empty_view)!!
    private val motion_push_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.motion_push_hsv)!!
    private val sound_push_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.sound_push_hsv)!!
    private val people_push_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.people_push_hsv)!!
    private val face_push_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.face_push_hsv)!!
    private val region_push_hsv: HardwareSettingView get() = findViewById<HardwareSettingView>(R.id.region_push_hsv)!!

    companion object {
        /**
         * All three values may be null. The keys must match the ones read in initViewAndEvents,
         * and a null or empty value makes the activity finish itself on startup.
         */
        fun start(context: Context ,srcId : String ?, typeId : String ?,allFunction : String?){
            val intent = Intent(context , SdMessagePushPreferenceActivityShare::class.java)
            intent.putExtra("intent_key_device_type_id",typeId)
            intent.putExtra("intent_key_src_id",srcId)
            intent.putExtra("intent_all_function",allFunction)
            context.startActivity(intent)
        }
    }

    private var logger = Logger2.getLogger(SdMessagePushPreferenceActivityShare::class.java.simpleName)

    /**
     * Empty-string defaults let a single TextUtils.isEmpty check in initViewAndEvents catch any
     * extra that was not passed.
     */
    private var mSrcId : String = ""//摄像头id
    private var mAllFunction : String = ""//摄像头功能集
    private var mDeviceTypeId : String = ""//设备类型id
    /**
     * Stays null when SDIotManager knows no camera for mSrcId, which is one of the conditions that
     * closes the screen.
     */
    private var mCameraInfo : CameraInfo?=null

    override fun setLayoutId(): Int {
        return R.layout.hardware_activity_sd_device_preference_message_share
    }

    override fun getLoadingTargetView(): View? {
       return null
    }

    override fun initViewAndEvents() {
        val srcId = intent.getStringExtra("intent_key_src_id")
        mSrcId = srcId ?: ""
        val func = intent.getStringExtra("intent_all_function")
        mAllFunction = func ?: ""
        val deviceType = intent.getStringExtra("intent_key_device_type_id")
        mDeviceTypeId = deviceType ?: ""

        // The lookup runs before the validity check, so a camera that cannot be found counts as
        // invalid input.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId)

        // Example: if intent_all_function was not passed, mAllFunction is "", isEmpty returns true
        // and the activity finishes before any listener or request is set up.
        if (TextUtils.isEmpty(mSrcId) || TextUtils.isEmpty(mAllFunction)
            || TextUtils.isEmpty(mDeviceTypeId) || mCameraInfo == null) {
            logger.debug("getBundleExtras null")
            finish()
            return
        }

        findViewById<ImageView>(R.id.image_title_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.text_title_title)!!.text = getString(R.string.hardware_sd_anomaly_detection)

        // Listeners are installed before the status request is sent. Incoming states are applied
        // with setCheckedNoEvent instead of setting the switches directly.
        initCheckedListener()

        // mCameraInfo is known to be non-null here. The reply arrives through
        // switchStatusLiveData, which is observed in createObserver.
        mViewModel.requestPushMessageSwitchStatus(mCameraInfo?.serialNumber)

        // The result may be null, and updateSettings then returns without changing any view.
        SDIotManager.getInstance().getSettingExtends(mSrcId , object : CLCallback<Map<Int, String>>{
            override fun onResponse(result: Map<Int, String>?) {
                updateSettings(result)
            }
        })
    }
    /**
     * Each switch sends a key that matches a CameraSharePushModel property read in createObserver
     * (motionStatus, soundStatus, humanoidStatus, humanFace, areaInvade). Success or failure comes
     * back through setResultLiveData.
     */
    private fun initCheckedListener(){
        motion_push_hsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener{
            override fun onCheckedChange(view: HardwareSettingView?, buttonView: SwitchButton?, isChecked: Boolean) {
                mViewModel.setPushMessageSwitch(mCameraInfo?.serialNumber,"motionStatus",isChecked)

            }

        })
        sound_push_hsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener{
            override fun onCheckedChange(view: HardwareSettingView?, buttonView: SwitchButton?, isChecked: Boolean) {
                mViewModel.setPushMessageSwitch(mCameraInfo?.serialNumber,"soundStatus",isChecked)

            }
        })

        people_push_hsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener{
            override fun onCheckedChange(view: HardwareSettingView?, buttonView: SwitchButton?, isChecked: Boolean) {
                mViewModel.setPushMessageSwitch(mCameraInfo?.serialNumber,"humanoidStatus",isChecked)

            }
        })


        face_push_hsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener{
            override fun onCheckedChange(view: HardwareSettingView?, buttonView: SwitchButton?, isChecked: Boolean) {
                mViewModel.setPushMessageSwitch(mCameraInfo?.serialNumber,"humanFace",isChecked)

            }
        })


        region_push_hsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener{
            override fun onCheckedChange(view: HardwareSettingView?, buttonView: SwitchButton?, isChecked: Boolean) {
                mViewModel.setPushMessageSwitch(mCameraInfo?.serialNumber,"areaInvade",isChecked)

            }
        })
    }

    /**
     * A switch is shown only when both the capability check against mAllFunction and the enabled
     * check pass. This method only ever sets switches to VISIBLE, so calling it again can add
     * switches but never hide one.
     */
    private fun updateSettings(settingExtends: Map<Int, String>?) {
        // When the map is null, empty_view is left in whatever state the layout gave it.
        if (mCameraInfo == null || settingExtends == null) {
            return
        }
        // number of push switches shown
        var total = 0
        if (CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo!!, mAllFunction)) {
            if (CameraDeviceUtils.isMotionDetectionEnabled(settingExtends)) {
                motion_push_hsv.visibility=View.VISIBLE
                total++
            }
        }
        if (CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo!!, mAllFunction)) {
            if (CameraDeviceUtils.isSoundDetectionEnabled(settingExtends)) {
                sound_push_hsv.visibility=View.VISIBLE
                total++
            }
        }
        if (CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo!!, mAllFunction)) {
            if (CameraDeviceUtils.isPeopleDetectionNotifyEnabled(settingExtends)) {
                people_push_hsv.visibility=View.VISIBLE
                total++
            }
        }

        if (CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo!!, mAllFunction)) {
            // Unlike the three checks above, the face and region enabled checks read mCameraInfo
            // instead of the settings map.
            if (CameraDeviceUtils.isFaceDetectPushEnabled(mCameraInfo!!)) {
                face_push_hsv.visibility=View.VISIBLE
                total++
            }
        }

        if (CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo!!, mAllFunction)) {
            if (CameraDeviceUtils.isRegionInvasionPushEnabled(mCameraInfo!!)) {
                region_push_hsv.visibility=View.VISIBLE
                total++
            }
        }

        if (total == 0){
            empty_view.visibility=View.VISIBLE
        }else{
            empty_view.visibility=View.GONE
        }

    }

    /**
     * This override adds nothing beyond the superclass call.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createObserver() {
        mViewModel.setResultLiveData.observe(this,object : Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
               // true shows the success string, and false shows the request-error string.
               showToast(if (t!!) getString(R.string.hardware_set_success) else getString(R.string.hekanhu_request_error))
            }
        })

        mViewModel.switchStatusLiveData.observe(this,object : Observer<CameraSharePushModel>{
            override fun onChanged(t: CameraSharePushModel?) {
                // Only a value of 1 counts as on. Any other value, including 0, sets the switch
                // off.
                motion_push_hsv.setCheckedNoEvent(t!!.motionStatus==1)
                sound_push_hsv.setCheckedNoEvent(t.soundStatus==1)
                people_push_hsv.setCheckedNoEvent(t.humanoidStatus==1)
                face_push_hsv.setCheckedNoEvent(t.humanFace==1)
                region_push_hsv.setCheckedNoEvent(t.areaInvade==1)
            }
        })

        mViewModel.loadingLiveData.observe(this,object : Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                // true shows the progress indicator with an empty message, and false hides it.
                if (t!!){
                    showProgress("")
                }else{
                    hideProgress()
                }
            }
        })
    }

}
