package com.bradevio.clhttpclient.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.protocol.device.IUpdate;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Asks the update server which firmware updates wait for the given devices; the body is sent
 * DES-encrypted.
 */
public class Update extends BaseRequestWrapper implements IUpdate {

    private static final String TAG = "Update";

    // 查询设备升级信息
    private static final String URL_GET_UPDATE_INFO = "/lecam/service/device/updateInfo";

    public Update(@NonNull IDns dns) {
        mDns = dns;
    }

    @Override
    public void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> types, CLCallback<CheckDeviceUpdateResult> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());
            object.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
            object.put("deviceIds", new JSONArray(deviceIds));
            if (types != null) {
                object.put("serviceTypes", new JSONArray(types));
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "getDevicesUpdateInfo error", e);
        }
        performWithEncryptText(mDns.getUpdateServer(), URL_GET_UPDATE_INFO, object.toString(), callback);
    }
}
