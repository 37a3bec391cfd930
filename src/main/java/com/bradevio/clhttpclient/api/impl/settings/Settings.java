package com.bradevio.clhttpclient.api.impl.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and saves a camera's settings profile on the purchase server. The bodies are sent
 * DES-encrypted; a value is saved under its path as JSON.
 */
public class Settings extends BaseRequestWrapper implements ISettings {

    private static final String TAG = "Settings";

    // 获取设备当前配置
    private static final String URL_GET_SETTING = "/lecam/service/device/getSetting";
    // 按路径保存设备配置
    private static final String URL_SAVE_SETTING = "/lecam/service/device/saveSettingByPath";

    private String shareToken;

    public Settings(@NonNull IDns dns) {
        mDns = dns;
    }

    @Override
    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    private JSONObject getCommonParams(String deviceId, int channelNo) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("token", !TextUtils.isEmpty(shareToken) ? shareToken : VIoTUserInfoCenter.getInstance().getToken());
        object.put("deviceid", deviceId);
        object.put("channelno", channelNo);
        return object;
    }

    @Override
    public void getCurrentSetting(String deviceId, int channelNo, CLCallback<Profile> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams(deviceId, channelNo);
        } catch (JSONException e) {
            CLLog.i(TAG, "getCurrentSetting error", e);
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_SETTING, object.toString(), callback);
    }

    @Override
    public void saveSettingByPath(String deviceId, int channelNo, String path, Object value,
                                  CLCallback<EsdRequestResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams(deviceId, channelNo);
            object.put("path", path);
            object.put("value", value instanceof String ? value : GsonUtils.toJson(value));
        } catch (JSONException e) {
            CLLog.i(TAG, "saveSettingByPath error", e);
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_SAVE_SETTING, object.toString(), callback);
    }
}
