/*
 * Shows a diagnostic page for one camera: a text block of device details, a list of capability
 * rows grouped under dashed headings, and a button that saves the whole scrolled page as a PNG
 * image. `initViewsAndEvents` looks up the camera from the fragment arguments and stores the
 * `CameraInfo`, the `CLXCameraCapability` wrapper, the low-power flag and the options string in
 * fields. Only then does it call `showCameraInfo` and `initSettings`, because every list builder
 * reads those fields. Each capability row pairs an option check against `mFunctions` with a device
 * check against the camera objects. The snapshot path runs height summing and view drawing, then
 * JPEG size reduction on an io thread, then PNG saving back on the main thread, with the button
 * hidden until `snapshotSuccess` or `snapshotFailed` restores it.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraDeviceCapAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraAlgoAttributeEntity
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DevCameraCapModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.DevCameraGroupCapModel
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.util.MediaGallery
import com.evrerel.universalapp.util.Logger2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.CLXCameraCapability
import com.v2.nhe.model.CameraInfo
import io.reactivex.Observable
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
 * Fragment whose layout is `hardware_fragment_sd_camera_cap`; all state lives in the fields below
 * and is filled once per view creation by `initViewsAndEvents`.
 */
class CameraDeviceCapFragment : CameraBasePreferenceFragment() {

    private val logger = Logger2.getLogger(CameraDeviceCapFragment::class.java.simpleName)

    /**
     * Set only after the source id, serial number and camera lookups all succeed; every list
     * builder reads it through safe calls or checker methods, so a null value would turn the `==
     * true` tests into 0.
     */
    private var mCameraInfo: CameraInfo? = null
    /**
     * Raw option string taken from the `intent_all_function` argument; every third constructor
     * argument that is not the constant 2 comes from `CameraCapabilityChecker.containsOption` on
     * this string, so an empty string is still passed straight to the checker.
     */
    private var mFunctions: String = ""
    /**
     * Built from the same `CameraInfo` as `mCameraInfo`, so both sources describe one device;
     * `showCameraInfo` also reads it for the `SupportFormatTF` line.
     */
    private var mCLXCameraCapability: CLXCameraCapability? = null
    /**
     * Result of `isLowPowerCamera` for the serial number; `getFaceDetectionList` and
     * `getPictureAndSoundList` branch on it, so it must be set before `initSettings` runs.
     */
    private var isSdDoorbell: Boolean = false

    private var mData: MutableList<DevCameraGroupCapModel> = mutableListOf()

    /**
     * Holds the running snapshot subscription so `onDestroyView` can dispose it; the observer's
     * callbacks call `requireView`, which throws once the view is gone.
     */
    private var mSnapshotObserver: DisposableObserver<Bitmap>? = null

    /**
     * 硬件能力
     */
    private fun getHardwareList(): List<DevCameraCapModel> {
        // Every hardware row passes the constant 2 as third argument and a 0/1 device result as
        // fourth. The `== true` comparison maps both false and a null receiver to 0; for example,
        // with `mCLXCameraCapability` null the buzzer row gets 0. The PTZ row carries two keys in
        // its key text and explains them in the remark.
        val list = mutableListOf(
            DevCameraCapModel(
                "WIFI",
                "",
                2,
                if (mCameraInfo?.isSupportWiFi == true) 1 else 0,
                "hw_support_wifi",
                ""
            ),

            DevCameraCapModel(
                "TF卡",
                "",
                2,
                if (CameraCapabilityChecker.isSupportSdCard(mCameraInfo)) 1 else 0,
                "hw_support_tf_card",
                ""
            ),
            DevCameraCapModel(
                "扬声器",
                "",
                2,
                if (mCameraInfo?.hasSpeaker() == true) 1 else 0,
                "hw_support_speaker",
                ""
            ),
            DevCameraCapModel(
                "麦克风采集声音",
                "",
                2,
                if (mCameraInfo?.hasMicrophone() == true) 1 else 0,
                "hw_support_microphone",
                ""
            ),
            DevCameraCapModel(
                "蜂鸣器",
                "",
                2,
                if (mCLXCameraCapability?.isSupportBuzzer() == true) 1 else 0,
                "hw_support_buzzer",
                ""
            ),

            DevCameraCapModel(
                "白光灯控制",
                "",
                2,
                if (mCLXCameraCapability?.isSupportLight() == true) 1 else 0,
                "hw_support_light",
                ""
            ),
            DevCameraCapModel(
                "手动变焦",
                "",
                2,
                if (mCLXCameraCapability?.isSupportCameraFocus() == true) 1 else 0,
                "hw_support_manual_focus",
                ""
            ),
            DevCameraCapModel(
                "手动变倍",
                "",
                2,
                if (mCLXCameraCapability?.isSupportCameraZoom() == true) 1 else 0,
                "hw_support_manual_zoom",
                ""
            ),
            //功能定义：是否有双目摄像头
            DevCameraCapModel(
                "双目摄像头",
                "",
                2,
                if (mCLXCameraCapability?.isSupportBinocular() == true) 1 else 0,
                "hw_support_manual_binocular",
                ""
            ),
            DevCameraCapModel(
                "云台",
                "",
                2,
                if (mCameraInfo?.isSupportPtz == true) 1 else 0,
                "hw_support_ptz_pan 和 hw_support_ptz_tilt 详见备注",
                "hw_support_ptz_pan: 左右转动  hw_support_ptz_tilt: 上下转动"
            )
        )
        return list
    }

