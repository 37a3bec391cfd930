/*
 * Loads, shows and saves a camera's arming settings: the sound and light alarm schedule, the
 * intrusion region and its on/off state, and the alarm volume. A read starts at
 * requestCameraSettingExtends, whose callback hands a map of attribute ids to JSON strings to
 * parseSettingExtends, which fans it out to one parser per attribute. Each parser posts its result
 * into a private MutableLiveData, and the UI observes those through the read-only getters. Saving
 * goes the other way: one Rx chain writes each attribute in turn through SDIotManager and ends
 * with a single toast. Loading state, toasts and the voice list are public LiveData that are
 * shared across these calls.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.smarthome.camera.api.CameraVoiceApi
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.util.ResourceUtil
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil
import com.evrerel.universalapp.util.AppExecutors
import com.evrerel.universalapp.util.Logger2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.model.CameraInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Values are set with postValue throughout because results arrive on network, executor or callback
 * threads, not only on the main thread.
 */
class CameraCautionFunctionViewModel : YBaseViewModel() {
    internal val logger = Logger2.getLogger(CameraCautionFunctionViewModel::class.java.simpleName)
    private var mCautionAreaBitmapLiveData = MutableLiveData<Bitmap>()
    private var mSoundLightTimeScheduleLiveData = MutableLiveData<String>()
    /**
     * Starts as false so an observer sees the disarmed state before the first read completes.
     */
    private var mCautionStatusLiveData = MutableLiveData<Boolean>(false)
    /**
     * 是否开启声音报警
     */
    private var mSoundCautionStatusLiveData = MutableLiveData<Boolean>(false)
    /**
     * 是否开启灯光报警
     */
    private var mLightCautionStatusLiveData = MutableLiveData<Boolean>(false)

    /**
     * Holds the intrusion region corners in id order; it is only filled when the camera reports
     * exactly four corners.
     */
    private var mCautionAreaLiveData = MutableLiveData<ArrayList<Point>>()
    private var mAlarmVolumeLiveData = MutableLiveData<Int>()
    private var mBlinkTimeLiveData = MutableLiveData<Int>()
    private var mSoundLightAlarmSettingBeanLiveData = MutableLiveData<SoundLightAlarmSettingBean>()
    /**
     * Set to true when a request starts and back to false in that request's result or error path;
     * the preview and the save chain's onComplete never touch it.
     */
    var showLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Carries a string resource id, not text, so the view resolves it to a message.
     */
    var toastLiveData = MutableLiveData<Int>()
    var voiceListLiveData = MutableLiveData<List<CameraCautionVoiceModel>>()
    var soundCountLiveData = MutableLiveData<Int>()

    /**
     * 请求布防设置(包括声光报警设置和侵入检测区域设置)
     * @param srcId String 摄像机设备Id
     * @param isFirstCreate Boolean
     */
    fun requestCameraSettingExtends(srcId: String, isFirstCreate: Boolean) {
        // isFirstCreate is not read; every call runs the same fetch.
        logger.info("#requestCameraSettingExtends ... srcId = $srcId")

        showLoadingLiveData.postValue(true)

        // Loading is cleared only inside onResponse, so the spinner stays up until SDIotManager
        // answers.
        val cb: CLCallback<Map<Int, String>> = object : CLCallback<Map<Int, String>> {
            override fun onResponse(response: Map<Int, String>?) {
                showLoadingLiveData.postValue(false)
                // A null response becomes an empty map, so every parser then receives null strings
                // and falls back to its own default or early return.
                parseSettingExtends(srcId, response ?: LinkedHashMap())
            }
        }

        SDIotManager.getInstance().getSettingExtends(srcId, cb)
    }

