/*
 * Settings screen for one camera's caution feature: the master switch, the sound and light alarm
 * actions, the detection polygon, the alarm volume, the twinkle time and the sound count. initView
 * reads the arguments, resolves the camera and wires the widgets. initData then builds the device
 * session from that camera. onResume asks the view model for the area preview and the settings,
 * and the LiveData observers in createObserver push the results into the binding and into
 * mCurrentSlaBean. User edits mutate mCurrentSlaBean and are sent through SDIotManager. The index
 * fields keep the pickers, the labels and the bean in step.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.fragment.YBaseDataBindingFragment
import com.evrerel.universalapp.base.view.AlertDialogFragment
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.camera.adapter.TvGuoSelectPlayModeAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraCautionAreaEntity
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraCautionFunctionViewModel
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSdCautionAreaBinding
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean.SchBean.ActBean
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.hjkh.view.SoundAndLightScheduleListActivity
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.util.Debouncer
import com.evrerel.universalapp.smarthome.util.PopupDialogs
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.kyleduo.switchbutton.SwitchButton
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.model.CameraInfo
import com.warkiz.widget.IndicatorSeekBar
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import java.util.concurrent.TimeUnit

/**
 * Acts as its own switch listener, click listener and crop-area action listener, so the callbacks
 * below are invoked by those widgets.
 */