    /**
     * 软件能力
     */
    private fun getSoftwareList(): List<DevCameraCapModel> {
        // Only the motion tracking row checks `mFunctions` (option `moveTracking`); the other six
        // rows pass the constant 2 as third argument. The codec row mixes a
        // `CameraCapabilityChecker` call with an empty key string and a remark.
        val list = mutableListOf(
            DevCameraCapModel(
                "移动追踪",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "moveTracking")) 1 else 0,
                if (CameraCapabilityChecker.isSupportMoveTrack(mCameraInfo)) 1 else 0,
                "sw_support_motion_track",
                ""
            ),
            //可以进行双向语音对讲
            DevCameraCapModel(
                "双向语音对讲",
                "",
                2,
                if (mCameraInfo?.isSupportFullDuplexTalk == true) 1 else 0,
                "sw_support_bi_directional_audiotalk",
                ""
            ),

            DevCameraCapModel(
                "支持和家固话对讲",
                "",
                2,
                if (mCLXCameraCapability?.isSupportThirdPartyAudiotalk() == true) 1 else 0,
                "sw_support_andhome_voip",
                ""
            ),

            DevCameraCapModel(
                "超高清视频",
                "",
                2,
                if (mCLXCameraCapability?.isSupportSuperDefinition() == true) 1 else 0,
                "sw_support_super_hd_video",
                ""
            ),

            DevCameraCapModel(
                "Logo水印和水印开关(PC)",
                "",
                2,
                if (mCLXCameraCapability?.isSupportWatermarkLogoStatus() == true) 1 else 0,
                "sw_support_osd_logo",
                ""
            ),

            DevCameraCapModel(
                "防闪烁设置(50Hz/60Hz)",
                "",
                2,
                if (mCameraInfo?.isSupportAntiFlicker == true) 1 else 0,
                "sw_support_antiflicker",
                ""
            ),

