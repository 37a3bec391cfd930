/*
 * Answers which features a camera supports by reading the settingExtends map of the wrapped
 * CameraInfo, whose values are JSON strings keyed by setting id. Many isSupport methods call
 * checkCapability, which reads the "desc" number array of setting 501 and tests one bit of one
 * element. Another group first calls isSupportConvert; when it holds they read a bit at index 10
 * or 11, otherwise they use a CameraInfo flag and usually then checkXmlSupport on the feature's
 * own setting. String getters hand back a setting's raw text, and isCompatibleWithAPPSDK matches
 * the device version in setting 1099 against a table from CloudManager. Nothing is cached: each
 * call walks the map and parses the JSON again.
 */
package com.v2.nhe;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the cameraInfo reference, so every answer reflects that object's settingExtends map
 * as it is at call time.
 */
public class CLXCameraCapability implements Serializable {

	// ==================util start==================

	public CameraInfo cameraInfo;

	public CLXCameraCapability(CameraInfo info){
		// Stores the reference as given; a null here makes checkCapability return false and
		// getCanaryValue return "".
		this.cameraInfo = info;
	} 

	private boolean checkXmlSupport(int id){
		boolean isSupport = false;
		// Fetches the entry with a direct get by id, unlike the other readers, which walk every
		// entry. An absent or empty value, a "support" other than "1", or malformed JSON all end
		// in false; e.g. {"support":"1"} gives true and {"support":"0"} false, and optString also
		// turns a number 1 into "1", so {"support":1} is true too.
		Map<Integer, String> extentMap = cameraInfo.getSettingExtends();
		if(extentMap!=null){
			String value = extentMap.get(id);
			if(!TextUtils.isEmpty(value)){
				try {
					JSONObject jsonObject = new JSONObject(value);
					String support = jsonObject.optString("support");
					isSupport = "1".equals(support)?true:false;
					if(isSupport)
						return true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	// return check result
	// param1 : the index in [0,0,0,0]， 0-based index
	// param2 : constant param ， trigg. pow（2，num）
	public boolean checkCapability(int index, int key){
		// Starts false and only a set bit turns it true, so every failure path below (no camera
		// info, empty map, no setting 501, short array, bad JSON, bad number) reports the feature
		// as unsupported. The loop visits every entry and keeps the value stored under key 501.
		boolean capability = false;
		if(cameraInfo != null){
			Map<Integer, String> map = cameraInfo.getSettingExtends();
			if(map!=null&&map.size()>0){
				String result = "";
				for (Map.Entry<Integer, String> entry : map.entrySet()) { 
					Integer mapKey = entry.getKey();
					String mapValue = entry.getValue();
					// setting 501 holds the capability bitmasks
					if(501 == mapKey)
						result = mapValue;
				} 
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Brackets and spaces are stripped before splitting, so "[67, 0, 2507,
						// 4088]" becomes "67,0,2507,4088" and splits into four strings. A missing
						// "desc" gives "", which splits into one empty element; at index 0
						// Integer.valueOf("") throws NumberFormatException, caught below, and
						// higher indexes fail the length check, so either way the result is false.
						String desc = jsonObject.optString("desc").replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");  // like [67, 0, 2507, 4088] 
						String[] array = desc.split(",");
						// Guards the array access: the caller's index must be below the element
						// count, so the index 10 and 11 checks need at least 11 or 12 elements and
						// otherwise report false instead of throwing.
						if(array.length<=index)
							return capability;
						// Worked example with the array above: index 2 gives 2507, binary
						// 100111001011; key 0x100 (256) leaves 256, so true, while key 0x400
						// (1024) leaves 0, so false. Non-numeric elements or values outside int
						// range throw NumberFormatException and end as false.
						if((Integer.valueOf(array[index])&key)>0)
							capability = true;
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return capability;
	}

	// get capability from 'settingExtends'
	// return  String value
	public String getCanaryValue(int key){
		// Returns the setting's stored string unchanged, normally JSON text for callers to parse,
		// or "" when camera info, the map or the key is missing. Each Integer key is unboxed for
		// the comparison, and the first equal key returns at once.
		String value = "";
		if(cameraInfo != null){
			Map<Integer, String> map = cameraInfo.getSettingExtends();
			if(map!=null&&map.size()>0){
				for (Map.Entry<Integer, String> entry : map.entrySet()) { 
					Integer mapKey = entry.getKey();
					String mapValue = entry.getValue();
					if(key == mapKey)  
						return mapValue;
				} 
			}
		}
		return value;
	}
	// ==================util end==================

	// ========================以下是IOT 判断camera对所需SDK支持情况的方法=======================
	
	public long getDeviceVersion() {
		// Reads setting 1099 and takes its "value" field as a long; optLong yields 0 when the
		// field is absent or not numeric, and a missing setting or malformed JSON also leaves 0.
		long version = 0;
		Map<Integer, String> settingExtends = cameraInfo.getSettingExtends();
		if(settingExtends!=null&&settingExtends.size()>0){
			String result = "";
			for (Map.Entry<Integer, String> entry : settingExtends.entrySet()) {
				Integer mapKey = entry.getKey();
				String mapValue = entry.getValue();
				if (1099 == mapKey )
					result = mapValue;
			}
			if(!TextUtils.isEmpty(result)){
				try {
					JSONObject jsonObject = new JSONObject(result);
					version = jsonObject.optLong("value");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return version;
	}

	public boolean isCompatibleWithAPPSDK() {

		// An unknown version comes back as 0, so only table entries whose cameraSdk is 0 or less,
		// including entries lacking cameraSdk, can match it.
		long deivceVersion = getDeviceVersion();
		JSONArray list = CloudManager.getInstance().getDeviceSdkMap();
		boolean isCompatible = true;
		// With no table, no matching entry or only unreadable entries, the result stays true.
		// Worked example: device version 300 with entries {cameraSdk:400, appSdk:160} then
		// {cameraSdk:200, appSdk:150}: the first is skipped since 300 < 400, the second matches
		// and 150 is not above 154, so true; had its appSdk been 160 the result would be false.
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				try {
					JSONObject jsonObject = list.getJSONObject(i);
					long cameraVersion = jsonObject.optLong("cameraSdk");
					long sdkVersion = jsonObject.optLong("appSdk");
					// the first entry the device version reaches decides; 154 is compared with its appSdk
					if (deivceVersion >= cameraVersion) {
						if (154L < sdkVersion)
							isCompatible = false;
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return isCompatible;
	}

	// ======================================================

	public static final int KeyImageBrightness = 0x00000001;
	/**
	 * Each key is a single bit that callers test against one element of the setting-501 array, and
	 * the element index comes from the calling method, not from here. The same bit therefore means
	 * different features at different indexes: 0x00000400 is KeySDFormat at index 0, KeyDoorLock
	 * at 1, KeyHighParabolicStatus at 2, KeyNonMotorVehicleDetectionRegion at 4 and
	 * KeySoundSensitivity at 10.
	 */
	public static final int KeyImageContrast = 0x00000002;
	public static final int KeyImageScenario = 0x00000004;
	public static final int KeyFaceDetection = 0x00010000;
	public static final int KeyFaceDetectionRegion = 0x00001000;
	public static final int KeySoundSensibility = 0x00001000;
	public static final int KeyWifiNetWork = 0x00000002;
	public static final int KeyWifiStrength = 0x00000008;
	public static final int KeyPerson = 0x00000080;
	public static final int KeyLight = 0x00000008;
	public static final int KeyBuzzer = 0x00000010;
	public static final int KeySound = 0x00000040;
	public static final int KeyMotion = 0x00000020;
	public static final int KeyStaticFrame = 0x00000100;
	public static final int KeySpeaker = 0x00000004;
	public static final int KeyWakeUp = 0x00400000;
	public static final int KeyWakeUpSwitch = 0x00400000;
	public static final int KeySdCard = 0x00200000;
	public static final int KeySuperDefinition = 0x40000;
	public static final int KeyNightVision = 0x20000;
	public static final int KeyCameraFocus = 0x02000000;
	public static final int KeyCameraZoom = 0x04000000;
	public static final int KeyVolumeMute = 0x00000004;
	public static final int KeyDoorLock = 0x00000400;
	public static final int KeyVoiceBroadcast = 0x00000040;
	public static final int KeyPeopleDetectSensibility = 0x00010000;
	public static final int keyCollisionWarningSensitivity = 0x00000020;
	public static final int KeyDeviceCodec = 0x00000002;
	public static final int KeySoundTrack = 0x00000800;
	public static final int KeyFaceRecognition = 0x00000080;
	public static final int KeyTimeWatermark = 0x00000200;
	public static final int KeyFullColorSwitch = 0x00000100;
	public static final int KeyBicycleIntrusionDetection = 0x00000001;
	public static final int KeySDFormat = 0x00000400;
	public static final int KeyAntiFlicker = 0x02000000;
	public static final int KeyStatus = 0x00004000;
	public static final int KeyTransferQuality = 0x00000002;
	public static final int KeyPTZHorizon = 0x00000080;
	public static final int KeyPTZVertical = 0x00000100;
	public static final int KeyCameraImageRotate = 0x04000000;
	public static final int KeyAudioTalkVolume = 0x08000000;
	public static final int KeyXml2Json = 0x00002000;
	public static final int KeyFacePupilDistance = 0x00000800;
	public static final int KeyFaceAngleFilter = 0x00000008;
	public static final int KeyFaceQuality = 0x00010000;
	public static final int KeyFaceSnapshot = 0x00008000;
	public static final int KeyGpsLocation = 0x00000010;
	public static final int KeyLicensePlateRecognition = 0x00020000;
	public static final int KeyPIRStayTime = 0x00001000;
	public static final int KeyAntiTamper = 0x00000001;
	public static final int KeyAudioTalk = 0x00800000;
	public static final int KeyCloudBroadcast = 0x00002000;
	public static final int KeyHDVideo = 0x00002000;
	public static final int KeyRecordModel = 0x00400000;
	public static final int KeyScheduleTurnOff = 0x00008000;
	public static final int KeyHotMap = 0x00000020;
	public static final int KeyWatermarkName = 0x00000010;
	public static final int KeyPeopleDetectionRe = 0x00000010;
	public static final int KeyWatermarkLogoStatus = 0X08000000;

	public static final int KeyAlarmVolume = 0X00008000;
	public static final int KeyBellRingVolume = 0X00000008;
	public static final int KeyMultiSpeed = 0x00000200;
	public static final int KeySoundSensitivity = 0X00000400;
	public static final int KeyPersonCheckBox = 0x00004000;

	public static final int KeyNonMotorVehicleDetectionRegion = 0X00000400;
	public static final int KeyCryStatus = 0x00002000;
	public static final int KeyPIRStatus = 0X00080000;
	public static final int KeyPIRSensitivity = 0x00004000;
	public static final int KeyMotionTrack = 0X00800000;  // 0x00800000
	public static final int KeyMotionSensitivity = 0X00000100;
	public static final int KeyNoMask = 0X00004000;

	public static final int KeyMotionRegions = 0x00040000;

	public static final int KeyHighParabolicStatus = 0X00000400;   // 高空抛物
	public static final int KeyHighParabolicSensitivity = 0X10000000;
	public static final int KeyHighParabolicRegion =  0X00000800;
	public static final int KeyHighParabolicConfidence = 0X20000000;

	public static final int KeyAIAlgorithmSetting = 0X00000200;
	public static final int KeyNotificationInterval = 0X00080000;

	public static final int KeyTamperAlarm  = 0X00020000;

	public static final int KeyElectromobileDetectionSensitivity = 0x40000000;

	public static final int KeyCarExitSign = 0X01000000;
	/**
	 * Written with seven hex digits, this equals 0x08000000, bit 27, the same bit as
	 * KeyWatermarkLogoStatus and KeyVehicleIntrusionDetection; isSupportLaneLine reads it at index
	 * 3.
	 */
	public static final int KeyLaneLine = 0X8000000;
	public static final int KeyCollisionWarning = 0X10000000;

	public static final int KeyRegionInvasion = 0X00000020;
	public static final int KeyProtocol1400 = 0X00000004;
	public static final int KeyFaceExposuren = 0X00400000;

	public static final int KeyMotionTrackBackTime = 0X01000000;
	public static final int KeyStatusLight = 0X00100000;
	public static final int KeyActionAntiTamper = 0X00100000;

	public static final int KeyVehicleIntrusionDetection = 0X8000000;
	public static final int KeyAutoVoice = 0X00080000;
	public static final int KeyElectromobileIntrusionDetection = 0X04000000;
	public static final int KeyBinocular =  0X00004000;
	public static final int KeyFaceBrightness = 0X00800000;
	// ============camera ability==============
	
	public boolean isSupportMultiSpeed() {

		// Index-1 checks like this one have no converted-layout gate; the answer depends only on
		// the setting-501 array.
		return checkCapability(1, KeyMultiSpeed);
	}
	
	public boolean isSupportAlarmVolume() {

		return checkCapability(1, KeyAlarmVolume);
	}
	
	public boolean isSupportAutoVoiceResponse() {

		return checkCapability(1,KeyAutoVoice);
	}

	// 高清视频
	
	public boolean isSupportHDVideo() {

		// When the converted layout is active, only bit KeyHDVideo at index 10 decides, and the
		// CameraInfo flag and HDVideo setting are not consulted even if that bit is clear.
		// Otherwise a true CameraInfo flag wins, with the setting's "support" field as fallback.
		if (isSupportConvert()){
			return checkCapability(10, KeyHDVideo);
		}

		boolean had = cameraInfo.isSupportHDVideo();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_HDVideo.getId());

		return had;

	}
	// 历史录像
	
	public boolean isSupportRecordModel() {

		if (isSupportConvert()){
			return checkCapability(10, KeyRecordModel);
		}

		// Falls back to the same CameraInfo SD-card flag that isSupportSdcard uses, then to the
		// RecordModel setting.
		boolean had = cameraInfo.isSupportSdcard();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_RecordModel.getId());

		return had;
	}
	// 超清画质
	
	public boolean isSupportSuperDefinition(){
		return checkCapability(1, KeySuperDefinition);
	}
	
	public boolean isSupportSDFormat() {
		return checkCapability(0, KeySDFormat);
	}
	
	public boolean isSupportScheduleTurnOff() {

		if (isSupportConvert()){
			// Same three-step order as the HD video check, but the converted bit sits at index 11
			// instead of 10.
			return checkCapability(11, KeyScheduleTurnOff);
		}

		boolean had = cameraInfo.isSupportScheduleTurnOff();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId());

		return had;

	}
	
	public boolean isSupportBinocular() {
		return checkCapability(1, KeyBinocular);
	}
	
	public boolean isSupportStatusLight(){
		if (isSupportConvert()){
			return checkCapability(10, KeyStatusLight);
		}
		boolean had = cameraInfo.isSupportStatusLight();

		if(!had){

			had = checkXmlSupport(SettingAttributeModel.AttributeId_StatusLight.getId());
		}
		return had;
	}

	// 面部曝光
	
	public boolean isSupportFaceExposure() {
		return checkCapability(1, KeyFaceExposuren);
	}
	/** 是否有对焦功能 */
	
	public boolean isSupportCameraFocus() {
		return checkCapability(1, KeyCameraFocus);
	}
	/** 是否有变焦功能 */
	
	public boolean isSupportCameraZoom() {
		return checkCapability(1, KeyCameraZoom);
	}

	// 面部照片亮度
	
	public boolean isSupportFaceBrightness() {
		return checkCapability(1, KeyFaceBrightness);
	}
	// 面部抓拍
	
	public boolean isSupportFaceSnapshot() {
		return checkCapability(2, KeyFaceSnapshot);
	}
	// 面部质量
	
	public boolean isSupportFaceQuality() {
		return checkCapability(2, KeyFaceQuality);
	}
	
	public boolean isSupportSdcard() {
		if (isSupportConvert()){
			return checkCapability(10, KeySdCard);
		}
		boolean had = cameraInfo.isSupportSdcard();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_SDCard.getId());

		return had;

	}
	
	public boolean isSupportPTZ() {
		if (isSupportConvert()){
			// Either the horizontal or the vertical pan bit at index 3 is enough. Without the
			// converted layout only the CameraInfo flag is used, with no setting lookup.
			return checkCapability(3, KeyPTZHorizon)||
					checkCapability(3, KeyPTZVertical);
		}
		return cameraInfo.isSupportPtz();
	}

	// 全彩转换
	
	public boolean isSupportFullColorSwitch() {
		return checkCapability(1, KeyFullColorSwitch);
	}
	// 静态帧
	
	public boolean isSupportStaticFrame() {
		return checkCapability(0, KeyStaticFrame);
	}

	// 云喊话
	
	public boolean isSupportCloudBroadcast() {

		return checkCapability(2, KeyCloudBroadcast);
	}
	// 哭声检测
	
	public boolean isSupportCryDetected() {

		return checkCapability(0, KeyCryStatus);
	}
	// 哭声推送
	
	public String getCryPush() {

		// Returns the CryPush setting's raw text, or "" when the camera lacks it; callers parse it
		// themselves.
		return getCanaryValue(SettingAttributeModel.AttributeId_CryPush.getId());
	}
	// 哭声开关
	
	public String getCryStatus() {

		return getCanaryValue(SettingAttributeModel.AttributeId_CryStatus.getId());
	}

	// 声音敏感
	
	public boolean isSupportSoundSensibility() {

		return checkCapability(0, KeySoundSensibility);
	}
	// 声音敏感
	
	public String getSoundSensibility() {

		return getCanaryValue(SettingAttributeModel.AttributeId_SoundSensibility.getId());
	}
	
	public boolean isSupportWifiNetWork() {
		if (isSupportConvert()){
			// Falls back to the CameraInfo change-Wi-Fi flag, then to the WifiNetwork setting's
			// "support" field.
			return checkCapability(10, KeyWifiNetWork);
		}
		boolean had = cameraInfo.isSupportChangeWifi();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_WifiNetwork.getId());

		return had;

	}
	// WIFI强度
	/** 是否有网络强度功能 */
	
	public boolean isSupportWifiStrength() {

		// Reads index 3, the element that also holds the Xml2Json bit 0x2000 tested by
		// isSupportXml2Json.
		return checkCapability(3, KeyWifiStrength);
	}
	// 画面翻转
	
	public boolean isSupportCameraImageRotate() {
		if (isSupportConvert()){
			return checkCapability(10, KeyCameraImageRotate);
		}
		boolean had = cameraInfo.isSupportCameraImageRotate();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_CameraImageRotate.getId());

		return had;

	}

	// 移动侦测
	/** 是否有移动侦测功能 */
	
	public boolean isSupportMotion() {

		return checkCapability(0, KeyMotion);
	}
	
	public boolean isSupportPeopleDetectSensibility() {

		return checkCapability(1, KeyPeopleDetectSensibility);
	}
	
	public boolean isSupportPeopleDetectionRegion() {

		return checkCapability(1, KeyPeopleDetectionRe);
	}
	// 移动侦测区域
	
	public boolean isSupportMotionRegions() {
		if (isSupportConvert()){
			return checkCapability(11, KeyMotionRegions);
		}
		boolean had = cameraInfo.isSupportMotionRegions();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_MotionRegions.getId());

		return had;
	}
	// 移动侦测跟踪
	
	public boolean isSupportMotionTrack() {
		if (isSupportConvert()){
			return checkCapability(10 , KeyMotionTrack);
		}
		boolean had = cameraInfo.isSupportMotionTrack();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_MotionTrack.getId());

		return had;
	}
	//  移动侦测跟踪时间
	
	public boolean isSupportMotionTrackBackTime() {
		if (isSupportConvert()){
			return checkCapability(10, KeyMotionTrackBackTime);
		}
		boolean had = cameraInfo.isSupportMotionTrackBackTime();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_MotionTrackBackTime.getId());

		return had;
	}
	
	public boolean isSupportPerson() {

		// No converted-layout check here: the index-0 bit is tried first and the CameraInfo
		// people-detection flag only when that bit is clear.
		return checkCapability(0, KeyPerson) || cameraInfo.isSupportPeopleDetection();
	}
	
	public boolean isSupportStatus() {
		if (isSupportConvert()){
			return checkCapability(11, KeyStatus);
		}
		boolean had = cameraInfo.isSupportStatus();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_Status.getId());

		return had;
	}

	//区域防范
	
	public boolean isSupportRegionInvasion() {
		return checkCapability(2, KeyRegionInvasion);
	}
	
	public String getRegionInvasionRegionalSetting() {
		// Reads the same RegionInvasionSensitivity setting as getRegionInvasionSensitivity, so
		// both return identical text.
		return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionSensitivity.getId());
	}
	
