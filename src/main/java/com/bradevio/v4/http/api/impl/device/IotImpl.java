/*
 * Sends door-lock requests to the IDns getSoulServer host through the inherited requestAsync:
 * listing keys, listing open events and renaming a key. Results go to the caller's listener. The
 * inner fields are collected in paramsJson and the outer envelope is dataJson, the reverse of the
 * other request classes' naming. The JSON sent has the same {"data": {...}} shape. A JSONException
 * is only printed, and the request is still sent.
 */
package com.bradevio.v4.http.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;
import com.bradevio.v4.http.api.protocol.device.IIot;
import com.bradevio.v4.httpclient.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class IotImpl extends NHERequestWrapper implements IIot {

    private static final String URL_DOORLOCK_KEY_LIST = "/iot/doorlock/key/list";
    private static final String URL_DOORLOCK_OPEN_LIST = "/iot/doorlock/open/list";
    private static final String URL_DOORLOCK_MODIFY = "/iot/doorlock/key/name/modify";

    public IotImpl(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    @Override
    public void getDoorLockKeyList(String deviceId, int type, OnResultListener<NHEDoorLockKeyResult> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            paramsJson.put("deviceId", deviceId);
            // A type of zero or below leaves "type" out completely. For example, type 0 sends only
            // {"deviceId": ...} inside data.
            if (type > 0)
                paramsJson.put("type", type);
            dataJson.put("data", paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_DOORLOCK_KEY_LIST, dataJson.toString(),
                1, callback);
    }

    @Override
    public void getDoorLockEventList(String deviceId, long startTime, long endTime, int pageSize, int pageNum, OnResultListener<NHEDoorLockEventResult> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            paramsJson.put("deviceId", deviceId);
            // startTime and endTime are always sent. pageSize and pageNum are each left out when
            // zero or negative, so pageSize 20 with pageNum 0 sends only pageSize.
            paramsJson.put("startTime", startTime);
            paramsJson.put("endTime", endTime);
            if (pageSize > 0)
                paramsJson.put("pageSize", pageSize);
            if (pageNum > 0)
                paramsJson.put("pageNum", pageNum);
            dataJson.put("data", paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_DOORLOCK_OPEN_LIST, dataJson.toString(),
                1, callback);
    }

    @Override
    public void modifyDoorLockKeyName(int keyId, String keyName, OnResultListener<NHEBaseModel> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            // The key is identified by its numeric id under "id", and the new name is sent under
            // "name".
            paramsJson.put("id", keyId);
            paramsJson.put("name", keyName);
            dataJson.put("data", paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_DOORLOCK_MODIFY, dataJson.toString(),
                1, callback);
    }
}