            DevCameraCapModel(
                "编码切换",
                "",
                2,
                if (CameraCapabilityChecker.isSupportDeviceCodec2(mCameraInfo)) 1 else 0,
                "",
                "正式版本不会出现此功能"
            )
        )
        return list
    }

    /**
     * 画面与声音
     */
    private fun getPictureAndSoundList(): MutableList<DevCameraCapModel> {
        // Here every row computes both columns. For example, if `containsOption` finds
        // `rotateImage` but `isSupportImageRotate` returns false, the first row becomes (third 1,
        // fourth 0). The returned list is mutable because rows may be appended below.
        val list = mutableListOf(
            DevCameraCapModel(
                "翻转视频源",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "rotateImage")) 1 else 0,
                if (CameraCapabilityChecker.isSupportImageRotate(mCameraInfo)) 1 else 0,
                "sw_support_rotate",
                ""
            ),
            DevCameraCapModel(
                "指示灯",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "indicatorLight")) 1 else 0,
                if (CameraCapabilityChecker.isSupportStatusLight2(mCameraInfo)) 1 else 0,
                "hw_support_led_indicate",
                ""
            ),
            DevCameraCapModel(
                "红外夜视",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "nightVision")) 1 else 0,
                if (CameraCapabilityChecker.isSupportNightVision2(mCameraInfo)) 1 else 0,
                "hw_support_night_vision",
                ""
            ),
            DevCameraCapModel(
                "全彩夜视",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "allColorNightVision"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportFullColorSwitch2(mCameraInfo)) 1 else 0,
                "sw_support_full_color",
                ""
            ),
            DevCameraCapModel(
                "对讲通话音量",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "talkVolume")) 1 else 0,
                if (CameraCapabilityChecker.isSupportAudioTalkVolume2(mCameraInfo)) 1 else 0,
                "sw_support_speaker_volume",
                ""
            ),
            DevCameraCapModel(
                "门铃音量",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "bellVolume")) 1 else 0,
                if (CameraCapabilityChecker.isSupportBellRingVolume2(mCameraInfo)) 1 else 0,
                "sw_support_doorbell_volume",
                ""
            )
        )
        // For low-power cameras one more row is appended after the six built above, with the same
        // title, option and checker as the last of them.
        if (isSdDoorbell) {
            list.add(
                DevCameraCapModel(
                    "门铃音量",
                    "",
                    if (CameraCapabilityChecker.containsOption(mFunctions, "bellVolume")) 1 else 0,
                    if (CameraCapabilityChecker.isSupportBellRingVolume2(mCameraInfo)) 1 else 0,
                    "sw_support_doorbell_volume",
                    ""
                )
            )
        }
        return list
    }

    /**
     * 消息推送
     */
    private fun getMessagePushList(): List<DevCameraCapModel> {
        // Key and remark are empty for every push row. The PIR row passes the constant 2 as fourth
        // argument, since no device check is called for it, while the other five use a checker.
        val list = mutableListOf(
            DevCameraCapModel(
                "移动侦测推送",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "moveDetectionPush")) 1 else 0,
                if (CameraCapabilityChecker.isSupportMotion2(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "声音侦测推送",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "soundDetectionPush")) 1 else 0,
                if (CameraCapabilityChecker.isSupportSound2(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "人形侦测推送",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "humanShapeDetectionPush"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportPeopleDetectionPush(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "人脸侦测推送",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "faceDetectionPush")) 1 else 0,
                if (CameraCapabilityChecker.isSupportFaceDetectionPush(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "警戒侦测推送",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "regionDetectionPush"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportRegionInvasion2(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "PIR侦测推送",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "PIRmoveDetectionPush"
                    )
                ) 1 else 0,
                2,
                "",
                ""
            )
        )
        return list
    }

    /**
     * 移动侦测
     */
    private fun getMotionDetectionList(): List<DevCameraCapModel> {
        // Sensitivity and region rows, each pairing a `mFunctions` option with a `...2` checker
        // method on `mCameraInfo`.
        val list = mutableListOf(
            DevCameraCapModel(
                "移动侦测灵敏度",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "moveSensitivity")) 1 else 0,
                if (CameraCapabilityChecker.isSupportMotionSensitivity2(mCameraInfo)) 1 else 0,
                "sw_support_motion_detect_sensitivity",
                ""
            ),
            DevCameraCapModel(
                "移动侦测区域",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "moveDetectArea")) 1 else 0,
                if (CameraCapabilityChecker.isSupportMotionRegions2(mCameraInfo)) 1 else 0,
                "sw_support_motion_detect_region",
                ""
            )
        )
        return list
    }

    /**
     * 声音侦测
     */
    private fun getSoundDetectionList(): List<DevCameraCapModel> {
        // A one-row list; the trailing comma inside `mutableListOf` is legal Kotlin.
        val list = mutableListOf(
            DevCameraCapModel("声音侦测灵敏度", "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "soundSensitivity")) 1 else 0,
                if (CameraCapabilityChecker.isSupportSoundSensitivity2(mCameraInfo)) 1 else 0,
                "sw_support_sound_detect_sensitivity",
                ""
            ),
        )
        return list
    }

    /**
     * 人形侦测
     */
    private fun getPeopleDetectionList(): List<DevCameraCapModel> {
        // The region row reuses `isSupportMotionRegions2`, the same checker call as the
        // motion-detection region row, so both rows show the device value from one check. The
        // draw-box row is the only one here reading `mCLXCameraCapability` and has a fixed third
        // argument.
        val list = mutableListOf(
            DevCameraCapModel(
                "人形侦测(开关)",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "humanShapeDetection"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportPeopleDetection(mCameraInfo)) 1 else 0,
                "sw_support_people_detect",
                ""
            ),
            DevCameraCapModel(
                "人形侦测灵敏度",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "humanSensitivity"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportPeopleDetectionSensitivity(mCameraInfo)) 1 else 0,
                "sw_support_people_detect_sensitivity",
                ""
            ),
            DevCameraCapModel(
                "人形侦测区域",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "humanShapeDetectArea"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportMotionRegions2(mCameraInfo)) 1 else 0,
                "sw_support_people_detect_region",
                ""
            ),
            DevCameraCapModel(
                "人形画框",
                "",
                2,
                if (mCLXCameraCapability?.isSupportPersonCheckBox() == true) 1 else 0,
                "sw_support_people_draw_box",
                ""
            )
        )
        return list
    }

    /**
     * 人脸侦测
     */
    private fun getFaceDetectionList(): List<DevCameraCapModel> {
        // For low-power cameras the group holds a single switch row with a constant 2 in the
        // device column and no key; otherwise it holds seven rows, from the switch through capture
        // quality.
        if (isSdDoorbell) {
            return mutableListOf(
                DevCameraCapModel(
                    "人脸侦测(开关)",
                    "",
                    if (CameraCapabilityChecker.containsOption(mFunctions, "faceDetection")) 1 else 0,
                    2,
                    "",
                    ""
                )
            )
        } else {
            // Capture mode and capture quality rows check the distinct options
            // `faceCaptureModeQuick` and `faceCaptureModeQuality` against different checker
            // methods.
            return mutableListOf(
                DevCameraCapModel(
                    "人脸侦测(开关)",
                    "",
                    if (CameraCapabilityChecker.containsOption(mFunctions, "faceDetection")) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceDetection2(mCameraInfo)) 1 else 0,
                    "sw_support_face_detect",
                    ""
                ),
                DevCameraCapModel(
                    "人脸侦测灵敏度",
                    "",
                    if (CameraCapabilityChecker.containsOption(
                            mFunctions,
                            "faceSensitivity"
                        )
                    ) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceSensitivity(mCameraInfo)) 1 else 0,
                    "sw_support_face_detect_sensitivity",
                    ""
                ),
                DevCameraCapModel(
                    "人脸侦测区域",
                    "",
                    if (CameraCapabilityChecker.containsOption(
                            mFunctions,
                            "faceDetectArea"
                        )
                    ) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceDetectionArea(mCameraInfo)) 1 else 0,
                    "sw_support_face_detect_region",
                    ""
                ),
                DevCameraCapModel(
                    "人脸曝光(开关)",
                    "",
                    if (CameraCapabilityChecker.containsOption(
                            mFunctions,
                            "faceExposureSwitch"
                        )
                    ) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceExposure2(mCameraInfo)) 1 else 0,
                    "sw_support_face_detect_exposure",
                    ""
                ),
                DevCameraCapModel(
                    "人脸曝光亮度",
                    "",
                    if (CameraCapabilityChecker.containsOption(
                            mFunctions,
                            "faceBrightnessAdjust"
                        )
                    ) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceBrightness2(mCameraInfo)) 1 else 0,
                    "sw_support_face_detect_luminance",
                    ""
                ),
                DevCameraCapModel(
                    "人脸抓拍模式",
                    "",
                    if (CameraCapabilityChecker.containsOption(
                            mFunctions,
                            "faceCaptureModeQuick"
                        )
                    ) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceSnapshot(mCameraInfo)) 1 else 0,
                    "sw_support_face_capture_mode",
                    ""
                ),
                DevCameraCapModel(
                    "人脸抓拍质量",
                    "",
                    if (CameraCapabilityChecker.containsOption(
                            mFunctions,
                            "faceCaptureModeQuality"
                        )
                    ) 1 else 0,
                    if (CameraCapabilityChecker.isSupportFaceQuality2(mCameraInfo)) 1 else 0,
                    "sw_support_face_capture_quality",
                    ""
                )
            )
        }

    }

    /**
     *  声光(防御)告警
     */
    private fun getSoundLightList(): List<DevCameraCapModel> {
        // The switch row and the close row both call `isSupportAntitamper`, so their device
        // columns always agree; only the switch row also checks an option in `mFunctions`.
        val list = mutableListOf(
            DevCameraCapModel(
                "声光(防御)告警(开关)",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "soundAndLightAlarmSwitch"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportAntitamper(mCameraInfo)) 1 else 0,
                "sw_support_defense_alarm",
                ""
            ),
            DevCameraCapModel(
                "关闭声光(防御)告警",
                "",
                2,
                if (CameraCapabilityChecker.isSupportAntitamper(mCameraInfo)) 1 else 0,
                "sw_support_close_defence_alarm",
                ""
            ),
            DevCameraCapModel(
                "报警音量",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "soundAndLightVolume"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportAlarmVolume2(mCameraInfo)) 1 else 0,
                "sw_support_alarm_volume",
                ""
            ),
        )
        return list
    }

    /**
     * 警戒功能
     */
    private fun getRegionHackList(): List<DevCameraCapModel> {
        // Starts with the intrusion switch row, whose remark states the reporting requirement,
        // then rebuilds the same three rows that `getSoundLightList` returns, with identical
        // arguments, as new objects.
        val list = mutableListOf(
            DevCameraCapModel(
                "警戒区域入侵(开关)",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "regionInvasionDetection"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportRegionInvasion2(mCameraInfo)) 1 else 0,
                "sw_support_region_hack",
                //警戒功能要求上报该分类下的所有功能以及扬声器能力，白光灯控制能力
                "警戒功能要求上报该分类下的所有功能以及扬声器能力，白光灯控制能力"
            ),
            DevCameraCapModel(
                "声光(防御)告警(开关)",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "soundAndLightAlarmSwitch"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportAntitamper(mCameraInfo)) 1 else 0,
                "sw_support_defense_alarm",
                ""
            ),
            DevCameraCapModel(
                "关闭声光(防御)告警",
                "",
                2,
                if (CameraCapabilityChecker.isSupportAntitamper(mCameraInfo)) 1 else 0,
                "sw_support_close_defence_alarm",
                ""
            ),
            DevCameraCapModel(
                "报警音量",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "soundAndLightVolume"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportAlarmVolume2(mCameraInfo)) 1 else 0,
                "sw_support_alarm_volume",
                ""
            ),
        )
        return list
    }

    //高空抛物
    private fun getHighAltitudeParabolicList(): List<DevCameraCapModel> {
        // Single row checked against option `highThrowSwitch`, with empty key and remark.
        val list = mutableListOf(
            DevCameraCapModel(
                "高空抛物开关",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "highThrowSwitch"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportHighAltitudeParabolic(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
        )

        return list
    }

    /**
     * PIR移动侦测(门铃)
     */
    private fun getPIRDetectionList(): List<DevCameraCapModel> {
        // Three PIR rows; the first two reuse the key strings of the motion-detection region and
        // sensitivity rows, while the option names and checkers are PIR specific.
        val list = mutableListOf(
            DevCameraCapModel(
                "PIR侦测(开关)",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "PIRmoveDetection"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportPirDetection(mCameraInfo)) 1 else 0,
                "sw_support_motion_detect_region",
                ""
            ),
            DevCameraCapModel(
                "PIR侦测灵敏度",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "PIRMoveSensitivity"
                    )
                ) 1 else 0,
                if (CameraCapabilityChecker.isSupportPirSensitivity(mCameraInfo)) 1 else 0,
                "sw_support_motion_detect_sensitivity",
                ""
            ),
            DevCameraCapModel(
                "PIR逗留时长",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "PIRDoorBellLingerTime"
                    )
                ) 1 else 0,
                //是否支持PIR逗留时长调节
                if (CameraCapabilityChecker.isSupportPirStayTime(mCameraInfo)) 1 else 0,
                "sw_support_pir_stay_time",
                ""
            )
        )
        return list

    }

    /**
     * 和家智话
     */
    private fun getVoipList(): List<DevCameraCapModel> {
        // Every row here only checks an option in `mFunctions`; the device column is the constant
        // 2 and keys are empty for all five.
        val list = mutableListOf(
            DevCameraCapModel(
                "自动挂断",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "GuhuaAutoHangUpSwitch"
                    )
                ) 1 else 0,
                2,
                "",
                ""
            ),
            DevCameraCapModel(
                "呼叫偏好",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "GuhuaCallRuleMode"
                    )
                ) 1 else 0,
                2,
                "",
                ""
            ),
            DevCameraCapModel(
                "手机勿扰",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "GuhuaNoDisturbSwitch"
                    )
                ) 1 else 0,
                2,
                "",
                ""
            ),
            DevCameraCapModel(
                "设备勿扰",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "GuhuaNoDisturbSwitch_device"
                    )
                ) 1 else 0,
                2,
                "",
                ""
            ),
            DevCameraCapModel(
                "呼叫号码",
                "",
                if (CameraCapabilityChecker.containsOption(
                        mFunctions,
                        "GuhuaCallBindNumber"
                    )
                ) 1 else 0,
                2,
                "",
                ""
            )
        )
        return list
    }


    /**
     * 门铃特有功能
     */
    private fun getDoorbellExclusiveList(): List<DevCameraCapModel> {
        // Remote wake capability has a constant third argument, while tamper alarm and the wake
        // switch check both `mFunctions` and `mCameraInfo`.
        val list = mutableListOf(
            DevCameraCapModel(
                "强拆告警",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "TamperAlarm")) 1 else 0,
                if (CameraCapabilityChecker.isSupportTamperAlarm(mCameraInfo)) 1 else 0,
                "hw_support_tamper_alarm",
                ""
            ),
            DevCameraCapModel(
                "远程唤醒能力",
                "",
                2,
                if (CameraCapabilityChecker.isSupportRemoteWakeup2(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "远程唤醒设置开关",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "remoteWakeSwitch")) 1 else 0,
                if (CameraCapabilityChecker.isSupportRemoteWakeupSwitch2(mCameraInfo)) 1 else 0,
                "sw_support_remote_wakeup_switch",
                ""
            )
        )
        return list
    }

    /**
     * 算法列表(场景切换)
     */
    private fun getAlgorithmList(): List<DevCameraCapModel> {
        // Reads the extended setting stored under the AI algorithm combination attribute id; it
        // may be null when the camera info is null or has no entry, and `getAlgoFromJson` receives
        // it unchanged.
        val settingExtends =
            mCameraInfo?.getSettingExtends(SettingAttributeModel.AttributeId_AIAlgorithmCombination.id)
        val list = CameraAlgoAttributeEntity.getAlgoFromJson(settingExtends)

        // Device column is 1 only when the parsed list has two or more entries, e.g. two
        // algorithms give 1, one or none give 0. The raw setting text is shown as the remark, with
        // null turned into an empty string.
        val capModels = mutableListOf(
            //多于一种算法时视为支持切换
            DevCameraCapModel(
                "场景切换",
                "",
                2,
                if (list.size > 1) 1 else 0,
                "",
                settingExtends.orEmpty()
            )
        )
        return capModels

    }

    /**
     * 设备休眠
     */
    private fun getSleepList(): List<DevCameraCapModel> {
        // Option names here are the generic `switch` and `scheduleTimeSetting`, paired with the
        // sleep and schedule checkers.
        val list = mutableListOf(
            DevCameraCapModel(
                "休眠开关",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "switch")) 1 else 0,
                if (CameraCapabilityChecker.isSupportDeviceSleep(mCameraInfo)) 1 else 0,
                "",
                ""
            ),
            DevCameraCapModel(
                "定时休眠",
                "",
                if (CameraCapabilityChecker.containsOption(mFunctions, "scheduleTimeSetting")) 1 else 0,
                if (CameraCapabilityChecker.isSupportDeviceTime(mCameraInfo)) 1 else 0,
                "",
                ""
            )
        )
        return list
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_sd_camera_cap
    }

    /**
     * Each lookup that fails (empty source id, empty serial number, no camera info) calls `finish`
     * and returns before any field is assigned, so the list builders never run for an unknown
     * camera. The field assignments must precede `showCameraInfo` and `initSettings`.
     */
    override fun initViewsAndEvents(view: View?) {

        val srcId = arguments?.get("intent_key_src_id") as String
        mFunctions = arguments?.get("intent_all_function") as String
        if (TextUtils.isEmpty(srcId)) {
            finish()
            return
        }

        // The serial number derived from the source id is the lookup key for both the camera info
        // and the low-power check.
        val cameraSn = CameraDeviceUtils.getDeviceSn(srcId)
        if (TextUtils.isEmpty(cameraSn)) {
            finish()
            return
        }
        val cameraInfo = SDIotManager.getInstance().getCameraInfo(cameraSn)
        if (cameraInfo == null) {
            finish()
            return
        }
        mCameraInfo = cameraInfo
        isSdDoorbell = SDIotManager.getInstance().isLowPowerCamera(cameraSn)
        // Wrapper built after the null check, so it always receives a non-null `CameraInfo`.
        mCLXCameraCapability = CLXCameraCapability(cameraInfo)

        showCameraInfo()
        showGuHuaInfo()

        initSettings();


        // Snapshot flow: show loading, hide the button, then capture. The button stays `GONE`,
        // which also blocks repeated taps, until `snapshotSuccess` or `snapshotFailed` makes it
        // visible again.
        requireView().findViewById<Button>(R.id.snapshot_btn)!!.setOnClickListener {

            val loading = "正在截屏，请稍候..."
            showLoading(loading)

            val btn = requireView().findViewById<Button>(R.id.snapshot_btn)!!
            btn.visibility = View.GONE

            try {
                val scrollview = requireView().findViewById<NestedScrollView>(R.id.nested_scrollview)!!
                // The capture is queued to run later on the main thread, giving the layout change
                // from hiding the button a chance to apply before heights are summed.
                scrollview.post {
                    // `onNext` hands the compressed bitmap to `savePic`, and `onError` shows the
                    // failure message. The observable never calls `onComplete`, so that callback
                    // stays empty.
                    mSnapshotObserver = getBitmapByViewObservable(view = requireView().findViewById<NestedScrollView>(R.id.nested_scrollview)!!)
                        .subscribeWith(object : DisposableObserver<Bitmap>() {
                            override fun onNext(t: Bitmap) {
                                savePic(t)
                            }

                            override fun onError(e: Throwable) {
                                logger.d("onError:" + e.message)
                                snapshotFailed()
                            }

                            override fun onComplete() {
                            }
                        })

                }
            } catch (exception: Exception) {
                logger.d("try catch error:" + exception.message)
                snapshotFailed()
            }
        }
    }

    /**
     * Builds sixteen groups in a fixed display order, each with a dashed heading and the rows from
     * one builder, then hands them to a new `CameraDeviceCapAdapter` on the `device_cap_rv` list.
     * Calling it again replaces the adapter and rebuilds every row from the current fields.
     */
    private fun initSettings() {
        // Guard so the builders are never reached without camera info, even if this is called
        // outside `initViewsAndEvents`.
        if (mCameraInfo == null) return

        val data: MutableList<DevCameraGroupCapModel> = mutableListOf(
            DevCameraGroupCapModel("-----设备部分硬件能力-----", "", getHardwareList()),
            DevCameraGroupCapModel("-----设备部分软件能力-----", "", getSoftwareList()),
            DevCameraGroupCapModel("-----休眠-----", "", getSleepList()),
            DevCameraGroupCapModel("-----画面与声音-----", "", getPictureAndSoundList()),
            DevCameraGroupCapModel("-----消息推送-----", "", getMessagePushList()),
            DevCameraGroupCapModel("-----移动侦测-----", "", getMotionDetectionList()),
            DevCameraGroupCapModel("-----声音侦测-----", "", getSoundDetectionList()),
            DevCameraGroupCapModel("-----人形侦测-----", "", getPeopleDetectionList()),
            DevCameraGroupCapModel("-----人脸侦测-----", "", getFaceDetectionList()),
            DevCameraGroupCapModel("-----声光(防御)告警-----", "", getSoundLightList()),
            DevCameraGroupCapModel("-----警戒功能-----", "", getRegionHackList()),
            DevCameraGroupCapModel("-----高空抛物-----", "", getHighAltitudeParabolicList()),
            DevCameraGroupCapModel("-----场景/算法切换-----", "", getAlgorithmList()),
            DevCameraGroupCapModel("-----PIR移动侦测(门铃)-----", "", getPIRDetectionList()),

            DevCameraGroupCapModel("-----和家智话-----", "", getVoipList()),
            DevCameraGroupCapModel("-----门铃特有功能-----", "", getDoorbellExclusiveList())
        )

        val adapter = CameraDeviceCapAdapter(activity)
        val deviceCapRv: RecyclerView = requireView().findViewById<RecyclerView>(R.id.device_cap_rv)!!
        deviceCapRv.adapter = adapter
        adapter.setData(data)

    }

    /**
     * Builds the device summary synchronously, but the text view is written only inside the
     * `getSettingExtends` callback. The summary therefore appears once the response arrives, with
     * the `SettingExtends` section only when the returned map is non-null.
     */
    private fun showCameraInfo() {
        val camera = mCameraInfo
        val textViewId = R.id.camera_info_text
        // Derived from the camera's source id; the same source id is also printed as `MacId`.
        val deviceTypeId = CameraDeviceUtils.getDeviceTypeId(camera?.getSrcId())
        val infoBuilder = StringBuilder()
        infoBuilder.append("Name: " + camera?.getName() + "\n")
        infoBuilder.append("ModelId: " + mCameraInfo?.getCameraModelId() + "\n")
        infoBuilder.append("Alias: " + mCameraInfo?.getCameraModelAlias() + "\n")
        infoBuilder.append("DeviceTypeId: ${deviceTypeId}" + "\n")
        infoBuilder.append("MacId: " + camera?.getSrcId() + "\n")
        infoBuilder.append("SN: " + mCameraInfo?.getSerialNumber() + "\n")
        infoBuilder.append("ServiceStatus: " + mCameraInfo?.getServiceStatusNew() + "\n")
        infoBuilder.append("ServiceDays: " + mCameraInfo?.getServiceDays() + "\n")
        infoBuilder.append("Dormant: " + mCameraInfo?.isDormant() + "\n")
        infoBuilder.append("SupportFormatTF: " + mCLXCameraCapability?.isSupportSDFormat() + "\n")
        // Fixed text, not read from the device.
        infoBuilder.append("Platform: 1.0" + "\n")
        SDIotManager.getInstance().getSettingExtends(camera?.getSrcId(), object : CLCallback<Map<Int, String>> {
            override fun onResponse(data: Map<Int, String>?) {
                val data0 = data
                if (data0 != null) {

                    // Gson writes the map as a JSON object, so the integer attribute ids appear as
                    // string keys in the printed text.
                    val map = Gson().toJson(data, object : TypeToken<Map<Int, String>>() {}.type)
                    infoBuilder.append("\nSettingExtends: $map\n")
                }

                requireView().findViewById<TextView>(textViewId)!!.text = infoBuilder.toString()
            }
        })
    }

    private fun showGuHuaInfo() {
    }

    override fun onFirstUserVisible() {

    }

    override fun onUserInvisible() {
    }

    /**
     * Dispose the snapshot subscription before the view is torn down, so a pending emission on the
     * main thread does not reach callbacks that call `requireView`.
     */
    override fun onDestroyView() {
        mSnapshotObserver?.dispose()
        mSnapshotObserver = null
        super.onDestroyView()
    }

    override fun onUserVisible() {
    }

    /**
     * Writes the bitmap as PNG into the app's external documents folder. The name is the current
     * time formatted as `yyyy-MM-dd_HH-mm-ss` followed by `_dev_config.png`. Returns null only
     * when that folder is unavailable; otherwise it returns the path, also after compression or
     * writing fails, so callers must not treat a non-null result as success.
     */
    fun savePic(b: Bitmap): String? {
        val formatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        // 图片路径
        val int = CommonResource.getInstance()
        // `getExternalFilesDir` returns null when shared storage is not available; the failure UI
        // is shown and nothing is written.
        val externalFilesDir: File = int.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: run {
            snapshotFailed()
            return null
        }
        // `mkdir` creates only the last path level and reports failure by returning false rather
        // than throwing; the result is not checked, so a missing folder surfaces as the
        // `FileNotFoundException` below.
        if (!externalFilesDir.isDirectory) {
            try {
                externalFilesDir.mkdir()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val filePath: String = externalFilesDir.absolutePath + "/" + formatter.format(Date()) + "_dev_config.png"
        val picFile = File(filePath)
        var outStream: FileOutputStream? = null
        try {
            outStream = FileOutputStream(picFile)
            // PNG is lossless and Android ignores the quality hint for it, so 90 has no effect on
            // the output. Success UI and gallery registration happen only when `compress` returns
            // true.
            if (b.compress(Bitmap.CompressFormat.PNG, 90, outStream)) {
                snapshotSuccess()
                MediaGallery.saveImage(activity, filePath)
            } else {
                snapshotFailed()
            }
            // Flushed and closed only on the normal path; the catch blocks below report failure
            // without closing the stream.
            outStream.flush()
            outStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            snapshotFailed()
        } catch (e: IOException) {
            snapshotFailed()
            e.printStackTrace()
        }
        return filePath
    }

    /**
     * Both outcome helpers hide the loading indicator and restore the snapshot button; they differ
     * only in the toast text.
     */
    private fun snapshotFailed() {
        hideLoading()
        showMsgToast("截屏失败，请手动保存截图!")
        val btn = requireView().findViewById<Button>(R.id.snapshot_btn)!!
        btn.visibility = View.VISIBLE
    }

    private fun snapshotSuccess() {
        hideLoading()
        showMsgToast("截屏成功!")
        val btn = requireView().findViewById<Button>(R.id.snapshot_btn)!!
        btn.visibility = View.VISIBLE
    }


    /**
     * 压缩图片
     *
     * @param image 图片
     * @return 压缩后图片
     */
    fun compressImage(image: Bitmap?): Bitmap? {
        // Reduces the JPEG encoding to at most 300 KB, then decodes it back into a new bitmap with
        // the same dimensions. Only the encoded size is bounded; the decoded bitmap's memory is
        // not. A null input returns null, and `decodeStream` also yields null when the bytes
        // cannot be decoded, which the caller turns into `onError`.
        if (image == null) return null
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        var options = 100
        // Integer division, so up to 307,199 bytes still count as 300. Trace for a 500 KB first
        // result: the first pass re-encodes at 100, then at 90, 80 and so on. The loop stops once
        // the size fits or after the pass at quality 10, which leaves `options` at 0, for at most
        // ten passes.
        while (baos.toByteArray().size / 1024 > 300 && options >= 10) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset() // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos) // 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10 // 每次都减少10
        }
        val isBm = ByteArrayInputStream(baos.toByteArray()) // 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null) // 把ByteArrayInputStream数据生成图片
    }

    /**
     * Allocates a bitmap of the view's width by `len` pixels in RGB_565 (2 bytes per pixel, no
     * alpha) and draws the scroll view into it. For example, 1080 × 5000 needs 10,800,000 bytes. A
     * width or height of 0 makes `createBitmap` throw.
     */
    fun drawBitmapByView(view: NestedScrollView, len: Int): Bitmap? {
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, len, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    //获取bitmap的总高度
    private fun getBitmapByViewObservable(view: NestedScrollView): Observable<Bitmap> {
        // The bitmap height is the sum of the direct children's heights, e.g. children of 800 and
        // 1200 pixels give 2000, so the capture covers the full scrollable content rather than
        // just the visible part.
        var h = 0
        for (i in 0 until view.childCount) {
            h += view.getChildAt(i).height
            // 子视图背景设为白色
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }

        // Emits exactly one bitmap or one error and never completes. Exceptions thrown inside this
        // block, such as from `createBitmap`, are passed to `onError` by RxJava.
        return Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
            val drawBitmapByView = drawBitmapByView(view, h)
            val compressImage = compressImage(drawBitmapByView)
            if (compressImage != null) {
                emitter.onNext(compressImage)
            } else {
                emitter.onError(Throwable("error"))
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Synchronous variant of the same capture: the same height sum and white backgrounds, but it
     * returns the uncompressed bitmap on the caller's thread.
     */
    fun getBitmapByView(view: NestedScrollView): Bitmap? {
        var h = 0

        for (i in 0 until view.childCount) {
            h += view.getChildAt(i).height
            // 子视图背景设为白色
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }

        val bitmap: Bitmap = Bitmap.createBitmap(view.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }


}
