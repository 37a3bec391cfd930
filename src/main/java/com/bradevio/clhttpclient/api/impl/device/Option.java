/*
 * Builds JSON request bodies for device operations and sends each one through request helpers
 * inherited from BaseRequestWrapper, to either the purchase server or the cloud server supplied by
 * the injected IDns. The operations are sharing and cancelling shares, listing devices, rebooting,
 * unregistering, exchanging share ids for tokens and polling sub-device status. Most bodies start
 * from getCommonParams. Endpoints under the "sig", "sigV2" and "openapiSig" paths get a signature
 * computed over the body as its last field. getDeviceList is the heaviest path. It merges default
 * setting paths with codes derived through the static xmlToCanary table in suppleSettingCode, then
 * rewrites the response before deserializing it. That rewrite records regions in CloudManager, may
 * fetch online status per device through the relay, attaches matching settingExtends and drops
 * devices of other product keys. getDeviceListSync blocks on that asynchronous flow with a latch.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.SharedManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;
import com.bradevio.clhttpclient.api.protocol.device.IOption;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method reads mDns, so an instance is usable only after the constructor has stored
 * a non-null IDns.
 */
public class Option extends BaseRequestWrapper implements IOption {

    // 取消分享设备
    private static final String URL_CANCEL_SHAREDEVICE = "/lecam/service/device/deviceShareCancel";

    /**
     * Used by cancelDeviceShareByBatch, which signs the body with signatureWithMD5 and sends it
     * through requestAsync instead of performWithEncryptText.
     */
    private static final String URL_CANCEL_SHARE_BATCH = "/lecam/sigV2/device/shareCancelBatch";
    // 允许直接将设备分享给指定用户
    private static final String URL_ALLOW_SHARE = "/lecam/sigV2/device/share/allow";

    // 获取设备列表
    private static final String URL_GET_DEVICELIST = "/lecam/service/device/deviceListApp";
    /**
     * Used by getPrivateShareList, whose body carries only the user token and the device id.
     */
    private static final String URL_GET_PRIVATE_SHARELIST = "/lecam/service/device/getPrivateShareList";

    // 子设备在线状态
    private static final String URL_DEVICE_ONLINE_STATUS = "/lecam/sig/device/sub/onlineStatus";

    // 分享设备到指定用户
    private static final String URL_SHAREDEVICE = "/lecam/service/device/devicePrivateShare";
    /**
     * Used by shareDeviceByBatch; like the other "openapiSig" path, its body ends with a
     * signatureWithMD5 field.
     */
    private static final String URL_SHAREDEVICE_BY_BATCH = "/lecam/openapiSig/device/privateShareBatch";

    // 删除用户注册的设备
    private static final String URL_UNREGISTER_DEVICE = "/lecam/service/device/deviceUnregist";

    // 重启设备
    private static final String URL_REBOOT_DEVICE = "/lecam/service/device/reboot";

    /**
     * Used by updateDeviceShareStatus, whose body is signed with signatureWithMD5 before
     * requestAsync sends it.
     */
    private static final String URL_SHARE_STATUS = "/lecam/openapiSig/device/share/status/update";

    /**
     * Log tag shared by every CLLog call in this class.
     */
    private static final String TAG = "Option";

    /**
     * Read-only lookup from a setting path string to a SettingAttributeModel id, filled once in
     * the static block below. suppleSettingCode adds the id of every requested path found here.
     * Paths with no entry, such as "profile/general/webSocket", add no code. Entries whose paths
     * appear in neither default list (timeZone, title, cruisePoint and others) only take effect
     * when a caller passes its own path lists containing them.
     */
    private static final Map<String, Integer> xmlToCanary;

