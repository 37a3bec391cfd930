/*
 * Shows and edits a camera's intrusion-alert settings: master, sound and light switches, schedule
 * text, volume, repeat count, light duration, voice and a detection zone drawn over a device
 * snapshot. initView resolves the serial number, and initData then attaches the listeners.
 * onResume asks the view model to load settings, and createObserver passes each capability and
 * profile pair to updateUI. User changes go back through SelfCameraManager, keyed by
 * SelfCameraSettingPath, and batch writes reload the settings when they succeed. Zones travel as
 * points scaled 0–10000 on each axis and are edited in a rectangle view or an irregular crop view,
 * depending on the capability.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.fragment.YBaseDataBindingFragment
import com.evrerel.universalapp.base.view.AlertDialogFragment
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView
import com.evrerel.universalapp.smarthome.control.camera.adapter.TvGuoSelectPlayModeAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCautionFunctionViewModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraPreferenceUtil
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSelfCautionAreaBinding
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.CameraAreaValue
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.util.ListUtils
import com.evrerel.universalapp.smarthome.util.PopupDialogs
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs
import com.evrerel.universalapp.smarthome.view.area.CropImageView
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView
import com.evrerel.universalapp.smarthome.widget.area.IrregularCropImageView
import com.evrerel.universalapp.util.Logger2
import com.jakewharton.rxbinding2.view.RxView
import com.kyleduo.switchbutton.SwitchButton
import com.warkiz.widget.IndicatorSeekBar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 自研检测区域配置
 */
class SelfCameraCautionFunctionFragment: YBaseDataBindingFragment<SelfCameraCautionFunctionViewModel, HardwareFragmentSelfCautionAreaBinding>() {
    private val logger = Logger2.getLogger(SelfCameraCautionFunctionFragment::class.java.simpleName)
    /**
     * Device serial number resolved in initView. Every SelfCameraManager write and every
     * loadCameraSetting call uses it, and initView finishes the activity when it comes out empty.
     */
    private var mSerialNumber : String = ""
    /**
     * Loading dialog created by showProgress and cleared by hideProgress. It is null whenever no
     * dialog is being tracked.
     */
    private var loadingDlg : DialogFragment? = null


    /**
     * Labels for the light twinkle-duration picker. Index i here pairs with index i in
     * mTwinkleTimeDataList, so both lists must keep the same length and order.
     */
    private val mTwinkleTimeShowList = listOf<String>("3秒","5秒","10秒","1分钟","3分钟","5分钟","10分钟")
    /**
     * Durations in seconds that are sent to the device. For example, index 3 holds 1*60 = 60, the
     * value behind the fourth label.
     */
    private val mTwinkleTimeDataList = listOf<Int>(3,5,10,1*60,3*60,5*60,10*60)
    /**
     * Shared index into both twinkle lists for the current selection. updateUI falls back to 0
     * when the device reports a duration that is not in the list.
     */
    private var mCurrentTwinkleTimeIndex = 0

    /**
     * Sound repeat counts 1 through 10, where index i holds i+1. A count of 3 therefore sits at
     * index 2.
     */
    private val mSoundCautionCountList = Array(10) {i -> i+1}
    /**
     * Position of the current repeat count in mSoundCautionCountList, used as the wheel picker's
     * starting position. indexOf yields -1 for a count outside 1–10.
     */
    private var mCurrentSoundCountIndex = 0

    /**
     * Volume levels behind the seek bar ticks. A 1-based progress p maps to mAlarmVolumeRange[p -
     * 1], so progress 3 sends 60.
     */
    private val mAlarmVolumeRange = intArrayOf(20, 40, 60, 80, 100)
    /**
     * Volume written when the master or sound switch is turned on, and used when the profile has
     * none. It sits at progress 3.
     */
    private val mDefaultAlarmVolume = 60

    /**
     * Voice id taken from the speech URL after "?voiceId=". It is passed to the voice picker and
     * used to label the chosen voice once the voice list arrives.
     */
    private var mSelectSpeechUrlId = "0"
    /**
     * Voices delivered by the view model. The first entry supplies the default speech URL when a
     * switch is turned on; an empty list makes that URL an empty string.
     */
    private var mVoiceList : List<CameraCautionVoiceModel> = mutableListOf()

    /**
     * Last zone list read from the profile or written by this screen, replaced as a whole on each
     * change.
     */
    private var mCurrentZoneList : List<SelfCameraProfile.ZoneBean?>? = null
    /**
     * Parses the device's HH:mm:ss schedule times, which mHourMinSdf then reformats as HH:mm for
     * display and preset matching.
     */
    private val mHourMinSecondSdf = SimpleDateFormat("HH:mm:ss")
    private val mHourMinSdf = SimpleDateFormat("HH:mm")

    /**
     * Becomes true when the user lifts a finger from either crop view. After that, onDestroyView
     * sends the visible zone one more time.
     */
    private var isManualSlideArea = false
    /**
     * Chosen in updateUI from the zone capability. When true, the default-area button resets and
     * saves the irregular view instead of the rectangle view.
     */
    private var supportIrregularArea = false