    /**
     * 请求布防区域预览图片
     * @param srcId String
     */
    fun requestCautionAreaPreview(srcId: String) {
        logger.info("getCautionAreaPreview==$srcId")
        // Without camera info there is no session to take a thumbnail from, so the preview is left
        // unposted.
        val cameraInfo: CameraInfo = SDIotManager.getInstance().getCameraInfo(srcId) ?: return
        // The thumbnail is fetched on an executor thread, not the caller's thread.
        AppExecutors.execute(Runnable {

            // A null or empty byte array from the device session counts as failure and sends
            // control to the cloud snapshot path below.
            var data = CLXDeviceSession(cameraInfo).getThumbnail(0, 0)

            if (data == null || data.isEmpty()) {
                //失败再尝试直接使用摄像机安全云截图预览地址展示图片
                var snapshotPath = SDIotManager.getInstance().getSnapshotPath(srcId)
                // Glide loads the snapshot URL as a Bitmap and shows the offline placeholder while
                // it loads; only a successful load reaches onResourceReady and the LiveData.
                Glide.with(CommonResource.getInstance().context)
                        .asBitmap()
                        .load(snapshotPath)
                        .placeholder(R.drawable.hardware_camera_offline_bg)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                mCautionAreaBitmapLiveData.postValue(resource)
                            }

                        })
                // This returns from the Runnable only, so the byte-array decode below is skipped.
                return@Runnable
            }

