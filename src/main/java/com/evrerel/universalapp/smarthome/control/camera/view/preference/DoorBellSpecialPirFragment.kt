/*
 * Shows and edits a doorbell camera's PIR settings: three exclusive modes (sensitive detection,
 * stay recording with a stay time of 5, 10 or 15, and power saving) plus a PIR sensitivity level
 * shown on two synchronized sliders. initView resolves the camera from the fragment arguments,
 * prepares the sliders and asks the view model to load settings. The settingLiveData observer then
 * highlights the current mode and positions the sliders. Mode clicks go through PirEventHandler to
 * the view model, while slider releases write attributes directly through SDIotManager.
 * mCurrentStayTime is shared between the loaded setting, the stay slider and the mode handlers.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.fragment.YBaseDataBindingFragment
import com.evrerel.universalapp.base.view.AlertDialogFragment
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DoorBellSpecialPirViewModel
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentDoorbellPirSpecialBinding
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.widget.HardwareCameraSeekBar
import com.evrerel.universalapp.util.Logger2
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.model.CameraInfo
import com.warkiz.widget.IndicatorSeekBar

class DoorBellSpecialPirFragment : YBaseDataBindingFragment<DoorBellSpecialPirViewModel, HardwareFragmentDoorbellPirSpecialBinding>(), HardwareCameraSeekBar.OnSeekBarEventListener {

    private var loadingDlg: DialogFragment? = null
    private var mSrcId:String? = null
    private val logger = Logger2.getLogger(DoorBellSpecialPirFragment::class.java.simpleName)
    private var mControlModel: ControlModel? = null
    private var mDevice:SmartHomeDevice? = null
    private var mCameraInfo: CameraInfo? = null
    private var mFunctions:String = ""
    /**
     * Last known stay time: 0 marks sensitive mode and 5/10/15 mark stay recording. It holds 10
     * until initData reads it from the camera's settings.
     */
    private var mCurrentStayTime:Int = 10
    /**
     * Slider steps are 1-based, so step n maps to element n-1; step 2 of a sensitivity slider
     * means 60.
     */
    private val mPirRange = arrayOf(30,60,90)
    private val mStayTimeRange = arrayOf(5,10,15)

    /**
     * Order matters: getBundleData must resolve mCameraInfo before initData reads its setting
     * extends. Listeners and the event handler are attached before loading starts, so the
     * observer's updates land on a prepared UI.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getBundleData()
        mDatabind.sensitiveDetectionHsk.setListener(this)
        mDatabind.stayRecordHsk.setListener(this)
        mDatabind.stayRecordTimeHsk.setListener(this)
        mDatabind.event = PirEventHandler()

        initData()

        viewModel.loadCameraSetting(mSrcId)
    }

    private fun getBundleData() {
        mSrcId = arguments?.get("intent_key_src_id") as String?
        mFunctions = arguments?.get("intent_all_function") as String

        // Without a source id or a matching camera, the hosting activity is asked to finish.
        // initView still continues afterwards with these fields left null.
        if (TextUtils.isEmpty(mSrcId)) {
            activity?.finish()
            return
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId)
        if (mCameraInfo == null) {
            activity?.finish()
            return
        }
        // The device is matched fuzzily by the camera's serial number. mControlModel is filled
        // only when a device is found; otherwise it stays null.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo?.serialNumber)
        if (mDevice != null){
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(mDevice!!.deviceTypeId.toString())
        }
    }

    private fun initData(){
        mDatabind.stayRecordTimeHsk.initSeekBarData(ArrayList(mStayTimeRange.asList()))
        mDatabind.sensitiveDetectionHsk.initSeekBarData(ArrayList(mPirRange.asList()))
        mDatabind.stayRecordHsk.initSeekBarData(ArrayList(mPirRange.asList()))

        val settingExtend = mCameraInfo?.settingExtends
        // Stay time comes from the camera's cached setting extends, with 10 passed as the default.
        mCurrentStayTime = CameraValueAttributeEntity.getValueFromJson(settingExtend?.get(SettingAttributeModel.AttributeId_PIRStayTime.id), 10)
    }

    override fun setLayoutId(): Int {
      return R.layout.hardware_fragment_doorbell_pir_special
    }

    override fun createObserver() {
        // Shows or hides the loading dialog from the view model's flag; a null value is ignored.
        viewModel.loadingLiveData.observe(this, Observer {
            it?.let {
                if (it) {
                    showProgress("")
                } else {
                    hideProgress()
                }
            }
        })

        viewModel.settingLiveData.observe(this, Observer {
            // PIR status is read from the cached mCameraInfo, not from the emitted map. Any status
            // other than 1 is shown as power saving through choiceItem(-1).
            val status = CameraStatusAttributeEntity.getStatusFromJson(mCameraInfo?.getSettingExtends(SettingAttributeModel.AttributeId_PIRStatus.id))
            if (status != 1) {
                choiceItem(-1)
            } else {
                choiceItem(mCurrentStayTime)

                // indexOf plus one turns a stay value into its 1-based step, so 15 gives index 2
                // and step 3.
                mDatabind.stayRecordTimeHsk.setSeekBarProgress(mStayTimeRange.indexOf(mCurrentStayTime) +1)
            }
            mDatabind.isSupportPIRSensitivity = CameraCapabilityChecker.isVisiblePirMoveSensitivity(mCameraInfo, mFunctions)
            if (mDatabind.getIsSupportPIRSensitivity()) {   //设置sensitivity
                // Sensitivity is read from the emitted map with 60 as the default. It is snapped
                // onto one of the range values before both sliders are moved to that step.
                val value = CameraValueAttributeEntity.getValueFromJson(it[SettingAttributeModel.AttributeId_PIRSensitivity.id], 60)
                setSeekBarSensitivity(CameraDeviceUtils.snapToSeekBarValue(value, mPirRange.asList()))
            }
        })
    }

    
    /**
     * left is the 1-based step where the user released the slider. Both sensitivity sliders write
     * the same attribute and are resynced: releasing either at step 3 sends 90 and moves both
     * sliders to step 3. Writes pass null callbacks, so the UI does not wait for confirmation.
     */
    override fun onManualTrackingEnd(hsc: HardwareCameraSeekBar, icon: IndicatorSeekBar, left: Int, rightValue: Int) {
        when(hsc.id){
            R.id.sensitive_detection_hsk,R.id.stay_record_hsk->{
                val pirSensitivity = mPirRange[left - 1]
                val jsonString = CameraValueAttributeEntity.newValue(pirSensitivity).toJsonString()
                SDIotManager.getInstance().setSettingAttribute(null, mSrcId, SettingAttributeModel.AttributeId_PIRSensitivity.id, jsonString, null)
                setSeekBarSensitivity(pirSensitivity)
            }
            R.id.stay_record_time_hsk ->{
                // The local stay time is updated too, so a later onStayClick reuses it; releasing
                // step 1 stores and sends 5.
                mCurrentStayTime = mStayTimeRange[left - 1]
                val jsonString = CameraValueAttributeEntity(mCurrentStayTime).toJsonString()
                SDIotManager.getInstance().setSettingAttribute(null, mSrcId,SettingAttributeModel.AttributeId_PIRStayTime.id,jsonString,null)
            }
        }
    }

    /**
     * Left empty: only the end of a drag sends a value.
     */
    override fun onProgressChanged(hsc: HardwareCameraSeekBar, icon: IndicatorSeekBar, left: Int, leftValue: Int, right: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Bound as the layout's event variable. Each handler updates the UI first and then persists
     * the mode through the view model.
     */
    inner class PirEventHandler {

        fun onSensitiveClick() { //灵敏检测
            choiceItem(0)
            // Zero marks sensitive mode. onStayClick replaces it with 10 because 0 is not a stay
            // step.
            mCurrentStayTime = 0
            mDatabind.sensitiveDetailVisible = true
            mDatabind.stayDetailVisible = false
            viewModel.setStayTimeAndPirStatus(mSrcId,true,mCurrentStayTime)
        }

        fun onStayClick() { //有感知录像
            // Coming from sensitive mode, the stay time is 0, so the default 10 is restored before
            // it is sent.
            if (mCurrentStayTime == 0) {
                mCurrentStayTime = 10
            }
            choiceItem(mCurrentStayTime)
            viewModel.setStayTimeAndPirStatus(mSrcId,true,mCurrentStayTime)
        }

        fun onNoStayClick() { //节能模式
            choiceItem(viewModel.NO_STAY_TIME)
            // Power saving is the only mode sent with PIR status false.
            viewModel.setStayTimeAndPirStatus(mSrcId,false, viewModel.NO_STAY_TIME)
        }
    }

    /**
     * Maps a stay time to the highlighted mode: 0 is sensitive, 5/10/15 is stay recording and -1
     * is power saving. Any other value clears every check mark.
     */
    private fun choiceItem(stayTime:Int) {
        when {
            stayTime == 0 -> {  //敏感模式
                mDatabind.sensitiveText.setTextColor(resources.getColor(R.color.brand_color2))
                mDatabind.stayText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.powerText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.ivCheckSensitiveDetection.visibility = View.VISIBLE
                mDatabind.ivCheckStayRecord.visibility = View.GONE
                mDatabind.ivCheckSavePower.visibility = View.GONE
                mDatabind.sensitiveDetailVisible = true
            }
            stayTime == 5 || stayTime ==10 || stayTime == 15  -> {//有感知录像
                mDatabind.sensitiveText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.stayText.setTextColor(resources.getColor(R.color.brand_color2))
                mDatabind.powerText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.ivCheckSensitiveDetection.visibility = View.GONE
                mDatabind.ivCheckStayRecord.visibility = View.VISIBLE
                mDatabind.ivCheckSavePower.visibility = View.GONE
                mDatabind.sensitiveDetailVisible = false
                mDatabind.stayDetailVisible = true
                mDatabind.stayRecordTimeHsk.setSeekBarValue(stayTime)
                // The return skips the final line, so the stay detail panel stays visible only in
                // this branch.
                return
            }
            stayTime == -1 -> {//节能模式
                mDatabind.sensitiveText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.stayText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.powerText.setTextColor(resources.getColor(R.color.brand_color2))
                mDatabind.ivCheckSensitiveDetection.visibility = View.GONE
                mDatabind.ivCheckStayRecord.visibility = View.GONE
                mDatabind.ivCheckSavePower.visibility = View.VISIBLE
                mDatabind.sensitiveDetailVisible = false
            }
            else -> {
                mDatabind.sensitiveText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.stayText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.powerText.setTextColor(resources.getColor(R.color.black_80_transparent))
                mDatabind.ivCheckSensitiveDetection.visibility = View.GONE
                mDatabind.ivCheckStayRecord.visibility = View.GONE
                mDatabind.ivCheckSavePower.visibility = View.GONE
                mDatabind.sensitiveDetailVisible = false
            }
        }
        // Reached by every branch except stay recording, so the stay detail panel is hidden there.
        mDatabind.stayDetailVisible = false
    }

    /**
     * Any dialog already tagged "LoadingDialog" is removed before a new one is shown, so repeated
     * loading signals do not stack dialogs. Pressing back while it is shown finishes the activity.
     */
    fun showProgress(msg: String?) {
        var ft: FragmentTransaction? = null
        if (fragmentManager != null) {
            ft = fragmentManager!!.beginTransaction()
        }

        var loadingDialogFragment: Fragment? = fragmentManager?.findFragmentByTag("LoadingDialog")

        if (loadingDialogFragment != null && ft != null) {
            // Committing with allowed state loss avoids an exception when this runs after the
            // fragment's state was saved.
            ft.remove(loadingDialogFragment).commitAllowingStateLoss()
        }

        //保证dialog的弹出
        loadingDialogFragment = CommonDialogs.createAlertFragment(true, msg)
        loadingDlg = loadingDialogFragment as DialogFragment?
        (loadingDlg as AlertDialogFragment?)!!.setOnBackPressedListener(object :AlertDialogFragment.BackPressedListener{
            override fun onBackPressed() {
                activity?.finish()
            }

        })
        if (fragmentManager != null && loadingDlg != null) {
            loadingDlg!!.show(fragmentManager!!, "LoadingDialog")
        }
    }

    fun hideProgress() {
        if (loadingDlg != null && (getFragmentManager() != null) && (getFragmentManager() != null)) {
            // Dismissing with allowed state loss tolerates a saved state. Clearing the reference
            // makes repeated hide calls do nothing.
            loadingDlg!!.dismissAllowingStateLoss()
            loadingDlg = null
        }
    }

    //两个灵敏度滑块同步到同一档位
    private fun setSeekBarSensitivity(pirSensitivity:Int) {
        // Turns a sensitivity value into its 1-based step, so 30 gives step 1 and 90 gives step 3.
        val index = mPirRange.indexOf(pirSensitivity) +1

        mDatabind.sensitiveDetectionHsk.setSeekBarProgress(index)
        mDatabind.stayRecordHsk.setSeekBarProgress(index)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

}