    /**
     * Sends the zone of whichever preview is visible, but only after a manual drag. updateUI sets
     * one preview VISIBLE and the other GONE, so in those modes only one of the two saves runs.
     */
    override fun onDestroyView() {
        if(isManualSlideArea && mDatabind.ivCautionAreaPreview.visibility == View.VISIBLE){
            saveCautionArea()
        }
        if(isManualSlideArea && mDatabind.ivCautionAreaPreviewIrregular.visibility == View.VISIBLE){
            saveIrregularCautionArea()
        }
        super.onDestroyView()
    }

    /**
     * Converts the crop rectangle from view pixels into ten-thousandths of the view size. For
     * example, a 600x400 view with a crop at left 150, top 100 and size 300x200 gives x 2500, y
     * 2500, width 5000 and height 5000. A null view returns null.
     */
    private fun getAreaValue(ivCautionAreaPreview: CropImageView?): CameraAreaValue? {
        ivCautionAreaPreview?:return null
        val preViewWidth = ivCautionAreaPreview.width
        val preViewHeight = ivCautionAreaPreview.height
        logger.log("view in screen => width : ${preViewWidth}, height : ${preViewHeight}")
        val cropRect: Rect = ivCautionAreaPreview.cropRect

        val cropX = cropRect.left
        val cropY = cropRect.top
        // Width and height come from edge differences, so the result is an origin plus a size
        // rather than two corners; saveCautionArea adds them back to build the far corners.
        val cropW = cropRect.right - cropRect.left
        val cropH = cropRect.bottom - cropRect.top
        logger.log("crop view original => x : ${cropX},y :${cropY}, width : ${cropW}, height : ${cropH}")
        //获取原始数据，并做除法，计算出百分比，单位万分之就是
        return CameraAreaValue(
                (cropX * 1.0F / preViewWidth * 10000).toInt(),
                (cropY * 1.0F / preViewHeight * 10000).toInt(),
                (cropW * 1.0F / preViewWidth * 10000).toInt(),
                (cropH * 1.0F / preViewHeight * 10000).toInt()
        )

    }

    /**
     * 提取重复时间
     *
     * @param alarmDayList
     */
    private fun getClockRepeatInfo(alarmDayList : List<String>?): String? {
        // Null or empty lists read as run-once, and a list of seven entries reads as every day.
        // Five entries without Sat or Sun read as weekdays. Any other list is named day by day in
        // its own order, and values matching no weekday are skipped.
        if(alarmDayList.isNullOrEmpty()) return getString(R.string.hardware_execute_only_once)
        if(alarmDayList.size == 7) return getString(R.string.hekanhu_everyday)
        // The rule checks the entry count and the absence of the weekend. For example, [Mon, Tue,
        // Wed, Thu, Fri] gives the weekdays label.
        if(alarmDayList.size == 5 && !alarmDayList.contains(SelfCameraProfile.ScheduleRepeat.Sat.value) && !alarmDayList.contains(SelfCameraProfile.ScheduleRepeat.Sun.value)){
            return getString(R.string.hekanhu_weekdays)
        }

        val resultList = mutableListOf<String>()
        for(day in alarmDayList){
            if(SelfCameraProfile.ScheduleRepeat.Mon.value == day){
                resultList.add(getString(R.string.hekanhu_monday))
            }
            if(SelfCameraProfile.ScheduleRepeat.Tue.value == day){
                resultList.add(getString(R.string.hekanhu_tuesday))
            }
            if(SelfCameraProfile.ScheduleRepeat.Wed.value == day){
                resultList.add(getString(R.string.hekanhu_wednesday))
            }
            if(SelfCameraProfile.ScheduleRepeat.Thu.value == day){
                resultList.add(getString(R.string.hekanhu_thursday))
            }
            if(SelfCameraProfile.ScheduleRepeat.Fri.value == day){
                resultList.add(getString(R.string.hekanhu_friday))
            }
            if(SelfCameraProfile.ScheduleRepeat.Sat.value == day){
                resultList.add(getString(R.string.hekanhu_saturday))
            }
            if(SelfCameraProfile.ScheduleRepeat.Sun.value == day){
                resultList.add(getString(R.string.hekanhu_sunday))
            }
        }
        // Labels are joined with commas. If the joined text contains 周, it is prefixed and each 周
        // becomes a space: labels 周一 and 周三 would join as 周一,周三 and end as "每周 周 一, 三".
        val repeatInfo = ListUtils.join(resultList, ",")
        return if(!TextUtils.isEmpty(repeatInfo) && repeatInfo.contains("周")){
            "每周 周"+ repeatInfo.replace("周", " ")
        }else{
            repeatInfo
        }
    }


    /**
     * 根据两点获取一个范围
     */
    private fun getRectByPoint(corner: SelfCameraProfile.PointBean, oppositeCorner: SelfCameraProfile.PointBean): Rect {
        // Builds an axis-aligned Rect from two opposite corners given in either order. The smaller
        // x and y become left and top, and absolute differences give the size. For example,
        // (8000,2000) and (2000,6000) give Rect(2000, 2000, 8000, 6000).
        val p1x = corner.x
        val p1y = corner.y
        val p3x = oppositeCorner.x
        val p3y = oppositeCorner.y

        val minX = if (p1x > p3x) p3x else p1x
        val minY = if (p1y > p3y) p3y else p1y
        val cropW = abs(p3x - p1x)
        val cropH = abs(p3y - p1y)
        return Rect(minX, minY, minX + cropW, minY + cropH)
    }