class CameraCautionFunctionFragment :
    YBaseDataBindingFragment<CameraCautionFunctionViewModel, HardwareFragmentSdCautionAreaBinding>(),
    CameraBackFragmentInterface, HardwareSettingView.CheckedChangeListener, View.OnClickListener,
    IrregularCropImageView.AreaActionListener {
    /**
     * Resolved from mSrcId in getBundleData. A failed lookup finishes the activity.
     */
    open var mCameraInfo: CameraInfo? = null
    private var mControlModel: ControlModel? = null
    private var mDevice: SmartHomeDevice? = null
    private var mFunctions: String? = null
    /**
     * Created in initData from mCameraInfo. AntiTamperStopTask reads it to stop anti-tamper when
     * caution is turned off.
     */
    open var mDeviceSession: CLXDeviceSession? = null
    /**
     * Set true by initData and cleared after the first onResume. Only the first resume after view
     * creation passes true to requestCameraSettingExtends.
     */
    private var isFirstCreate = false
    val logger = Logger2.getLogger(CameraCautionFunctionFragment::class.java.simpleName)
    /**
     * Its execute repeats the caution-switch branch of onCheckedChange, reaching this fragment
     * through the reference passed here.
     */
    private val mCautionSwitchRequestDebounce = CautionSwitchDebounce(this)
    /**
     * Its execute repeats the sound-switch branch of onCheckedChange and reads checked, so checked
     * must be set before execute runs.
     */
    private val mSaveSoundRequestDebounce = object : Debouncer() {
        var checked = false

        override fun execute() {
            mDatabind.setSoundCautionChecked(checked)
            // This is the first schedule's action list. When no bean is loaded it is null, and
            // every safe-call edit below is skipped.
            val sch0ActList = mCurrentSlaBean?.sch?.get(0)?.act
            if (checked) {
                // The voice action stores its URL as voiceUrl + "?voiceId=" + voiceId. The
                // voiceListLiveData observer later splits on that same marker to recover the id.
                if (mVoiceModelList != null && mVoiceModelList.size > 0) {
                    logger.debug("exist voice list")
                    mCurrentSlaBean?.setCautionVoice(3, mVoiceModelList.get(0).voiceUrl + "?voiceId=" + mVoiceModelList.get(0).voiceId)
                    mDatabind.soundCautionSpeakerContentHsv.setData(mVoiceModelList.get(0).voiceName)
                } else {
                    logger.debug("not exist voice list")
                    // With no voice list, it falls back to a new ActBean(1, null) entry. Type 1 is
                    // one of the two types the off branch removes.
                    val voiceActBean = ActBean(1, null)
                    sch0ActList?.add(voiceActBean)
                    mDatabind.soundCautionSpeakerContentHsv.setData(getString(R.string.hardware_sd_caution_speaker_content_1))
                }
                if (mDatabind.getIsSupportVolume()) {
                    setDefaultSoundAndLightVolume()
                }
                // Index 2 of the 1..10 count list shows 3. The index is kept so that the count
                // picker opens on it.
                mDatabind.setSoundCautionCount(mSoundCautionCountList[2].toString() + "次")
                mCurrentSoundCountIndex = 2
            } else {
                // Removal goes through the iterator so the list can shrink during traversal. Types
                // 1 and 4 are the two forms of sound action built in this file.
                val iterator = sch0ActList?.iterator()
                while (iterator!=null && iterator!!.hasNext()) {
                    val actBean = iterator!!.next()
                    if (actBean != null && (actBean.tp == 1 || actBean.tp == 4)) {
                        iterator!!.remove()
                    }
                }
            }
            // Sends the edited bean only when one is loaded.
            mCurrentSlaBean?.let {
                saveSoundAndLightData(it)
            }
            logger.debug("currentSlaBean:" + mCurrentSlaBean?.toString())
        }
    }
    /**
     * Mirrors the light-switch branch of onCheckedChange. checked must be set before execute runs.
     */
    private val mSaveLightRequestDebounce = object : Debouncer() {
        var checked = false
        override fun execute() {
            mDatabind.setLightCautionChecked(checked)
            val sch0ActList = mCurrentSlaBean?.sch?.get(0)?.act
            if (checked) {
                // Adds a type 2 entry, which is the type the off branch removes and the twinkle
                // dialog retimes. Index 2 shows the third twinkle label.
                val lightActBean = ActBean(2, 1)
                sch0ActList?.add(lightActBean)
                mCurrentTwinkleTimeIndex = 2
                mDatabind.setLightCautionTwinkleTime(mTwinkleTimeShowList.get(mCurrentTwinkleTimeIndex))
            } else {
                val iterator = sch0ActList?.iterator()
                while (iterator!= null && iterator!!.hasNext()) {
                    val actBean = iterator!!.next()
                    if (actBean != null && actBean.tp == 2) {
                        iterator!!.remove()
                    }
                }
            }
            mCurrentSlaBean?.let {
                saveSoundAndLightData(it)
            }
            logger.debug("currentSlaBean:" + mCurrentSlaBean?.toString())
        }
    }
    /**
     * Working copy of the sound-and-light alarm setting. It is replaced by the view model's bean,
     * by getDefaultSoundAndLightData and by saveSoundAndLightData. The switch and dialog handlers
     * edit it in place.
     */
    private var mCurrentSlaBean: SoundLightAlarmSettingBean? = null
    /**
     * This list runs parallel to mTwinkleTimeDataList by index. For example, index 3 pairs the
     * fourth label with 60 seconds, and index 2 pairs with 10.
     */
    private val mTwinkleTimeShowList = mutableListOf<String>("3秒", "5秒", "10秒", "1分钟", "3分钟", "5分钟", "10分钟")
    private val mTwinkleTimeDataList: List<Int> = mutableListOf<Int>(3, 5, 10, 60, 60 * 3, 60 * 5, 60 * 10)
    /**
     * Holds the counts 1 to 10, so index = count − 1. For example, index 2 holds 3.
     */
    private val mSoundCautionCountList = Array(10) { it + 1 }
    private var mCurrentTwinkleTimeIndex = 0
    private var mCurrentSoundCountIndex = 0
    /**
     * Filled by voiceListLiveData. Only its first entry is used when sound is switched on or
     * defaults are built.
     */
    private var mVoiceModelList: List<CameraCautionVoiceModel> = ArrayList<CameraCautionVoiceModel>()
    /**
     * Seek bar progress p (1 to 5) maps to mAlarmVolumeRange[p − 1]. The default of 60 is at index
     * 2, so it shows as progress 3.
     */
    val mAlarmVolumeRange = intArrayOf(20, 40, 60, 80, 100)
    val mDefaultAlarmVolume = 60
    private var mCurrentAlarmVolume = mDefaultAlarmVolume

    // 屏幕坐标系转摄像头坐标系
    private fun getCameraCoordinateByScreenCoordinate(point: Point): Point {
        // Scales a point in the preview view to a 0–10000 range on each axis. For example, with a
        // width of 800, x = 200 gives 200 / 800 × 10000 = 2500.
        val viewWidth: Int = mDatabind.ivCautionAreaPreview.getWidth()
        val viewHeight: Int = mDatabind.ivCautionAreaPreview.getHeight()
        return try {
            Point(
                (point.x * 1.0f / viewWidth * 10000).toInt(),
                (point.y * 1.0f / viewHeight * 10000).toInt()
            )
        } catch (e: Exception) {
            Point(0, 0)
        }
    }

    /**
     * Builds a fresh bean whose state comes from alarmState. It then rebuilds the first schedule's
     * actions from the device capabilities, resets the sound-count and twinkle indexes to 2, and
     * stores the bean as mCurrentSlaBean. Both branches of the caution switch call it, so turning
     * caution off also resets these fields and labels.
     */
    open fun getDefaultSoundAndLightData(alarmState: Boolean): SoundLightAlarmSettingBean {
        val slaBean = SoundLightAlarmSettingBean.getDefaultBean(if (alarmState) 1 else 0)
        // Clearing act drops any actions from the default bean before the capability-based ones
        // are added.
        slaBean.sch.get(0).setTri(2048)
        slaBean.sch.get(0).act.clear()
        //默认开启声音
        if (mDatabind.isSupportSpeaker) {
            val soundActBean = ActBean()
            // With a voice list, the sound action is type 4 with count 3 and the first voice's URL
            // plus voiceId. Without one, it is type 1 with tm 10.
            if (mVoiceModelList != null && mVoiceModelList.size > 0) {
                soundActBean.cnt = 3
                soundActBean.tp = 4
                soundActBean.url = mVoiceModelList.get(0).voiceUrl + "?voiceId=" + mVoiceModelList.get(0).voiceId
            } else {
                soundActBean.tm = 10
                soundActBean.tp = 1
            }
            slaBean.sch.get(0).act.add(soundActBean)
        }
        mDatabind.setSoundCautionChecked(true)

        //默认开启灯光
        if (mDatabind.isSupportLight) {
            val lightActBean = ActBean()
            lightActBean.tm = 10
            lightActBean.tp = 2
            lightActBean.md = 1
            slaBean.sch.get(0).act.add(lightActBean)
            mDatabind.setLightCautionChecked(true)
        }
        mCurrentTwinkleTimeIndex = 2
        mDatabind.setLightCautionTwinkleTime(mTwinkleTimeShowList.get(mCurrentTwinkleTimeIndex))

        mDatabind.setSoundCautionCount(mSoundCautionCountList[2].toString() + "次")
        mCurrentSoundCountIndex = 2
        this.mCurrentSlaBean = slaBean
        return slaBean
    }

    // 摄像头坐标系转屏幕坐标系
    internal open fun getScreenCoordinateByCameraCoordinate(point: Point): Point {
        val viewWidth: Int = mDatabind.ivCautionAreaPreview.getWidth()
        val viewHeight: Int = mDatabind.ivCautionAreaPreview.getHeight()
        logger.debug("viewWidth:$viewWidth, viewHeight:$viewHeight")
        return Point(
            (point.x * 1f / 10000 * viewWidth).toInt(),
            (point.y * 1f / 10000 * viewHeight).toInt()
        )
    }

    /**
     * Must run after getBundleData, because the session and the capability checks use mCameraInfo.
     * The speaker and light flags set here steer getDefaultSoundAndLightData and the voice-list
     * request.
     */
    fun initData() {
        mDeviceSession = CLXDeviceSession(mCameraInfo)
        mDatabind.setSoundCautionCount(mSoundCautionCountList[2].toString() + "次")
        mCurrentSoundCountIndex = 2
        // The sound count label is preset to 3 (index 2) until soundCountLiveData reports the
        // stored value.
        mDatabind.isSupportSpeaker = (CameraCapabilityChecker.isSupportSpeaker(mCameraInfo))
        mDatabind.isSupportLight = (CameraCapabilityChecker.isSupportLight2(mCameraInfo))
        logger.debug("isSupportSpeaker:" + mDatabind.isSupportSpeaker + ", isSupportLight:" + mDatabind.isSupportLight)
        isFirstCreate = true
    }

    /**
     * Reads the source id and the function string from the arguments. When the id is empty or no
     * camera matches it, the hosting activity is finished.
     */
    private fun getBundleData() {
        mSrcId = requireArguments().get("intent_key_src_id") as String?
        mFunctions = requireArguments().get("intent_all_function") as String?
        if (TextUtils.isEmpty(mSrcId)) {
            activity?.finish()
            return
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId)
        if (mCameraInfo == null) {
            activity?.finish()
            return
        }
        // The device lookup is fuzzy by serial number. The control model is fetched only when a
        // device is found.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(
            mCameraInfo?.serialNumber
        )
        mDevice?.let {
            mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(
                it.deviceTypeId.toString()
            )
        }
    }

    /**
     * getBundleData comes first so that mSrcId and mCameraInfo are set before the listeners, the
     * volume capability and initData use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getBundleData()
        mDatabind.cautionSwitchHsv.setOnCheckedChangeListener(this::onCheckedChange)
        mDatabind.soundCautionSwitchHsv.setOnCheckedChangeListener(this::onCheckedChange)
        mDatabind.lightCautionSwitchHsv.setOnCheckedChangeListener(this::onCheckedChange)

        // throttleFirst passes only the first click in each 500 ms window. Each passed click
        // resets the crop polygon and saves it.
        RxView.clicks(mDatabind.cautionAreaDefaultAreaBtn)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Any?> {
                override fun accept(aVoid: Any?) {
                    mDatabind.ivCautionAreaPreview.resetCropArea()
                    saveCautionArea()
                }
            })

        mDatabind.event = CautionDialogEvents()
        mDatabind.ivCautionAreaPreview.setOnAreaActionListener(this)
        mDatabind.soundCautionSpeakerSeekBar.setOnSeekChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: IndicatorSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUserTouch: Boolean
            ) {
            }

            override fun onSectionChanged(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int, textBelowTick: String?, fromUserTouch: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // Only the release of the thumb acts. Progress is checked against the five volume
                // steps before it is used as an index.
                if (seekBar!!.getProgress() <= mAlarmVolumeRange.size) {
                    // For example, progress 4 gives mAlarmVolumeRange[3] = 80. That value is sent
                    // as the alarm-volume attribute with no callback.
                    mCurrentAlarmVolume = mAlarmVolumeRange[seekBar!!.getProgress() - 1]
                    val entity: CameraValueAttributeEntity = CameraValueAttributeEntity.newValue(mCurrentAlarmVolume)
                    val modifyContent: String = entity.toJsonString()
                    SDIotManager.getInstance().setSettingAttribute(
                        null, mSrcId, SettingAttributeModel.AttributeId_AlarmVolume.id,
                        modifyContent, null
                    )
                    logger.debug("toggle progress == > " + mCurrentAlarmVolume)
                }
            }
        })
        // Set before initData so that the sound-switch handler can read getIsSupportVolume.
        mDatabind.isSupportVolume =(CameraCapabilityChecker.isSupportAlarmVolume2(mCameraInfo))
        initData()
    }

    /**
     * Dispatches on the id of the HardwareSettingView that changed. All three switches share this
     * listener.
     */
    override fun onCheckedChange(view: HardwareSettingView, switchButton: SwitchButton, checked: Boolean) {
        when (view.getId()) {
            R.id.caution_switch_hsv -> {
                mDatabind.setCautionChecked(checked)
                val entity = CameraValueAttributeEntity(if (checked) 1 else 0)
                if (checked) {
                    // Turning caution on resets the volume to 60 (progress 3). It also rebuilds
                    // the crop area 300 ms later and saves it, shows an all-day schedule, and
                    // saves the default bean together with the volume.
                    val alarmVolumeEntity: CameraValueAttributeEntity = CameraValueAttributeEntity.newValue(mDefaultAlarmVolume)
                    mDatabind.soundCautionSpeakerSeekBar.setProgress((mAlarmVolumeRange.indexOf(mDefaultAlarmVolume) + 1).toFloat())
                    // The reset and save run 300 ms later on the preview view, not inline.
                    mDatabind.ivCautionAreaPreview.postDelayed(object: Runnable {
                        override fun run() {
                            mDatabind.ivCautionAreaPreview.resetCropArea()
                            saveCautionArea()
                        }
                    }, 300)
                    //设置时间计划为全天
                    mDatabind.setCautionTimeSchedule(getString(R.string.hardware_sd_time_all_day))
                    viewModel.saveCautionSetting(mSrcId, getDefaultSoundAndLightData(checked), entity, alarmVolumeEntity,checked)
                    mDatabind.soundCautionSpeakerContentHsv.setData(getString(R.string.hardware_sd_caution_speaker_content_1))
                } else {
                    // Turning caution off sends stopAntiTamper on the io scheduler through
                    // AntiTamperStopTask. The result is not observed.
                    mCameraInfo?.let {
                        Observable.create(AntiTamperStopTask<Any?>(it, this)).subscribeOn(
                            Schedulers.io()
                        ).subscribe()
                    }
                    // Passes null instead of a volume entity, so the view model receives no volume
                    // change on the off path.
                    viewModel.saveCautionSetting(mSrcId, getDefaultSoundAndLightData(checked), entity,null, checked)
                }
            }
            // Same steps as mSaveSoundRequestDebounce.execute. Sound changes only edit the current
            // bean's first action list and then resend it.
            R.id.sound_caution_switch_hsv -> {
                mDatabind.setSoundCautionChecked(checked)
                val sch0ActList = mCurrentSlaBean?.sch?.get(0)?.act
                if (checked) {
                    if (mVoiceModelList != null && mVoiceModelList.size > 0) {
                        logger.debug("exist voice list")
                        mCurrentSlaBean?.setCautionVoice(3, mVoiceModelList.get(0).voiceUrl + "?voiceId=" + mVoiceModelList.get(0).voiceId)
                        mDatabind.soundCautionSpeakerContentHsv.setData(mVoiceModelList.get(0).voiceName)
                    } else {
                        logger.debug("not exist voice list")
                        val voiceActBean = ActBean(1, null)
                        sch0ActList?.add(voiceActBean)
                        mDatabind.soundCautionSpeakerContentHsv.setData(getString(R.string.hardware_sd_caution_speaker_content_1))
                    }
                    if (mDatabind.getIsSupportVolume()) {
                        setDefaultSoundAndLightVolume()
                    }
                    mDatabind.setSoundCautionCount(mSoundCautionCountList[2].toString() + "次")
                    mCurrentSoundCountIndex = 2
                } else {
                    // Removes every sound action of type 1 or 4 while leaving other actions in
                    // place.
                    val iterator = sch0ActList?.iterator()
                    while (iterator!= null && iterator!!.hasNext()) {
                        val actBean = iterator!!.next()
                        if (actBean != null && (actBean.tp == 1 || actBean.tp == 4)) {
                            iterator!!.remove()
                        }
                    }
                }
                mCurrentSlaBean?.let {
                    saveSoundAndLightData(it)
                }
                logger.debug("currentSlaBean:" + mCurrentSlaBean?.toString())
            }
            // Same steps as mSaveLightRequestDebounce.execute. Type 2 entries are added or
            // removed.
            R.id.light_caution_switch_hsv -> {
                mDatabind.setLightCautionChecked(checked)
                val sch0ActList = mCurrentSlaBean?.sch?.get(0)?.act
                if (checked) {
                    val lightActBean = ActBean(2, 1)
                    sch0ActList?.add(lightActBean)
                    mCurrentTwinkleTimeIndex = 2
                    mDatabind.setLightCautionTwinkleTime(mTwinkleTimeShowList.get(mCurrentTwinkleTimeIndex))
                } else {
                    val iterator = sch0ActList?.iterator()
                    while (iterator!= null && iterator!!.hasNext()) {
                        val actBean = iterator!!.next()
                        if (actBean != null && actBean.tp == 2) {
                            iterator!!.remove()
                        }
                    }
                }
                mCurrentSlaBean?.let {
                    saveSoundAndLightData(it)
                }
                logger.debug("currentSlaBean:" + mCurrentSlaBean?.toString())
            }
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Assigned to mDatabind.event. Its methods open the count and twinkle pickers and launch the
     * sound and schedule screens.
     */
    inner class CautionDialogEvents {
        fun showSpeakerCountDialog() {
            // Shows "1".."10", so a wheel index equals an index into mSoundCautionCountList.
            val speakerCountShowList = Array(10) {(it + 1).toString()}
            PopupDialogs.createWheelPickerDialog(
                context,
                getString(R.string.hardware_sd_choose_speaker_count),
                ArrayList<String>(speakerCountShowList.toList()) ,
                "次",
                mCurrentSoundCountIndex,
                true,
                object : PopupDialogs.WheelPickerCallback {
                    override fun onWheelConfirm(
                        dialog: Dialog?,
                        root: View?,
                        wheelView: WheelView?,
                        selected: Int
                    ) {
                        // For example, a selected index of 4 shows 5 and sets the caution voice
                        // count to 5. The URL is passed as null.
                        mDatabind.setSoundCautionCount(mSoundCautionCountList[selected].toString() + "次")
                        mCurrentSoundCountIndex = selected
                        mCurrentSlaBean?.setCautionVoice(mSoundCautionCountList[selected], null)
                        // Sends the whole bean as the anti-tamper attribute through
                        // modifySettingAttribute without a callback. This differs from
                        // saveSoundAndLightData, which uses setSettingAttribute and retries.
                        SDIotManager.getInstance().modifySettingAttribute(
                            null,
                            mSrcId,
                            SettingAttributeModel.AttributeId_Antitamper.id,
                            Gson().toJson(mCurrentSlaBean),
                            false,
                            null
                        )
                        dialog?.dismiss()
                    }

                    override fun onWheelCancel(dialog: Dialog?, root: View?) {
                        dialog?.dismiss()
                    }
                }
            ).show()
        }

        fun showTwinkleTimeDialog() {
            var dialog: Dialog? = null
            // The dialog reference is captured by the click listener so that the listener can
            // dismiss it.
            dialog = SmarthomeDialogs.showPlaySpeedDialog(context, mTwinkleTimeShowList, mTwinkleTimeShowList.get(mCurrentTwinkleTimeIndex),false,
                getString(R.string.hardware_sd_choose_twinkle_time),
                TvGuoSelectPlayModeAdapter.OnMoreClickListener { view, position, text ->
                    logger.debug("select : $position : $text")
                    // The position is adopted only when the label and seconds lists have the same
                    // length. Both hold seven entries, so any position from the dialog is used.
                    if (mTwinkleTimeDataList.size == mTwinkleTimeShowList.size) {
                        mCurrentTwinkleTimeIndex = position
                    }
                    mDatabind.setLightCautionTwinkleTime(mTwinkleTimeShowList.get(mCurrentTwinkleTimeIndex))
                    // Retimes every type 2 action. For example, position 4 sets tm to 180 seconds.
                    // The bean is then resent.
                    val sch0ActList = mCurrentSlaBean?.sch?.get(0)?.act
                    val iterator = sch0ActList?.iterator()
                    while (iterator!= null && iterator!!.hasNext()) {
                        val actBean = iterator!!.next()
                        if (actBean != null && actBean.tp == 2) {
                            actBean.tm = mTwinkleTimeDataList.get(mCurrentTwinkleTimeIndex)
                        }
                    }
                    mCurrentSlaBean?.let {
                        saveSoundAndLightData(it)
                    }
                    dialog?.dismiss()
                })
        }

        fun openSoundSettings() {
            CameraSettingSecondLevelActivity.launch(activity, mSrcId, null, SecondLevelSettingInfo.CAUTION_AUDIO)
        }

        fun openScheduleList() {
            SoundAndLightScheduleListActivity.showActivity(context, mCameraInfo!!.srcId)
        }
    }

    /**
     * Removes any fragment already tagged LoadingDialog before showing a new one, so at most one
     * loading dialog carries that tag at a time.
     */
    fun showProgress(msg: String?) {
        val ft = requireFragmentManager().beginTransaction()
        val prev = requireFragmentManager().findFragmentByTag("LoadingDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        loadingDlg = CommonDialogs.createAlertFragment(true, msg)
        (loadingDlg as AlertDialogFragment?)!!.setOnBackPressedListener(object : AlertDialogFragment.BackPressedListener {
            override fun onBackPressed() {
                val activity = activity
                activity?.finish()
            }
        })
        loadingDlg?.show(ft, "LoadingDialog")
    }

    private var loadingDlg: DialogFragment? = null

    /**
     * Dismisses with state loss allowed so that it can run after state has been saved. It then
     * clears loadingDlg so a later call does nothing.
     */
    fun hideProgress() {
        if (loadingDlg != null && fragmentManager != null && requireFragmentManager() != null) {
            loadingDlg!!.dismissAllowingStateLoss()
            loadingDlg = null
        }
    }
    open var mSrcId: String? = null

    /**
     * Re-requests the preview image and the extended settings on every resume. Only the first
     * resume passes true.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestCautionAreaPreview(mSrcId!!)
        viewModel.requestCameraSettingExtends(mSrcId!!, isFirstCreate)
        isFirstCreate = false
    }

    /**
     * Saves the current polygon whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        saveCautionArea()
    }

    /**
     * Converts each crop-path point to camera space and serializes the result as {"regionList":
     * [...]}. Each entry carries x, y and its index as strings, and the whole map is sent as the
     * region-invasion setting.
     */
    open fun saveCautionArea() {
        val hardwareSdCautionAreaView: IrregularCropImageView = mDatabind.ivCautionAreaPreview
        val points = hardwareSdCautionAreaView.cropPath
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        val list: ArrayList<CameraCautionAreaEntity> = ArrayList<CameraCautionAreaEntity>()
        for (point in points) {
            val x = getCameraCoordinateByScreenCoordinate(point).x.toString() + ""
            val y = getCameraCoordinateByScreenCoordinate(point).y.toString() + ""
            // indexOf returns the first match, so duplicate points share the index of their first
            // occurrence.
            val indexStr = points.indexOf(point).toString() + ""
            val r: CameraCautionAreaEntity = CameraCautionAreaEntity(x, y, indexStr)
            list.add(r)
        }
        map["regionList"] = list
        val gson = Gson()
        // CautionAreaMapType gives Gson the declared map and list types for serialization.
        val modifyStr = gson.toJson(map, CautionAreaMapType().type)
        SDIotManager.getInstance().modifySettingAttribute(
            null, mSrcId, SettingAttributeModel.AttributeId_RegionInvasionRegionalSetting.id,
            modifyStr, false, null
        )
        logger.debug("caution area:$modifyStr")
    }

    /**
     * Stores the bean as the working copy, then sends it as the anti-tamper attribute on the io
     * scheduler. Success emits 1 and failure emits an error. retry(1) resubscribes once, which
     * sends the request a second time. A second failure is only logged, on the main thread.
     */
    private fun saveSoundAndLightData(slaBean: SoundLightAlarmSettingBean) {
        mCurrentSlaBean = slaBean
        logger.debug("S&L Alarm json -> " + Gson().toJson(slaBean))
        // The callback bridges SDIotManager's result into the emitter. No completion is emitted.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            SDIotManager.getInstance().setSettingAttribute(
                null, mSrcId, SettingAttributeModel.AttributeId_Antitamper.id, Gson().toJson(slaBean),
                object : CameraPreferenceCallback<String> {
                    override fun onSuccess(data: String?) {
                        emitter.onNext(1)
                    }
                    override fun fail(errorCode: Int, errorMsg: String?) {
                        logger.debug("set S&L Alarm error! -> $errorMsg")
                        emitter.onError(Error("set S&L Alarm error! -> $errorMsg"))
                    }
                })
        }).retry(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { e ->
            logger.debug("S&L Alarm not saved -> " + e.message)
        })
    }

    /**
     * Sends the default volume of 60 as the alarm-volume attribute and moves the seek bar to
     * match.
     */
    private fun setDefaultSoundAndLightVolume() {
        val entity: CameraValueAttributeEntity = CameraValueAttributeEntity.newValue(mDefaultAlarmVolume)
        val modifyContent: String = entity.toJsonString()
        SDIotManager.getInstance().setSettingAttribute(
            null,
            mSrcId,
            SettingAttributeModel.AttributeId_AlarmVolume.id,
            modifyContent,
            null
        )
        // indexOf(60) is 2, so the progress is 3.
        mDatabind.soundCautionSpeakerSeekBar.setProgress((mAlarmVolumeRange.indexOf(mDefaultAlarmVolume) + 1).toFloat())
    }

    /**
     * Shows nothing for an empty message or when the fragment has no context.
     */
    private fun showMsgToast(msg: String?) {
        if (!TextUtils.isEmpty(msg) && context != null) {
            ToastUtil2.showShortToast(context, msg)
        }
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    /**
     * pointList.toArray fills the supplied four-slot array when the list holds four points, which
     * is the only size AreaPointsRunnable passes.
     */
    open fun updateCautionArea(pointList: ArrayList<Point>) {
        val pointArray = Array(4) { Point(0, 0) }
        logger.debug("pointArray = " + Arrays.toString(pointArray))
        // Replacing the crop path redraws the polygon in screen coordinates.
        mDatabind.ivCautionAreaPreview.setCropPath(pointList.toArray(pointArray))
    }

    override fun onActionUp() {
    }

    /**
     * Called by the crop view after an area action. It saves the polygon.
     */
    override fun onActionUpDelay() {
        saveCautionArea()
    }

    override fun onBackPressed() {
    }

    /**
     * All observers are bound to this fragment's lifecycle, so updates arrive only while it is
     * active.
     */
    override fun createObserver() {
        viewModel.cautionAreaBitmapObservable.observe(this, object : Observer<Bitmap?> {
            override fun onChanged(bitmap: Bitmap?) {
                if (bitmap != null) {
                    val drawable = BitmapDrawable(resources, bitmap)
                    mDatabind.ivCautionAreaPreview.background = drawable
                }
            }
        })

        // Point lists go through AreaPointsObserver, which converts them 300 ms after they arrive.
        viewModel.areaPointListObservable.observe(this, AreaPointsObserver<Any?>(this))

        viewModel.cautionStatusObservable.observe(this, object : Observer<Boolean?> {
            override fun onChanged(checked: Boolean?) {
                checked?.let {
                    logger.debug("caution status:" + it)
                    mDatabind.setCautionChecked(it)
                }
            }
        })

        viewModel.cameraCautionTimeScheduleObservable.observe(this, object : Observer<String?> {
            override fun onChanged(schedule: String?) {
                schedule?.let {
                    mDatabind.setCautionTimeSchedule(it)
                }
            }
        })

        viewModel.soundCautionStatusObservable.observe(this, object : Observer<Boolean?> {
            override fun onChanged(checked: Boolean?) {
                checked?.let {
                    mDatabind.setSoundCautionChecked(it)
                }
            }
        })

        viewModel.lightCautionStatusObservable.observe(this, object : Observer<Boolean?> {
            override fun onChanged(checked: Boolean?) {
                checked?.let {
                    mDatabind.setLightCautionChecked(it)
                }
            }
        })

        // Replaces the working bean. When the speaker is supported, it also requests the voice
        // list, whose result relabels the voice.
        viewModel.soundLightSettingBeanObservable.observe(this, object : Observer<SoundLightAlarmSettingBean?> {
            override fun onChanged(slaBean: SoundLightAlarmSettingBean?) {
                slaBean?.let {
                    mCurrentSlaBean = it
                    if (mDatabind.isSupportSpeaker) {
                        viewModel.requestVoiceList(mCameraInfo?.serialNumber)
                    }
                }
            }
        })

        viewModel.alarmVolumeObservable.observe(this, object : Observer<Int?> {
            override fun onChanged(volume: Int?) {
                volume?.let {
                    logger.debug("alarm volume:" + it)
                    // For example, 80 is at index 3, giving progress 4. A value outside the range
                    // gives indexOf −1 and progress 0.
                    mDatabind.soundCautionSpeakerSeekBar.setProgress((mAlarmVolumeRange.indexOf(it) + 1).toFloat())
                }
            }
        })

        viewModel.blinkTimeObservable.observe(this, object : Observer<Int?> {
            override fun onChanged(time: Int?) {
                time?.let {
                    logger.debug("blink time: " + it)
                    // Only times listed in mTwinkleTimeDataList move the index and label. Other
                    // values leave them unchanged.
                    val timeIndex = mTwinkleTimeDataList.indexOf(it)
                    if (timeIndex >= 0) {
                        mCurrentTwinkleTimeIndex = timeIndex
                        mDatabind.setLightCautionTwinkleTime(mTwinkleTimeShowList.get(mCurrentTwinkleTimeIndex))
                    }
                }
            }
        })

        viewModel.toastLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(msgId: Int?) {
                msgId?.let {
                    try {
                        showMsgToast(getString(it))
                    } catch (e: Exception) {
                        logger.debug("taost error: " + e.message)
                    }
                }
            }
        })

        viewModel.showLoadingLiveData.observe(this, object : Observer<Boolean?> {
            override fun onChanged(showLoading: Boolean?) {
                if(showLoading != null && showLoading) {
                    showProgress("")
                } else {
                    hideProgress()
                }
            }
        })

        viewModel.voiceListLiveData.observe(this, object : Observer<List<CameraCautionVoiceModel>> {
            override fun onChanged(voiceList: List<CameraCautionVoiceModel>?) {
                voiceList?.let {
                    mVoiceModelList = it
                    // Relabels only when the current caution voice is type 4. Its URL must split
                    // on "?voiceId=" into exactly two parts, and the second part is matched
                    // against each voiceId.
                    if (mCurrentSlaBean?.getCautionVoice() != null && mCurrentSlaBean?.getCautionVoice()?.tp == 4) {
                        val currentVoiceUrl: String? = mCurrentSlaBean?.getCautionVoice()?.url
                        // The marker matches the one used when the URL is built, so the part after
                        // it is the voice id.
                        var voiceSegment = currentVoiceUrl?.split("?voiceId=")
                        if (voiceSegment != null && voiceSegment.size == 2) {
                            for (voiceModel in it) {
                                if (voiceModel.voiceId == voiceSegment[1]) {
                                    mDatabind.soundCautionSpeakerContentHsv.setData(voiceModel.voiceName)
                                }
                            }
                        }
                    }
                }
            }
        })

        viewModel.soundCountLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(soundCount: Int?) {
                soundCount?.let {
                    mDatabind.setSoundCautionCount(it.toString() + "次")
                    // For example, count 3 gives index 2. A count outside 1..10 gives −1.
                    mCurrentSoundCountIndex = mSoundCautionCountList.indexOf(it)
                }
            }
        })

    }

    override fun setLayoutId(): Int {
        return R.layout.hardware_fragment_sd_caution_area
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