    static {
        // Filled as a plain HashMap and wrapped at the end, so nothing can alter the table after
        // class initialization.
        Map<String, Integer> xml2Canary = new HashMap<>();
        xml2Canary.put("profile/general/timeZone", SettingAttributeModel.AttributeId_TimeZone.getId());
        xml2Canary.put("profile/general/wifiNetWork", SettingAttributeModel.AttributeId_WifiNetwork.getId());
        xml2Canary.put("profile/general/volumeMute", SettingAttributeModel.AttributeId_VolumeMute.getId());
        xml2Canary.put("profile/general/motionDetection", SettingAttributeModel.AttributeId_MotionDetection.getId());
        xml2Canary.put("profile/general/motionSensitivity", SettingAttributeModel.AttributeId_MotionSensitivity.getId());
        xml2Canary.put("profile/general/soundDetection", SettingAttributeModel.AttributeId_SoundDetection.getId());
        xml2Canary.put("profile/general/soundSensitivity", SettingAttributeModel.AttributeId_SoundSensitivity.getId());
        xml2Canary.put("profile/general/peopleDetection", SettingAttributeModel.AttributeId_PeopleDetection.getId());
        xml2Canary.put("profile/general/peopleDetectionNotify", SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId());
        xml2Canary.put("profile/general/HDVideo", SettingAttributeModel.AttributeId_HDVideo.getId());
        xml2Canary.put("profile/general/PIRSensitivity", SettingAttributeModel.AttributeId_PIRSensitivity.getId());
        xml2Canary.put("profile/general/nightVision", SettingAttributeModel.AttributeId_NightVision.getId());
        xml2Canary.put("profile/general/PIRStatus", SettingAttributeModel.AttributeId_PIRStatus.getId());
        xml2Canary.put("profile/general/statusLight", SettingAttributeModel.AttributeId_StatusLight.getId());
        xml2Canary.put("profile/general/sdCard", SettingAttributeModel.AttributeId_SDCard.getId());
        xml2Canary.put("profile/general/motionTrack", SettingAttributeModel.AttributeId_MotionTrack.getId());
        xml2Canary.put("profile/general/motionTrackBackTime", SettingAttributeModel.AttributeId_MotionTrackBackTime.getId());
        xml2Canary.put("profile/general/antiFlicker", SettingAttributeModel.AttributeId_AntiFlicker.getId());
        xml2Canary.put("profile/general/cameraImageRotate", SettingAttributeModel.AttributeId_CameraImageRotate.getId());
        xml2Canary.put("profile/general/status", SettingAttributeModel.AttributeId_Status.getId());
        xml2Canary.put("profile/general/scheduleTurnOff", SettingAttributeModel.AttributeId_ScheduleTurnOff.getId());
        xml2Canary.put("profile/general/motionRegions", SettingAttributeModel.AttributeId_MotionRegions.getId());
        xml2Canary.put("profile/general/title", SettingAttributeModel.AttributeId_Title.getId());
        xml2Canary.put("profile/alerts/scheduleNotSendAlerts", SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId());
        xml2Canary.put("profile/general/faceActivityRecognition", SettingAttributeModel.AttributeId_FaceActivityRecognition.getId());
        xml2Canary.put("profile/general/viewTimeline", SettingAttributeModel.AttributeId_ViewTimeline.getId());
        // 巡航
        xml2Canary.put("profile/general/cruisePoint", SettingAttributeModel.AttributeId_CruisePoint.getId());

        // Any later put on xmlToCanary throws UnsupportedOperationException, which keeps the table
        // identical for all callers.
        xmlToCanary = Collections.unmodifiableMap(xml2Canary);
    }

    /**
     * Unlike the static purchase-server paths above, both share-token paths are sent to
     * mDns.getCloudServer().
     */
    private final String URL_CLOUD_SHAREID_TO_TOKEN = "/oauth/sharIdToToken";
    private final String URL_CLOUD_SHAREID_TO_TOKEN_BATCH = "/oauth/batch/shareIdToToken";