    /**
     * Attaches every switch, seek bar, button and crop listener, then starts the snapshot load.
     * initView calls it only once a non-empty serial number is known.
     */
    private fun initData() {
        mDatabind.event = CautionSettingActions()
        // Whether the zone editor is shown starts from the device function flag "49", which
        // defaults to false. updateUI can later turn it off when the capability reports zone mode
        // 0.
        mDatabind.isConfigAlarmZone  = DeviceManager.getInstance().isFunctionOn(mSerialNumber, "49", false)

//        通过监听开关事件修改对应的参数即可
        mDatabind.cautionSwitchHsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(hardwareSettingView: HardwareSettingView?, view: SwitchButton?, isChecked: Boolean) {
                 mDatabind.cautionChecked = isChecked
                // Turning the master switch on writes a full default setup in one batch. That
                // setup is an all-day schedule, the light on with a 10 s twinkle, sound on with 3
                // repeats, the first voice at the default volume, and a full-frame zone. Turning
                // it off writes only the invasion switch and leaves the other settings unchanged.
                if(isChecked){ //修改单个参数
                    //获取默认音频url
                    var defaultSpeechUrl =""
                    if(mVoiceList.size > 0){
                        //获取第一个音频作为默认的音频id
                        defaultSpeechUrl = mVoiceList[0].voiceUrl + "?voiceId=" + mVoiceList[0].voiceId
                        logger.log("[cautionSwitchHsv] default speech url = $defaultSpeechUrl")
                    }

                    // Covers 00:00:00 to 23:59:59 every day. updateUI reformats this as 00:00 to
                    // 23:59 and shows it as the all-day preset.
                    val alerttime = SelfCameraProfile.ChannelsBean.ChannelFirstBean.AlarmsBean.AlertAreaBean.AlertTimeBean()
                    alerttime.setOn(true)
                    alerttime.starttime = "00:00:00"
                    alerttime.endtime = "23:59:59"
                    alerttime.setRepeatEveryDay()

                    // Full-frame zone on the 0–10000 scale. Points 0 to 3 run clockwise from the
                    // top-left, the order updateZone relies on when it reads points 0 and 2 as
                    // opposite corners.
                    val areaList = listOf<SelfCameraProfile.ZoneBean?>(
                            SelfCameraProfile.ZoneBean(
                                    0,
                                    listOf<SelfCameraProfile.PointBean?>(
                                            SelfCameraProfile.PointBean(0,0,0),
                                            SelfCameraProfile.PointBean(1,10000,0),
                                            SelfCameraProfile.PointBean(2,10000,10000),
                                            SelfCameraProfile.PointBean(3,0,10000)
                                    )
                            )
                    )


                    val needUpdatedMap = mapOf(
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SWITCH, true),    //入侵监测开关
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SCHEDULE, alerttime),  //入侵监测布防时间
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH, true),  //入侵彩色灯光提示开关
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE, 10),   //入侵彩色闪烁时间
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH, true), //入侵声音提示开关
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_COUNT, 3),     //入侵声音提示次数
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_URL, defaultSpeechUrl),//入侵声音提示id
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME, mDefaultAlarmVolume),    //声音提示音量
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_ZONE, areaList)    //区域范围
                    )
                    // A successful batch write reloads the settings, so updateUI redraws from the
                    // device's state. A failure is ignored and the switch keeps its new position.
                    SelfCameraManager.getInstance().changeCameraSettings(
                            mSerialNumber,
                            needUpdatedMap,
                            object : CommonCallback<String> {
                                override fun onSuccess(t: String?) {
                                    viewModel.loadCameraSetting(mSerialNumber)
                                }

                                override fun fail(errorMsg: String?) {

                                }

                            }
                    )
                    // The local zone list is replaced right away, before the device confirms the
                    // write.
                    mCurrentZoneList = areaList
                }else{
                    // Only the switch path is written here, and with no callback no reload
                    // follows.
                    SelfCameraManager.getInstance().changeCameraSetting(
                            mSerialNumber,
                            SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SWITCH,
                            false,
                            null
                    )
                }
            }
        })

        mDatabind.soundCautionSwitchHsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(hardwareSettingView: HardwareSettingView?, view: SwitchButton?, isChecked: Boolean) {

                // Enabling sound prompts sends the switch, 3 repeats, the first voice's URL and
                // the default volume together. Disabling sends only the switch.
                if(isChecked){
                    var defaultSpeechUrl =""
                    if(mVoiceList.size > 0){
                        //获取第一个音频作为默认的音频id
                        defaultSpeechUrl = mVoiceList[0].voiceUrl + "?voiceId=" + mVoiceList[0].voiceId
                        logger.log("[soundCautionSwitchHsv] default speech url = $defaultSpeechUrl")
                    }

                    val needUpdatedMap = mapOf(
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH, true),                 //开启入侵区域声音提示开关
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_COUNT, 3),                     //入侵声音次数
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_URL, defaultSpeechUrl),        //入侵声音提示id
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME, mDefaultAlarmVolume)            //音量
                    )

                    SelfCameraManager.getInstance().changeCameraSettings(
                            mSerialNumber,
                            needUpdatedMap,
                            object : CommonCallback<String> {
                                override fun onSuccess(t: String?) {
                                    viewModel.loadCameraSetting(mSerialNumber)
                                }

                                override fun fail(errorMsg: String?) {

                                }
                            }
                    )
                }else{
                    SelfCameraManager.getInstance().changeCameraSetting(
                            mSerialNumber,
                            SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_SWITCH,
                            isChecked,
                            null
                    )
                }
                // The binding flag follows the switch at once, whatever the outcome of the remote
                // write.
                mDatabind.soundCautionChecked = isChecked
            }
        })

        mDatabind.lightCautionSwitchHsv.setOnCheckedChangeListener(object : HardwareSettingView.CheckedChangeListener {
            override fun onCheckedChange(hardwareSettingView: HardwareSettingView?, view: SwitchButton?, isChecked: Boolean) {
                // Enabling light prompts also resets the twinkle duration to 10 seconds, which is
                // index 2 of mTwinkleTimeDataList. The reload on success then moves the picker
                // label to match.
                if(isChecked){
                    val needUpdatedMap = mapOf(
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH, true),      //入侵监测彩灯告警开关
                            kotlin.Pair(SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE, 10)        //入侵监测彩灯时长
                    )
                    SelfCameraManager.getInstance().changeCameraSettings(
                            mSerialNumber,
                            needUpdatedMap,
                            object : CommonCallback<String> {
                                override fun onSuccess(t: String?) {
                                    viewModel.loadCameraSetting(mSerialNumber)
                                }

                                override fun fail(errorMsg: String?) {

                                }
                            })
                }else{
                    SelfCameraManager.getInstance().changeCameraSetting(
                            mSerialNumber,
                            SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_LIGHT_SWITCH,
                            isChecked,
                            null
                    )
                }
                mDatabind.lightCautionChecked = isChecked
            }
        })

        // Only the end of a drag writes a volume, so intermediate thumb positions cause no device
        // traffic.
        mDatabind.soundCautionSpeakerSeekBar.setOnSeekChangeListener(object: IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar?, progress: Int, progressFloat: Float, fromUserTouch: Boolean) {
            }

            override fun onSectionChanged(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int, textBelowTick: String?, fromUserTouch: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // Progress is treated as a 1-based tick number. For example, progress 5 sends
                // mAlarmVolumeRange[4] = 100, while progress above the array size sends nothing.
                if(seekBar?.progress!! <= mAlarmVolumeRange.size){
                    val volume = mAlarmVolumeRange[seekBar.progress -1]
                    SelfCameraManager.getInstance().changeCameraSetting(
                            mSerialNumber,
                            SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_VOLUME,
                            volume,
                            null
                    )
                    logger.log("toggle progress == > $volume")
                }
            }
        })

        // Clicks within 500 ms of the last accepted one are dropped. The active crop view is then
        // reset to its default shape, and that shape is written immediately.
        RxView.clicks(mDatabind.cautionAreaDefaultAreaBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            if(supportIrregularArea){
                mDatabind.ivCautionAreaPreviewIrregular.resetCropArea()
                saveIrregularCautionArea()
            }else{
                mDatabind.ivCautionAreaPreview.reset()
                saveCautionArea()
            }
        }

        // onActionUp only marks the zone as edited by hand. onActionUpDelay converts the rectangle
        // and writes it.
        mDatabind.ivCautionAreaPreview.setOnAreaActionListener(object : CropImageView.AreaActionListener {
            override fun onActionUp() {
                isManualSlideArea = true
            }

            override fun onActionUpDelay() {
                saveCautionArea()
            }
        })

        // Same split for the irregular view: the lift sets the flag, and the delayed callback
        // writes the polygon.
        mDatabind.ivCautionAreaPreviewIrregular.setOnAreaActionListener(object : IrregularCropImageView.AreaActionListener {
            override fun onActionUp() {
                isManualSlideArea = true
            }

            override fun onActionUpDelay() {
                saveIrregularCautionArea()
            }
        })

        // The snapshot load starts only after every listener is attached.
        setPreview()
    }

    /**
     * Expands the normalized rectangle into four points numbered clockwise from the top-left and
     * stores them as a single zone with area id 0. It then writes that zone with no callback. For
     * example, x 2500, y 2500 and size 5000x5000 give (2500,2500), (7500,2500), (7500,7500) and
     * (2500,7500).
     */
    private fun saveCautionArea() {
        val bean = getAreaValue(mDatabind.ivCautionAreaPreview)
        if (bean != null) {
            val topLeft = SelfCameraProfile.PointBean(0, bean.x, bean.y) //第一个点
            val topRight = SelfCameraProfile.PointBean(1, bean.x + bean.width, bean.y) //第二个点
            val bottomRight = SelfCameraProfile.PointBean(2, bean.x + bean.width, bean.y + bean.height) //第三个点
            val bottomLeft = SelfCameraProfile.PointBean(3, bean.x, bean.y + bean.height) //第四个点
            val zoneValue = SelfCameraProfile.ZoneBean()
            zoneValue.setAreaId(0)
            zoneValue.point = listOf<SelfCameraProfile.PointBean?>(topLeft, topRight, bottomRight, bottomLeft)
            mCurrentZoneList = listOf(zoneValue)
            SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber,
                    SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_ZONE, listOf(zoneValue), null)
        }
    }


    /**
     * Converts each vertex of the crop path to the device scale with
     * CameraPreferenceUtil.toNormalizedPoint and numbers the vertices 0, 1, 2 and so on in path
     * order. updateIrregularZone later sorts by those ids, so the drawing order survives a round
     * trip.
     */
    private fun saveIrregularCautionArea(){
        val cropPath = mDatabind.ivCautionAreaPreviewIrregular.cropPath
        var pb :  SelfCameraProfile.PointBean
        val pointList = mutableListOf<SelfCameraProfile.PointBean>()
        var pointCount = 0
        for(point in cropPath){
            val converPoint = CameraPreferenceUtil.toNormalizedPoint(mDatabind.ivCautionAreaPreviewIrregular, point)
            pb = SelfCameraProfile.PointBean(pointCount, converPoint.x, converPoint.y)
            pointList.add(pb)
            pointCount++
        }

        mCurrentZoneList = listOf(SelfCameraProfile.ZoneBean(0, pointList))
        SelfCameraManager.getInstance().changeCameraSetting(mSerialNumber,
            SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_ZONE, listOf(SelfCameraProfile.ZoneBean(0,pointList)), null)
    }

    /**
     * Loads the device snapshot as a bitmap and sets the same drawable as the background of both
     * previews, so switching between zone modes needs no second load. If the fragment has no
     * activity when the bitmap arrives, both previews get the offline drawable instead.
     */
    private fun setPreview(){
        val url = DeviceManager.getInstance().getSnapShot(mSerialNumber)
        Glide.with(this).asBitmap().load(url).error(R.drawable.hardware_camera_offline_bg).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                    resource: Bitmap,
                    glideAnimation: Transition<in Bitmap>?
            ) {
                activity?.let {
                    val bitmapDrawable: Drawable = BitmapDrawable(it.resources, resource)
                    mDatabind.ivCautionAreaPreview.background = bitmapDrawable
                    mDatabind.ivCautionAreaPreviewIrregular.background = bitmapDrawable
                }?: run {
                    mDatabind.ivCautionAreaPreviewIrregular.setBackgroundResource(R.drawable.hardware_camera_offline_bg)
                    mDatabind.ivCautionAreaPreview.setBackgroundResource(R.drawable.hardware_camera_offline_bg)
                }

            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    /**
     * @param zoneList 数据来源区域点，需要四个，再根据控件尺寸计算出范围，随后设置上去
     */
    private fun updateIrregularZone(zoneList: List<SelfCameraProfile.ZoneBean?>?){
        // Only a first zone with exactly four points is drawn; anything else leaves the irregular
        // view as it is. Points are sorted by pointId and converted to view pixels inside a
        // runnable posted 200 ms later, then set as the crop path.
        if(zoneList.isNullOrEmpty() || zoneList[0]?.point.isNullOrEmpty() || zoneList[0]?.point?.size != 4){
            return
        }
        zoneList[0]?.point?.let {
            if(it.size > 1){
                // Sorting works in place on the profile's own point list, so the get(0) to get(3)
                // reads below see the sorted order.
                it.sortWith(ZonePointComparator())
            }

            // The size check above guarantees that indexes 0 to 3 exist, which the non-null
            // assertions rely on.
            val b = zoneList[0]?.point?.get(0)!!
            val c = zoneList[0]?.point?.get(1)!!
            val d = zoneList[0]?.point?.get(2)!!
            val e = zoneList[0]?.point?.get(3)!!
            mDatabind.ivCautionAreaPreviewIrregular.postDelayed(Runnable{
                val points = arrayOf(CameraPreferenceUtil.toPixelPoint(mDatabind.ivCautionAreaPreviewIrregular, Point(b.x, b.y)),
                        CameraPreferenceUtil.toPixelPoint(mDatabind.ivCautionAreaPreviewIrregular, Point(c.x, c.y)),
                        CameraPreferenceUtil.toPixelPoint(mDatabind.ivCautionAreaPreviewIrregular, Point(d.x, d.y)),
                        CameraPreferenceUtil.toPixelPoint(mDatabind.ivCautionAreaPreviewIrregular, Point(e.x, e.y))
                )
                mDatabind.ivCautionAreaPreviewIrregular.cropPath = points
            }, 200)
        }

    }

    /**
     * Orders elements by ascending pointId after casting them to PointBean. updateIrregularZone
     * uses it to restore the stored vertex order.
     */
    private class ZonePointComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            val firstPoint = first as SelfCameraProfile.PointBean
            val secondPoint = second as SelfCameraProfile.PointBean
            return compareValues(firstPoint.pointId, secondPoint.pointId)
        }
    }

    /**
     * Same ordering by ascending pointId as ZonePointComparator. updateZone uses this one before
     * picking opposite corners.
     */
    private class ZonePointSortComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            val firstPoint = first as SelfCameraProfile.PointBean
            val secondPoint = second as SelfCameraProfile.PointBean
            return compareValues(firstPoint.pointId, secondPoint.pointId)
        }
    }
    /**
     * @param zoneList 数据来源区域点，需要四个，再根据控件尺寸计算出范围，随后设置上去
     */
    private fun updateZone(zoneList: List<SelfCameraProfile.ZoneBean?>?){
        // After sorting, points 0 and 2 are taken as opposite corners of a rectangle, whose
        // 0–10000 values are scaled by the view size. For example, Rect(2500, 2500, 7500, 7500) on
        // a 600x400 view becomes left 150, top 100, right 450 and bottom 300.
        if(zoneList.isNullOrEmpty() || zoneList[0]?.point.isNullOrEmpty() || zoneList[0]?.point?.size != 4){
            return
        }
        zoneList[0]?.point?.let {
            if(it.size > 1){
                it.sortWith(ZonePointSortComparator())
            }

            val corner = zoneList[0]?.point?.get(0)!!
            val oppositeCorner = zoneList[0]?.point?.get(2)!!
            val rect = getRectByPoint(corner, oppositeCorner)

            // The view's width and height are read inside the runnable posted 200 ms later, not
            // when updateZone is called.
            mDatabind.ivCautionAreaPreview.postDelayed(Runnable{
                val viewWidth = mDatabind.ivCautionAreaPreview.width
                val viewHeight = mDatabind.ivCautionAreaPreview.height
                logger.log("viewWidth:$viewWidth, viewHeight:$viewHeight")
                val left: Int = (viewWidth * (rect.left * 1.0f / 10000)).toInt()
                val right: Int = (viewWidth * (rect.right * 1.0f / 10000)).toInt()
                val top: Int = (viewHeight * (rect.top * 1.0f / 10000)).toInt()
                val bottom: Int = (viewHeight * (rect.bottom * 1.0f / 10000)).toInt()
                mDatabind.ivCautionAreaPreview.cropRect = Rect(left, top, right, bottom)
            }, 200)
        }

    }

    /**
     * Applies a capability and profile pair to the binding and to local state, and runs each time
     * the view model emits one, for example after onResume or a successful batch write. Missing
     * branches fall back to switched off, the default volume, 3 repeats and a 180 s light
     * duration.
     */
    private fun updateUI(capability: SelfCameraCapabilityModel, profile: SelfCameraProfile) {
        mDatabind.cautionChecked = (true == profile.channels?.channelFirstBean?.alarms?.alertarea?.on)
        val aletTime =  profile.channels?.channelFirstBean?.alarms?.alertarea?.alerttime
        val startTime = aletTime?.starttime?:"00:00"
        val endTime = aletTime?.endtime?:"00:00"
        val repeatList = aletTime?.repeat?: mutableListOf<String>()
        // Any parse or format exception is swallowed, leaving cautionTimeSchedule as it was.
        try {
            val startTimeTemp = mHourMinSecondSdf.parse(startTime)
            val endTimeTemp =  mHourMinSecondSdf.parse(endTime)
            val startTimeSdf = mHourMinSdf.format(startTimeTemp)
            val endTimeSdf = mHourMinSdf.format(endTimeTemp)
            val repeatInfo = getClockRepeatInfo(repeatList)
            // The presets are matched by comparing the formatted text. For example, start 20:00,
            // end 08:00 with the every-day label is shown as night.
            mDatabind.cautionTimeSchedule = if(startTimeSdf == "20:00" && endTimeSdf == "08:00" && repeatInfo == getString(R.string.hekanhu_everyday)){
                "夜晚"
            }else if(startTimeSdf == "08:00" && endTimeSdf == "20:00" && repeatInfo == getString(R.string.hekanhu_everyday)){
                "白天"
            }else if(startTimeSdf == "00:00" && endTimeSdf == "23:59" && repeatInfo == getString(R.string.hekanhu_everyday)){
                "全天"
            }else{
                "$startTimeSdf - $endTimeSdf ${getClockRepeatInfo(repeatList)}"
            }
        } catch (e: Exception) {

        }
        // Zone mode 0 hides the zone editor, 1 uses the rectangle view, and 3 or more uses the
        // irregular view. A value of 2 or null changes none of this state.
        val alertAreaZone = capability.alarms?.alertarea_zone
        if(alertAreaZone == 0){ //表明不支持区域
            mDatabind.isConfigAlarmZone = false
        }else if(alertAreaZone == 1){ //表明支持区域(规则的)，需要设置好区域
            supportIrregularArea = false
            mCurrentZoneList = profile.channels?.channelFirstBean?.alarms?.alertarea?.zone
            mDatabind.ivCautionAreaPreview.visibility = View.VISIBLE
            mDatabind.ivCautionAreaPreviewIrregular.visibility = View.GONE
            updateZone(profile.channels?.channelFirstBean?.alarms?.alertarea?.zone)
        }else if(alertAreaZone != null && alertAreaZone >= 3){//支持不规则的区域，需要设置好区域
            supportIrregularArea = true
            mCurrentZoneList = profile.channels?.channelFirstBean?.alarms?.alertarea?.zone
            mDatabind.ivCautionAreaPreview.visibility = View.GONE
            mDatabind.ivCautionAreaPreviewIrregular.visibility = View.VISIBLE
            updateIrregularZone(profile.channels?.channelFirstBean?.alarms?.alertarea?.zone)
        }


        /**
         * seekBar的设定需要用映射关系找到最近的一个值
         */
        //如果不支持声音，其余内容不需要显示
        if(capability.linkageMode?.isSupportAlertSpeech == true){
            mDatabind.isSupportSpeaker = true
            mDatabind.isSupportVolume = true
            mDatabind.soundCautionChecked = profile.channels?.channelFirstBean?.alarms?.alertarea?.linkage_strategy?.speech?.isOn == true
            val vol = profile.channels?.channelFirstBean?.alarms?.alertarea?.linkage_strategy?.speech?.vol?:mDefaultAlarmVolume
            val bestMatch = CameraPreferenceUtil.snapToSeekBarValue(vol, mAlarmVolumeRange.toList())
            // The seek bar is 1-based, so progress is the snapped level's index plus one. A volume
            // of 60 gives progress 3.
            mDatabind.soundCautionSpeakerSeekBar.setProgress((mAlarmVolumeRange.indexOf(bestMatch)+1).toFloat())

            val soundCount = profile.channels?.channelFirstBean?.alarms?.alertarea?.linkage_strategy?.speech?.repeat?:3
            mDatabind.soundCautionCount = "${soundCount}次"
            // A count outside 1–10 gives -1 here.
            mCurrentSoundCountIndex = mSoundCautionCountList.indexOf(soundCount)

            val soundUrl = profile.channels?.channelFirstBean?.alarms?.alertarea?.linkage_strategy?.speech?.url?:""
            // Only a URL containing "?voiceId=" replaces the stored id; otherwise the previous id
            // is kept. For example, ".../a.mp3?voiceId=7" yields "7".
            if(!TextUtils.isEmpty(soundUrl) && soundUrl.contains("?voiceId=")){
                mSelectSpeechUrlId = soundUrl.split("?voiceId=")[1]
            }
            // The voice list is requested after mSelectSpeechUrlId is updated, so the observer can
            // match the chosen voice by id.
            viewModel.requestVoiceList(mSerialNumber)
        }else{
            mDatabind.isSupportSpeaker = false
            mDatabind.isSupportVolume = false
        }

        if(capability.linkageMode?.isSupportAlertLight == true){
            mDatabind.isSupportLight = true
            mDatabind.lightCautionChecked = profile.channels?.channelFirstBean?.alarms?.alertarea?.linkage_strategy?.light?.isOn == true
            // A missing duration defaults to 180 seconds, which is index 4. A duration not in the
            // list falls back to index 0.
            val index = mTwinkleTimeDataList.indexOf(profile.channels?.channelFirstBean?.alarms?.alertarea?.linkage_strategy?.light?.dur?:180)
            mCurrentTwinkleTimeIndex = if(index != -1){
                index
            }else{
                0
            }
            mDatabind.lightCautionTwinkleTime = mTwinkleTimeShowList[mCurrentTwinkleTimeIndex]
        }else{
            mDatabind.isSupportLight = false
        }

    }

    /**
     * Ties three view-model streams to this fragment's lifecycle. The loading flag toggles the
     * dialog, each capability and profile pair goes to updateUI, and the voice list replaces
     * mVoiceList.
     */
    override fun createObserver() {
        viewModel.showLoadingLiveData.observe(this, Observer { show ->
            if (show) {
                showProgress("")
            } else {
                hideProgress()
            }
        })

        viewModel.capabilityAndProfile.observe(this, Observer { pair ->
            updateUI(pair.first, pair.second)
        })

        viewModel.voiceListLiveData.observe(this, Observer { voiceList ->
                 mVoiceList = voiceList
            // Shows the name of the voice whose id matches mSelectSpeechUrlId. If several voices
            // share that id, the last one's name is the one left showing.
            for (voice in voiceList) {
                if (voice.voiceId == mSelectSpeechUrlId) {
                    mDatabind.soundCautionSpeakerContentHsv.setData(voice.voiceName)
                }
            }
        })
    }

    override fun getLoadingTargetView(): View? {
        return null
    }



    /**
     * Dismisses with dismissAllowingStateLoss, so it can run after the fragment state has been
     * saved, then clears the field. With no tracked dialog it does nothing.
     */
    fun hideProgress() {
        if (null != loadingDlg && null != requireFragmentManager()) {
            loadingDlg?.dismissAllowingStateLoss()
            loadingDlg = null
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The source id comes from the fragment arguments. If it is missing, or
        // CameraPreferenceUtil.getDeviceSn returns an empty serial, the hosting activity is
        // finished and no listeners are attached.
        val deviceId : String? = requireArguments().get("intent_key_src_id") as String?
        if(!TextUtils.isEmpty(deviceId)){
            mSerialNumber = CameraPreferenceUtil.getDeviceSn(deviceId)
            if(!TextUtils.isEmpty(mSerialNumber)){
                initData()
            }else{
                activity?.finish()
            }
        }else{
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Settings are reloaded on every resume, which also refreshes the screen after returning
        // from the voice or schedule pages opened by CautionSettingActions.
        viewModel.loadCameraSetting(mSerialNumber)
    }


    override fun setLayoutId(): Int {
        return R.layout.hardware_fragment_self_caution_area
    }



    /**
     * Removes any fragment already tagged "LoadingDialog" in the same transaction before showing
     * the new one, so repeated calls do not stack dialogs. A back press on the dialog finishes the
     * whole activity.
     */
    fun showProgress(message: String?) {
        val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
        val prev = requireFragmentManager().findFragmentByTag("LoadingDialog")
        if (prev != null) {
            ft.remove(prev)
        }

        loadingDlg = CommonDialogs.createAlertFragment(true, message) as AlertDialogFragment
        val alertDlg = loadingDlg as AlertDialogFragment
        alertDlg.setOnBackPressedListener(object : AlertDialogFragment.BackPressedListener {
            override fun onBackPressed() {
                activity?.finish()
            }
        })
        loadingDlg?.show(ft, "LoadingDialog")
    }

    /**
     * Click handlers exposed to the layout through mDatabind.event. As an inner class, they read
     * and update the fragment's indexes and serial number directly.
     */
    inner class CautionSettingActions{
        fun showSpeakerCountDialog(){
                // Picker labels run from "1" to "10", shown with the 次 suffix. The confirmed
                // position indexes mSoundCautionCountList, so position 2 sends a count of 3.
                val speakerCountList = Array(10) {i -> (i+1).toString()}
                PopupDialogs.createWheelPickerDialog(context, getString(R.string.hardware_sd_choose_speaker_count), speakerCountList.toList() as ArrayList<String>, "次", mCurrentSoundCountIndex, true, object : PopupDialogs.WheelPickerCallback {
                    override fun onWheelConfirm(dialog: Dialog?, v: View?, wv: WheelView?, position: Int) {
                        mDatabind.soundCautionCount = mSoundCautionCountList[position].toString() + "次"
                        mCurrentSoundCountIndex = position
                        SelfCameraManager.getInstance().changeCameraSetting(
                                mSerialNumber,
                                SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_COUNT,
                                mSoundCautionCountList[position],
                                null
                        )
                        dialog?.dismiss()
                    }

                    override fun onWheelCancel(dialog: Dialog, v: View?) {
                        dialog.dismiss()
                    }

                }).show()
        }

        fun showTwinkleTimeDialog(){
                // Declared before the call so that the click listener can dismiss the dialog that
                // showPlaySpeedDialog returns.
                var dialog : Dialog?= null
                // The current label is passed as the preselected item. A pick updates the index,
                // the shown label and the device duration; position 3, for example, sends 60
                // seconds.
                dialog = SmarthomeDialogs.showPlaySpeedDialog(context, mTwinkleTimeShowList, mTwinkleTimeShowList[mCurrentTwinkleTimeIndex], false, getString(R.string.hardware_sd_choose_twinkle_time), object : TvGuoSelectPlayModeAdapter.OnMoreClickListener {
                    override fun onMoreClick(imageView: View?, position: Int, content: String?) {
                        logger.log("select : $position : $content")

                        // The index is taken only while both twinkle lists have equal length;
                        // otherwise the previous selection is shown and sent again.
                        if(mTwinkleTimeDataList.size == mTwinkleTimeShowList.size ){
                            mCurrentTwinkleTimeIndex = position
                        }
                            mDatabind.lightCautionTwinkleTime = mTwinkleTimeShowList[mCurrentTwinkleTimeIndex]
                        val value = mTwinkleTimeDataList[mCurrentTwinkleTimeIndex]
                        SelfCameraManager.getInstance().changeCameraSetting(
                                mSerialNumber,
                                SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_LIGHT_TWINKLE,
                                value,
                                null
                        )
                        dialog?.dismiss()
                    }

                })
        }

        /**
         * Opens the audio selection page with the current voice id under
         * "intent.arg.select.voice.id". No result comes back here; the reload in onResume picks up
         * the new voice.
         */
        fun openVoiceSelection(){
            val bundle = Bundle()
            bundle.putString("intent.arg.select.voice.id", mSelectSpeechUrlId)
            CameraSettingSecondLevelActivity.launch(
                    activity,
                    mSerialNumber,
                    null,
                    SecondLevelSettingInfo.SELF_CAUTION_AUDIO,
                    bundle
            )
        }


        /**
         * Opens the schedule page for this device. The new schedule text appears through the
         * reload in onResume when the user comes back.
         */
        fun openScheduleSettings(){
            CameraSettingSecondLevelActivity.launch(
                    activity,
                    mSerialNumber,
                    "",
                    SecondLevelSettingInfo.SELF_CAUTION_SCHEDULE
            )
        }
    }


}