            // decodeByteArray may return null for bytes that are not an image, and that null is
            // posted as it is.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            mCautionAreaBitmapLiveData.postValue(bitmap)
        })
    }

    /**
     * Each attribute is looked up by its SettingAttributeModel id; an absent key gives null, and
     * each parser handles null in its own way.
     */
    private fun parseSettingExtends(srcId: String, settingExtends: Map<Int, String>?) {
        //防拆追踪报警（声音或灯光）
        var antitamperJsonStr = settingExtends?.get(SettingAttributeModel.AttributeId_Antitamper.getId())
        //区域侵入状态 开启或者未开启
        var cautionStatusJsonStr = settingExtends?.get(SettingAttributeModel.AttributeId_RegionInvasionStatus.getId())
        //区域侵入区域设置
        var cautionAreaJsonStr = settingExtends?.get(SettingAttributeModel.AttributeId_RegionInvasionRegionalSetting.getId())
        //声音报警音量设置信息
        var alarmVolumeJsonStr = settingExtends?.get(SettingAttributeModel.AttributeId_AlarmVolume.getId())

        //parse.
        parseSoundLightJson(antitamperJsonStr)
        // These calls run one after another on the callback thread, so an exception that escapes
        // one parser stops the ones after it.
        parseCautionStatusJson(cautionStatusJsonStr)
        parseCautionAreaJson(cautionAreaJsonStr)
        parseAlarmVolumeJson(alarmVolumeJsonStr)
    }

    private fun parseAlarmVolumeJson(alarmVolumeJsonStr: String?) {
        // The raw string, null included, goes to getValueFromJson, and whatever it returns is
        // posted unchanged.
        var alarmVolumeAttribute = CameraValueAttributeEntity.getValueFromJson(alarmVolumeJsonStr)
        this.mAlarmVolumeLiveData.postValue(alarmVolumeAttribute)
    }

    private fun parseCautionAreaJson(cautionAreaJsonStr: String?) {
        // A missing attribute leaves the previously posted region untouched, not emptied.
        if (cautionAreaJsonStr == null) return
        var mCautionAreaList = ArrayList<Point>()
        logger.info("caution area json: $cautionAreaJsonStr")
        // The JSON is expected to be an object keyed by "regionList" whose value is a list of
        // corner entries with id, x and y.
        var cautionAreaEntity: HashMap<String, List<CameraCautionAreaEntity>>? = Gson().fromJson(cautionAreaJsonStr, object : TypeToken<HashMap<String, List<CameraCautionAreaEntity>>>() {}.type)
        if (cautionAreaEntity == null) return
        // The elvis operator binds tighter than !=, so a missing list counts as size 0; any count
        // other than 4, such as 3 or 5 corners, drops the whole region.
        if (cautionAreaEntity["regionList"]?.size ?: 0 != 4) return
        // Sorting by id fixes the corner order whatever order the JSON lists them in, so the
        // polygon is drawn consistently.
        cautionAreaEntity["regionList"]?.sortedBy { t -> t.id }?.forEach { it ->
            try {
                // x and y arrive as strings; a corner that does not parse as an integer is logged
                // and skipped, so fewer than four points can be posted.
                mCautionAreaList?.add(Point(Integer.parseInt(it.x), Integer.parseInt(it.y)))
                // The same list instance is posted after each added point, so observers may see it
                // grow from one to four points.
                this.mCautionAreaLiveData.postValue(mCautionAreaList)
            } catch (e: Exception) {
                logger.warn("parse number error:${e.message}")
            }
        }
    }

    private fun parseCautionStatusJson(cautionStatusJsonStr: String?) {
        logger.info("#parseCautionStatusJson ... json = $cautionStatusJsonStr")
        val cautionStatusInt = CameraValueAttributeEntity.getValueFromJson(cautionStatusJsonStr)
        // Only the value 1 means armed; 0 or any other value posts false.
        var cautionStatus = cautionStatusInt == 1
        mCautionStatusLiveData.postValue(cautionStatus)
    }

    /**
     * 注意：表示布防时间段的时间戳数据已经是标准时间戳
     * @param soundLightJsonStr String?
     */
    private fun parseSoundLightJson(soundLightJsonStr: String?) {
        try {
            logger.info("sound light json => ${soundLightJsonStr}")
            // Defaults to the bean from getDefaultCautionBean(1) when the string is null or empty,
            // so the UI always gets a bean to edit.
            var soundLightAlarmSettingBean = SoundLightAlarmSettingBean.getDefaultCautionBean(1)
            if (!TextUtils.isEmpty(soundLightJsonStr)) {
                // A JSON string that is not empty replaces the default entirely; malformed JSON
                // throws and is caught at the end.
                soundLightAlarmSettingBean = Gson().fromJson(soundLightJsonStr, SoundLightAlarmSettingBean::class.java)
            }
            // The bean is posted before the schedule is read, so observers get it even if the
            // steps below throw.
            mSoundLightAlarmSettingBeanLiveData.postValue(soundLightAlarmSettingBean)
            // Only the first schedule entry is used; an empty list throws here, and the catch
            // leaves the status, time and blink values unposted.
            val schBean = soundLightAlarmSettingBean.getSch()[0]

            //声光报警状态
            val soundLightStatus = schBean.sta
            // Both statuses are reset to false first, so a type that is absent leaves its status
            // false. Types 1 and 4 both turn on sound alarm, and type 4 also posts its count.
            this.mSoundCautionStatusLiveData.postValue(false)
            this.mLightCautionStatusLiveData.postValue(false)
            // The action list is walked in order, and each matching type sets its flag to true;
            // any type other than 1, 2 and 4 is ignored.
            schBean.act.let {
                //声音或灯光报警
                it.forEach {
                    when (it.tp) {
                        //声音警报
                        1 -> {
                            this.mSoundCautionStatusLiveData.postValue(true)
                        }
                        //警笛警报
                        4 -> {
                            this.mSoundCautionStatusLiveData.postValue(true)
                            // For a siren action the count from that action is posted; with
                            // several type 4 actions, the last one wins.
                            soundCountLiveData.postValue(it.cnt)
                        }
                        //灯光闪烁
                        2 -> {
                            this.mLightCautionStatusLiveData.postValue(true)
                        }
                    }
                }
            }

            var startTime = schBean.start
            var endTime = schBean.end
            var repeats = schBean.rpt
            var wk = schBean.wk

            // The repeat text is built from the repeat mode and the week value; the preset labels
            // below only match when it equals the "everyday" string.
            val repeatStr = CameraDeviceUtils.buildRepeatText(CommonResource.getInstance().context, repeats, wk)

            // start and end are multiplied by 1000 before formatting, so they are read as seconds.
            // The 00:00 and 23:59 checks below rely on zero-padded hour:minute text.
            val startTimeStr: String = TimeFormatUtil.formatHourMinute(startTime * 1000L)
            val endTimeStr = TimeFormatUtil.formatHourMinute(endTime * 1000L)

            val timeStr: String
            // Three exact everyday patterns map to preset labels: 00:00–23:59 gives all day,
            // 08:00–20:00 gives day, and 20:00–08:00 gives night. Any other schedule or repeat
            // value falls through to plain text.
            if ("00:00".equals(startTimeStr, ignoreCase = true) && "23:59".equals(endTimeStr, ignoreCase = true) && ResourceUtil.getString(R.string.everyday).equals(repeatStr, ignoreCase = true)) {
                timeStr = ResourceUtil.getString(R.string.hardware_sd_time_all_day)
            } else if ("08:00".equals(startTimeStr, ignoreCase = true)
                    && "20:00".equals(endTimeStr, ignoreCase = true)
                    && ResourceUtil.getString(R.string.everyday).equals(repeatStr, ignoreCase = true)) {
                timeStr = ResourceUtil.getString(R.string.hardware_sd_time_day)
            } else if (startTimeStr == "20:00"
                    && endTimeStr == "08:00"
                    && ResourceUtil.getString(R.string.everyday).equals(repeatStr, ignoreCase = true)) {
                timeStr = ResourceUtil.getString(R.string.hardware_sd_time_night)
            } else if (endTimeStr.compareTo(startTimeStr) > 0) {
                timeStr = "$startTimeStr - $endTimeStr $repeatStr"
            } else {
                // The else branch marks the end as next day. Equal start and end, such as
                // 10:00–10:00, also land here because compareTo returns 0.
                timeStr = "$startTimeStr - 次日$endTimeStr $repeatStr"
            }
            this.mSoundLightTimeScheduleLiveData.postValue(timeStr)
            // A blinkTime of -1 skips the post, so the last posted blink time stays.
            if (soundLightAlarmSettingBean.blinkTime != -1) {
                //闪烁时长
                this.mBlinkTimeLiveData.postValue(soundLightAlarmSettingBean.blinkTime)
            }
        }catch (e:Exception){
            logger.warn("parse error:${e.message}")
        }
    }

    /**
     * These getters return the same MutableLiveData objects the parsers post to, so a view that
     * writes to them also changes what this class holds.
     */
    val cameraCautionTimeScheduleObservable: MutableLiveData<String>
        get() = mSoundLightTimeScheduleLiveData

    val cautionAreaBitmapObservable: MutableLiveData<Bitmap>
        get() = mCautionAreaBitmapLiveData

    val cautionStatusObservable: MutableLiveData<Boolean>
        get() = mCautionStatusLiveData

    val soundCautionStatusObservable: MutableLiveData<Boolean>
        get() = mSoundCautionStatusLiveData

    val lightCautionStatusObservable: MutableLiveData<Boolean>
        get() = mLightCautionStatusLiveData

    val areaPointListObservable: MutableLiveData<ArrayList<Point>>
        get() = mCautionAreaLiveData

    val alarmVolumeObservable: MutableLiveData<Int>
        get() = mAlarmVolumeLiveData

    val soundLightSettingBeanObservable: MutableLiveData<SoundLightAlarmSettingBean>
        get() = mSoundLightAlarmSettingBeanLiveData

    val blinkTimeObservable: MutableLiveData<Int>
        get() = mBlinkTimeLiveData


    fun requestVoiceList(sn: String?) {
        // A null or empty serial number returns at once, with no loading state and no voice list
        // posted.
        if (sn == null || sn.isEmpty()) return
        this.showLoadingLiveData.postValue(true)
        ApiClient.create().createService(CameraVoiceApi::class.java)
                .getVoiceList(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<TotalResult<List<CameraCautionVoiceModel>>>() {
                    override fun onNext(t: TotalResult<List<CameraCautionVoiceModel>>) {
                        // A response whose data is null is posted as an empty list, so observers
                        // never get null.
                        if (t.data != null) {
                            voiceListLiveData.postValue(t.data)
                        } else {
                            voiceListLiveData.postValue(ArrayList())
                        }
                        showLoadingLiveData.postValue(false)
                    }

                    override fun onError(e: Throwable) {
                        logger.error("requestVoiceList error: ${e.message}")
                        // On error the list is also posted empty and loading is cleared, so the
                        // screen does not stay in the loading state.
                        voiceListLiveData.postValue(ArrayList())
                        showLoadingLiveData.postValue(false)
                    }

                    override fun onComplete() {

                    }

                })

    }

    /**
     * The result is reported in the value, not through onError: 1 is success and 0 is failure. A
     * failed save therefore does not end the concatMap chain in saveCautionSetting.
     */
    private fun soundAndLightObservable(snCode: String, soundLightAlarmSettingBean: SoundLightAlarmSettingBean): Observable<Int> {
        return Observable.create<Int> { emitter ->
            val cb: CameraPreferenceCallback<String?> = object : CameraPreferenceCallback<String?> {
                override fun onSuccess(data: String?) {
                    logger.info("caution checked set S&L Alarm onSuccess!")
                    emitter.onNext(1)
                }

                override fun fail(code: Int, errorMsg: String?) {
                    logger.info("caution checked set S&L Alarm error! -> $errorMsg")
                    emitter.onNext(0)
                }
            }
            // The whole bean is serialized with Gson and written under the same anti-tamper
            // attribute id that parseSettingExtends reads it from.
            val soundAndLightSettingModelJsonStr: String = Gson().toJson(soundLightAlarmSettingBean)
            SDIotManager.getInstance().setCameraSetting(null, snCode, SettingAttributeModel.AttributeId_Antitamper.getId(), soundAndLightSettingModelJsonStr, false, cb)
        }

    }

    private fun regionInvasionObservable(snCode: String, regionInvasionEntity: CameraValueAttributeEntity): Observable<Int> {
        return Observable.create<Int> { emitter ->
            val cb: CameraPreferenceCallback<String?> = object : CameraPreferenceCallback<String?> {
                override fun onSuccess(data: String?) {
                    logger.info("caution checked regionInvasion success == $data")
                    emitter.onNext(1)
                }

                override fun fail(code: Int, errorMsg: String?) {
                    logger.info("caution checked regionInvasion error == $errorMsg")
                    emitter.onNext(0)
                }
            }
            // The intrusion on/off entity is written as JSON under the region-invasion status id;
            // the region's corner list is not part of this write.
            SDIotManager.getInstance().setCameraSetting(null, snCode, SettingAttributeModel.AttributeId_RegionInvasionStatus.getId(), regionInvasionEntity.toJsonString(), false, cb)
        }
    }

    private fun alarmVolumeObservable(snCode: String, volumeEntity: CameraValueAttributeEntity): Observable<Int> {
        return Observable.create<Int> { emitter ->
            val cb: CameraPreferenceCallback<String?> = object : CameraPreferenceCallback<String?> {
                override fun onSuccess(data: String?) {
                    emitter.onNext(1)
                }

                override fun fail(code: Int, errorMsg: String?) {
                    logger.info("set S&L volume error! -> $errorMsg")
                    emitter.onNext(0)
                }
            }
            // The volume is written under the alarm-volume id, the same id parseAlarmVolumeJson
            // reads back.
            SDIotManager.getInstance().setCameraSetting(null, snCode, SettingAttributeModel.AttributeId_AlarmVolume.getId(), volumeEntity.toJsonString(), false, cb)
        }

    }

    /**
     * slab is saved unchanged; the volume step is added only when checked is true and volumeEntity
     * is not null.
     */
    fun saveCautionSetting(srcId: String?, slab: SoundLightAlarmSettingBean,
                           regionInvasionEntity: CameraValueAttributeEntity,
                           volumeEntity: CameraValueAttributeEntity?, checked: Boolean) {
        // A null srcId returns before loading is shown, so no toast follows.
        if (srcId == null) return
        logger.info("regionInvasionEntity = ${regionInvasionEntity.toJsonString()}")
        showLoadingLiveData.postValue(true)
        val observables: MutableList<Observable<Int>> = mutableListOf(
                soundAndLightObservable(srcId, slab),
                regionInvasionObservable(srcId, regionInvasionEntity))

        if (checked && volumeEntity != null) {
            observables.add(alarmVolumeObservable(srcId, volumeEntity))
        }

        // Steps run one after another: each save starts only when the previous one emits. A 0 from
        // an earlier step still starts the next one, and onNext below gets 1 only when every
        // step returned 1.
        val mRxJob = soundAndLightObservable(srcId, slab).concatMap { prev ->
            regionInvasionObservable(srcId, regionInvasionEntity).map { minOf(prev, it) }
        }.run {
            // For example, results of 1 and 1 without volume give 1; with volume, results of 1, 0
            // and 1 give minOf(1, 0), then minOf(0, 1), which is 0.
            if (checked && volumeEntity != null) {
                concatMap { prev ->
                    alarmVolumeObservable(srcId, volumeEntity).map { minOf(prev, it) }
                }
            } else
                this
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<Int>() {
                    override fun onNext(value: Int) {
                        showLoadingLiveData.postValue(false)
                        // Any value other than 1 means at least one step reported failure, and the
                        // generic request-error toast is shown.
                        if (value == 1) {
                            toastLiveData.postValue(R.string.hardware_set_success)
                        } else {
                            toastLiveData.postValue(R.string.hekanhu_request_error)
                        }
                    }

                    // onError fires only if a step throws, since failed writes come through onNext
                    // as 0.
                    override fun onError(e: Throwable) {
                        showLoadingLiveData.postValue(false)
                        toastLiveData.postValue(R.string.hekanhu_request_error)
                    }

                    override fun onComplete() {

                    }

                })

    }
}
