/*
 * Holds one camera's identity, cloud recording service, relay endpoint, capability flags and
 * current settings, and builds that state from several device and server payloads. Both
 * device-list constructors run a fixed pipeline: device comment, relay address, whitelist, package
 * extras, then the attribute map (which also decides isXmlToJson), then settingValues and
 * supportValues, and finally the name. isXmlToJson is the switch the two parse methods share. When
 * it is true, settings come from the attribute map through the getCanary helpers, and capabilities
 * come from bit masks in attribute 501 via checkCapability; when it is false, both come from plain
 * JSON fields. parseAPCamera and parseGb build lighter instances, and parse(CameraInfo) refreshes
 * an existing instance from a newer one with the same srcId.
 */
package com.v2.nhe.model;

import android.content.Context;
import android.text.TextUtils;

import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.bms.BeanCamera;
import com.bradevio.clsdk.model.CameraModel;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.v2.nhe.apdevice.model.CLXApDeviceInfo;
import com.v2.nhe.apdevice.model.CLXApGetDeviceInfoResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.TimeZoneUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.utils.CameraFeatureUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * srcId, name, deviceStatus, online and shareId are used here without being declared, so they are
 * inherited from ICameraInfo. Because the class is Serializable, every field here goes with the
 * object when it is serialized, including the nested WhiteListConfig and PkgExtraMsg and the
 * settingExtends map.
 */
public class CameraInfo extends ICameraInfo implements Serializable {

    private static final String TAG = "CameraInfo";
    /**
     * Fallback that getRelayServerPort returns whenever relayServerPort is empty, not a number,
     * zero or negative.
     */
    private static final int DEFAULT_RELAY_PORT = 50921;
    /**
     * A set bit in ptzFeature marks a missing part. hasLed tests the LED bit alone. hasMicrophone
     * and hasSpeaker also accept the supportMic and supportSpeaker flags from the support values,
     * so either source can report the part.
     */
    private static final long DEV_FEATURE_NO_LED = 1024L;
    private static final long DEV_FEATURE_NO_MICPHONE = 512L;
    private static final long DEV_FEATURE_NO_SPEAKER = 8192L;
    /**
     * Each mask is OR-ed with ptzFeature, and the result equals 0xFFFF only when ptzFeature sets
     * every bit the mask leaves clear and has no bits above the low 16. MASK_LENS_PAN is 0xFFEF,
     * which leaves only bit 0x10 clear, and that is the bit parseAPCamera sets for a "ptz"
     * feature.
     */
    private static final int MASK_FISH_EYE = 63487;
    private static final int MASK_LENS_PAN = 65519;
    /**
     * Named codes callers can compare with getServiceStatus(). The list parsers store the server's
     * integer as received, or -1 when the value is missing or not a number.
     */
    public static final int ServiceStatus_UnExpired = 1;
    public static final int ServiceStatus_Expiring = 2;
    public static final int ServiceStatus_Expired = 3;
    public static final int ServiceStatus_NOT_PURCHASED = 4;
    /**
     * Raw string copied from the list results and by parse(CameraInfo); nothing in this class
     * reads its content.
     */
    @Deprecated
    public String deviceAbilities;
    private String cameraDeviceId;
    /**
     * Raw status strings from the device list. The constructors set online to true when
     * onlineStatus equals "available" ignoring case, and isDormant to true when aliveStatus does.
     */
    public String aliveStatus;
    public String onlineStatus;
    public boolean isDormant;
    public boolean supportMotionTrack;
    public boolean supportMotionTrackBackTime;
    private String cameraModelId;
    /**
     * Starts with all four flags false, so getWhiteListConfig returns a usable object before any
     * parsing. The list parsers replace it with a new instance rather than editing this one.
     */
    private WhiteListConfig whiteListConfig = new WhiteListConfig();
    /**
     * Stays null until a list constructor finds package extras and parsePkgExtraMsg fills it.
     */
    private PkgExtraMsg pkgExtraMsg;

    private int cameraImageRotate;

    public int cameraId;

    /**
     * Only parseGb sets a non-zero value here.
     */
    public int starId = 0;

    private String region;

    private String nowRegion;

    /**
     * Feature bits taken from the FEATURE key of the device comment, or built by parseAPCamera.
     * hasLed, hasMicrophone, hasSpeaker, isSupportPtz, isFishEyeCamera and isSupportWiFi all
     * derive their answers from it.
     */
    private int ptzFeature = 0;

    /**
     * Text timestamps from the service package. calcServiceRemainingDays parses dvrEndTime as
     * epoch milliseconds.
     */
    private String dvrStartTime;
    private String dvrEndTime;

    private String cameraModelType;//设备型号

    /**
     * isExpired() treats 0 as expired. When the server status is missing or not numeric,
     * convertStringToInt stores -1, which isExpired does not count as expired.
     */
    private int dvrStatus = 0;
    private String dvrServiceName = "";
    private String dvrServiceId;
    private int dvrDays = 0;
    private int dvrStandByDays;
    private String channelNo;
    private String thumbnailURL = "";
    /**
     * Set only inside setSettingExtends(Map), and left unchanged when the Xml2Json attribute is
     * empty or not valid JSON. parseSettingValues, parseSupportValues and the constructors' name
     * step all read it, so the attribute map must be loaded before they run.
     */
    private boolean isXmlToJson;
    public boolean ptzPano;

    private boolean isSupportSdcard;
    private boolean isSupportFullDuplexTalk;

    /**
     * Defaults to 1. The value 2, together with SD card support, makes isPlayRecordWithSDCard
     * return true, and parseAPCamera sets both for an "sdcard" feature.
     */
    private int mPlayRecordMode = 1;
    /**
     * Empty by default. isRelaySingle, isDoorbell, isNVRDevice and getCameraModel all compare this
     * string.
     */
    private String mModel = "";
    private int mImageType = 0;
    private boolean supportMotionRegions;
    public boolean isGBDevice = false;
    private boolean mSupportViewTimeline = false;
    private boolean mSupportOpticalZoom = false;
    private boolean supportNewP2P = false;
    /**
     * Defaults to 1, but parseSettingValues overwrites it with optInt("opticalZoom"), which yields
     * 0 when the key is absent.
     */
    private int mOpticalZoomValue = 1;
    private boolean mSupportChangeWifi = false;
    private boolean mSupportWebsocket = false;
    private boolean isSupportLiveCtrl;
    private int localPlaybackMode;
    private boolean supportLocalPlaybackMode;
    private int cruiseMode;
    private boolean isThirdParty;
    private String gbSessionToken;
    private int followType;
    private String nvrChannelCount;
    private String attachments;
    private String extraMsg;
    private int antiFlicker;
    private int deviceType;
    private boolean supportTitleOSD;
    private boolean supportTimeOSD;
    public boolean supportPtz;
    private boolean supportMic;
    private boolean supportSpeaker;
    private boolean supportCameraImageRotate;
    private boolean supportAntiFlicker;
    private boolean supportStatus;
    private boolean supportStatusLight;
    private boolean supportWifiStatus;
    private boolean supportScheduleTurnOff;
    private boolean supportNotificationInterval;
    private String liveURL;
    private boolean isSupportOfflineConfig = false;
    private int serviceStatus;
    private int serviceStatusNew;
    /**
     * Stays -1 until a list result supplies a value. The NHE constructor computes it locally from
     * dvrEndTime instead.
     */
    private int remainingDaysToBeExpire = -1;
    private boolean supportAcoustoOptic;
    private boolean supportP2PThumbnail;
    private boolean supportFaceDetection;
    private boolean supportPeopleDetection;
    private boolean supportSoundDetection;
    private boolean supportSoundSensitivity;
    private boolean supportMotionSensitivity;
    private boolean supportPIRSensitivity;
    private boolean supportCruiseMode;
    private boolean supportVolumeMute;
    private boolean supportAutoCruise;
    private boolean supportPIRStatus;
    private boolean supportNightVision;
    private boolean supportAcoustoOpticAlarmFeature;
    private boolean supportVideoAdjust;
    private boolean supportPtzReset;
    private boolean supportSdCardRecordDuration;
    private boolean supportHDVideo;
    private boolean supportMotionDetection;
    private boolean supportDirectStorage;
    private boolean supportG4NetWork;
    private boolean supportLightControl;
    private boolean supportLocalRecording;
    private boolean supportLightIntensity;

    private String mToken;
    private String mCameraToken;
    private String gbSessionId;
    private String gbAccessId;
    private int mCheckStatus;
    private String uuid;
    private String timeZone;
    private String deviceAngle;
    public String motionTrack;
    private boolean isSupportPersonCount = false;
    private String unifiedId;
    private int mLightControlValue;
    private int mAcoustoOpticValue;
    private int mLightControlFeature;
    private int mAcoustoOpticFeature;
    private int mAcoustoOpticAlarmFeature;
    private int mAcoustoOpticAlarmDur;
    private String did;
    private DeviceUpdateInfo cameraUpdateInfo;
    private String cameraModelAlias;
    private boolean mTimeOSDFeature;
    private boolean mTitleOSDFeature;
    private int lightIntensity;
    private String nightVision;
    /**
     * Both start at -1 and keep -1 when the list result omits them or sends non-numeric text.
     */
    private int privView = -1;
    private int privPTZ = -1;
    /**
     * Relay endpoint. It comes from the first ip-list entry whose channel matches
     * CLDNS.getFullRelayChannel(), or from the device IP and port in AP mode. The port is kept as
     * text and parsed only when read.
     */
    private String relayServerHost;
    private String relayServerPort;
    private String relayIPv6Host;
    private String relaySrcId;
    /**
     * Starts at -1 and holds the parsed share status. isPrivateShare tests it for 3.
     */
    private int shareState = -1;
    private int sharePersonCount = 0;
    public String serialNumber;
    private String deviceTag;
    /**
     * Defaults to 2 and is replaced only when the video description contains an "audio=N" entry.
     */
    private int audioFormat = 2;
    /**
     * Maps attribute id to raw JSON text. Key 501 holds the capability array that checkCapability
     * reads. Other ids are read by the getCanary helpers, mostly through getSettingExtends(int),
     * which falls back to the SettingAttributeModel default when an id is absent or empty.
     */
    private Map<Integer, String> settingExtends;
    private boolean sdCardRelay = false;
    public boolean isApMode = false;
    /**
     * Defaults to "1"; setFisheyeInstallPos ignores empty input, so this default survives payloads
     * that omit the value.
     */
    private String fisheyeInstallPos = "1";
    /**
     * apIv2 and apKey2 are filled by parseAPCamera from the AP handshake result and copied by
     * parse(CameraInfo). Otherwise they stay empty.
     */
    public String apIv2 = "";
    public String apKey2 = "";
    public String sn = "";
    private String deviceAddSource;
    private String videoAdjust;
    private String videoAdjustData;
    private String directStorage;
    private int sdCardRecordDuration;
    private String hdVideo;
    private int motionSensitivity;
    private int pirSensitivity;
    private int pirStatus;
    private String resolution;
    /**
     * Unix time in seconds, stored as text. isCreatedJustNow and getCreateTimeValue parse it on
     * each call.
     */
    private String createTime;
    private boolean bAutoCruise;//是否启用自动巡航

    public int cloudDid;

    /**
     * Delegates with cloudDid 0. Unlike CameraInfo(String), these two constructors do not reject
     * an empty srcId.
     */
    public CameraInfo(String srcId, int dvrStatus, boolean supportSdcard) {
        this(srcId, dvrStatus, supportSdcard, 0);
    }

    public CameraInfo(String srcId, int dvrStatus, boolean supportSdcard, int cloudDid) {
        this.srcId = srcId;
        this.dvrStatus = dvrStatus;
        this.isSupportSdcard = supportSdcard;
        this.cloudDid = cloudDid;
    }

