/*
 * Converts the notification interval between the NotificationInterval bean in a Profile and a JSON
 * string {"value":n,"support":s}. getJson produces that string for profile reads and for
 * IData.saveCanary, which sends it under the id of AttributeId_NotificationInterval.
 * saveCanary2Xml parses it, sets the integer on a new NotificationInterval and saves that through
 * ISettings at path "profile/general/notificationInterval". The integer passes through unchanged;
 * "support" is written out but not read back.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.NotificationInterval;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;
import com.v4.nhe.setting.ICanaryConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NHENotificationIntervalCommand implements ICanaryConvert {

    /**
     * Returns "" for a null bean; otherwise the integer and the support string are copied
     * directly. For example, value 120 gives "value":120 next to "support".
     */
    private String getJson(NotificationInterval object) {
        if (null == object) {
            return "";
        }
        int value = object.getValue();
        String support = object.getSupport();
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
            json.put("support", support);
        } catch (JSONException e) {
            // A put failure is printed, and the half-built object is still returned.
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Reads from the general section, which must be non-null.
     */
    @Override
    public String getCanaryFromXml(Profile profileResult) {
        return getJson(profileResult.getGeneral().getNotificationInterval());
    }

    /**
     * Rebuilds the interval from the model's JSON and saves it on the device; callback may be
     * null, and then the result is dropped.
     */
    @Override
    public void saveCanary2Xml(String deviceId, String userId, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> callback) {
        ISettings iSettings = CLInvocationHandler.getSetting();
        String json = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric "value" saves 0; a numeric string such as "300" is read as
            // 300.
            int value = jsonObject.optInt("value", 0);

            // Only the value is set, so the new bean's support stays at its initial state.
            BaseIntValueObject valueObject = new NotificationInterval();
            valueObject.setValue(value);

            // The user's shared token is placed on the settings client before the save.
            iSettings.setShareToken(SharedTokenManager.getSharedToken(userId));
            iSettings.saveSettingByPath(deviceId, -1, "profile/general/notificationInterval", valueObject,
                    new CLCallback<EsdRequestResult>() {
                        @Override
                        public void onResponse(EsdRequestResult esdRequestResult) {
                            if (callback != null) {
                                callback.onResponse(esdRequestResult);
                            }
                        }
                    });
        } catch (JSONException e) {
            // JSON that cannot be parsed is printed, and the method returns without saving or
            // calling back.
            e.printStackTrace();
        }
    }

    /**
     * The argument must be a NotificationInterval or null (null sends ""), and callback must be
     * non-null because it is called unchecked.
     */
    @Override
    public void saveXml2Canary(String deviceId, String userId, Object json, final CLCallback<EsdRequestResult> callback) {
        String jsonValue = getJson((NotificationInterval) json);

        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();

        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_NotificationInterval.getId());
            settingAttributeModel.setValue(jsonValue);

            settingAttributeModelList.add(settingAttributeModel);
            iData.saveCanary(userId, deviceId, settingAttributeModelList, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // With a null result nothing is reported to callback.
                    if (result != null) {
                        EsdRequestResult esdRequestResult = new EsdRequestResult();

                        // The reply's message and code are copied into the fail fields for every
                        // non-null reply, and the caller interprets the code.
                        esdRequestResult.setFailmsg(result.getMsg());
                        esdRequestResult.setFailflag(result.getCode());
                        callback.onResponse(esdRequestResult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // Errors produce the same EsdRequestResult shape through the same callback.
                    EsdRequestResult esdRequestResult = new EsdRequestResult();
                    esdRequestResult.setFailmsg(error.getMessage());
                    esdRequestResult.setFailflag(error.getErrorCode());
                    callback.onResponse(esdRequestResult);
                }
            });
            settingAttributeModel.setId(defaultId);
            settingAttributeModel.setValue(defaultValue);
        }
    }
}
