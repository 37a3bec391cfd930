/*
 * Shows a self-hosted camera's identity and capability flags in a list, and can save the whole
 * scrolled page as an image. On setup, a source id from the arguments is turned into a device
 * serial, the bound device's basic info is written into a text view, and two capability requests
 * run one after the other. Their JSON replies are parsed, appended to the same text view, and
 * split into twelve labelled groups for a RecyclerView adapter. The snapshot button hides itself
 * and renders the scroll view into a bitmap on an io thread. The image is shrunk as a JPEG, then
 * written to the app's documents folder as PNG, and the button comes back on either outcome.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraDeviceCapAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DevCameraCapModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DevCameraGroupCapModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache
import com.evrerel.universalapp.smarthome.util.json.GsonHolder
import com.evrerel.universalapp.smarthome.util.MediaGallery
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.util.AppVersionUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each status value passed into DevCameraCapModel comes from the parsed capability model: 1 when
 * the device reports the feature and 0 when it does not.
 */
class SelfCameraDeviceCapFragment : CameraBasePreferenceFragment() {
    /**
     * Looked up by serial in initViewsAndEvents and read only by showCameraInfo; if the lookup
     * finds nothing, the info lines print null through the safe calls.
     */
    private var mBindedDeviceModel: BindedDeviceModel? = null

    private val logger = Logger2.getLogger(SelfCameraDeviceCapFragment::class.java.simpleName)