    /**
     * The dns argument must be non-null; no request method checks mDns before using it.
     */
    public Option(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * 加上相机的配置属性，用于获取相机本身相关的属性值
     */
    public static List<String> getCameraConfigSettingPaths(){
        // A new list is built on every call, so a caller may modify the returned list without
        // touching later results. getDeviceList sends this list under the JSON key "settingPaths",
        // not "supportPaths".
        List<String> paths = new ArrayList<>();
        paths.add("profile/general/description");
        paths.add("profile/general/deviceType");
        paths.add("profile/general/viewTimeline");
        paths.add("profile/general/sdCardRecordDuration");
        paths.add("profile/general/model");
        paths.add("profile/general/imageType");
        paths.add("profile/general/opticalZoom");
        paths.add("profile/general/light");
        paths.add("profile/general/acoustoOptic");
        paths.add("profile/general/lightFeature");
        paths.add("profile/general/acoustoOpticFeature");
        paths.add("profile/general/timeOSD");
        paths.add("profile/general/lightIntensity");
        paths.add("profile/general/resolution");
        paths.add("profile/general/autoCruise");
        paths.add("profile/general/deviceAngle");
        paths.add("profile/general/motionTrack");
        paths.add("profile/general/cameraFocus");
        paths.add("profile/general/zoomRatio");
        paths.add("profile/general/acoustoOpticAlarmDur");
        paths.add("profile/general/acoustoOpticAlarmFeature");
        paths.add("profile/general/videoAdjust");
        paths.add("profile/general/videoAdjustData");
        paths.add("profile/general/cruiseMode");
        paths.add("profile/general/directStorage");
        paths.add("profile/general/localPlaybackMode");
        paths.add("profile/general/cruiseInterval");
        paths.add("profile/general/PtzPreset");
        paths.add("profile/general/HDVideo");
        paths.add("profile/general/nightVision");


        return paths;
    }

    /**
     * 此列表用于getDeviceList接口，获取相机的相关能力支持，查看相机是否支持多声道对讲，是否安装了sd卡等等
     *
     * @return URI paths
     */
    public static List<String> getCameraSupportSettingPaths() {
        // getDeviceList sends this list under the JSON key "supportPaths". Several entries also
        // appear in the config list, such as viewTimeline, HDVideo and nightVision. They still
        // yield each setting code once, because suppleSettingCode skips ids it has already added.
        List<String> paths = new ArrayList<>();
        paths.add("profile/general/sdCard");
        paths.add("profile/general/webSocket");

        paths.add("profile/general/fullDuplexTalk");
        paths.add("profile/general/liveCtrl");
        paths.add("profile/general/viewTimeline");
        paths.add("profile/general/sdCardRecordDuration");
        paths.add("profile/general/wifiNetWork");

        paths.add("profile/general/opticalZoom");
        paths.add("profile/general/light");
        paths.add("profile/general/acoustoOptic");
        paths.add("profile/general/localRecording");
        paths.add("profile/general/autoTracking");

        paths.add("profile/general/timeOSD");
        paths.add("profile/general/lightIntensity");
        paths.add("profile/general/motionDetection");
        paths.add("profile/general/soundDetection");
        paths.add("profile/general/faceDetection");

        paths.add("profile/general/peopleDetection");
        paths.add("profile/general/ptzPano");
        paths.add("profile/general/autoCruise");
        paths.add("profile/general/cameraFocus");
        paths.add("profile/general/sdcardFeature");
        paths.add("profile/general/motionTrack");
        paths.add("profile/general/localPlaybackMode");
        paths.add("profile/general/acoustoOpticAlarmDur");
        paths.add("profile/general/acoustoOpticAlarmFeature");
        paths.add("profile/general/videoAdjust");
        paths.add("profile/general/cruiseMode");
        paths.add("profile/general/directStorage");
        paths.add("profile/general/cruiseInterval");
        paths.add("profile/general/PtzPreset");
        paths.add("profile/general/newp2p");
        paths.add("profile/general/g4NetWork");
        paths.add("profile/general/nightVision");
        paths.add("profile/general/motionSensitivity");
        paths.add("profile/general/soundSensitivity");
        paths.add("profile/general/PIRSensitivity");
        paths.add("profile/general/HDVideo");
        paths.add("profile/general/PIRStatus");
        paths.add("profile/general/statusLight");
        paths.add("profile/general/motionTrackBackTime");
        paths.add("profile/general/cameraImageRotate");
        paths.add("profile/general/status");
        paths.add("profile/general/scheduleTurnOff");
        paths.add("profile/general/motionRegions");
        paths.add("profile/general/notificationInterval");

        // volume的控制
        paths.add("profile/general/volumeMute");
        paths.add("profile/general/antiFlicker");
        return paths;
    }

    public static List<String> getWithoutReturnParams() {
        // Sent by getDeviceList as "ignoreReturnParams". Like the path lists, it is rebuilt on
        // each call.
        List<String> withoutReturnParams = new ArrayList<>();
        withoutReturnParams.add("onlineStatus");

        return withoutReturnParams;
    }

    /**
     * Each call returns a new object, so methods can add fields without affecting one another. If
     * the put fails, the failure is logged and an object without the token is returned.
     */
    private JSONObject getCommonParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error");
        }
        return object;
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int type, CLCallback<T> callback) {
        // The body is the user token plus deviceid, shareid and canceltype.
        JSONObject object = getCommonParams();

        try {
            object.put("deviceid", deviceId);
            // A null shareId is sent as an empty string, so the "shareid" key is always present.
            object.put("shareid", shareId == null ? "" : shareId);

            object.put("canceltype", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The device's cached region and the shared map are cleared before the request is sent.
        // They are cleared whatever the server later answers, including failures.
        CloudManager.getInstance().clearRegionCache(deviceId);

        SharedManager.clearSharedMap();
        performWithEncryptText(mDns.getPurchaseServer(), URL_CANCEL_SHAREDEVICE, object.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceId, String shareInfos,
                                                                      String invokeService, final CLCallback<T> callback) {
        // The body gets the token, product key, device id, share info string and invoking service,
        // followed by an MD5 signature.
        JSONObject object = getCommonParams();

        try {
            object.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            object.put("deviceId", deviceId);
            object.put("shareInfos", shareInfos);
            object.put("invokeService", invokeService);

            // The signature is computed over the body as serialized at this point, so it must stay
            // the last put. Any field added after it would not be covered by the signed string.
            object.put("signature", signatureWithMD5(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "cancelDeviceShareByBatch error", e);
        }


        requestAsync(mDns.getPurchaseServer(), URL_CANCEL_SHARE_BATCH, object.toString(), callback);
    }

    @Override
    public void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback) {
        // The body is the token, deviceId, shareTypes and product key, followed by a signature
        // over exactly those fields.
        JSONObject object = getCommonParams();

        try {
            object.put("deviceId", deviceId);
            object.put("shareTypes", shareTypes);
            object.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            object.put("signature", signatureWithMD5(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getPurchaseServer(), URL_ALLOW_SHARE, object.toString(), callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback) {
        // This overload uses both default path lists, no device filter and no extra setting codes.
        getDeviceList(getCameraSupportSettingPaths(), getCameraConfigSettingPaths(), null, null, callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(final String deviceId, final CLCallback<T> callback) {
        // Like the no-argument form, but restricted to one device when deviceId is non-empty.
        getDeviceList(getCameraSupportSettingPaths(), getCameraConfigSettingPaths(), deviceId, null, callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(final List<String> settingPaths, final List<String> configSettingPaths, final String deviceId,
                                                              final List<Integer> settingCodes, final CLCallback<T> callback) {
        // The user token current at call time is captured here and passed on as an explicit token.
        getDeviceList(VIoTUserInfoCenter.getInstance().getToken(), settingPaths, configSettingPaths, deviceId, settingCodes, callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String token, List<String> settingPaths, List<String> configSettingPaths, final String deviceId,
                                                              final List<Integer> settingCodes, final CLCallback<T> callback) {

        // The token put by getCommonParams is overwritten below by the token parameter, so a
        // caller-supplied token wins.
        JSONObject object = getCommonParams();
        // Only null is replaced with the defaults. An empty list is sent empty, although
        // suppleSettingCode still adds its four base codes.
        if (configSettingPaths == null) {
            // 这里是camera param
            configSettingPaths = getCameraConfigSettingPaths();
        }

        if (settingPaths == null) {
            // 这里是camera param
            settingPaths = getCameraSupportSettingPaths();
        }
        // The config paths become the "settingPaths" array and the support paths become
        // "supportPaths".
        final JSONArray settingPathArray = new JSONArray(configSettingPaths);
        final JSONArray supportPathArray = new JSONArray(settingPaths);
        final JSONArray withoutReturnParamsArray = new JSONArray(getWithoutReturnParams());
        try {
            object.put("token", token);

            // for esd
            object.put("useremail", VIoTUserInfoCenter.getInstance().getAccount());
            object.put("oemcode", VIoTConfigCenter.getInstance().getProductKey());
            object.put("did", "");

            // Without a device id the request covers every device of the account. With one,
            // "deviceid" narrows it.
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceid", deviceId);
            }
            // 添加数据
            object.put("settingPaths", settingPathArray);
            object.put("supportPaths", supportPathArray);
            object.put("ignoreReturnParams", withoutReturnParamsArray);

            // 设置第三方的code
            List<Integer> codes = suppleSettingCode(settingCodes, configSettingPaths, settingPaths);
            object.put("settingCodes", new JSONArray(codes));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The response arrives as an untyped Object. It is turned back into JSON text and parsed
        // with org.json so that fields can be edited before the final deserialization below.
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_DEVICELIST, object.toString(), false, new CLCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                String json = GsonUtils.toJson(response);
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(json);

                    // A missing "settingExtends" yields an empty string from optString, which
                    // skips the per-device merge further down.
                    JSONArray deviceListArray = jsonObject.optJSONArray("devicelist");
                    String settingExtends = jsonObject.optString("settingExtends");

                    // When devicelist is absent or empty, the response object is passed on
                    // unchanged.
                    if (deviceListArray != null && deviceListArray.length() > 0) {
                        // 记录每个设备的nowRegion
                        JSONArray afterFilter = new JSONArray();
                        for (int i = 0; i < deviceListArray.length(); i++) {
                            JSONObject objectInfo = (JSONObject) deviceListArray.get(i);
                            String nowRegion = objectInfo.optString("nowRegion");
                            String deviceId = objectInfo.optString("deviceid");
                            String sharedId = objectInfo.optString("shareid");
                            // The region of every listed device is recorded, including devices
                            // that the product-key filter below removes.
                            CloudManager.getInstance().putNowRegionMap(deviceId, nowRegion);

                            JSONArray agentJsonArray = objectInfo.optJSONArray("sysAgentParams");

                            // Online status is fetched unless the device's sysAgentParams contains
                            // the string "onlineStatus", compared case-insensitively. Non-string
                            // entries are ignored.
                            boolean needRequestOnLineStatus = true;
                            if (agentJsonArray != null){
                                for (int j = 0; j<agentJsonArray.length(); j++){
                                    if (agentJsonArray.get(j) instanceof String){
                                        String value = (String) agentJsonArray.get(j);
                                        if ("onlineStatus".equalsIgnoreCase(value)){
                                            // 不需要请求online 状态信息
                                            needRequestOnLineStatus = false;
                                        }
                                    }
                                }
                            }
                            if (needRequestOnLineStatus) {
                                // getDeviceInfo makes blocking relay calls and runs inside this
                                // response callback once per qualifying device. A list of N
                                // devices therefore waits on up to N extra network calls before
                                // the caller's callback runs.
                                getDeviceInfo(objectInfo, nowRegion, sharedId, deviceId);
                            }

                            // The settingExtends array is parsed again for each device. Entries
                            // with an empty attributeList are skipped. An entry whose "id" matches
                            // this device's deviceid, ignoring case, is stored as a string under
                            // "settingExtends". A later match overwrites an earlier one.
                            if (!TextUtils.isEmpty(settingExtends)) {
                                JSONArray array = new JSONArray(settingExtends);

                                if (array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject stringExtendObject = (JSONObject) array.get(j);
                                        if (stringExtendObject != null && !TextUtils.isEmpty(stringExtendObject.optString("attributeList"))) {
                                            if (stringExtendObject.optString("id").equalsIgnoreCase(objectInfo.optString("deviceid"))) {
                                                objectInfo.put("settingExtends", stringExtendObject.toString());
                                            }
                                        }
                                    }
                                }
                            }

                            // 只保留当前 productkey 的设备
                            if (objectInfo.optString("productkey").equalsIgnoreCase(VIoTConfigCenter.getInstance().getProductKey())){
                                // The product key comparison ignores case. Filtered-out devices
                                // were still processed above, including any online-status request.
                                afterFilter.put(objectInfo);
                            }


                        }
                        // The filtered array replaces the server's list, so the list is empty if
                        // no device matched the product key.
                        jsonObject.put("devicelist", afterFilter);
                    }
                } catch (JSONException e) {
                    // If parsing fails part way, the object keeps whatever edits were made so far.
                    // If the response text itself could not be parsed, jsonObject stays null.
                    e.printStackTrace();
                }

                // The result class is read from the callback's first directly implemented generic
                // interface. The callback must therefore be a class such as new
                // CLCallback<GetDeviceListResult>(){} whose type argument is a concrete class.
                // That example resolves to GetDeviceListResult.class.
                Type genType = callback.getClass().getGenericInterfaces()[0];
                Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                Class ackClazz = (Class) params[0];
                T result = null;
                // When the response could not be parsed, the callback receives null rather than a
                // result object.
                if (jsonObject != null) {
                    CLLog.d(TAG, "getDeviceList json object is " + jsonObject.toString());
                    result = (T) GsonUtils.gsonToModel(jsonObject.toString(), ackClazz);
                } else {
                    CLLog.d(TAG, "getDeviceList json object is null");
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    @Override
    public GetDeviceListResult getDeviceListSync(final String deviceId, final List<Integer> settingCodes) {
        return getDeviceListSync(VIoTUserInfoCenter.getInstance().getToken(), null, null, deviceId, settingCodes);
    }

    @Override
    public GetDeviceListResult getDeviceListSync(String token, List<String> settingPaths, List<String> configSettingPaths, final String deviceId,
                                                              final List<Integer> settingCodes) {
        // The one-element array lets the anonymous callback hand its result out, because a
        // captured local variable must be effectively final. The latch releases the waiting thread
        // once onResponse runs.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final GetDeviceListResult[] getDeviceListResult = {null};
        // This anonymous class supplies the concrete GetDeviceListResult type argument that the
        // reflection in getDeviceList reads.
        getDeviceList(token, settingPaths, configSettingPaths, deviceId, settingCodes, new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult response) {
                getDeviceListResult[0] = response;
                countDownLatch.countDown();
            }
        });

        try {
            // The boolean returned by await is not checked. After 15 seconds without a response,
            // or on interruption, the method returns null.
            countDownLatch.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return getDeviceListResult[0];
    }

    /**
     * Fills in onlineStatus, aliveStatus, extraMsg and iplist on one device's JSON entry. It first
     * resolves the lookup server for the device's region, then picks the token, then queries the
     * relay synchronously. Failures are absorbed: the entry simply lacks the fields that could not
     * be obtained.
     */
    private void getDeviceInfo(JSONObject objectInfo, String nowRegion, String sharedId, final String deviceId) {
        IRelay relay = CLInvocationHandler.getRelay();

        String lookupServer = "";
        try {
            // Any exception, such as an unknown region or missing server addresses, is swallowed
            // and leaves lookupServer empty, which triggers the refresh below.
            lookupServer = RegionManager.getInstance().getRegionInfo(nowRegion).getServerAddresses().getLookupServer();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(lookupServer)) {
            //进行region info的同步请求
            RegionDescResult regionDescResult = relay.getRegionInfo();
            // The cached region list is replaced only on a response code of 200, and the lookup is
            // then retried once. Otherwise lookupServer stays empty.
            if (regionDescResult != null && regionDescResult.getCode() == 200) {
                RegionDescResult.BeanData regionInfoList = regionDescResult.getData();
                if (regionInfoList != null) {
                    RegionManager.getInstance().setRegionInfoList(regionInfoList.getRegionInfoList());
                }
                try {
                    lookupServer = RegionManager.getInstance().getRegionInfo(nowRegion).getServerAddresses().getLookupServer();
                } catch (Exception e) {

                }
            }
        }

        String token = VIoTUserInfoCenter.getInstance().getToken();
        // A shared device uses its shared token when SharedTokenManager holds one for the share
        // id. Otherwise the current user's token is used.
        if (!TextUtils.isEmpty(sharedId)) {
            String sharedToken = SharedTokenManager.getSharedToken(sharedId);
            if (!TextUtils.isEmpty(sharedToken)) {
                token = sharedToken;
            }
        }

        // This call is made even when both lookups failed and lookupServer is still empty.
        NHEDeviceInfo nheDeviceInfo = relay.getDeviceExtraInfo(lookupServer, token, deviceId);
        if (nheDeviceInfo != null && nheDeviceInfo.getData() != null) {
            try {
                // onlineStatus
                if (nheDeviceInfo.getData().getOnlineStatus() != 0) {
                    if (nheDeviceInfo.getData().getOnlineStatus() == 1) {
                        objectInfo.put("onlineStatus", "available");
                    } else if (nheDeviceInfo.getData().getOnlineStatus() == 2) {
                        objectInfo.put("onlineStatus", "unavailable");
                        objectInfo.put("aliveStatus", "available");

                    } else if (nheDeviceInfo.getData().getOnlineStatus() == 3) {
                        objectInfo.put("onlineStatus", "unavailable");
                    }
                } else {
                    objectInfo.put("onlineStatus", "unavailable");
                }

                // extraMsg
                if (nheDeviceInfo.getData().getExtraMsg() != null && !nheDeviceInfo.getData().getExtraMsg().isJsonNull()) {
                    // The Gson element is converted to JSON text and reparsed as an org.json
                    // object, so that it can sit inside the org.json entry.
                    objectInfo.put("extraMsg", new JSONObject(new Gson().toJson(nheDeviceInfo.getData().getExtraMsg())));
                }

                // iplist
                JSONArray array = GetDeviceListResult.parse(deviceId, nheDeviceInfo);

                // When parse yields null, no iplist key is added.
                if (array != null){
                    objectInfo.put("iplist", array);
                }

            } catch (Exception e) {
                // Fields already put before an exception stay on the entry.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void getSubDeviceStatus(String deviceIdWithBlankSeperator, final CLCallback<String> callback) {

        JSONObject object = getCommonParams();

        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("device_ids", deviceIdWithBlankSeperator);
            object.put("timestamp", String.valueOf(System.currentTimeMillis()));

            object.put("sig", signature(object.toString()));
        } catch (final Exception e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSubDeviceStatus error", e);
        }

        // The raw response message string is handed to the callback. A null response leaves the
        // callback uncalled.
        requestAsync(mDns.getPurchaseServer(), URL_DEVICE_ONLINE_STATUS, object.toString(), new InnerCallback() {
            @Override
            public void onResponse(CLResponse clResponse) {

                if (callback != null && clResponse != null){
                    callback.onResponse(clResponse.getMessage());
                }

            }
        });
    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback) {
        // The body is only the user token and the device id, sent through performWithEncryptText.
        JSONObject object = getCommonParams();
        try {
            object.put("deviceid", deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_PRIVATE_SHARELIST, object.toString(), callback);

    }


    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(final String shareId, CLCallback<T> callback) {


        // This body does not come from getCommonParams. The user token goes under "access_token"
        // instead of "token", and the request goes to the cloud server.
        JSONObject object = new JSONObject();

        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("share_id", shareId);
            object.put("access_token", VIoTUserInfoCenter.getInstance().getToken());

            object.put("sig", signature(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }

        requestAsync(mDns.getCloudServer(), URL_CLOUD_SHAREID_TO_TOKEN, object.toString(), callback);
    }



    @Override
    public ShareIdToTokenResult getSharedCameraTokenSync(String shareId) {

        JSONObject object = new JSONObject();

        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("share_id", shareId);
            object.put("access_token", VIoTUserInfoCenter.getInstance().getToken());

            object.put("sig", signature(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }

        return request(mDns.getCloudServer(),URL_CLOUD_SHAREID_TO_TOKEN, object.toString(),ShareIdToTokenResult.class, null);
    }

    @Override
    public <T extends ShareTokenBatch> void getShareTokenByBatch(String clientId, JSONArray jsonArray,
                                                                  final CLCallback<T> callback) {

        // clientId is used twice: it is sent as client_id and it selects the signing key from
        // CloudManager's pk map. With no entry for clientId, a null key is passed to signature.
        JSONObject object = new JSONObject();

        try {
            object.put("client_id", clientId);
            // The array is embedded as JSON text, not as a nested array, before signing.
            object.put("shared_user_infos", jsonArray.toString());

            object.put("sig", signature(object.toString(),CloudManager.getInstance().getPkMap().get(clientId)));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }

        requestAsync(mDns.getCloudServer(), URL_CLOUD_SHAREID_TO_TOKEN_BATCH, object.toString(), callback);
    }

    @Override
    public ShareTokenBatch getShareTokenByBatchSync(String clientId, JSONArray jsonArray) {
        JSONObject object = new JSONObject();

        try {
            object.put("client_id", clientId);
            object.put("shared_user_infos", jsonArray.toString());

            object.put("sig", signature(object.toString(),CloudManager.getInstance().getPkMap().get(clientId)));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }

        return request(mDns.getCloudServer(),URL_CLOUD_SHAREID_TO_TOKEN_BATCH, object.toString(),ShareTokenBatch.class, null);
    }

    @Override
    public <T extends ShareDeviceResult> void shareDevice(String token, String deviceId, String userEmail, CLCallback<T> callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("token", token);
            object.put("deviceid", deviceId);
            object.put("useremail", userEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        performWithEncryptText(mDns.getPurchaseServer(), URL_SHAREDEVICE, object.toString(), callback);
    }

    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles,
                                                                        String shareInfos, String invokeService, final CLCallback<T> callback) {
        // mobiles, invokeService and shareInfos are added only when non-empty, so absent values
        // are omitted rather than sent blank. The signature is added last so that it covers
        // exactly the fields present.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("deviceId", deviceId);

            if (!TextUtils.isEmpty(mobiles)) {
                jsonObject.put("mobiles", mobiles);
            }
            if (!TextUtils.isEmpty(invokeService)) {
                jsonObject.put("invokeService", invokeService);
            }
            if (!TextUtils.isEmpty(shareInfos)) {
                jsonObject.put("shareInfos", shareInfos);
            }
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), URL_SHAREDEVICE_BY_BATCH, jsonObject.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback) {
        // The body is only the token and deviceid, sent through performWithEncryptText.
        JSONObject object = getCommonParams();
        try {
            object.put("deviceid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_REBOOT_DEVICE, object.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String eMail, String deviceId, int channelNo, int unsubscribe, CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("useremail", eMail);
            object.put("deviceid", deviceId);
            object.put("unsubscribe", unsubscribe);
            if (channelNo >= 0) {
                object.put("channelNo", channelNo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The region cache is cleared before sending, whether or not the server later succeeds.
        CloudManager.getInstance().clearRegionCache(deviceId);

        performWithEncryptText(mDns.getPurchaseServer(), URL_UNREGISTER_DEVICE, object.toString(), callback);
    }

    @Override
    public <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            object.put("deviceId", deviceId);
            object.put("shareId", shareId);
            object.put("status", status);

            object.put("signature", signatureWithMD5(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "updateDeviceShareStatus error", e);
        }

        requestAsync(mDns.getPurchaseServer(), URL_SHARE_STATUS, object.toString(), callback);
    }

    /**
     * 进行esd接口使用的第三方命令集的填充
     */

    private List<Integer> suppleSettingCode(List<Integer> settingCodes, List<String> configSettingPaths, List<String> settingPaths) {

        // A null list becomes a new list. Four base codes are added first, then the codes of
        // config paths, then those of support paths, each only if the id is not already in the
        // list. For example, with null codes, config paths [HDVideo, model] and support paths
        // [HDVideo], the list gets the base ids and then the HDVideo id once. model has no table
        // entry, and the second HDVideo is skipped, giving at most five ids.
        if (settingCodes == null) {
            settingCodes = new ArrayList<>();
        }

        // LinkConfig
        if (!settingCodes.contains(SettingAttributeModel.AttributeId_LinkConfig.getId())) {
            settingCodes.add(SettingAttributeModel.AttributeId_LinkConfig.getId());
        }
        // sdback
        if (!settingCodes.contains(SettingAttributeModel.AttributeId_SDBackStrategy.getId())) {
            settingCodes.add(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
        }
        // xml2 json
        if (!settingCodes.contains(SettingAttributeModel.AttributeId_Xml2Json.getId())) {
            settingCodes.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
        }
        // get device version
        if (!settingCodes.contains(SettingAttributeModel.AttributeId_DeviceVersion.getId())) {
            settingCodes.add(SettingAttributeModel.AttributeId_DeviceVersion.getId());
        }

        // Neither path list may be null here; getDeviceList replaces null lists with the defaults
        // before calling this method.
        for (String path : configSettingPaths) {
            Integer canarySetting = xmlToCanary.get(path);
            if (canarySetting != null && !settingCodes.contains(canarySetting)) {
                settingCodes.add(canarySetting);
            }
        }

        for (String path : settingPaths) {
            Integer canarySetting = xmlToCanary.get(path);
            if (canarySetting != null && !settingCodes.contains(canarySetting)) {
                settingCodes.add(canarySetting);
            }
        }


        // When the caller passed a list, that same list instance is returned with the added codes.
        return settingCodes;
    }

}