	public boolean isSupportDoorLock() {

		return checkCapability(1, KeyDoorLock);
	}
	
	public boolean isSupportSound() {

		return checkCapability(0, KeySound);
	}
	//语音通报
	
	public boolean isSupportVoiceBroadcast() {

		// True only when the index-2 broadcast bit and the anti-tamper bit 0x1 at index 0 are both
		// set.
		return checkCapability(2, KeyVoiceBroadcast)&&isSupportAntiTamper();
	}
	
	public String getSoundTrack() {

		return getCanaryValue(SettingAttributeModel.AttributeId_SoundTrack.getId());
	}
	
	public String getRegionInvasionStatus() {

		return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionStatus.getId());
	}
	
	public boolean isSupportXml2Json() {

		return checkCapability(3, KeyXml2Json);
	}

	// the Xml2Json setting must be "1" and the camera must report Xml2Json support
	public boolean isSupportConvert() {
		// Every converted-layout check calls this before its own read, so each such query walks
		// the map and parses the 501 array more than once. isSupportXml2Json reads index 3
		// directly and never calls back here, so there is no recursion.
		Map<Integer, String> map = cameraInfo.getSettingExtends();
		if(map!=null&&map.size()>0){
			String result = "";
			for (Map.Entry<Integer, String> entry : map.entrySet()) {
				Integer mapKey = entry.getKey();
				String mapValue = entry.getValue();
				if(SettingAttributeModel.AttributeId_Xml2Json.getId() == mapKey)
					result = mapValue;
			}
			if(!TextUtils.isEmpty(result)){
				try {
					JSONObject jsonObject = new JSONObject(result);
					String value = jsonObject.optString("value");
					boolean convert = "1".equals(value)?true:false;
					// A missing "value" gives "" and so false, and the && then skips the 501 bit
					// test altogether.
					return convert&&isSupportXml2Json(); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public String getRegionInvasionSensitivity() {

		return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionSensitivity.getId());
	}

	//区域防范推送
	
	public String getRegionInvasionPushStatus() {

		return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionPushStatus.getId());
	}

	//面部识别
	
	public boolean isSupportFaceRecognition() {

		return checkCapability(1, KeyFaceRecognition);
	}
	
	public boolean isSupportBuzzer() {

		return checkCapability(0, KeyBuzzer);
	}
	
	public boolean isSupportBellRingVolume() {

		return checkCapability(1, KeyBellRingVolume);
	}
	
	public boolean isSupportAudioTalkVolume() {

		return checkCapability(0, KeyAudioTalkVolume);
	}
	
	public boolean isSupportThirdPartyAudiotalk() {

		return checkCapability(2, KeyAudioTalk);
	}
	
	public boolean isSupportDeviceCodec() {

		return checkCapability(3, KeyDeviceCodec);
	}
	
	public boolean isSupportAntiTamper() {

		return checkCapability(0, KeyAntiTamper);
	}
	
	public boolean isSupportFaceAngleFilter() {

		return checkCapability(2, KeyFaceAngleFilter);
	}
	
	public boolean isSupportNightVision() {
		if (isSupportConvert()){
			return checkCapability(10, KeyNightVision);
		}

		boolean had = cameraInfo.isSupportNightVision();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_NightVision.getId());

		return had;
	}
	
	public boolean isSupportFacePupilDistance() {

		return checkCapability(1, KeyFacePupilDistance);
	}
	
	public boolean isSupportSoundTrack() {

		return checkCapability(0, KeySoundTrack);
	}
	
	public boolean isSupportAntiTamperAction() {

		return checkCapability(1, KeyActionAntiTamper);
	}

	/**
	 * 是否有防闪烁功能
	 */
	
	public boolean isSupportAntiFlicker() {

		if (isSupportConvert()){
			return checkCapability(10, KeyAntiFlicker);
		}

		boolean had = cameraInfo.isSupportAntiFlicker();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_AntiFlicker.getId());

		return had;
	}
	
	public boolean isSupportPersonCheckBox() {

		return checkCapability(2, KeyPersonCheckBox);
	}
	
	public boolean isSupportFaceDetectionRegion() {

		return checkCapability(1, KeyFaceDetectionRegion);
	}

	
	public boolean isSupportHotMap() {

		return checkCapability(1, KeyHotMap);
	}
	
	public boolean isSupportPIRSensitivity() {
		if (isSupportConvert()){
			return checkCapability(10, KeyPIRSensitivity);
		}

		boolean had = cameraInfo.isSupportPIRSensitivity();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_PIRSensitivity.getId());

		return had;
	}

	
	public boolean isSupportWatermarkLogoStatus(){

		return checkCapability(1, KeyWatermarkLogoStatus);
	}

	
	public boolean isSupportAIAlgorithmSetting() {

		return checkCapability(3, KeyAIAlgorithmSetting);
	}

	
	public boolean isSupportHighParabolicRegion() {

		return checkCapability(2, KeyHighParabolicRegion);
	}

	
	public boolean isSupportHighParabolicStatus() {

		return checkCapability(2, KeyHighParabolicStatus);
	}

	
	public boolean isSupportHighParabolicConfidence() {

		return checkCapability(2, KeyHighParabolicConfidence);
	}

	
	public boolean isSupportHighParabolicSensitivity() {

		return checkCapability(2, KeyHighParabolicSensitivity);
	}

	
	public boolean isSupportFaceDetection() {

		// Same pattern as isSupportPerson: the index-0 bit first, the CameraInfo flag only if that
		// bit is clear.
		return checkCapability(0, KeyFaceDetection)||cameraInfo.isSupportFaceDetection();
	}
	
	public boolean isSupportVehicleIntrusionDetection() {

		return checkCapability(2, KeyVehicleIntrusionDetection);
	}

	
	public boolean isSupportMotionSensitivity() {
		if (isSupportConvert()){
			return checkCapability(10, KeyMotionSensitivity);
		}
		boolean had = cameraInfo.isSupportMotionSensitivity();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_MotionSensitivity.getId());

		return had;
	}

	
	public boolean isSupportElevatorControlTriggeringCondition() {
		// Requires both intrusion bits: electromobile at index 2 and bicycle at index 3.
		return isSupportElectromobileIntrusionDetection() && isSupportBicycleIntrusionDetection();
	}

	
	public boolean isSupportSoundSensitivity() {
		if (isSupportConvert()){
			return checkCapability(10, KeySoundSensitivity);
		}
		boolean had = cameraInfo.isSupportSoundSensitivity();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_SoundSensitivity.getId());

		return had;
	}

	
	public boolean isSupportNoMask() {

		return checkCapability(3, KeyNoMask);
	}

	
	public boolean isSupportElectromobileIntrusionDetection() {
		return checkCapability(2, KeyElectromobileIntrusionDetection);
	}

	
	public boolean isSupportCollisionWarning() {
		return checkCapability(3, KeyCollisionWarning);
	}

	
	public boolean isSupportCollisionWarningSensitivity() {
		// Index 4 exists only when the 501 array has at least five elements; shorter arrays report
		// false.
		return checkCapability(4, keyCollisionWarningSensitivity);
	}

	
	public boolean isSupportLaneLine() {
		return checkCapability(3,KeyLaneLine);
	}

	
	public boolean isSupportElectromobileDetectionSensitivity() {
		return checkCapability(2, KeyElectromobileDetectionSensitivity);
	}
	
	public boolean isSupportBicycleIntrusionDetection() {
		return checkCapability(3, KeyBicycleIntrusionDetection);
	}
	
	public boolean isSupportImageContrast() {
		return checkCapability(2, KeyImageContrast);
	}
	
	public boolean isSupportImageBrightness() {
		return checkCapability(2, KeyImageBrightness);
	}
	
	public boolean isSupportImageScenario() {
		return checkCapability(2, KeyImageScenario);
	}
	
	public boolean isSupportNonMotorVehicleDetectionRegion(){
		return checkCapability(4, KeyNonMotorVehicleDetectionRegion);
	}
	
	public boolean isSupportCarExitSign(){
		return checkCapability(3, KeyCarExitSign);
	}
	
	public boolean isSupportVolumeMute(){
		if (isSupportConvert()){
			return checkCapability(10, KeyVolumeMute);
		}

		boolean had = cameraInfo.isSupportVolumeMute();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_VolumeMute.getId());

		return had;
	}
	
	public boolean isSupportProtocol1400(){
		return checkCapability(3, KeyProtocol1400);
	}
	
	public boolean isSupportLicensePlateRecognition(){
		return checkCapability(2, KeyLicensePlateRecognition);
	}
	
	public boolean isSupportDeviceTamperAlarm(){
		return checkCapability(0, KeyTamperAlarm);
	}

	public boolean isSupportNotificationInterval() {
		if (isSupportConvert()){
			return checkCapability(11, KeyNotificationInterval);
		}

		// Without the converted layout only the CameraInfo flag is used, with no setting fallback.
		return cameraInfo.isSupportNotificationInterval();
	}

	public boolean isSupportPIRStayTime() {
		return checkCapability(2, KeyPIRStayTime);
	}

	public boolean isSupportPIRStatus() {
		if (isSupportConvert()){
			return checkCapability(10, KeyPIRStatus);
		}
		boolean had = cameraInfo.isSupportPIRStatus();

		if(!had)
			had = checkXmlSupport(SettingAttributeModel.AttributeId_PIRStatus.getId());

		return had;
	}
	public boolean isSupportWatermarkNameStatus(){
		return checkCapability(2, KeyWatermarkName);
	}

	public boolean isSupportLight() {
		return checkCapability(0, KeyLight);
	}

	public boolean isSupportGpsLocation() {
		return checkCapability(4, KeyGpsLocation);
	}

	public boolean isSupportRemoteWakeup() {
		// KeyWakeUp and KeyWakeUpSwitch share the bit 0x00400000 and are told apart only by index
		// 0 here versus index 2 in isSupportRemoteWakeupSwitch.
		return checkCapability(0, KeyWakeUp);
	}

	public boolean isSupportRemoteWakeupSwitch() {
		return checkCapability(2, KeyWakeUpSwitch);
	}
}