    /**
     * Converts dvrEndTime (epoch milliseconds) into whole days left, counting any started day as a
     * full one. For example, an end time 36 hours from now gives 129600000 / 86400000 = 1, plus 1,
     * which is 2. An end time exactly now gives 1. A past, empty or non-numeric end time gives 0.
     */
    private int calcServiceRemainingDays() {
        // -1 marks "no usable end time" and falls through to the 0 result below.
        long remainingTimeMillis = -1;

        try {
            if (!TextUtils.isEmpty(getDvrEndTime())) {
                remainingTimeMillis = Long.parseLong(getDvrEndTime()) - System.currentTimeMillis();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (remainingTimeMillis >= 0) {
            // The +1 rounds a partly elapsed day up, so a service ending later today still reports
            // 1 day left.
            return (int) (remainingTimeMillis / (1000 * 60 * 60 * 24)) + 1;
        }
        return 0;
    }

    /**
     * Parses server numbers sent as text. Null, empty or non-numeric input gives -1, which is the
     * "unknown" value that dvrStatus, shareState, privView and the service fields receive.
     */
    private static int convertStringToInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Maps the JSON status word to a device status code, ignoring case: On is 1, OffBySchedule is
     * 3, OffByManual is 4 and OffUpdate is 5. Empty or unknown words give 0, and this method never
     * produces 2.
     */
    private static int convertToDeviceStatus(String status) {
        int deviceStatus = 0;
        if (TextUtils.isEmpty(status)) {
            return 0;
        }
        if (status.equalsIgnoreCase("On")) {
            deviceStatus = 1;
        } else if (status.equalsIgnoreCase("OffBySchedule")) {
            deviceStatus = 3;
        } else if (status.equalsIgnoreCase("OffByManual")) {
            deviceStatus = 4;
        } else if (status.equalsIgnoreCase("OffUpdate")) {
            deviceStatus = 5;
        }
        return deviceStatus;
    }

    /**
     * Only an exact 0 counts as expired; the -1 "unknown" status does not.
     */
    public boolean isExpired() {
        return dvrStatus == 0;
    }

    /**
     * Requires both playRecordMode 2 and SD card support. Either value alone returns false, and
     * the check is logged on every call.
     */
    public boolean isPlayRecordWithSDCard() {
        boolean isWithSDCard = getPlayRecordMode() == 2 && isSupportSdcard();
        CLLog.d(TAG, String.format("isPlayRecordWithSDCard=[%s],playRecordMode=[%s],supportSDCard=[%s]", isWithSDCard, getPlayRecordMode(), isSupportSdcard()));
        return isWithSDCard;
    }

    /**
     * Copies the current setting values onto cameraInfo. The isXmlToJson flag and the attribute
     * map used by the getCanary helpers are read from this instance, which is why the constructors
     * pass this as the target. The JSON text is parsed first in both modes, so invalid JSON throws
     * JSONException before anything is set.
     */
    public void parseSettingValues(CameraInfo cameraInfo, String value) throws JSONException {
        JSONObject settingValuesJson = new JSONObject(value);

        // In attribute mode the description comes from the VideoDescription attribute; otherwise
        // it comes from the JSON "description" key, which is "" when absent.
        String desc = null;
        if(isXmlToJson){
           desc = getCanaryVideoDescription();
        }else{
            desc = settingValuesJson.optString("description");
        }
        if (!TextUtils.isEmpty(desc)) {
            // The description is a comma list of name=value pairs. For example, "audio=3,update=1"
            // sets the audio format to 3 and ignores update. Entries that are empty or that lack
            // exactly one '=' are skipped. A non-numeric audio value throws NumberFormatException,
            // and the remaining settings in this method are then not applied.
            String[] params = desc.split(",");
            if (params != null && params.length > 0) {
                for (String param : params) {
                    if(TextUtils.isEmpty(param))continue;
                    String[] paramTmp = param.split("=");
                    if (2 == paramTmp.length) {
                        String name = paramTmp[0];
                        if ("audio".equalsIgnoreCase(name)) {
                        	cameraInfo.setAudioFormt(Integer.parseInt(paramTmp[1]));
						} else if ("update".equalsIgnoreCase(name)) {
                        }
                    }
                }
            }
        }

        // An empty or absent value is ignored by the setter, so the previous install position
        // stays.
        cameraInfo.setFisheyeInstallPos(settingValuesJson.optString("fisheyeInstallPos"));
        // optInt returns 0 when "viewTimeline" is absent. In attribute mode the value from
        // getCanaryPlayRecordMode is used instead, and this JSON value is only logged.
        int playRecordMode = settingValuesJson.optInt("viewTimeline");
        CLLog.d(TAG, "playRecordMode is " + playRecordMode);
        cameraInfo.setPlayRecordMode(isXmlToJson ? getCanaryPlayRecordMode() : playRecordMode);
        cameraInfo.setModel(isXmlToJson ? getCanaryModel() : settingValuesJson.optString("model"));
        // Keys read here without an isXmlToJson branch (imageType, opticalZoom, lightFeature,
        // acoustoOpticFeature, titleOSD, lightIntensity, acoustoOpticAlarmFeature,
        // videoAdjustData, localPlaybackMode) always come from the JSON. They become 0, "" or
        // false when the JSON lacks them, even in attribute mode.
        cameraInfo.setImageType(settingValuesJson.optInt("imageType"));
        cameraInfo.setOpticalZoomValue(settingValuesJson.optInt("opticalZoom"));
        String deviceType = settingValuesJson.optString("deviceType");
        cameraInfo.setCameraModelAlias(isXmlToJson ? getCanaryDeviceType() : deviceType);
        cameraInfo.setLightControlValue(isXmlToJson ? getCanaryLight() : settingValuesJson.optInt("light"));
        cameraInfo.setAcoustoOpticValue(isXmlToJson ? getCanaryAcoustoOptic() : settingValuesJson.optInt("acoustoOptic"));
        cameraInfo.setLightControlFeature(settingValuesJson.optInt("lightFeature"));
        cameraInfo.setAcoustoOpticFeature(settingValuesJson.optInt("acoustoOpticFeature"));

        // The JSON forms of timeOSD, titleOSD and autoCruise are true only for the word "On" in
        // any case. Any other word, or an absent key, gives false.
        cameraInfo.setTimeOSDFeature(isXmlToJson ? getCanaryTimeOSD() : settingValuesJson.optString("timeOSD").equalsIgnoreCase("On"));
        cameraInfo.setTitleOSDFeature(settingValuesJson.optString("titleOSD").equalsIgnoreCase("On"));
        cameraInfo.setLightIntensity(settingValuesJson.optInt("lightIntensity"));
        cameraInfo.setResolution(isXmlToJson ? getCanaryResolution() : settingValuesJson.optString("resolution"));
        cameraInfo.setAutoCruise(isXmlToJson ? getCanaryAutoCruise() : settingValuesJson.optString("autoCruise").equalsIgnoreCase("On"));
        cameraInfo.setDeviceAngle(isXmlToJson ? getCanaryDeviceAngle() : settingValuesJson.optString("deviceAngle"));
        // The conditional groups to the right. Attribute mode uses the PIR attribute's integer
        // (default 1). JSON mode gives 1 for "On" and 0 for anything else.
        cameraInfo.setPirStatus(isXmlToJson ? getCanaryPirStatus() : settingValuesJson.optString("PIRStatus").equalsIgnoreCase("On") ? 1 : 0);
        cameraInfo.setMotionTrack(isXmlToJson ? getCanaryMotionTrack() : settingValuesJson.optString("motionTrack"));

        cameraInfo.setAcoustoOpticAlarmDur(isXmlToJson ? getCanaryAcoustoOpticAlarmDur() : settingValuesJson.optInt("acoustoOpticAlarmDur"));
        cameraInfo.setAcoustoOpticAlarmFeature(settingValuesJson.optInt("acoustoOpticAlarmFeature"));
        cameraInfo.setVideoAdjustData(settingValuesJson.optString("videoAdjustData"));
        cameraInfo.setVideoAdjust(isXmlToJson ? getCanaryVideoAdjust() : settingValuesJson.optString("videoAdjust"));
        cameraInfo.setCruiseMode(isXmlToJson ? getCanaryCruiseMode() : settingValuesJson.optInt("cruiseMode"));
        cameraInfo.setDirectStorage(isXmlToJson ? getCanaryDirectStorage() : settingValuesJson.optString("directStorage"));
        cameraInfo.setLocalPlaybackMode(settingValuesJson.optInt("localPlaybackMode"));
        cameraInfo.setHDVideo(isXmlToJson ? getCanaryHDVideo() : settingValuesJson.optString("HDVideo"));
        cameraInfo.setNightVision(isXmlToJson ? getCanaryNightVision() : settingValuesJson.optString("nightVision"));
        cameraInfo.setTimeZone(isXmlToJson ? getCanaryTimeZone() : settingValuesJson.optString("timeZone"));
        // Attribute mode stores 5 when the status attribute reads 0 while the upgrade attribute
        // reads 1; otherwise it stores the attribute's status value as it is. JSON mode changes
        // the status only when "status" is present. For example, "OffBySchedule" stores 3, and an
        // unrecognised word stores 1 rather than 0.
        if (isXmlToJson) {
            int deviceStatus = getCanaryDeviceStatus();
            int deviceUpgradeStatus = getCanaryDeviceUpgradeStatus();
            if (deviceStatus == 0 && deviceUpgradeStatus == 1) {
                cameraInfo.setDeviceStatus(5);
            } else {
                setDeviceStatus(deviceStatus);
            }
        } else {
            String status = settingValuesJson.optString("status");
            if (!TextUtils.isEmpty(status)) {
                int deviceStatus = convertToDeviceStatus(status);

                cameraInfo.setDeviceStatus(deviceStatus != 0 ? deviceStatus : 1);
            }
        }


    }

    /**
     * Sets each capability flag in its own try block, so one bad entry cannot block the others. In
     * JSON mode a flag is true when its key parses as an integer above 0. An absent or non-numeric
     * key makes parseInt throw, which is only logged, and the flag then keeps its earlier value.
     * In attribute mode most flags instead test one bit in one group of attribute 501.
     */
    public void parseSupportValues(CameraInfo cameraInfo, String supportValues) throws JSONException {
        JSONObject supportPluginValuesJson = new JSONObject(supportValues);

        try {
            // For example, {"sdCard":"1"} sets true, "0" sets false, and an absent key leaves the
            // value that a constructor or earlier parse gave. In attribute mode the flag is bit
            // 0x00200000 of capability group 10.
            cameraInfo.setSupportSdcard(isXmlToJson ? checkCapability(10, 0X00200000) : Integer.parseInt(supportPluginValuesJson.optString("sdCard")) > 0 ? true : false);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support sdCard", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportFullDuplexTalk(isXmlToJson ? checkCapability(11, 0X08000000) : Integer.parseInt(supportPluginValuesJson.optString("fullDuplexTalk")) > 0 ? true : false);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support fullDuplexTalk", cameraInfo.getSrcId()));
        }

        try {
            // liveCtrl, webSocket, personStatus, viewTimeline, opticalZoom, newp2p,
            // localRecording, lightIntensity, titleOSD, acoustoOpticAlarmFeature and
            // localPlaybackMode are read from the JSON in both modes.
            cameraInfo.setSupportLiveCtrl(Integer.parseInt(supportPluginValuesJson.optString("liveCtrl")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support liveCtrl", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportWebsocket(Integer.parseInt(supportPluginValuesJson.optString("webSocket")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support webSocket", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportPersonCount(Integer.parseInt(supportPluginValuesJson.optString("personStatus")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support personStatus", cameraInfo.getSrcId()));
        }

        try {
            boolean supportViewTimeline = Integer.parseInt(supportPluginValuesJson.optString("viewTimeline")) > 0;
            CLLog.d(TAG, String.format("name = %s, support viewTimeline =%s", cameraInfo.srcId, supportViewTimeline));
            cameraInfo.setSupportViewTimeline(supportViewTimeline);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support viewTimeline", cameraInfo.getSrcId()));
        }

        try {
            boolean supportChangeWifi = false;
            if (isXmlToJson) {
                supportChangeWifi = checkCapability(10, 0X00000002);
            } else {
                String supportChange = supportPluginValuesJson.optString("wifiNetWork");
                supportChangeWifi = Integer.parseInt(supportChange) > 0;
            }
            CLLog.d(TAG, String.format("name = %s, support wifiNetWork =%s", cameraInfo.srcId, supportChangeWifi));
            cameraInfo.setSupportChangeWifi(supportChangeWifi);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support wifiNetWork", cameraInfo.getSrcId()));
        }

        try {
            boolean supportOpticalZoom = Integer.parseInt(supportPluginValuesJson.optString("opticalZoom")) > 0;
            CLLog.d(TAG, String.format("name = %s, support opticalZoom =%s", cameraInfo.srcId, supportOpticalZoom));
            cameraInfo.setSupportOpticalZoom(supportOpticalZoom);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support opticalZoom", cameraInfo.getSrcId()));
        }

        // Unlike most keys here, p2pthumb, light and acoustoOptic map an empty value to "0". An
        // absent key therefore explicitly sets false instead of leaving the earlier value.
        String supportP2PThumb = supportPluginValuesJson.optString("p2pthumb");

        try {
            boolean supportP2PThumbnail = Integer.parseInt(TextUtils.isEmpty(supportP2PThumb) ? "0" : supportP2PThumb) > 0;
            CLLog.d(TAG, String.format("name = %s, support p2pthumb =%s", cameraInfo.srcId, supportP2PThumbnail));
            cameraInfo.setSupportP2PThumbnail(supportP2PThumbnail);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support p2pthumb", cameraInfo.getSrcId()));
        }

        String supportLightControl = supportPluginValuesJson.optString("light");

        try {
            boolean supportLightControlBool = false;
            if(isXmlToJson){
                supportLightControlBool = checkCapability(3, 0X02000000);

            }else{
                supportLightControlBool = Integer.parseInt(TextUtils.isEmpty(supportLightControl) ? "0" : supportLightControl) > 0;
            }
            CLLog.d(TAG, String.format("name = %s, support light =%s", cameraInfo.srcId, supportLightControlBool));
            cameraInfo.setSupportLightControl(supportLightControlBool);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support light", cameraInfo.getSrcId()));
        }

        String supportAcoustoOptic = supportPluginValuesJson.optString("acoustoOptic");

        try {
            boolean supportAcoustoOpticBool = false;
            if(isXmlToJson){
                supportAcoustoOpticBool = checkCapability(12, 0X00002000);
            }else{
                supportAcoustoOpticBool = Integer.parseInt(TextUtils.isEmpty(supportAcoustoOptic) ? "0" : supportAcoustoOptic) > 0;
            }
            CLLog.d(TAG, String.format("name = %s, support acoustoOptic =%s", cameraInfo.srcId, supportAcoustoOpticBool));
            cameraInfo.setSupportAcoustoOptic(supportAcoustoOpticBool);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support acoustoOptic", cameraInfo.getSrcId()));
        }

        try {
            boolean supportNewP2P = Integer.parseInt(supportPluginValuesJson.optString("newp2p")) > 0;
            CLLog.d(TAG, String.format("name = %s, support newP2P =%s", cameraInfo.srcId, supportNewP2P));
            cameraInfo.setSupportNewP2P(supportNewP2P);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support newp2p", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportHDVideo(isXmlToJson ? checkCapability(10, 0X00002000) : Integer.parseInt(supportPluginValuesJson.optString("HDVideo")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support HDVideo", cameraInfo.getSrcId()));
        }

        try {
            boolean supportLocalRecording = Integer.parseInt(supportPluginValuesJson.optString("localRecording")) > 0;
            CLLog.d(TAG, String.format("name = %s, support localRecording =%s", cameraInfo.srcId, supportLocalRecording));
            cameraInfo.setSupportLocalRecording(supportLocalRecording);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support localRecording", cameraInfo.getSrcId()));
        }

        try {
            boolean supportTimeOSDBool = false;
            if(isXmlToJson){
                supportTimeOSDBool = checkCapability(0, 0X00000200);
            }else{
                supportTimeOSDBool = Integer.parseInt(supportPluginValuesJson.optString("timeOSD")) > 0;
            }
            CLLog.d(TAG, String.format("name = %s, support timeOSD =%s", cameraInfo.srcId, supportTimeOSDBool));
            cameraInfo.setSupportTimeOSD(supportTimeOSDBool);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support timeOSD", cameraInfo.getSrcId()));
        }

        try {
            boolean supportLightIntensity = Integer.parseInt(supportPluginValuesJson.optString("lightIntensity")) > 0;
            CLLog.d(TAG, String.format("name = %s, support lightIntensity =%s", cameraInfo.srcId, supportLightIntensity));
            cameraInfo.setSupportLightIntensity(supportLightIntensity);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support lightIntensity", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportMotionDetection(isXmlToJson ? checkCapability(0, 0X00000020) : Integer.parseInt(supportPluginValuesJson.optString("motionDetection")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support motionDetection", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportMotionSensitivity(isXmlToJson ? checkCapability(10, 0X00000100) : Integer.parseInt(supportPluginValuesJson.optString("motionSensitivity")) > 0);

        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support motionSensitivity", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportSoundDetection(isXmlToJson ? checkCapability(0, 0X00000040) : Integer.parseInt(supportPluginValuesJson.optString("soundDetection")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support soundDetection", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportSoundSensitivity(isXmlToJson ? checkCapability(10, 0X00000400) : Integer.parseInt(supportPluginValuesJson.optString("soundSensitivity")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support soundSensitivity", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportPIRSensitivity(isXmlToJson ? checkCapability(10, 0X00004000) : Integer.parseInt(supportPluginValuesJson.optString("PIRSensitivity")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support PIRSensitivity", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportFaceDetection(isXmlToJson ? checkCapability(0, 0X00010000) : Integer.parseInt(supportPluginValuesJson.optString("faceDetection")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support faceDetection", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportPeopleDetection(isXmlToJson ? checkCapability(0, 0X00000080) : Integer.parseInt(supportPluginValuesJson.optString("peopleDetection")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support peopleDetection", cameraInfo.getSrcId()));
        }
        try {
            boolean supportTitleOSD = Integer.parseInt(supportPluginValuesJson.optString("titleOSD")) > 0;
            CLLog.d(TAG, String.format("name = %s, support titleOSD =%s", cameraInfo.srcId, supportTitleOSD));
            cameraInfo.setSupportTitleOSD(supportTitleOSD);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support titleOSD", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportAutoCruise(isXmlToJson ? checkCapability(11, 0X00000008) : Integer.parseInt(supportPluginValuesJson.optString("autoCruise")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support autoCruise", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportVolumeMute(isXmlToJson ? checkCapability(10, 0X00000004) : Integer.parseInt(supportPluginValuesJson.optString("volumeMute")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support volumeMute", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportPIRStatus(isXmlToJson ? checkCapability(10, 0X00080000) : Integer.parseInt(supportPluginValuesJson.optString("PIRStatus")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support PIRStatus", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportStatus(isXmlToJson ? checkCapability(11, 0X00004000) : Integer.parseInt(supportPluginValuesJson.optString("status")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support status", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportStatusLight(isXmlToJson ? checkCapability(10, 0X00100000) : Integer.parseInt(supportPluginValuesJson.optString("statusLight")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support statusLight", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportAntiFlicker(isXmlToJson ? checkCapability(10, 0X02000000) : Integer.parseInt(supportPluginValuesJson.optString("antiFlicker")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support antiFlicker", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportCameraImageRotate(isXmlToJson ? checkCapability(10, 0X04000000) : Integer.parseInt(supportPluginValuesJson.optString("cameraImageRotate")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support cameraImageRotate", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportScheduleTurnOff(isXmlToJson ? checkCapability(11, 0X00008000) : Integer.parseInt(supportPluginValuesJson.optString("scheduleTurnOff")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support scheduleTurnOff", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportMotionRegions(isXmlToJson ? checkCapability(11, 0X00040000) : Integer.parseInt(supportPluginValuesJson.optString("motionRegions")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support motionRegions", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportNotificationInterval(isXmlToJson ? checkCapability(11, 0X00080000) : Integer.parseInt(supportPluginValuesJson.optString("notificationInterval")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support notificationInterval", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setPtzPano(isXmlToJson ? checkCapability(12, 0X00000002) : Integer.parseInt(supportPluginValuesJson.optString("ptzPano")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support ptzPano", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportMotionTrack(isXmlToJson ? checkCapability(10, 0X00800000) : Integer.parseInt(supportPluginValuesJson.optString("motionTrack")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support motionTrack", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportMotionTrackBackTime(isXmlToJson ? checkCapability(10, 0X01000000) : Integer.parseInt(supportPluginValuesJson.optString("motionTrackBackTime")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support motionTrackBackTime", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportAcoustoOpticAlarmFeature(Integer.parseInt(supportPluginValuesJson.optString("acoustoOpticAlarmFeature")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support acoustoOpticAlarmFeature", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportVideoAdjust(isXmlToJson ? checkCapability(11, 0X00000100) : Integer.parseInt(supportPluginValuesJson.optString("videoAdjust")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support videoAdjust", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.setSupportCruiseMode(isXmlToJson ? checkCapability(11, 0X00000010) : Integer.parseInt(supportPluginValuesJson.optString("cruiseMode")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support cruiseMode", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportDirectStorage(isXmlToJson ? checkCapability(12, 0X00000200) : Integer.parseInt(supportPluginValuesJson.optString("directStorage")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support directStorage", cameraInfo.getSrcId()));
        }

        try {
            // supportPtz is assigned directly rather than through a setter. In attribute mode
            // either bit 0x80 or bit 0x100 of group 3 is enough. isSupportPtz ORs this flag with
            // the ptzFeature bit test.
            cameraInfo.supportPtz = isXmlToJson ?
                    checkCapability(3, 0X00000080) || checkCapability(3, 0X00000100) :
                    Integer.parseInt(supportPluginValuesJson.optString("ptz")) > 0;
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support ptz", cameraInfo.getSrcId()));
        }
        try {
            // The mic and speaker flags feed hasMicrophone and hasSpeaker. There, a true flag
            // outweighs a set "no microphone" or "no speaker" bit in ptzFeature.
            cameraInfo.supportMic = isXmlToJson ?
                    checkCapability(10, 0X00000004) :
                    Integer.parseInt(supportPluginValuesJson.optString("mic")) > 0;
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support mic", cameraInfo.getSrcId()));
        }
        try {
            cameraInfo.supportSpeaker = isXmlToJson ?
                    checkCapability(0, 0X00200000) :
                    Integer.parseInt(supportPluginValuesJson.optString("speaker")) > 0;
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support speaker", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportLocalPlaybackMode(Integer.parseInt(supportPluginValuesJson.optString("localPlaybackMode")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support localPlaybackMode", cameraInfo.getSrcId()));
        }

        try {
            // optInt yields 0 for an absent or non-numeric value, so this flag is always
            // overwritten and never reaches the catch block.
            cameraInfo.setSupportG4NetWork(supportPluginValuesJson.optInt("g4NetWork") > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support g4NetWork", cameraInfo.getSrcId()));
        }

        try {
            // Reads the JSON key "PtzPreset". In attribute mode it uses the same two group-3 bits
            // as the ptz flag, so the two flags agree there.
            cameraInfo.setSupportPtzReset(isXmlToJson ?
                    checkCapability(3, 0X00000080) || checkCapability(3, 0X00000100) :
                    Integer.parseInt(supportPluginValuesJson.optString("PtzPreset")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support PtzPreset", cameraInfo.getSrcId()));
        }

        try {
            cameraInfo.setSupportNightVision(isXmlToJson ? checkCapability(10, 0X00020000) : Integer.parseInt(supportPluginValuesJson.optString("nightVision")) > 0);
        } catch (Exception ignore) {
            CLLog.d(TAG, String.format("%s does not support nightVision", cameraInfo.getSrcId()));
        }

    }


    /**
     * Tests one bit mask against one group of the capability array stored under attribute 501. The
     * array is read straight from the map, without the enum default fallback that
     * getSettingExtends(int) has. It returns false when the map is null or empty, when 501 is
     * absent or not valid JSON, or when index is past the end of the array.
     */
    private boolean checkCapability(int index, int checkValue) {
        Map<Integer, String> settingExtendMap = getSettingExtends();
        if (settingExtendMap != null && settingExtendMap.size() > 0) {
            String capability = "";
            for (Map.Entry<Integer, String> entry : settingExtendMap.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                if (501 == key) {
                    capability = value;
                }
            }
            if (!TextUtils.isEmpty(capability)) {
                try {
                    JSONObject capabilityJson = new JSONObject(capability);
                    String descJson = capabilityJson.optString("desc");
                    // The "desc" text is stripped of brackets and spaces and then split. For
                    // example, "[5, 0, 0, 8192]" becomes 5,0,0,8192, so checkCapability(3, 0x2000)
                    // gives 8192 & 8192 > 0, which is true.
                    String[] allCapability = descJson.replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "").split(",");
                    //避免强制转换越界
                    if (allCapability.length <= index) {
                        return false;
                    }
                    // A non-numeric or empty element makes Integer.valueOf throw
                    // NumberFormatException. Only JSONException is caught here, so that exception
                    // reaches the caller.
                    if ((Integer.valueOf(allCapability[index]) & checkValue) > 0) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Null or empty input is ignored, which protects the "1" default from payloads that omit the
     * value.
     */
    public void setFisheyeInstallPos(String fisheyeInstallPos) {
        if (TextUtils.isEmpty(fisheyeInstallPos)) {
            return;
        }
        this.fisheyeInstallPos = fisheyeInstallPos;
    }

    /**
     * Each getCanary helper follows one pattern: fetch the attribute JSON by id, read one key, and
     * return a fixed default when the text is empty or not valid JSON. Here the key is
     * "resolution" and the default is "".
     */
    private String getCanaryResolution() {
        String resolution = getSettingExtends(SettingAttributeModel.AttributeId_Resolution.getId());
        if (!TextUtils.isEmpty(resolution)) {
			try {
				JSONObject resolutionJson = new JSONObject(resolution);
				return resolutionJson.optString("resolution", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        return "";
    }

    /**
     * Reads the "type" key of the DeviceType attribute, or returns "". parseSettingValues stores
     * the result as the camera model alias.
     */
    private String getCanaryDeviceType(){
        String deviceType = getSettingExtends(SettingAttributeModel.AttributeId_DeviceType.getId());
        if (!TextUtils.isEmpty(deviceType)) {
            try {
                JSONObject deviceTypeJson = new JSONObject(deviceType);
                return deviceTypeJson.optString("type", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads the "angle" key, defaulting to "" both when the attribute is missing and when the key
     * is missing.
     */
    private String getCanaryDeviceAngle(){
        String deviceAngle = getSettingExtends(SettingAttributeModel.AttributeId_DeviceAngle.getId());
        if (!TextUtils.isEmpty(deviceAngle)) {
            try {
                JSONObject deviceAngleJson = new JSONObject(deviceAngle);
                return deviceAngleJson.optString("angle", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * True only when the attribute's "status" is exactly 1. A missing key counts as 0.
     */
    private boolean getCanaryAutoCruise(){
        boolean autoCruise = false;

        String autoCruiseStr = getSettingExtends(SettingAttributeModel.AttributeId_AutoCruise.getId());
        if (!TextUtils.isEmpty(autoCruiseStr)) {
            try {
                JSONObject autoCruiseJson = new JSONObject(autoCruiseStr);
                int status = autoCruiseJson.optInt("status", 0);
                if(status == 1){
                    autoCruise = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return autoCruise;
    }

    /**
     * Same rule as auto cruise: only status 1 turns the time watermark on.
     */
    private boolean getCanaryTimeOSD(){
        boolean timeOSD = false;

        String timeOSDStr = getSettingExtends(SettingAttributeModel.AttributeId_TimeWatermark.getId());
        if (!TextUtils.isEmpty(timeOSDStr)) {
            try {
                JSONObject timeOSDJson = new JSONObject(timeOSDStr);
                int status = timeOSDJson.optInt("status", 0);
                if(status == 1){
                    timeOSD = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return timeOSD;
    }

    /**
     * Returns the raw "status" integer of the WhiteLight attribute, 0 when absent, and does not
     * map it to on or off.
     */
    private int getCanaryLight(){
        int light = 0;

        String lightStr = getSettingExtends(SettingAttributeModel.AttributeId_WhiteLight.getId());
        if (!TextUtils.isEmpty(lightStr)) {
            try {
                JSONObject lightJson = new JSONObject(lightStr);
                light = lightJson.optInt("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return light;
    }

    /**
     * Defaults to 1 only when the attribute is missing or invalid. optInt("value") has no default
     * here, so a present attribute without "value" yields 0.
     */
    private int getCanaryPlayRecordMode(){
        int mode = 1;

        String modeStr = getSettingExtends(SettingAttributeModel.AttributeId_ViewTimeline.getId());
        if (!TextUtils.isEmpty(modeStr)) {
            try {
                JSONObject modeJson = new JSONObject(modeStr);
                mode = modeJson.optInt("value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    /**
     * Both the missing-attribute default and the missing-key default are 1, so the PIR sensor is
     * reported as on unless the attribute says otherwise.
     */
    private int getCanaryPirStatus(){
        int pirStatus = 1;
        String pirStatusStr = getSettingExtends(SettingAttributeModel.AttributeId_PIRStatus.getId());
        if (!TextUtils.isEmpty(pirStatusStr)) {
            try {
                JSONObject pirStatusJson = new JSONObject(pirStatusStr);
                pirStatus = pirStatusJson.optInt("status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pirStatus;
    }

    /**
     * Maps "value" 1 to "On" and every other number, including a missing key, to "Off";
     * parseSettingValues stores the resulting word.
     */
    private String getCanaryMotionTrack(){
        String motionTrack = "Off";

        String motionTrackStr = getSettingExtends(SettingAttributeModel.AttributeId_MotionTrack.getId());
        if (!TextUtils.isEmpty(motionTrackStr)) {
            try {
                JSONObject motionTrackJson = new JSONObject(motionTrackStr);
                int status = motionTrackJson.optInt("value");
                if (1 == status) {
                    return "On";
                } else {
                    return "Off";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return motionTrack;
    }

    /**
     * Falls back to 15 both when the attribute is absent and when it lacks a "value" key.
     */
    private int getCanaryAcoustoOpticAlarmDur(){
        int acoustoOpticAlarmDur = 15;

        String acoustoOpticAlarmDurStr = getSettingExtends(SettingAttributeModel.AttributeId_AcoustoOpticAlarmDur.getId());
        if (!TextUtils.isEmpty(acoustoOpticAlarmDurStr)) {
            try {
                JSONObject acoustoOpticAlarmDurJson = new JSONObject(acoustoOpticAlarmDurStr);
                acoustoOpticAlarmDur = acoustoOpticAlarmDurJson.optInt("value", 15);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return acoustoOpticAlarmDur;
    }

    /**
     * Turns the integer "status" into the words that the JSON path supplies directly: 1 becomes
     * "On" and anything else "Off".
     */
    private String getCanaryVideoAdjust(){
        String videoAdjust = "Off";

        String videoAdjustStr = getSettingExtends(SettingAttributeModel.AttributeId_VideoAdjust.getId());
        if (!TextUtils.isEmpty(videoAdjustStr)) {
            try {
                JSONObject videoAdjustJson = new JSONObject(videoAdjustStr);
                int status = videoAdjustJson.optInt("status", 0);
                if (1 == status) {
                    return "On";
                } else {
                    return "Off";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoAdjust;
    }

    /**
     * Returns the raw "value" integer, 0 when absent.
     */
    private int getCanaryCruiseMode(){
        int cruiseMode = 0;

        String cruiseModeStr = getSettingExtends(SettingAttributeModel.AttributeId_CruiseMode.getId());
        if (!TextUtils.isEmpty(cruiseModeStr)) {
            try {
                JSONObject cruiseModeJson = new JSONObject(cruiseModeStr);
                cruiseMode = cruiseModeJson.optInt("value", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cruiseMode;
    }

    /**
     * Status 1 gives "On"; a missing key, any other status or a missing attribute gives "Off".
     */
    private String getCanaryDirectStorage(){
        String directStorage = "Off";

        String directStorageStr = getSettingExtends(SettingAttributeModel.AttributeId_DirectStorage.getId());
        if (!TextUtils.isEmpty(directStorageStr)) {
            try {
                JSONObject directStorageJson = new JSONObject(directStorageStr);
                int status = directStorageJson.optInt("status", 0);
                if(status == 1){
                    directStorage = "On";
                }else{
                    directStorage = "Off";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return directStorage;
    }

    /**
     * Defaults to 1 both when the attribute is missing and when its "value" key is.
     */
    private int getCanaryAcoustoOptic(){
        int acoustoOptic = 1;

        String acoustoOpticStr = getSettingExtends(SettingAttributeModel.AttributeId_AcoustoOptic.getId());
        if (!TextUtils.isEmpty(acoustoOpticStr)) {
            try {
                JSONObject acoustoOpticJson = new JSONObject(acoustoOpticStr);
                acoustoOptic = acoustoOpticJson.optInt("value", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return acoustoOptic;
    }

    /**
     * Defaults to 1. parseSettingValues replaces a 0 with 5 when the upgrade attribute reports
     * status 1.
     */
    private int getCanaryDeviceStatus(){
        int deviceStatus = 1;

        String deviceStatusStr = getSettingExtends(SettingAttributeModel.AttributeId_Status.getId());
        if (!TextUtils.isEmpty(deviceStatusStr)) {
            try {
                JSONObject deviceStatusJson = new JSONObject(deviceStatusStr);
                deviceStatus = deviceStatusJson.optInt("value", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceStatus;
    }

    /**
     * Reads the map directly, without the SettingAttributeModel default that
     * getSettingExtends(int) supplies, so a missing attribute always yields 0.
     */
    private int getCanaryDeviceUpgradeStatus(){
        int upgradeStatus = 0;

        if (settingExtends != null) {
            String upgradeStr = settingExtends.get(SettingAttributeModel.AttributeId_Upgrade.getId());
            if (!TextUtils.isEmpty(upgradeStr)) {
                try {
                    JSONObject upgradeJson = new JSONObject(upgradeStr);
                    upgradeStatus = upgradeJson.optInt("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return upgradeStatus;
    }

    /**
     * "status" 1 gives "On"; everything else, including a missing attribute, gives "Off".
     */
    private String getCanaryFaceActivityRecognition(){
        String faceActivityRecognition = "Off";

        String faceActivityRecognitionStr = getSettingExtends(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId());
        if (!TextUtils.isEmpty(faceActivityRecognitionStr)) {
            try {
                JSONObject faceActivityRecognitionJson = new JSONObject(faceActivityRecognitionStr);
                if (1 == faceActivityRecognitionJson.optInt("status")) {
                    faceActivityRecognition = "On";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return faceActivityRecognition;
    }

    /**
     * The same 1-means-"On" rule, applied to the HDVideo attribute.
     */
    private String getCanaryHDVideo(){
        String hdVideo = "Off";

        String hdVideoStr = getSettingExtends(SettingAttributeModel.AttributeId_HDVideo.getId());
        if (!TextUtils.isEmpty(hdVideoStr)) {
            try {
                JSONObject hdVideoJson = new JSONObject(hdVideoStr);
                if (1 == hdVideoJson.optInt("status")) {
                    hdVideo = "On";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hdVideo;
    }

    /**
     * Reads the "model" key; in attribute mode the result becomes mModel, which isDoorbell,
     * isNVRDevice and getCameraModel depend on.
     */
    private String getCanaryModel(){
        String model = "";

        String modelStr = getSettingExtends(SettingAttributeModel.AttributeId_Model.getId());
        if (!TextUtils.isEmpty(modelStr)) {
            try {
                JSONObject modelJson = new JSONObject(modelStr);
                model = modelJson.optString("model", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Also reads the map directly, so no enum default applies. Both list constructors call it only
     * after every parse step, once the map is loaded and isXmlToJson is known.
     */
    private String getCanaryName(){
        String title = "";

        if (settingExtends != null) {
            String titleStr = settingExtends.get(SettingAttributeModel.AttributeId_Title.getId());
            if (!TextUtils.isEmpty(titleStr)) {
                try {
                    JSONObject titleJson = new JSONObject(titleStr);
                    title = titleJson.optString("title", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return title;
    }

    /**
     * A "value" of 0 gives "Off" and 1 gives "On"; any other number gives "Auto". Because optInt
     * returns 0 for a missing key, a present attribute without "value" reads as "Off". A missing
     * or invalid attribute stays "Auto".
     */
    private String getCanaryNightVision(){
        String nightVision = "Auto";

        String nightVisionStr = getSettingExtends(SettingAttributeModel.AttributeId_NightVision.getId());
        if (!TextUtils.isEmpty(nightVisionStr)) {
            try {
                JSONObject nightVisionJson = new JSONObject(nightVisionStr);
                if (nightVisionJson.optInt("value") == 0) {
                    return "Off";
                }
                if (1 == nightVisionJson.optInt("value")) {
                    return "On";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nightVision;
    }

    /**
     * Note the lower-case "timezone" key; the result becomes the timeZone string that
     * getTimeZone(Context) converts.
     */
    private String getCanaryTimeZone(){
        String timeZone = "";

        String timeZoneStr = getSettingExtends(SettingAttributeModel.AttributeId_TimeZone.getId());
        if (!TextUtils.isEmpty(timeZoneStr)) {
            try {
                JSONObject timeZoneJson = new JSONObject(timeZoneStr);
                timeZone = timeZoneJson.optString("timezone", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return timeZone;
    }

    /**
     * Supplies the comma list that parseSettingValues scans for "audio=N" in attribute mode.
     */
    private String getCanaryVideoDescription(){
        String description = "";

        String descriptionStr = getSettingExtends(SettingAttributeModel.AttributeId_VideoDescription.getId());
        if (!TextUtils.isEmpty(descriptionStr)) {
            try {
                JSONObject descriptionJson = new JSONObject(descriptionStr);
                description = descriptionJson.optString("description", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return description;
    }

    /**
     * Starts from the device's default zone and replaces it only when TimeZoneUtils returns a
     * non-empty name. Java's TimeZone.getTimeZone returns GMT for an ID it does not recognise, so
     * a bad name yields GMT rather than the default zone.
     */
    public TimeZone getTimeZone(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneStr = TimeZoneUtils.splitTimezoneContinentPlace(context, getTimeZone());
        if (!TextUtils.isEmpty(timeZoneStr)) {
            timeZone = TimeZone.getTimeZone(timeZoneStr);
        }
        return timeZone;
    }

    /**
     * Turns the attribute JSON into an id-to-text map and installs it through setSettingExtends,
     * which also recomputes isXmlToJson. For example, {"attributeList":{"501":{"value":"x"}}}
     * gives {501: "x"}. Empty input installs an empty map. Any exception leaves the previous map
     * in place, because the new map is installed only at the end.
     */
    private void parseSettingExtends(String settingExtendsStr) throws Exception{
        Map<Integer, String> settingExtendsMap = new HashMap<Integer, String>() {};
        if (!TextUtils.isEmpty(settingExtendsStr)) {
            JSONObject settingExtendsMsgJsonMsg = new JSONObject(settingExtendsStr);


            // Payloads may wrap the attributes in "attributeList" or list them at the top level.
            // If "attributeList" is present but not an object, optJSONObject gives null and an
            // empty map is installed.
            if (settingExtendsMsgJsonMsg.has("attributeList")) {
                settingExtendsMsgJsonMsg = settingExtendsMsgJsonMsg.optJSONObject("attributeList");
            }

            if (null != settingExtendsMsgJsonMsg) {
                Iterator<String> iterator = settingExtendsMsgJsonMsg.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each entry must be an object with a numeric key. A non-object entry throws
                    // NullPointerException and a non-numeric key throws NumberFormatException, and
                    // either aborts the whole parse. A missing "value" is stored as "".
                    String value = settingExtendsMsgJsonMsg.optJSONObject(key).optString("value");
                    settingExtendsMap.put(Integer.valueOf(key), value);
                }
            }
        }


        setSettingExtends(settingExtendsMap);
    }


    /**
     * Package extras stored exactly as parsePkgExtraMsg reads them, as strings; each field is ""
     * when its key was absent and null when no extras were parsed.
     */
    public static class PkgExtraMsg implements Serializable {
        private String createTime;

        private String dvrdays;

        private String recordingModel;

        private String remark;

        private String saveClips;

        private String serviceFrequency;

        private String serviceName;

        private String serviceTime;

        private String serviceType;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDvrdays() {
            return dvrdays;
        }

        public void setDvrdays(String dvrdays) {
            this.dvrdays = dvrdays;
        }

        public String getRecordingModel() {
            return recordingModel;
        }

        public void setRecordingModel(String recordingModel) {
            this.recordingModel = recordingModel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSaveClips() {
            return saveClips;
        }

        public void setSaveClips(String saveClips) {
            this.saveClips = saveClips;
        }

        public String getServiceFrequency() {
            return serviceFrequency;
        }

        public void setServiceFrequency(String serviceFrequency) {
            this.serviceFrequency = serviceFrequency;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }


    /**
     * All four flags start false; parseWhiteListConfig sets each one true only when its JSON value
     * is an integer greater than 0.
     */
    public static class WhiteListConfig implements Serializable {
        /**
         * faceDetection 人脸检测
         * faceRecognition 人脸识别
         * expireRecording 过期录制
         * speechRecognition 语音识别
         */
        private boolean faceDetection;
        private boolean faceRecognition;
        private boolean expireRecording;
        private boolean speechRecognition;
        public WhiteListConfig() {
            faceDetection = false;
            faceRecognition = false;
            expireRecording = false;
            speechRecognition =false;
        }

        public boolean isFaceDetection() {
            return faceDetection;
        }

        public void setFaceDetection(boolean faceDetection) {
            this.faceDetection = faceDetection;
        }

        public boolean isFaceRecognition() {
            return faceRecognition;
        }

        public void setFaceRecognition(boolean faceRecognition) {
            this.faceRecognition = faceRecognition;
        }

        public boolean isExpireRecording() {
            return expireRecording;
        }

        public void setExpireRecording(boolean expireRecording) {
            this.expireRecording = expireRecording;
        }

        public boolean isSpeechRecognition() {
            return speechRecognition;
        }

        public void setSpeechRecognition(boolean speechRecognition) {
            this.speechRecognition = speechRecognition;
        }
    }

    /**
     * Treats createTime as Unix seconds. A missing value counts as just created. A non-numeric
     * value is not caught and throws NumberFormatException. For example, a camera created 300
     * seconds ago gives 300 < 600, which is true.
     */
    public boolean isCreatedJustNow() {
        if (TextUtils.isEmpty(createTime)) {
            return true;
        }
        long currentUnixTimestamp = System.currentTimeMillis() / 1000;
        long d = currentUnixTimestamp - Long.valueOf(createTime);
        return (d < 60 * 10);//10分钟内，论为true
    }

    /**
     * Rejects null or empty ids with NullPointerException. parseAPCamera and parseGb both go
     * through this constructor, so a device without a MAC cannot be built there.
     */
    public CameraInfo(String srcId) {
        if (TextUtils.isEmpty(srcId)) {
            throw new NullPointerException("srcId can not be empty.");
        }

        this.srcId = srcId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Converts stored seconds to milliseconds. For example, "120" becomes 120000. A missing or
     * non-numeric value gives 0 instead of throwing.
     */
    public long getCreateTimeValue() {
        if (!TextUtils.isEmpty(createTime)) {
            try {
                return Long.parseLong(createTime) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getNowRegion() {
        return nowRegion;
    }

    public void setNowRegion(String nowRegion) {
        this.nowRegion = nowRegion;
    }

    public void setRegion(String region) {
        if (!TextUtils.isEmpty(region)) {
            if (!region.startsWith("http")) {
                this.region = "https://" + region;
            } else {
                this.region = region;
            }
        } else {
            this.region = region;
        }
    }

    public String getRegion() {
        return region;
    }

    public void setPrivView(int privView) {
        this.privView = privView;
    }

    public int getPrivView() {
        return privView;
    }

    public void setPrivPTZ(int privPTZ) {
        this.privPTZ = privPTZ;
    }

    public int getPrivPTZ() {
        return privPTZ;
    }

    public String getRelaySrcId() {
        return relaySrcId;
    }

    public void setRelaySrcId(String relaySrcId) {
        this.relaySrcId = relaySrcId;
    }

    public String getHDVideo() {
        return hdVideo;
    }

    public void setHDVideo(String hdVideo) {
        this.hdVideo = hdVideo;
    }

    public int getSharePersonCount() {
        return sharePersonCount;
    }

    public void setSharePersonCount(int sharePersonCount) {
        this.sharePersonCount = sharePersonCount;
    }

    public String getCameraModelId() {
        return cameraModelId;
    }

    public void setCameraModelId(String cameraModelId) {
        this.cameraModelId = cameraModelId;
    }

    /**
     * Whitespace is trimmed on every read, while the stored value keeps it; the device id getter
     * below works the same way.
     */
    public String getCameraModelType() {
        return !TextUtils.isEmpty(cameraModelType) ? cameraModelType.trim() : cameraModelType;
    }

    public void setCameraModelType(String cameraModelType) {
        this.cameraModelType = cameraModelType;
    }

    public String getCameraDeviceId() {
        return TextUtils.isEmpty(cameraDeviceId) ? cameraDeviceId : cameraDeviceId.trim();
    }

    public void setCameraDeviceId(String cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    public void setRelayServerHost(String relayServerHost) {
        this.relayServerHost = relayServerHost;
    }

    /**
     * Never returns null, so callers can pass the result straight to string APIs; an unset host
     * comes back as "".
     */
    public String getRelayServerHost() {
        return !TextUtils.isEmpty(relayServerHost) ? relayServerHost : "";
    }

    public void setRelayIPv6Host(String relayIPv6Host) {
        this.relayIPv6Host = relayIPv6Host;
    }

    public String getRelayIPv6Host() {
        return relayIPv6Host;
    }



    public void setRelayServerPort(String relayServerPort) {
        this.relayServerPort = relayServerPort;
    }

    /**
     * For example, "8000" gives 8000. "0", "-1" and "" give DEFAULT_RELAY_PORT, and non-numeric
     * text is logged before the same default is returned.
     */
    public int getRelayServerPort() {
        int port = DEFAULT_RELAY_PORT;
        if (!TextUtils.isEmpty(relayServerPort)) {
            try {
                int tmpPort = Integer.parseInt(relayServerPort);
                if (tmpPort > 0) {
                    port = tmpPort;
                }
            } catch (Exception e) {
                CLLog.info(TAG, e, "getRelayServerPort");
            }
        }
        return port;
    }

    public void setPtzFeature(int ptzFeature) {
        this.ptzFeature = ptzFeature;
    }

    public int getPtzFeature() {
        return ptzFeature;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDvrStatus(int dvrStatus) {
        this.dvrStatus = dvrStatus;
    }

    public int getDvrStatus() {
        return dvrStatus;
    }

    public void setDvrStandByDays(int dvrStandByDays) {
        this.dvrStandByDays = dvrStandByDays;
    }

    public int getDvrStandByDays() {
        return dvrStandByDays;
    }

    public void setServiceName(String dvrServiceName) {
        this.dvrServiceName = dvrServiceName;
    }

    public String getServiceName() {
        return dvrServiceName;
    }

    public void setServiceId(String dvrServiceId) {
        this.dvrServiceId = dvrServiceId;
    }

    public String getServiceId() {
        return dvrServiceId;
    }

    public void setServiceDays(int dvrDays) {
        this.dvrDays = dvrDays;
    }

    public int getServiceDays() {
        return dvrDays;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Derives the model id from the mModel string on each call. isDoorbell and toString depend on
     * it, so it changes whenever setModel does.
     */
    public int getCameraModel() {
        return CameraModel.modelTypeToId(getModel());
    }


    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getServiceStatusNew() {
        return serviceStatusNew;
    }

    public void setServiceStatusNew(int serviceStatusNew) {
        this.serviceStatusNew = serviceStatusNew;
    }

    public int getRemainingDaysToBeExpire() {
        return remainingDaysToBeExpire;
    }

    public void setRemainingDaysToBeExpire(int remainingDaysToBeExpire) {
        this.remainingDaysToBeExpire = remainingDaysToBeExpire;
    }

    public String getDeviceAngle() {
        return deviceAngle;
    }

    public void setDeviceAngle(String deviceAngle) {
        this.deviceAngle = deviceAngle;
    }

    public String getMotionTrack() {
        return motionTrack;
    }

    public void setMotionTrack(String motionTrack) {
        this.motionTrack = motionTrack;
    }

    /**
     * Builds a colon-separated upper-case address from the last 12 characters of srcId. For
     * example, srcId "cam0a1b2c3d4e5f" gives "0A:1B:2C:3D:4E:5F". Ids shorter than 12 characters
     * give null. The characters are not checked to be hexadecimal.
     */
    public String getMacAddress() {
        if (TextUtils.isEmpty(srcId) || srcId.length() < 12) return null;
        StringBuilder stringBuilder = new StringBuilder();
        String srcIdStr = srcId.substring(srcId.length() - 12);
        for (int i = 0; i < 6; i++) {
            stringBuilder.append(srcIdStr.substring(2 * i, 2 * (i + 1)));
            stringBuilder.append(":");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString().toUpperCase();
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public int getLightControlValue() {
        return mLightControlValue;
    }

    public void setLightControlValue(int lightControlValue) {
        mLightControlValue = lightControlValue;
    }

    public int getAcoustoOpticValue() {
        return mAcoustoOpticValue;
    }

    public void setAcoustoOpticValue(int acoustoOpticValue) {
        mAcoustoOpticValue = acoustoOpticValue;
    }

    public int getLightControlFeature() {
        return mLightControlFeature;
    }

    public void setLightControlFeature(int LightControlFeature) {
        mLightControlFeature = LightControlFeature;
    }

    public int getAcoustoOpticFeature() {
        return mAcoustoOpticFeature;
    }

    public void setAcoustoOpticFeature(int AcoustoOpticFeature) {
        mAcoustoOpticFeature = AcoustoOpticFeature;
    }

    public int getAcoustoOpticAlarmDur() {
        return mAcoustoOpticAlarmDur;
    }

    public void setAcoustoOpticAlarmDur(int AcoustoOpticAlarmDur) {
        this.mAcoustoOpticAlarmDur = AcoustoOpticAlarmDur;
    }

    public int getAcoustoOpticAlarmFeature() {
        return mAcoustoOpticAlarmFeature;
    }

    public void setAcoustoOpticAlarmFeature(int mAcoustoOpticAlarmFeature) {
        this.mAcoustoOpticAlarmFeature = mAcoustoOpticAlarmFeature;
    }

    public boolean isSupportLocalRecording() {
        return supportLocalRecording;
    }

    public void setSupportLocalRecording(boolean supportLocalRecording) {
        this.supportLocalRecording = supportLocalRecording;
    }

    public boolean isSupportTimeOSD() {
        return supportTimeOSD;
    }

    public void setSupportTimeOSD(boolean supportTimeOSD) {
        this.supportTimeOSD = supportTimeOSD;
    }

    public boolean getTimeOSDFeature() {
        return mTimeOSDFeature;
    }

    public void setTimeOSDFeature(boolean timeOSDFeature) {
        mTimeOSDFeature = timeOSDFeature;
    }

    public boolean isSupportLightControl() {
        return supportLightControl;
    }

    public void setSupportLightControl(boolean LightControl) {
        this.supportLightControl = LightControl;
    }

    public boolean isSupportAcoustoOptic() {
        return supportAcoustoOptic;
    }

    public void setSupportAcoustoOptic(boolean AcoustoOptic) {
        this.supportAcoustoOptic = AcoustoOptic;
    }

    public boolean hasLed() {
        return ((ptzFeature & DEV_FEATURE_NO_LED) == 0);
    }

    public boolean hasMicrophone() {
        return ((ptzFeature & DEV_FEATURE_NO_MICPHONE) == 0) || supportMic;
    }

    public boolean hasSpeaker() {
        return ((ptzFeature & DEV_FEATURE_NO_SPEAKER) == 0) || supportSpeaker;
    }

    public boolean isSupportPtz() {
        // True when ptzFeature has bit 0x10 set and no bits above the low 16, or when the
        // supportPtz flag from the support values is set.
        return (ptzFeature | MASK_LENS_PAN) == 0XFFFF || supportPtz;
    }

    public boolean isSupportPtzPano() {
        return ptzPano;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public Map<Integer, String> getSettingExtends() {
        return settingExtends;
    }

    /**
     * Prefers the value stored in the map. When that value is null or empty, it returns the
     * default value of the SettingAttributeModel entry with the same id. When no entry has that
     * id, the empty or null stored value is returned.
     */
    public String getSettingExtends(int id) {
        String settingExtendsStr = "";
        if (null != settingExtends) {
            settingExtendsStr = settingExtends.get(id);
        }

        if (TextUtils.isEmpty(settingExtendsStr)) {
            for (SettingAttributeModel settingAttributeModel : SettingAttributeModel.values()) {
                if (settingAttributeModel.getId() == id) {
                    settingExtendsStr = settingAttributeModel.getValue();
                    return settingExtendsStr;
                }
            }
        }

        return settingExtendsStr;
    }

    /**
     * Creates the map on first use. Unlike setSettingExtends, it does not recompute isXmlToJson,
     * even when the key written is the Xml2Json attribute.
     */
    public void setSettingExtendForKey(int id, String value) {
        if (settingExtends == null) {
            settingExtends = new HashMap<>();
        }
        settingExtends.put(id, value);
    }

    /**
     * Stores the map by reference, so later changes to the caller's map are visible here.
     */
    public void setSettingExtends(Map<Integer, String> settingExtends) {
        this.settingExtends = settingExtends;

        // The Xml2Json lookup goes through getSettingExtends(int), so an absent attribute can
        // still yield the enum default.
        String isxml2json = getSettingExtends(SettingAttributeModel.AttributeId_Xml2Json.getId());


        if(!TextUtils.isEmpty(isxml2json)){
            try {
                JSONObject light = new JSONObject(isxml2json);

                boolean isXmlToValue = light.optInt("value", 0) == 1;

                // Attribute mode needs both the attribute value 1 and bit 0x2000 of capability
                // group 3. For example, a value of 1 with group 3 reading 0 leaves the flag false.
                isXmlToJson = isXmlToValue && checkCapability(3, 0X00002000);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Null or empty text is ignored and keeps the current map. Parse failures are only printed,
     * and the map installed before the call stays.
     */
    public void setSettingExtends(String settingExtends) {
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                parseSettingExtends(settingExtends);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public int getLocalPlaybackMode() {
        return localPlaybackMode;
    }

    public void setLocalPlaybackMode(int localPlaybackMode) {
        this.localPlaybackMode = localPlaybackMode;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getNvrChannelCount() {
        return nvrChannelCount;
    }

    public void setNvrChannelCount(String nvrChannelCount) {
        this.nvrChannelCount = nvrChannelCount;
    }


    public boolean isSdCardRelay() {
        return sdCardRelay;
    }

    public void setSdCardRelay(boolean sdCardRelay) {
        this.sdCardRelay = sdCardRelay;
    }

    public String getDvrStartTime() {
        return dvrStartTime;
    }

    public void setDvrStartTime(String dvrStartTime) {
        this.dvrStartTime = dvrStartTime;
    }

    public String getDvrEndTime() {
        return dvrEndTime;
    }

    public void setDvrEndTime(String dvrEndTime) {
        this.dvrEndTime = dvrEndTime;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getCameraModelAlias() {
        return cameraModelAlias;
    }

    public void setCameraModelAlias(String cameraModelAlias) {
        this.cameraModelAlias = cameraModelAlias;
    }

    public void setGbSessionId(String gbSessionId) {
        this.gbSessionId = gbSessionId;
    }

    public String getGbSessionId() {
        return gbSessionId;
    }

    public void setGbAccessId(String gbAccessId) {
        this.gbAccessId = gbAccessId;
    }

    public String getGbAccessId() {
        return gbAccessId;
    }

    public String getGbSessionToken() {
        return gbSessionToken;
    }

    public void setGbSessionToken(String gbSessionToken) {
        this.gbSessionToken = gbSessionToken;
    }

    /**
     * The result depends only on gbAccessId being non-empty; the public isGBDevice field is not
     * consulted.
     */
    public boolean isGBDevice() {
        return !TextUtils.isEmpty(gbAccessId);
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    /**
     * The match is exact and case-sensitive, unlike isDoorbell and isNVRDevice, which ignore case.
     */
    public boolean isRelaySingle() {
        return "RelaySingle".equals(getModel());
    }

    /**
     * True when the derived model id equals 3 or the model string is "Doorbell" in any case.
     */
    public boolean isDoorbell() {
        return getCameraModel() == 3 || "Doorbell".equalsIgnoreCase(getModel());
    }

    public boolean isSupportPersonCount() {
        return isSupportPersonCount;
    }

    public void setSupportPersonCount(boolean supportPersonCount) {
        isSupportPersonCount = supportPersonCount;
    }



    public boolean isAutoCruise() {
        return bAutoCruise;
    }

    public void setAutoCruise(boolean autoCruise) {
        bAutoCruise = autoCruise;
    }

    public boolean isSupportViewTimeline() {
        return mSupportViewTimeline;
    }

    public void setSupportViewTimeline(boolean supportViewTimeline) {
        this.mSupportViewTimeline = supportViewTimeline;
    }

    public boolean isSupportOpticalZoom() {
        return mSupportOpticalZoom;
    }

    public void setSupportOpticalZoom(boolean supportOpticalZoom) {
        this.mSupportOpticalZoom = supportOpticalZoom;
    }

    public boolean isSupportNewP2P() {
        return true;
    }

    public void setSupportNewP2P(boolean supportNewP2P) {
        this.supportNewP2P = supportNewP2P;
    }

    public int getOpticalZoomValue() {
        return mOpticalZoomValue;
    }

    public void setOpticalZoomValue(int opticalZoomValue) {
        this.mOpticalZoomValue = opticalZoomValue;
    }

    public boolean isSupportChangeWifi() {
        return mSupportChangeWifi;
    }

    public void setSupportChangeWifi(boolean supportChangeWifi) {
        this.mSupportChangeWifi = supportChangeWifi;
    }

    public boolean isApMode() {
        return isApMode;
    }

    public void setApMode(boolean apMode) {
        isApMode = apMode;
    }

    public boolean isSupportP2PThumbnail() {
        return supportP2PThumbnail;
    }

    public void setSupportP2PThumbnail(boolean supportP2PThumbnail) {
        this.supportP2PThumbnail = supportP2PThumbnail;
    }

    public WhiteListConfig getWhiteListConfig() {
        return whiteListConfig;
    }

    public void setWhiteListConfig(WhiteListConfig whiteListConfig) {
        this.whiteListConfig = whiteListConfig;
    }

    public String getLiveUrl() {
        return liveURL;
    }

    public void setLiveUrl(String liveURL) {
        this.liveURL = liveURL;
    }

    public boolean isSupportWebsocket() {
        return mSupportWebsocket;
    }

    public void setSupportWebsocket(boolean supportWebsocket) {
        this.mSupportWebsocket = supportWebsocket;
    }

    public boolean isSupportOfflineConfig() {
        return isSupportOfflineConfig;
    }

    public void setSupportOfflineConfig(boolean supportOfflineConfig) {
        isSupportOfflineConfig = supportOfflineConfig;
    }

    public boolean isSupportLiveCtrl() {
        return isSupportLiveCtrl;
    }

    public void setSupportLiveCtrl(boolean supportLiveCtrl) {
        this.isSupportLiveCtrl = supportLiveCtrl;
    }

    public String getCameraToken() {
        return mCameraToken;
    }

    public void setCameraToken(String cameraToken) {
        mCameraToken = cameraToken;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public int getCheckStatus() {
        return mCheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.mCheckStatus = checkStatus;
    }

    public DeviceUpdateInfo getCameraUpdateInfo() {
        return cameraUpdateInfo;
    }

    public void setCameraUpdateInfo(DeviceUpdateInfo cameraUpdateInfo) {
        this.cameraUpdateInfo = cameraUpdateInfo;
    }

    /**
     * Returns Unknown until some update info has been attached.
     */
    public DeviceUpdateInfo.UpdateType getUpdateType() {
        if (cameraUpdateInfo != null) {
            return cameraUpdateInfo.getUpdateType();
        }
        return DeviceUpdateInfo.UpdateType.Unknown;
    }

    /**
     * Each call recomputes the model id from mModel.
     */
    @Override
    public String toString() {
        return super.toString() + "[Name:" + name + ", SrcId:" + srcId + ", Model:" + getCameraModel() + "]";
    }


    public int getCruiseMode() {
        return cruiseMode;
    }

    public void setCruiseMode(int cruiseMode) {
        this.cruiseMode = cruiseMode;
    }

    /**
     * Equal only when the argument is an instance of this object's runtime class and both srcIds
     * match exactly, case included; parse(CameraInfo) instead matches ids ignoring case.
     */
    @Override
    public boolean equals(Object object) {
        if (!getClass().isInstance(object)) return false;
        ICameraInfo other = (CameraInfo) object;
        return srcId.equals(other.srcId);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * True only when ptzFeature sets every bit that MASK_FISH_EYE leaves clear and has no bits
     * above the low 16.
     */
    public boolean isFishEyeCamera() {
        return (ptzFeature | MASK_FISH_EYE) == 0XFFFF;
    }

    public String getFisheyeInstallPos() {
        return fisheyeInstallPos;
    }

    /**
     * Compares the lower-cased model with "nvr", so "NVR" and "Nvr" also qualify; an empty model
     * returns false early.
     */
    public boolean isNVRDevice() {
        return !TextUtils.isEmpty(mModel) && "nvr".equals(mModel.toLowerCase());
    }

    /**
     * Online state is the relay state kept by the base class; isRelayOnline gives the same answer
     * under its own name.
     */
    @Override
    public boolean isOnline() {
        return isRelayOnline();
    }

    public boolean isRelayOnline() {
        return super.isOnline();
    }

    /**
     * The value 1 is the default; 2 selects SD card playback when the device also supports an SD
     * card.
     */
    public int getPlayRecordMode() {
        return mPlayRecordMode;
    }

    public void setPlayRecordMode(int mPlayRecordMode) {
        this.mPlayRecordMode = mPlayRecordMode;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    public void setThirdParty(boolean thirdParty) {
        isThirdParty = thirdParty;
    }

    public boolean isSupportSdcard() {
        return isSupportSdcard;
    }

    public void setSupportSdcard(boolean supportSdcard) {
        this.isSupportSdcard = supportSdcard;
    }

    public boolean isSupportFullDuplexTalk() {
        return isSupportFullDuplexTalk;
    }

    public void setSupportFullDuplexTalk(boolean supportFullDuplexTalk) {
        this.isSupportFullDuplexTalk = supportFullDuplexTalk;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    /**
     * Set by parseGb from the bean type and copied by parse(CameraInfo); the list constructors
     * leave it 0.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getImageType() {
        return mImageType;
    }

    public void setImageType(int imageType) {
        this.mImageType = imageType;
    }

    public int getCameraImageRotate() {
        return cameraImageRotate;
    }

    public void setCameraImageRotate(int cameraImageRotate) {
        this.cameraImageRotate = cameraImageRotate;
    }

    public int getAntiFlicker() {
        return antiFlicker;
    }

    public void setAntiFlicker(int antiFlicker) {
        this.antiFlicker = antiFlicker;
    }

    public boolean isSupportTitleOSD() {
        return supportTitleOSD;
    }

    public void setSupportTitleOSD(boolean supportTitleOSD) {
        this.supportTitleOSD = supportTitleOSD;
    }

    public boolean isTitleOSDFeature() {
        return mTitleOSDFeature;
    }

    public void setTitleOSDFeature(boolean titleOSDFeature) {
        mTitleOSDFeature = titleOSDFeature;
    }

    public boolean isSupportLightIntensity() {
        return supportLightIntensity;
    }

    public void setSupportLightIntensity(boolean supportLightIntensity) {
        this.supportLightIntensity = supportLightIntensity;
    }

    public int getLightIntensity() {
        return lightIntensity;
    }

    public void setLightIntensity(int lightIntensity) {
        this.lightIntensity = lightIntensity;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isSupportMotionRegions() {
        return supportMotionRegions;
    }

    public void setSupportMotionRegions(boolean supportMotionRegions) {
        this.supportMotionRegions = supportMotionRegions;
    }

    public boolean isSupportNotificationInterval() {
        return supportNotificationInterval;
    }

    public void setSupportNotificationInterval(boolean supportNotificationInterval) {
        this.supportNotificationInterval = supportNotificationInterval;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getAliveStatus() {
        return aliveStatus;
    }

    public void setAliveStatus(String aliveStatus) {
        this.aliveStatus = aliveStatus;
    }

    @Deprecated
    public String getDeviceAbilities() {
        return deviceAbilities;
    }

    @Deprecated
    public void setDeviceAbilities(String deviceAbilities) {
        this.deviceAbilities = deviceAbilities;
    }

    public boolean isSupportG4NetWork() {
        return supportG4NetWork;
    }

    public void setSupportG4NetWork(boolean supportG4NetWork) {
        this.supportG4NetWork = supportG4NetWork;
    }

    public boolean isSupportWifiStatus() {
        return supportWifiStatus;
    }

    public void setSupportWifiStatus(boolean supportWifiStatus) {
        this.supportWifiStatus = supportWifiStatus;
    }

    /**
     * Delegates the bit test on ptzFeature to CameraFeatureUtils; the supportWifiStatus flag above
     * plays no part.
     */
    public boolean isSupportWiFi() {
        return CameraFeatureUtils.isSupportWifi(ptzFeature);
    }

    /**
     * Only share state 3 counts; the default -1 and any other code return false.
     */
    public boolean isPrivateShare() {
        return shareState == 3;
    }

    public boolean isSupportCameraImageRotate() {
        return supportCameraImageRotate;
    }

    public void setSupportCameraImageRotate(boolean supportCameraImageRotate) {
        this.supportCameraImageRotate = supportCameraImageRotate;
    }

    public boolean isSupportStatus() {
        return supportStatus;
    }

    public void setSupportStatus(boolean supportStatus) {
        this.supportStatus = supportStatus;
    }

    public boolean isSupportAntiFlicker() {
        return supportAntiFlicker;
    }

    public void setSupportAntiFlicker(boolean supportAntiFlicker) {
        this.supportAntiFlicker = supportAntiFlicker;
    }

    public boolean isSupportStatusLight() {
        return supportStatusLight;
    }

    public void setSupportStatusLight(boolean supportStatusLight) {
        this.supportStatusLight = supportStatusLight;
    }

    public boolean isSupportScheduleTurnOff() {
        return supportScheduleTurnOff;
    }

    public void setSupportScheduleTurnOff(boolean supportScheduleTurnOff) {
        this.supportScheduleTurnOff = supportScheduleTurnOff;
    }

    public boolean isSupportCruiseMode() {
        return supportCruiseMode;
    }

    public void setSupportCruiseMode(boolean supportCruiseMode) {
        this.supportCruiseMode = supportCruiseMode;
    }


    public boolean isSupportVolumeMute() {
        return supportVolumeMute;
    }

    public void setSupportVolumeMute(boolean supportVolumeMute) {
        this.supportVolumeMute = supportVolumeMute;
    }

    public boolean isSupportAutoCruise() {
        return supportAutoCruise;
    }

    public void setSupportAutoCruise(boolean supportAutoCruise) {
        this.supportAutoCruise = supportAutoCruise;
    }

    public boolean isSupportPIRStatus() {
        return supportPIRStatus;
    }

    public void setSupportPIRStatus(boolean supportPIRStatus) {
        this.supportPIRStatus = supportPIRStatus;
    }

    public boolean isSupportMotionTrack() {
        return supportMotionTrack;
    }

    public void setSupportMotionTrack(boolean supportMotionTrack) {
        this.supportMotionTrack = supportMotionTrack;
    }

    public boolean isSupportMotionTrackBackTime() {
        return supportMotionTrackBackTime;
    }

    public void setSupportMotionTrackBackTime(boolean supportMotionTrackBackTime) {
        this.supportMotionTrackBackTime = supportMotionTrackBackTime;
    }

    public int getSdCardRecordDuration() {
        return sdCardRecordDuration;
    }

    public void setSdCardRecordDuration(int sdCardRecordDuration) {
        this.sdCardRecordDuration = sdCardRecordDuration;
    }

    public boolean isSupportSdCardRecordDuration() {
        return supportSdCardRecordDuration;
    }

    public void setSupportSdCardRecordDuration(boolean supportSdCardRecordDuration) {
        this.supportSdCardRecordDuration = supportSdCardRecordDuration;
    }

    public boolean isSupportHDVideo() {
        return supportHDVideo;
    }

    public void setSupportHDVideo(boolean supportHDVideo) {
        this.supportHDVideo = supportHDVideo;
    }

    public boolean isSupportMotionDetection() {
        return supportMotionDetection;
    }

    public void setSupportMotionDetection(boolean supportMotionDetection) {
        this.supportMotionDetection = supportMotionDetection;
    }

    public boolean isSupportSoundDetection() {
        return supportSoundDetection;
    }

    public void setSupportSoundDetection(boolean supportSoundDetection) {
        this.supportSoundDetection = supportSoundDetection;
    }

    public boolean isSupportSoundSensitivity() {
        return supportSoundSensitivity;
    }

    public void setSupportSoundSensitivity(boolean supportSoundSensitivity) {
        this.supportSoundSensitivity = supportSoundSensitivity;
    }

    public boolean isSupportMotionSensitivity() {
        return supportMotionSensitivity;
    }

    public void setSupportMotionSensitivity(boolean supportMotionSensitivity) {
        this.supportMotionSensitivity = supportMotionSensitivity;
    }

    public boolean isSupportPIRSensitivity() {
        return supportPIRSensitivity;
    }

    public void setSupportPIRSensitivity(boolean supportPIRSensitivity) {
        this.supportPIRSensitivity = supportPIRSensitivity;
    }

    public boolean isSupportFaceDetection() {
        return supportFaceDetection;
    }

    public void setSupportFaceDetection(boolean supportFaceDetection) {
        this.supportFaceDetection = supportFaceDetection;
    }

    public boolean isSupportPeopleDetection() {
        return supportPeopleDetection;
    }

    public void setSupportPeopleDetection(boolean supportPeopleDetection) {
        this.supportPeopleDetection = supportPeopleDetection;
    }

    public boolean isSupportNightVision() {
        return supportNightVision;
    }

    public void setSupportNightVision(boolean supportNightVision) {
        this.supportNightVision = supportNightVision;
    }

    public boolean isSupportAcoustoOpticAlarmFeature() {
        return supportAcoustoOpticAlarmFeature;
    }

    public void setSupportAcoustoOpticAlarmFeature(boolean supportAcoustoOpticAlarmFeature) {
        this.supportAcoustoOpticAlarmFeature = supportAcoustoOpticAlarmFeature;
    }

    public boolean isSupportVideoAdjust() {
        return supportVideoAdjust;
    }

    public void setSupportVideoAdjust(boolean supportVideoAdjust) {
        this.supportVideoAdjust = supportVideoAdjust;
    }

    public boolean isSupportPtzReset() {
        return supportPtzReset;
    }

    public void setSupportPtzReset(boolean supportPtzReset) {
        this.supportPtzReset = supportPtzReset;
    }

    public boolean isSupportDirectStorage() {
        return supportDirectStorage;
    }

    public void setSupportDirectStorage(boolean supportDirectStorage) {
        this.supportDirectStorage = supportDirectStorage;
    }

    public boolean isSupportLocalPlaybackMode() {
        return supportLocalPlaybackMode;
    }

    public void setSupportLocalPlaybackMode(boolean supportLocalPlaybackMode) {
        this.supportLocalPlaybackMode = supportLocalPlaybackMode;
    }

    public void setPtzPano(boolean ptzPano) {

        this.ptzPano = ptzPano;
    }

    public PkgExtraMsg getPkgExtraMsg() {
        return pkgExtraMsg;
    }

    public void setPkgExtraMsg(PkgExtraMsg pkgExtraMsg) {
        this.pkgExtraMsg = pkgExtraMsg;
    }

    /**
     * Set from aliveStatus equal to "available" ignoring case in both list constructors, then
     * copied by parse(CameraInfo).
     */
    public boolean isDormant() {
        return isDormant;
    }

    public void setDormant(boolean dormant) {
        isDormant = dormant;
    }

    /**
     * Empty unless parseAPCamera or parse(CameraInfo) supplied the handshake values.
     */
    public String getApIv2() {
        return apIv2;
    }

    public void setApIv2(String apIv2) {
        this.apIv2 = apIv2;
    }

    public String getApKey2() {
        return apKey2;
    }

    public void setApKey2(String apKey2) {
        this.apKey2 = apKey2;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    /**
     * Starts at 2 and changes only through setAudioFormt, which the description parser calls for
     * "audio=N".
     */
    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormt(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getCloudDid() {
        return cloudDid;
    }

    public void setCloudDid(int cloudDid) {
        this.cloudDid = cloudDid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDeviceAddSource() {
        return deviceAddSource;
    }

    public void setDeviceAddSource(String deviceAddSource) {
        this.deviceAddSource = deviceAddSource;
    }

    public String getDirectStorage() {
        return directStorage;
    }

    public void setDirectStorage(String directStorage) {
        this.directStorage = directStorage;
    }

    public String getVideoAdjust() {
        return videoAdjust;
    }

    public void setVideoAdjust(String videoAdjust) {
        this.videoAdjust = videoAdjust;
    }

    public String getVideoAdjustData() {
        return videoAdjustData;
    }

    public void setVideoAdjustData(String videoAdjustData) {
        this.videoAdjustData = videoAdjustData;
    }

    /**
     * In attribute mode this holds "On", "Off" or "Auto" from getCanaryNightVision; in JSON mode
     * it holds whatever string the payload sent, "" when absent.
     */
    public String getNightVision() {
        return nightVision;
    }

    public void setNightVision(String nightVision) {
        this.nightVision = nightVision;
    }

    public int getMotionSensitivity() {
        return motionSensitivity;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public int getPirSensitivity() {
        return pirSensitivity;
    }

    public void setPirSensitivity(int pirSensitivity) {
        this.pirSensitivity = pirSensitivity;
    }

    /**
     * In JSON mode this is 1 for "On" and 0 otherwise; in attribute mode it is the attribute's
     * integer, with a default of 1.
     */
    public int getPirStatus() {
        return pirStatus;
    }

    public void setPirStatus(int pirStatus) {
        this.pirStatus = pirStatus;
    }

    /**
     * Starts as "" rather than null.
     */
    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    /**
     * Copies the state of another info with the same srcId into this one.
     */
    public boolean parse(CameraInfo info) {
        // Copies only when info is non-null and its srcId matches this one ignoring case. It
        // returns false without changing anything otherwise, so callers can try several
        // candidates.
        if (info != null && info.getSrcId().equalsIgnoreCase(getSrcId())) {
            setName(info.name);
            setDeviceStatus(info.deviceStatus);
            setServiceId(info.dvrServiceId);
            setServiceName(info.dvrServiceName);
            setDvrStatus(info.dvrStatus);
            setServiceDays(info.dvrDays);
            setTimeZone(info.timeZone);
            // Goes through setRegion again, which keeps the already prefixed region unchanged.
            setRegion(info.region);
            setNowRegion(info.nowRegion);
            setOnline(info.online);
            setPtzFeature(info.ptzFeature);
            setUuid(info.uuid);
            setCameraDeviceId(info.cameraDeviceId);
            setRelayServerHost(info.relayServerHost);
            setRelayServerPort(info.relayServerPort);
            setRelayIPv6Host(info.relayIPv6Host);
            setShareId(info.shareId);
            setShareState(info.shareState);
            setHDVideo(info.hdVideo);
            setSharePersonCount(info.sharePersonCount);
            setCameraModelType(info.cameraModelType);
            setCameraModelId(info.cameraModelId);
            setSupportSdcard(info.isSupportSdcard);
            setSupportFullDuplexTalk(info.isSupportFullDuplexTalk);
            setSupportWebsocket(info.isSupportWebsocket());
            setSupportLiveCtrl(info.isSupportLiveCtrl());
            setSupportViewTimeline(info.isSupportViewTimeline());
            setSupportOpticalZoom(info.isSupportOpticalZoom());
            setSupportNewP2P(info.isSupportNewP2P());
            setOpticalZoomValue(info.getOpticalZoomValue());
            setSupportChangeWifi(info.isSupportChangeWifi());
            setCreateTime(info.getCreateTime());
            setPrivView(info.getPrivView());
            setPrivPTZ(info.getPrivPTZ());
            setAudioFormt(info.audioFormat);
            setSupportP2PThumbnail(info.isSupportP2PThumbnail());
            // Update info is replaced only when the source has one, so an older value here
            // survives a refresh that lacks it.
            if (info.cameraUpdateInfo != null) {
                setCameraUpdateInfo(info.cameraUpdateInfo);
            }
            setModel(info.getModel());
            setImageType(info.getImageType());
            setPlayRecordMode(info.getPlayRecordMode());
            // An empty source position is ignored by the setter, so this instance keeps its own
            // value.
            setFisheyeInstallPos(info.fisheyeInstallPos);
            setServiceStatus(info.getServiceStatus());
            setServiceStatusNew(info.getServiceStatusNew());
            setRemainingDaysToBeExpire(info.getRemainingDaysToBeExpire());
            // The whitelist object is shared by reference, not copied, so later edits through
            // either instance affect both.
            setWhiteListConfig(info.getWhiteListConfig());
            setSerialNumber(info.getSerialNumber());
            setDeviceTag(info.getDeviceTag());
            setDeviceAddSource(info.getDeviceAddSource());
            setSupportG4NetWork(info.isSupportG4NetWork());
            setAttachments(info.getAttachments());
            setDeviceType(info.getDeviceType());
            setCloudDid(info.getCloudDid());
            setDid(info.getDid());
            setSupportNightVision(info.isSupportNightVision());
            setNightVision(info.getNightVision());
            setSupportPIRStatus(info.supportPIRStatus);
            setSupportStatusLight(info.supportStatusLight);
            setSupportAntiFlicker(info.supportAntiFlicker);
            setSupportCameraImageRotate(info.supportCameraImageRotate);
            setSupportStatus(info.supportStatus);
            setSupportScheduleTurnOff(info.supportScheduleTurnOff);
            setSupportMotionRegions(info.supportMotionRegions);
            setSupportNotificationInterval(info.supportNotificationInterval);
            setLiveUrl(info.liveURL);
            setDvrStartTime(info.dvrStartTime);
            setDvrEndTime(info.dvrEndTime);
            setCameraModelAlias(info.cameraModelAlias);
            setSupportOfflineConfig(info.isSupportOfflineConfig);
            setThirdParty(info.isThirdParty);
            setFollowType(info.getFollowType());
            setToken(info.mToken);
            setCameraToken(info.mCameraToken);
            setCheckStatus(info.mCheckStatus);
            setUnifiedId(info.unifiedId);
            setSupportPersonCount(info.isSupportPersonCount);
            setLightControlValue(info.mLightControlValue);
            setAcoustoOpticValue(info.mAcoustoOpticValue);
            setLightControlFeature(info.mLightControlFeature);
            setAcoustoOpticFeature(info.mAcoustoOpticFeature);
            setAcoustoOpticAlarmFeature(info.mAcoustoOpticAlarmFeature);
            setAcoustoOpticAlarmDur(info.getAcoustoOpticAlarmDur());
            setSupportLightControl(info.supportLightControl);
            setSupportAcoustoOptic(info.supportAcoustoOptic);
            setSupportLocalRecording(info.supportLocalRecording);
            setSupportTimeOSD(info.supportTimeOSD);
            setSupportTimeOSD(info.supportTimeOSD);
            setTimeOSDFeature(info.mTimeOSDFeature);
            setTitleOSDFeature(info.mTitleOSDFeature);
            setSupportTitleOSD(info.supportTitleOSD);
            setTimeOSDFeature(info.mTimeOSDFeature);
            setSupportLightIntensity(info.supportLightIntensity);
            setLightIntensity(info.lightIntensity);
            setResolution(info.resolution);
            setSupportMotionDetection(info.supportMotionDetection);
            setSupportMotionSensitivity(info.supportMotionSensitivity);
            setSupportSoundDetection(info.supportSoundDetection);
            setSupportSoundSensitivity(info.supportSoundSensitivity);
            setSupportFaceDetection(info.supportFaceDetection);
            setSupportPeopleDetection(info.supportPeopleDetection);
            setSupportPIRSensitivity(info.supportPIRSensitivity);
            setPtzPano(info.ptzPano);
            setSupportHDVideo(info.supportHDVideo);
            setSupportAutoCruise(info.supportAutoCruise);
            setSupportVolumeMute(info.supportVolumeMute);
            setAutoCruise(info.bAutoCruise);
            setDeviceAngle(info.deviceAngle);
            setSupportMotionTrack(info.supportMotionTrack);
            setSupportMotionTrackBackTime(info.supportMotionTrackBackTime);
            setMotionTrack(info.motionTrack);
            setChannelNo(info.getChannelNo());
            setAcoustoOpticAlarmFeature(info.getAcoustoOpticAlarmFeature());
            setSupportAcoustoOpticAlarmFeature(info.supportAcoustoOpticAlarmFeature);
            setVideoAdjust(info.getVideoAdjust());
            setVideoAdjustData(info.getVideoAdjustData());
            setSupportVideoAdjust(info.supportVideoAdjust);
            setSupportCruiseMode(info.supportCruiseMode);
            setCruiseMode(info.getCruiseMode());
            // These three flags have no setters and are assigned directly.
            supportMic = info.supportMic;
            supportPtz = info.supportPtz;
            supportSpeaker = info.supportSpeaker;
            setNvrChannelCount(info.getNvrChannelCount());
            setLocalPlaybackMode(info.getLocalPlaybackMode());
            setSupportLocalPlaybackMode(info.isSupportLocalPlaybackMode());
            // Takes the source's map by reference and recomputes isXmlToJson from it. A null map
            // clears the attributes but leaves the flag at its old value.
            setSettingExtends(info.getSettingExtends());
            setExtraMsg(info.getExtraMsg());
            setApIv2(info.getApIv2());
            setApKey2(info.getApKey2());
            setSn(info.getSn());
            setApMode(info.isApMode());
            setDormant(info.isDormant());
            setOnlineStatus(info.getOnlineStatus());
            setAliveStatus(info.getAliveStatus());
            setDeviceAbilities(info.getDeviceAbilities());
            // Package extras are shared by reference, like the whitelist.
            setPkgExtraMsg(info.getPkgExtraMsg());
            return true;
        }
        return false;
    }


    /**
     * Builds a camera info for a device reached directly in AP mode.
     */
    public static CameraInfo parseAPCamera(CLXApGetDeviceInfoResult gdi) {
        // Returns null instead of throwing when the result or its device info is missing.
        if (gdi == null || gdi.getDeviceInfo() == null) return null;
        CLXApDeviceInfo deviceInfo = gdi.getDeviceInfo();
        // The MAC becomes srcId, and the String constructor throws NullPointerException when it is
        // empty. The device's own IP and port act as the relay endpoint.
        CameraInfo cameraInfo = new CameraInfo(deviceInfo.getMac());
        cameraInfo.setRelayServerHost(deviceInfo.getIp());
        cameraInfo.setRelayServerPort(String.valueOf(deviceInfo.getPort()));
        cameraInfo.setApIv2(gdi.getIv());
        cameraInfo.setApKey2(gdi.getKey());
        if (gdi.getSurport() != null)
            for (String it : gdi.getSurport()) {
                // Feature names are matched in lower case. For example, "PTZ" sets bit 0x10 in
                // ptzFeature, which makes isSupportPtz true. "hd" and any unknown name change
                // nothing.
                switch (it.toLowerCase()) {
                    case "ptz":
                        cameraInfo.setPtzFeature(cameraInfo.getPtzFeature() | 0x10);
                        break;
                    case "hd":
                        break;
                    case "sdcard":
                        cameraInfo.setSupportSdcard(true);
                        // Both values are set because isPlayRecordWithSDCard needs play record
                        // mode 2 and SD support together.
                        cameraInfo.setPlayRecordMode(2);
                        break;
                    case "fisheye":
                        cameraInfo.setPtzFeature(cameraInfo.getPtzFeature() | 0x80);
                        cameraInfo.setFisheyeInstallPos("1");
                        break;
                }
            }
        // AP devices are marked online at once, with no relay status check.
        cameraInfo.setApMode(true);
        cameraInfo.setOnline(true);
        cameraInfo.setSupportNewP2P(true);
        cameraInfo.setSupportLiveCtrl(true);
        return cameraInfo;
    }

    /**
     * Builds a minimal instance from a GB camera bean. The MAC becomes srcId, so an empty MAC
     * throws, and the time watermark and websocket support are assumed on.
     */
    public static CameraInfo parseGb(BeanCamera cameraBean) {

        if (cameraBean == null) return null;

        CameraInfo cameraInfo = new CameraInfo(cameraBean.getMac());
        cameraInfo.setCameraId(cameraBean.getCameraId());
        cameraInfo.setName(cameraBean.getCameraName());
        cameraInfo.setStarId(cameraBean.getStarId());
        cameraInfo.setTimeOSDFeature(true);
        cameraInfo.setSupportTimeOSD(true);
        cameraInfo.setSupportWebsocket(true);
        cameraInfo.setAttachments(cameraBean.getAttachment());
        cameraInfo.setDeviceType(cameraBean.getType());
        return cameraInfo;
    }

    /**
     * Returns null for null input instead of building an empty instance, which the constructor
     * would otherwise do.
     */
    public static CameraInfo parse(GetDeviceListResult.EsdDeviceInfo edi) {
        if (edi == null) return null;
        return new CameraInfo(edi);
    }

    /**
     * A null result leaves every field at its default, including a null srcId.
     */
    public CameraInfo(GetDeviceListResult.EsdDeviceInfo edi) {
        if (edi == null) return;

        setSrcId(edi.getDeviceid());
        setServiceId(edi.getServiceid());
        setServiceName(edi.getServicename());
        // Numeric fields sent as text go through convertStringToInt, so a missing or malformed
        // value becomes -1 rather than an exception.
        setServiceDays(convertStringToInt(edi.getiDVRDays()));

        setDvrStatus(convertStringToInt(edi.getStatus()));
        setDvrStartTime(edi.getStarttime());
        setDvrEndTime(edi.getEndtime());

        setTimeZone(edi.getTimeZone());
        setRegion(edi.getRegion());
        setNowRegion(edi.getNowRegion());
        setOnlineStatus(edi.getOnlineStatus());
        // online is true only for "available", compared ignoring case; any other status, or none,
        // means offline.
        setOnline("available".equalsIgnoreCase(edi.getOnlineStatus()));
        setCameraModelType(edi.getModelId());
        setCameraModelId(edi.getCameraModelId());
        setShareId(edi.getShareid());
        setShareState(convertStringToInt(edi.getShareStatus()));
        setSharePersonCount(convertStringToInt(edi.getShareToOtherCount()));
        setCreateTime(edi.getCreatetime());
        setServiceStatus(convertStringToInt(edi.getServiceStatus()));
        setServiceStatusNew(convertStringToInt(edi.getServiceStatusNew()));
        setRemainingDaysToBeExpire(convertStringToInt(edi.getRemainingDaysToBeExpire()));
        setPrivView(convertStringToInt(edi.getPrivView()));
        setPrivPTZ(convertStringToInt(edi.getPrivPTZ()));
        setSerialNumber(edi.getSerialNumber());
        setDormant("available".equalsIgnoreCase(edi.getAliveStatus()));
        setAliveStatus(edi.getAliveStatus());
        setDeviceAbilities(edi.getDeviceAbilities());
        setChannelNo(edi.getChannelNo());
        setDeviceTag(edi.getDeviceTag());
        setDeviceAddSource(edi.getDeviceAddSource());
        setNvrChannelCount(edi.getNvrChannelCount());
        // Stores the attachments object's toString form, or "" when absent.
        setAttachments(edi.getAttachments() != null ? edi.getAttachments().toString() : "");
        setExtraMsg(edi.getExtraMsg());
        setCloudDid(edi.getCloudDid());
        setDid(edi.getDid());
        // The comment supplies ptzFeature, the hardware device id and the UUID; parse errors are
        // logged and the rest of the constructor still runs.
        if (!TextUtils.isEmpty(edi.getComment())) {
            try {
                parseComment(this, edi.getComment());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e1");
            }
        }
        if (edi.getIplist() != null) {
            // Takes the first entry whose channel name matches the full relay channel ignoring
            // case, and ignores every later entry.
            for (GetDeviceListResult.IpInfo relayItem : edi.getIplist()) {
                if (CLDNS.getFullRelayChannel().equalsIgnoreCase(relayItem.getChannelname())) {
                    setRelayServerHost(relayItem.getRelayhost());
                    setRelayServerPort(relayItem.getRelayport());
                    setRelayIPv6Host(relayItem.getPublicIpV6());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(edi.getWhiteListConfig())) {
            try {
                parseWhiteListConfig(this, edi.getWhiteListConfig());
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse whiteListConfig");
            }
        }
        if (edi.getPkgExtraMsg()!=null){
            try {
                parsePkgExtraMsg(this, edi.getPkgExtraMsg());
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse getPkgExtraMsg");
            }
        }

        // The attribute map must be loaded before settingValues and supportValues, because both
        // read isXmlToJson and the attribute map it brings in.
        String settingExtends = edi.getSettingExtends();
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                parseSettingExtends(settingExtends);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(edi.getSettingValues())) {
            try {
                parseSettingValues(this, edi.getSettingValues());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e2");
            }
        }

        String supportValues = edi.getSupportValues();
        if (!TextUtils.isEmpty(supportValues)) {
            try {
                parseSupportValues(this, supportValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The name is set last. In attribute mode it comes from the Title attribute (or "" if that
        // is missing); otherwise it comes from the device list.
        setName(isXmlToJson ? getCanaryName() : edi.getDevicename());
    }


    /**
     * Normalises the comment to JSON before parsing. Brackets become braces and single quotes
     * become double quotes, so "['FEATURE':16,'HWDID':'x']" parses to ptzFeature 16 and
     * cameraDeviceId "x". Every bracket and quote in the text is replaced, values included.
     */
    public static void parseComment(CameraInfo cameraInfo, String comment) {

        if (TextUtils.isEmpty(comment)) {
            return;
        }
        comment = comment.replace('[', '{').replace(']', '}');
        comment = comment.replace('\'', '\"');
        try {
            JSONObject jsonObject = new JSONObject(comment);
            // Missing keys give FEATURE 0 and empty HWDID and UUID. Because the JSON is parsed
            // before any setter runs, either all three values are set or none.
            cameraInfo.setPtzFeature(jsonObject.optInt("FEATURE", 0));
            cameraInfo.setCameraDeviceId(jsonObject.optString("HWDID"));
            cameraInfo.setUuid(jsonObject.optString("UUID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same state from the NHE list format. Package fields come from a nested
     * PackageInfo, and the attribute map comes from attributeList.
     */
    public CameraInfo(NHEDeviceListResult.DeviceList edi) {
        if (edi == null) return;

        setSrcId(edi.getDeviceId());
        setNowRegion(edi.getNowRegion());
        setOnlineStatus(edi.getOnlineStatus());
        setOnline("available".equalsIgnoreCase(edi.getOnlineStatus()));
        setCameraModelType(edi.getModelId());
        setCameraModelId(edi.getCameraModelId());
        // The bind time becomes createTime, so isCreatedJustNow measures time since binding here.
        setCreateTime(String.valueOf(edi.getBindTime()));
        setSerialNumber(edi.getSerialNumber());
        setDormant("available".equalsIgnoreCase(edi.getAliveStatus()));
        setAliveStatus(edi.getAliveStatus());
        setDeviceAbilities(edi.getDeviceAbilities());
        setDeviceAddSource(edi.getDeviceAddSource());
        setExtraMsg(edi.getExtraMsg());
        // The cast keeps only the low 32 bits of a long value, so ids above the int range wrap.
        setCloudDid((int) edi.getCloudDid());
        setDid(String.valueOf(edi.getWebcamDid()));

        // dvrStatus, serviceStatus and serviceStatusNew are all filled from the same package
        // status string.
        if (edi.getPackageInfo() != null) {
            NHEDeviceListResult.PackageInfo packageInfo = edi.getPackageInfo();
            setServiceId(packageInfo.getServiceId());
            setServiceName(packageInfo.getServiceName());
            setServiceDays(convertStringToInt(packageInfo.getDvrdays()));
            setDvrStatus(convertStringToInt(packageInfo.getStatus()));
            setDvrStartTime(packageInfo.getStartTime());
            setDvrEndTime(packageInfo.getEndTime());
            setServiceStatus(convertStringToInt(packageInfo.getStatus()));
            setServiceStatusNew(convertStringToInt(packageInfo.getStatus()));
            // Computed only after setDvrEndTime, because calcServiceRemainingDays reads the end
            // time just stored.
            setRemainingDaysToBeExpire(calcServiceRemainingDays());
        }
        // These fields get "" instead of null; setRegion("") also keeps the region empty.
        setRegion("");
        setShareId("");
        setChannelNo("");
        setDeviceTag("");
        setNvrChannelCount("");
        setAttachments("");

        if (!TextUtils.isEmpty(edi.getComment())) {
            try {
                parseComment(this, edi.getComment());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e1");
            }
        }
        if (edi.getIplist() != null) {
            for (NHEDeviceListResult.IpInfo relayItem : edi.getIplist()) {
                if (CLDNS.getFullRelayChannel().equalsIgnoreCase(relayItem.getChannelname())) {
                    setRelayServerHost(relayItem.getRelayhost());
                    setRelayServerPort(relayItem.getRelayport());
                    setRelayIPv6Host(relayItem.getPublicIpV6());
                    break;
                }
            }
        }
        if (edi.getWhiteListConfig() != null) {
            try {
                // The whitelist object is turned back into JSON text with GsonUtils so that the
                // same parser serves both list formats.
                parseWhiteListConfig(this, GsonUtils.toJson(edi.getWhiteListConfig()));
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse whiteListConfig");
            }
        }
        if (edi.getPackageInfo() != null && edi.getPackageInfo().getExtraMsg() != null) {
            try {
                parsePkgExtraMsg(this,edi.getPackageInfo().getExtraMsg());
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse getPkgExtraMsg");
            }
        }
        // As in the other constructor, the attribute map is installed before the settings and
        // support parsers read isXmlToJson.
        String attributeList = edi.getAttributeList();
        if (!TextUtils.isEmpty(attributeList)) {
            try {
                parseSettingExtends(attributeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(edi.getSettingValues())) {
            try {
                parseSettingValues(this, edi.getSettingValues());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e2");
            }
        }

        String supportValues = edi.getSupportValues();
        if (!TextUtils.isEmpty(supportValues)) {
            try {
                parseSupportValues(this, supportValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Name choice mirrors the other constructor: the Title attribute in attribute mode,
        // otherwise the device name.
        setName(isXmlToJson ? getCanaryName() : edi.getDeviceName());

    }

    /**
     * Always installs a new PkgExtraMsg with "" for every absent key. Invalid JSON throws before
     * anything is replaced.
     */
    private void parsePkgExtraMsg(CameraInfo cameraInfo, String pkgExtraMsg) throws JSONException {
        JSONObject jsonObject = new JSONObject(pkgExtraMsg);
        PkgExtraMsg msg = new PkgExtraMsg();
        msg.setServiceType(jsonObject.optString("serviceType", ""));
        msg.setCreateTime(jsonObject.optString("createTime", ""));
        msg.setDvrdays(jsonObject.optString("dvrdays", ""));
        msg.setRemark(jsonObject.optString("remark", ""));
        msg.setServiceFrequency(jsonObject.optString("serviceFrequency", ""));
        msg.setServiceName(jsonObject.optString("serviceName", ""));
        msg.setSaveClips(jsonObject.optString("saveClips", ""));
        msg.setServiceTime(jsonObject.optString("serviceTime", ""));
        msg.setRecordingModel(jsonObject.optString("recordingModel",""));
        cameraInfo.setPkgExtraMsg(msg);

    }

    /**
     * Builds a fresh config where each flag is true only for an integer greater than 0. For
     * example, {"faceDetection":1} sets face detection true and leaves the other three false.
     * Invalid JSON throws and keeps the old config.
     */
    public static void parseWhiteListConfig(CameraInfo cameraInfo, String whiteListConfig) throws JSONException {
        JSONObject whiteListConfigJsonObject = new JSONObject(whiteListConfig);
        WhiteListConfig config = new WhiteListConfig();
        config.setFaceDetection(whiteListConfigJsonObject.optInt("faceDetection", 0) > 0);
        config.setExpireRecording(whiteListConfigJsonObject.optInt("expireRecording", 0) > 0);
        config.setFaceRecognition(whiteListConfigJsonObject.optInt("faceRecognition", 0) > 0);
        config.setSpeechRecognition(whiteListConfigJsonObject.optInt("speechRecognition", 0) > 0);
        cameraInfo.setWhiteListConfig(config);
    }
}
