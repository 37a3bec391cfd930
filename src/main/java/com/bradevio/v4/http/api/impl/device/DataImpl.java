/*
 * Turns device calls into {"data": {...}} JSON bodies and sends them through the inherited request
 * helpers. The calls cover watermark upload and delete, attribute save and read, attachment
 * details, wired-camera binding, bind status, the current package and device settings. Most calls
 * go to the IDns getSoulServer host; only bindWiredCameraInfo uses getHawkServer. Methods ending
 * in Sync call super.request, wait for the parsed result object and return it. The others call
 * super.requestAsync and report through the caller's OnResultListener. Depending on the method,
 * extra caller values go to the helper as separate arguments rather than inside the body. A
 * JSONException while building a body is only printed, and the request is still sent.
 */
package com.bradevio.v4.http.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataImpl extends NHERequestWrapper implements IData {

    /**
     * Tags the CLLog line that getCommonParams writes when building its object fails.
     */
    private static final String TAG = "DeviceImpl";

    private static final String URL_SETTING_DEVICE = "/device/settings/get";
    private static final String URL_DEVICE_PACKAGE = "/current/pkg/get";
    private static final String URL_DEVICE_CONN_STATUS = "/retail/device/bind/status";
    private static final String URL_BIND_WIRED = "/device/wired/bind";
    private static final String URL_DEVICE_ATTACHMENT = "/device/attachment/get";
    private static final String URL_CANARY_SAVE = "/pica/device/entity/save";
    private static final String URL_CANARY_GET = "/pica/device/entity/get";
    private static final String URL_WATERMARK_UPLOAD = "/watermark/upload";
    private static final String URL_WATERMARK_DELETE = "/watermark/delete";

    public DataImpl(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    @Override
    public void deleteWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, OnResultListener<NHEBaseModel> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("deviceId", deviceId);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only deviceId goes into the body. marketId reaches requestAsync as its own argument, not
        // inside the JSON.
        super.requestAsync(mDns.getSoulServer(), URL_WATERMARK_DELETE, paramsJson.toString(), marketId, 1, false, callback);
    }

    @Override
    public void uploadWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, String fileName, OnResultListener<NHEBaseModel> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("deviceId", deviceId);
            // The file name is sent under the key "storeName".
            dataJson.put("storeName", fileName);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_WATERMARK_UPLOAD, paramsJson.toString(), marketId, 1, false, callback);
    }

    @Override
    public NHEDeviceCanaryResult getCanarySync(String marketId, String deviceId, List<Integer> idList) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("deviceId", deviceId);
            JSONArray params = new JSONArray();
            // idList is looped over without a null check, and the catch only handles
            // JSONException. A null list therefore throws NullPointerException to the caller
            // before any request is made.
            for (Integer i : idList) {
                params.put(i);
            }
            dataJson.put("attributeIdList", params);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Waits for the helper and returns its NHEDeviceCanaryResult directly. Here marketId comes
        // before the body string, which is the reverse of the argument order in this class's async
        // calls.
        NHEDeviceCanaryResult result = super.request(mDns.getSoulServer(), URL_CANARY_GET, marketId, paramsJson.toString(), 1,
                NHEDeviceCanaryResult.class);
        return result;
    }

    @Override
    public void saveCanary(String marketId, String deviceId, List<SettingAttributeModel> idList, OnResultListener<NHEBaseModel> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("deviceId", deviceId);
            JSONArray params = new JSONArray();
            // Each SettingAttributeModel becomes an {"id","value"} object in list order, so two
            // models give a two-element attributeList. As in getCanarySync, a null list throws
            // NullPointerException.
            for (SettingAttributeModel i : idList) {
                params.put(new JSONObject().put("id" , i.getId()).put("value" , i.getValue()));
            }
            dataJson.put("attributeList", params);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_CANARY_SAVE, paramsJson.toString(), marketId, 1, false, callback);
    }

    @Override
    public void getAttachmentDeviceDetail(JSONArray params, OnResultListener<NHEDeviceAttachment> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            // The caller's JSONArray is placed under "attachments" as it is, with no checking or
            // conversion here.
            dataJson.put("attachments", params);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_DEVICE_ATTACHMENT, paramsJson.toString(), 1, false, callback);
    }

    @Override
    public void bindWiredCameraInfo(String sourceId, String md5WiFiMac, String version, String token, String userName, String cCountryId, int bindWiFiFrom, OnResultListener<NHEBaseModel> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            // Parameter names differ from the keys: sourceId is sent as "shortToken", md5WiFiMac
            // as "bindId", cCountryId as "locale", bindWiFiFrom as "bindIdType" and token as
            // "shortCode".
            dataJson.put("shortToken", sourceId);
            dataJson.put("username", userName);
            dataJson.put("bindId", md5WiFiMac);
            dataJson.put("locale", cCountryId);
            dataJson.put("bindIdType", bindWiFiFrom);
            dataJson.put("shortCode", token);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getHawkServer(), URL_BIND_WIRED, paramsJson.toString(),
                1,
                callback);
    }

    @Override
    public void getDeviceBindStatus(String sourceId, String imei, OnResultListener<NHEBindStatus> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            // sourceId is sent under "imei", and the imei parameter is sent under "type".
            dataJson.put("imei", sourceId);
            dataJson.put("type", imei);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_DEVICE_CONN_STATUS, paramsJson.toString(),
                1,
                callback);
    }

    /**
     * Returns an object that is not wrapped in "data": the configured product key as "client_id"
     * and the current token from VIoTUserInfoCenter. If a put fails, the error is printed and
     * logged, and the object is still returned with whatever it holds.
     */
    public JSONObject getCommonParams() {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            paramsJson.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return paramsJson;
    }

    @Override
    public NHEDevicePackageResult getDevicePackageSync(String gigyaId, String token, String packageName, String sourceId) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("deviceId", sourceId);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // gigyaId, token and packageName go to the helper as separate arguments. The body carries
        // only the device id, under "deviceId".
        NHEDevicePackageResult result = super.request(mDns.getSoulServer(), URL_DEVICE_PACKAGE, paramsJson.toString(), gigyaId, token, packageName,
                1, NHEDevicePackageResult.class);
        return result;
    }

    @Override
    public void getDeviceSetting(JSONArray delList, JSONArray cgList,
                                 OnResultListener<NHEDeviceSettingResult> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            // delList and cgList are inserted as given under "deviceList" and "settingCodes".
            // getDeviceSettingSync builds the same body. It differs only in waiting for the result
            // and in passing marketId and the two distribution strings to request.
            dataJson.put("deviceList", delList);
            dataJson.put("settingCodes", cgList);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_SETTING_DEVICE, paramsJson.toString(),
                1,
                callback);
    }

    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String marketId, String distributionKey, String distributionSecret,
                                                       JSONArray delList, JSONArray cgList) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("deviceList", delList);
            dataJson.put("settingCodes", cgList);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NHEDeviceSettingResult result = super.request(mDns.getSoulServer(), URL_SETTING_DEVICE, paramsJson.toString(), marketId, distributionKey, distributionSecret,
                1, NHEDeviceSettingResult.class);
        return result;
    }
}