    /**
     * Every ai flag here is read through a safe call, so a missing ai block gives 0 for all four
     * entries; mask detection also needs face_params to be present.
     */
    private fun getAlgorithmList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("电瓶车电梯检测", "", 2,
                        if (capabilityModel.ai?.isElevatorDetection == true) 1 else 0, "", ""),
                DevCameraCapModel("明厨亮灶", "", 2,
                        if (capabilityModel.ai?.isKitchen_detection == true) 1 else 0, "", ""),
                DevCameraCapModel("车牌识别", "", 2,
                        if (capabilityModel.ai?.isVehicle_detection == true) 1 else 0, "", ""),
                DevCameraCapModel("口罩检测", "", 2,
                        if (capabilityModel.ai?.face_params != null && capabilityModel.ai?.face_params!!.isMask_detection == true) 1 else 0, "", "")
        )
    }

    /**
     * Child heights are summed and backgrounds set on the calling thread, before subscription.
     * Only the drawing and compression run on the io scheduler, and the result is delivered on the
     * main thread. The returned Observable is cold, so nothing is drawn until subscribe is called.
     */
    private fun getBitmapByViewObservable(scrollView: NestedScrollView): Observable<Bitmap> {
        // The total is the sum of the children's laid-out heights, not the scroll view's own
        // height, so content scrolled out of view still fits. For example, one child 4200 px tall
        // gives a 4200 px tall bitmap.
        var height = 0
        for (i in 0 until scrollView.childCount) {
            height += scrollView.getChildAt(i).height
            // A fresh RGB_565 bitmap starts out black and has no alpha, so the children are
            // painted white to keep transparent areas white in the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // A val copy of the running total, so the anonymous subscriber captures a fixed height.
        val finalHeight = height
        val bitmapObservable = Observable.create(object : ObservableOnSubscribe<Bitmap> {
            override fun subscribe(e: ObservableEmitter<Bitmap>) {
                val bitmap = drawBitmapByView(scrollView, finalHeight)
                val compressed = compressImage(bitmap)
                // compressImage returns null when the drawn bitmap is null or the JPEG bytes fail
                // to decode; both cases reach the observer as onError. An exception thrown inside
                // subscribe, such as createBitmap rejecting a zero height, is also sent to onError
                // by RxJava's create.
                if (null != compressed) {
                    e.onNext(compressed)
                } else {
                    e.onError(Throwable("error"))
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        return bitmapObservable
    }

    /**
     * A single entry; it reads 0 when the alarms block is absent.
     */
    private fun getDoorbellExclusiveList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("强拆告警", "", 2,
                        if (capabilityModel.alarms?.isLossLock == true) 1 else 0, "lossLock", "")
        )
    }

    /**
     * For the zone entry, a zone value of 0 gives 0 and any other value gives 1, including null
     * from a missing ai block, because null does not equal 0. Capture gives 1 when
     * capture_mode_list contains either quality or quick, and the note text shows the raw list.
     */
    private fun getFaceDetectionList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("人脸侦测开关+灵敏度", "", 2,
                        if (capabilityModel.ai?.isFace == true) 1 else 0, "face", ""),
                DevCameraCapModel("人脸侦测区域", "", 2,
                        if (capabilityModel.ai?.face_params?.isAlarm_zone == 0) 0 else 1, "alarm_zone", "body zone: ${capabilityModel.ai?.face_params?.isAlarm_zone}"),
                DevCameraCapModel("人脸曝光开关+亮度", "", 2,
                        if (capabilityModel.ai?.face_params != null && capabilityModel.ai?.face_params!!.isExposure_adjust == true) 1 else 0, "exposure_adjust", ""),
                DevCameraCapModel("人脸抓拍", "", 2,
                        if (capabilityModel.ai?.face_params != null && capabilityModel.ai?.face_params!!.capture_mode_list != null && capabilityModel.ai?.face_params!!.capture_mode_list!!.contains("quality")) 1 else if (capabilityModel.ai?.face_params != null && capabilityModel.ai?.face_params!!.capture_mode_list != null && capabilityModel.ai?.face_params!!.capture_mode_list!!.contains("quick")) 1 else 0, "capture_mode_list", "capture_mode_list : ${capabilityModel.ai?.face_params?.capture_mode_list}")
        )
    }

    /**
     * The motion zone entry follows the same 0-versus-anything-else rule as the other zone
     * entries, and its note shows the raw value.
     */
    private fun getMotionDetectionList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("移动侦测开关+灵敏度", "", 2,
                        if (capabilityModel.alarms?.isMotion == true) 1 else 0, "motion", ""),
                DevCameraCapModel("移动侦测区域", "", 2,
                        if (capabilityModel.alarms?.isMotion_zone == 0) 0 else 1, "motion_zone", "motion zone: ${capabilityModel.alarms?.isMotion_zone}")
        )
    }

    /**
     * The protocol, quality and format entries give 1 for any non-empty value and 0 for null or
     * empty, and they show the raw value in the note. The plain boolean flags are read directly,
     * with no safe call.
     */
    private fun getOtherList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("云台", "", 2,
                        if (capabilityModel.isPtz) 1 else 0, "ptz", ""),
                DevCameraCapModel("云台预置位", "", 2,
                        if (capabilityModel.isSupport_ptz_preset) 1 else 0, "support_ptz_preset", ""),
                DevCameraCapModel("电池供电", "", 2,
                        if (capabilityModel.isBattery) 1 else 0, "battery", ""),
                DevCameraCapModel("传输流协议", "", 2,
                        if (capabilityModel.media_protocol.isNullOrEmpty()) 0 else 1, "media_protocol", "media protocol : ${capabilityModel.media_protocol}"),
                DevCameraCapModel("传输流协议", "", 2,
                        if (capabilityModel.media_protocol.isNullOrEmpty()) 0 else 1, "media_protocol", "media protocol : ${capabilityModel.media_protocol}"),
                DevCameraCapModel("语音对讲协议", "", 2,
                        if (capabilityModel.talk_protocol.isNullOrEmpty()) 0 else 1, "talk_protocol", "talk protocol : ${capabilityModel.talk_protocol}"),
                DevCameraCapModel("前端回放协议", "", 2,
                        if (capabilityModel.replay_protocol.isNullOrEmpty()) 0 else 1, "replay_protocol", "replay protocol : ${capabilityModel.replay_protocol}"),
                DevCameraCapModel("音乐输出", "", 2,
                        if (capabilityModel.isAudio_out) 1 else 0, "audio_out", ""),
                DevCameraCapModel("对讲输出", "", 2,
                        if (capabilityModel.isVoice_out) 1 else 0, "voice_out", ""),
                DevCameraCapModel("录像云存储", "", 2,
                        if (capabilityModel.isCloud_record) 1 else 0, "cloud_record", ""),
                DevCameraCapModel("ivrs协议", "", 2,
                        if (capabilityModel.isIvrs) 1 else 0, "ivrs", ""),
                DevCameraCapModel("移动追踪", "", 2,
                        if (capabilityModel.isTrace) 1 else 0, "trace", ""),
                DevCameraCapModel("文本水印", "", 2,
                        if (capabilityModel.isOsd_text) 1 else 0, "osd_text", ""),
                DevCameraCapModel("图片水印", "", 2,
                        if (capabilityModel.isOsd_logo) 1 else 0, "osd_logo", ""),
                DevCameraCapModel("TF卡", "", 2,
                        if (capabilityModel.isSD) 1 else 0, "SD", ""),
                DevCameraCapModel("自动维护", "", 2,
                        if (capabilityModel.isAuto_reboot) 1 else 0, "auto_reboot", ""),
                DevCameraCapModel("视频清晰度", "", 2,
                        if (capabilityModel.video_quality.isNullOrEmpty()) 0 else 1, "video_quality", "video quality: ${capabilityModel.video_quality}"),
                DevCameraCapModel("编码格式", "", 2,
                        if (capabilityModel.video_formats_supportlists.isNullOrEmpty()) 0 else 1, "video_formats_supportlists", "video formats supportlists: ${capabilityModel.video_formats_supportlists}"),
                DevCameraCapModel("视频码流加密", "", 2,
                        if (capabilityModel.isVideo_encrypt) 1 else 0, "video_encrypt", "")
        )
    }

    /**
     * Both entries read the alarms block through safe calls, so a device without alarms shows 0
     * for each.
     */
    private fun getPIRDetectionList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("PIR侦测+灵敏度", "", 2,
                        if (capabilityModel.alarms?.isPir == true) 1 else 0, "pir", ""),
                DevCameraCapModel("PIR逗留模式", "", 2,
                        if (capabilityModel.alarms?.isPir_staymode == true) 1 else 0, "pir_staymode", "")
        )
    }

    /**
     * The zone entry gives 0 only for a body zone value of exactly 0; the note echoes the value,
     * printing null when alarms is missing.
     */
    private fun getPeopleDetectionList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("人形侦测开关+灵敏度", "", 2,
                        if (capabilityModel.alarms?.isBody == true) 1 else 0, "body", ""),
                DevCameraCapModel("人形侦测区域", "", 2,
                        if (capabilityModel.alarms?.isBody_zone == 0) 0 else 1, "body_zone", "body zone: ${capabilityModel.alarms?.isBody_zone}")
        )
    }

    /**
     * The first entry has a fixed status of 2 and empty key and note, so it does not depend on the
     * capability model. The rest read top-level booleans.
     */
    private fun getPictureAndSoundList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("翻转视频源", "", 2, 2, "", ""),
                DevCameraCapModel("指示灯", "", 2,
                        if (capabilityModel.isLed) 1 else 0, "led", ""),
                DevCameraCapModel("红外夜视", "", 2,
                        if (capabilityModel.isSupport_set_normal_nightvision_mode) 1 else 0, "support_set_normal_nightvision_mode", ""),
                DevCameraCapModel("全彩夜视", "", 2,
                        if (capabilityModel.isSupport_set_color_nightvision_mode) 1 else 0, "support_set_color_nightvision_mode", ""),
                DevCameraCapModel("对讲音量", "", 2,
                        if (capabilityModel.isVoiceout_volume) 1 else 0, "voiceout_volume", ""),
                DevCameraCapModel("门铃音量", "", 2,
                        if (capabilityModel.isDoorbell_volume) 1 else 0, "doorbell_volume", "")
        )
    }

    /**
     * Alarm entries come from the alarms block and the three alert outputs come from linkageMode,
     * each through safe calls. The zone entry uses the same equals-0 test as the other zone
     * entries.
     */
    private fun getRegionHackList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("警戒区域入侵", "", 2,
                        if (capabilityModel.alarms?.isAlertarea == true) 1 else 0, "alertarea", ""),
                DevCameraCapModel("报警区域", "", 2,
                        if (capabilityModel.alarms?.alertarea_zone == 0) 0 else 1, "alertarea_zone", "area zone : ${capabilityModel.alarms?.alertarea_zone}"),
                DevCameraCapModel("声音告警", "", 2,
                        if (capabilityModel.linkageMode?.isSupportAlertSpeech == true) 1 else 0, "speech", ""),
                DevCameraCapModel("灯光告警", "", 2,
                        if (capabilityModel.linkageMode?.isSupportAlertLight == true) 1 else 0, "light", ""),
                DevCameraCapModel("蜂鸣器告警(APP暂不支持)", "", 2,
                        if (capabilityModel.linkageMode?.isSupportAlertBuz == true) 1 else 0, "buz", "")
        )
    }

    /**
     * Reports a single top-level flag under the key switch.
     */
    private fun getSleepList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("休眠开关", "", 2,
                        if (capabilityModel.isSwitchX) 1 else 0, "switch", "")
        )
    }

    /**
     * One entry built from the alarms voice flag; a missing alarms block gives 0.
     */
    private fun getSoundDetectionList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("声音侦测开关+灵敏度", "", 2,
                        if (capabilityModel.alarms?.isVoice == true) 1 else 0, "voice", "")
        )
    }

    /**
     * Every entry reads the hjkh block through a safe call, so an absent block gives 0 for all
     * six. Three entries carry a fixed note string.
     */
    private fun getVoipList(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile): List<DevCameraCapModel> {
        return mutableListOf(
                DevCameraCapModel("自动挂断", "", 2,
                        if (capabilityModel.hjkh?.isAuto_hangup == true) 1 else 0, "auto_hangup", ""),
                DevCameraCapModel("呼叫偏好", "", 2,
                        if (capabilityModel.hjkh?.isPreference_call == true) 1 else 0, "preference_call", "注：显示该设置项还需开通和家智话"),
                DevCameraCapModel("手机勿扰", "", 2,
                        if (capabilityModel.hjkh?.isNot_disturb_mode == true) 1 else 0, "not_disturb_mode", ""),
                DevCameraCapModel("设备勿扰", "", 2,
                        if (capabilityModel.hjkh?.isNot_disturb_device_mode == true) 1 else 0, "not_disturb_mode", ""),
                DevCameraCapModel("语音呼叫号码", "", 2,
                        if (capabilityModel.hjkh?.isVoice_calling_number == true) 1 else 0, "voice_calling_number", "注：显示该设置项还需开通和家智话"),
                DevCameraCapModel("按键呼叫号码", "", 2,
                        if (capabilityModel.hjkh?.isSet_calling_number == true) 1 else 0, "set_calling_number", "注：显示该设置项还需开通和家智话；且设备上有物理拨打电话按键")
        )
    }

    /**
     * Sets the text view to these device lines. loadCameraSettings later appends to whatever text
     * is already there, so this must run before that callback or the appended capability dump
     * would be overwritten.
     */
    private fun showCameraInfo() {
        val deviceTypeId = CameraDeviceUtils.getDeviceTypeId(mBindedDeviceModel?.deviceId)
        val sb = StringBuilder()
        sb.append("Name: ${mBindedDeviceModel?.deviceName}\n")
                .append("MacModel: ${mBindedDeviceModel?.macModelString}\n")
                .append("DeviceTypeId: $deviceTypeId\n")
                .append("SN: ${mBindedDeviceModel?.deviceId}\n")
                .append("ServiceStatus: ${mBindedDeviceModel?.cloud_status}\n")
                .append("AppVersion: ${AppVersionUtil.getVersionName()}\n")
                .append("BrandId: ${DeviceTypeCache.getInstance().getCategoryName(deviceTypeId)}\n")
                .append("Platform: 2.0\n")
        // Requires the fragment's view to exist; it is called from initViewsAndEvents, where the
        // layout has already been inflated.
        val cameraInfoTV = view!!.findViewById<TextView>(R.id.camera_info_text)!!
        cameraInfoTV.text = sb.toString()
    }

    private fun showGuHuaInfo() {
    }

    /**
     * Called from the observer's onError, from the click handler's catch and from savePic. It
     * clears the loading state and shows the button hidden by the click handler again.
     */
    private fun snapshotFailed() {
        hideLoading()
        showMsgToast("截屏失败，请手动保存截图!")
        view!!.findViewById<Button>(R.id.snapshot_btn)!!.visibility = View.VISIBLE
    }

    /**
     * Reached only from savePic after the PNG write succeeds; it undoes the same loading state and
     * button hiding as the failure path.
     */
    private fun snapshotSuccess() {
        hideLoading()
        showMsgToast("截屏成功!")
        view!!.findViewById<Button>(R.id.snapshot_btn)!!.visibility = View.VISIBLE
    }

    /**
     * The groups appear in the list in exactly this order: one header string per group, with the
     * entries from the matching builder method.
     */
    private fun updateSettings(capabilityModel: SelfCameraCapabilityModel, cameraProfile: SelfCameraProfile) {
        val items = mutableListOf(
                DevCameraGroupCapModel("-----设备未分类能力-----", "", getOtherList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----休眠-----", "", getSleepList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----画面与声音-----", "", getPictureAndSoundList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----移动侦测-----", "", getMotionDetectionList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----声音侦测-----", "", getSoundDetectionList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----人形侦测-----", "", getPeopleDetectionList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----人脸侦测-----", "", getFaceDetectionList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----和家智话-----", "", getVoipList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----警戒功能-----", "", getRegionHackList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----场景/算法切换-----", "", getAlgorithmList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----门铃特有功能-----", "", getDoorbellExclusiveList(capabilityModel, cameraProfile)),
                DevCameraGroupCapModel("-----PIR移动侦测(门铃)-----", "", getPIRDetectionList(capabilityModel, cameraProfile))
        )
        // Each successful load creates a new adapter and attaches it before giving it data, so a
        // second load replaces the list rather than adding to it.
        val adapter = CameraDeviceCapAdapter(activity)
        view!!.findViewById<RecyclerView>(R.id.device_cap_rv)!!.adapter = adapter
        adapter.setData(items)
    }

    /**
     * The image is first encoded at quality 100. While it is larger than 300 KB it is re-encoded
     * at lower qualities until it fits or quality 10 has been tried. The final bytes are decoded
     * into a new bitmap.
     */
    fun compressImage(bitmap: Bitmap?): Bitmap? {
        if (null == bitmap) {
            return null
        }
        val baos = ByteArrayOutputStream()
        // The size check uses integer kilobytes, so 307,199 bytes counts as 299 KB and stops the
        // loop, while 308,224 bytes counts as 301 KB and goes on.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Trace for a large image: the loop encodes at 100, 90, 80 and so on down to 10, which is
        // at most ten passes. After the pass at 10, options becomes 0 and the loop ends whatever
        // the size.
        var options = 100
        // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
        while (baos.toByteArray().size / 1024 > 300 && options >= 10) {
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            //这里压缩options%，把压缩后的数据存放到baos中
            options -= 10
        }
        // Decoding turns the JPEG bytes back into a Bitmap, so the saved PNG carries the JPEG's
        // quality loss. The decode returns null if the bytes cannot be decoded.
        val isBm = ByteArrayInputStream(baos.toByteArray())
        return BitmapFactory.decodeStream(isBm, null, null)
    }

    /**
     * The width comes from the scroll view and the height from the caller. For a 1080 x 5000
     * capture, RGB_565 at 2 bytes per pixel needs about 10.8 MB.
     */
    fun drawBitmapByView(scrollView: NestedScrollView, height: Int): Bitmap? {
        val width = scrollView.width
        // Bitmap.createBitmap throws if the width or height is 0, for example when the view has
        // not been laid out yet.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // The whole view hierarchy is drawn into the bitmap-backed canvas rather than onto the
        // screen.
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * Does the same measuring, whitening and drawing as the observable path, but on the calling
     * thread and without compression.
     */
    fun getBitmapByView(scrollView: NestedScrollView): Bitmap? {
        var h = 0
        var bitmap: Bitmap? = null
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }
        bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * The layout must contain camera_info_text, device_cap_rv, snapshot_btn and nested_scrollview,
     * because the view lookups here force-unwrap each of them.
     */
    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_sd_camera_cap
    }

    /**
     * Setup order: check the arguments, look up the device, fill in the static info, start the
     * asynchronous capability load, then wire up the snapshot button.
     */
    override fun initViewsAndEvents(view: View?) {
        // The cast to String makes a missing argument fail right here, so the empty check below
        // only catches an empty string.
        val sourceId = arguments?.get("intent_key_src_id") as String
        if (sourceId.isNullOrEmpty()) {
            finish()
            return
        }
        // The source id is mapped to a device serial, which serves both for the device lookup and
        // for the capability requests; an empty serial also closes the screen.
        val deviceId = CameraDeviceUtils.getDeviceSn(sourceId)
        if (deviceId.isNullOrEmpty()) {
            finish()
            return
        }

        // The result may be null; showCameraInfo reads it only through safe calls.
        mBindedDeviceModel = DeviceManager.getInstance().getDeviceById(deviceId)
        showCameraInfo()
        showGuHuaInfo()
        loadCameraSettings(deviceId)

        // The click handler hides the button so it is not part of the captured image, then starts
        // the capture.
        getView()!!.findViewById<Button>(R.id.snapshot_btn)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoading("正在截屏，请稍候...")
                val snapshotBtn = getView()!!.findViewById<Button>(R.id.snapshot_btn)!!
                snapshotBtn.visibility = View.GONE
                try {
                    // Posting delays the capture until after the click handler has returned. The
                    // catch only covers errors thrown while finding the view and posting, not
                    // errors inside the runnable or the observable.
                    getView()!!.findViewById<NestedScrollView>(R.id.nested_scrollview)!!.post(object : Runnable {
                        override fun run() {
                            getView()!!.findViewById<NestedScrollView>(R.id.nested_scrollview)!!.let {
                                // The DisposableObserver is not kept anywhere, so the subscription
                                // is never disposed from this fragment. Success and failure are
                                // both reported through savePic or snapshotFailed.
                                getBitmapByViewObservable(it).subscribe(object : DisposableObserver<Bitmap>() {
                                    override fun onNext(bitmap: Bitmap) {
                                        savePic(bitmap)
                                    }

                                    override fun onComplete() {

                                    }

                                    // Also receives exceptions thrown inside the Observable's
                                    // subscribe body, as well as the null-bitmap error.
                                    override fun onError(e: Throwable) {
                                        logger.error("onError:${e.message}")
                                        snapshotFailed()
                                    }

                                })
                            }
                        }
                    })
                } catch (e: Exception) {
                    // Also restores the button and loading state, because the capture never
                    // started.
                    logger.error("try catch error:${e.message}")
                    snapshotFailed()
                }
            }
        })
    }

    /**
     * Two requests are chained: the parsed capability first, then the raw config from inside its
     * success callback. The list is built only when both succeed, and either failure shows a toast
     * with the error text.
     */
    fun loadCameraSettings(sn: String) {
        SelfCameraManager.getInstance().getDeviceCap(sn, object : CommonCallback<String> {
            override fun onSuccess(capabilityStr: String?) {
                // Nesting keeps the two replies together, so parsing sees both strings at once.
                SelfCameraManager.getInstance().getDeviceCapRaw(sn, object : CommonCallback<String> {
                    override fun onSuccess(capabilityRawStr: String?) {
                        try {
                            // A null reply becomes the text null, which Gson parses to null.
                            // Assigning that to a non-null local throws, so the code lands in the
                            // catch below and shows the error toast instead of building the list.
                            val cameraProfile: SelfCameraProfile = GsonHolder.getGson().fromJson(
                                    capabilityRawStr.toString(),
                                    SelfCameraProfile::class.java)
                            val capabilityModel: SelfCameraCapabilityModel = GsonHolder.getGson().fromJson(
                                    capabilityStr.toString(),
                                    SelfCameraCapabilityModel::class.java)
                            // Appends both raw JSON strings after the device lines written by
                            // showCameraInfo, so the saved snapshot includes them.
                            view!!.findViewById<TextView>(R.id.camera_info_text)!!.let {
                                it.text = "${it.text}\nCapability:${capabilityStr}\n\nConfig:${capabilityRawStr}\n"
                            }
                            // Runs only after both strings have parsed, so the list never shows
                            // half-parsed data.
                            updateSettings(capabilityModel, cameraProfile)
                        } catch (err: Exception) {
                            showMsgToast("${getString(R.string.hekanhu_request_error)}:${err.message}")
                        }
                    }

                    override fun fail(error: String?) {
                        showMsgToast("${getString(R.string.hekanhu_request_error)}:$error")
                    }
                })
            }

            override fun fail(error: String?) {
                showMsgToast("${getString(R.string.hekanhu_request_error)}:$error")
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserInvisible() {

    }

    override fun onUserVisible() {

    }

    /**
     * Returns the target path even when writing fails; it returns null only when no external
     * documents folder is available.
     */
    fun savePic(bmp: Bitmap): String? {
        // The name carries only the time down to the second, so two saves in the same second share
        // one path and the later one overwrites the earlier.
        val format = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        // getExternalFilesDir returns null when shared storage is unavailable, which is reported
        // as a failed snapshot.
        var externalFilesDir: File? = CommonResource.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        if (externalFilesDir == null) {
            snapshotFailed()
            return null
        }
        // Creates the folder if it is missing; an exception is printed and not rethrown, and any
        // failure then shows up when the FileOutputStream is opened.
        if (!externalFilesDir.isDirectory) {
            try {
                externalFilesDir.mkdir()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Builds the path as the folder, a slash, the timestamp and the _dev_config.png suffix.
        val fileName: String = externalFilesDir.absolutePath.toString() + "/" + format.format(Date()) + "_dev_config.png"
        val file = File(fileName)
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)

            // PNG is lossless, so Android ignores the quality value of 90. The gallery is told
            // about the file only after a successful write.
            if (bmp.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                snapshotSuccess()
                MediaGallery.saveImage(activity, fileName)
            } else {
                snapshotFailed()
            }
            // Runs after success or failure has already been reported; an IOException here calls
            // snapshotFailed, so a second toast can follow a success toast.
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            snapshotFailed()
        } catch (e: IOException) {
            snapshotFailed()
            e.printStackTrace()
        }
        // The caller in onNext ignores this return value.
        return fileName
    }
}
