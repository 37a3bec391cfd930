/*
 * Converts the motion-regions setting between the MotionRegions bean in a Profile and a compact
 * JSON string, and saves it in either direction. getJson builds the string. It is used both when
 * reading from a Profile and before sending the bean through IData.saveCanary under the attribute
 * id taken from AttributeId_MotionRegions. saveCanary2Xml goes the other way: it parses the string
 * held by a SettingAttributeModel back into MotionRegionValue objects and writes them through
 * ISettings at path "profile/general/motionRegions". Both save methods report only through the
 * caller's callback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.MotionRegionValue;
import com.bradevio.settings.bean.MotionRegions;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NHEMotionRegionsCommand implements ICanaryConvert {

    /**
     * Returns "" for a null bean, and also when the region list is null or empty, so no "support"
     * is sent then. Otherwise each region becomes one short-keyed object. For example, an enabled
     * region with bottom 90, top 10, left 5, right 60 and id 2 becomes
     * {"b":90,"t":10,"l":5,"r":60,"en":1,"id":2} inside "regs", with "support" next to "regs".
     */
    private String getJson(MotionRegions object) {
        if (null == object) {
            return "";
        }
        List<MotionRegionValue> list = object.getValue();
        String support = object.getSupport();
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {
            try {
                for (MotionRegionValue motionRegions : list) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("b", motionRegions.getBottom());
                    jsonObject.put("t", motionRegions.getTop());
                    jsonObject.put("l", motionRegions.getLeft());
                    jsonObject.put("r", motionRegions.getRight());
                    // The flag goes out as 1 or 0, which saveCanary2Xml reads back by comparing
                    // its text with "1".
                    jsonObject.put("en", motionRegions.isEnable() ? 1 : 0);
                    jsonObject.put("id", motionRegions.getId());
                    jsonArray.put(jsonObject);
                }
                json.put("regs", jsonArray);
                json.put("support", support);
            } catch (JSONException e) {
                // If a put fails, json is left partly filled, and that partial string is still
                // returned below.
                e.printStackTrace();
            }
            return json.toString();
        }

        return "";
    }

    /**
     * Reads the regions from the general section of the profile, so getGeneral() must not return
     * null here.
     */
    @Override
    public String getCanaryFromXml(Profile profileResult) {
        return getJson(profileResult.getGeneral().getMotionRegions());
    }

    /**
     * Parses the JSON in the model's value, rebuilds the region list and saves it on the device; a
     * null callback just drops the result.
     */
    @Override
    public void saveCanary2Xml(String deviceId, String userId, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> callback) {
        ISettings iSettings = CLInvocationHandler.getSetting();
        String json = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-array "regs" gives null here, and that leads to saving a
            // MotionRegions whose value was never set.
            JSONArray list = jsonObject.optJSONArray("regs");

            List<MotionRegionValue> arrayList = new ArrayList<>();
            boolean hasParams = false;
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // whole save in the catch below.
                    JSONObject o = list.getJSONObject(i);

                    MotionRegionValue motionRegions = new MotionRegionValue();
                    // optInt yields 0 for a missing or non-numeric key, so a region without "b" is
                    // saved with bottom 0.
                    motionRegions.setBottom(o.optInt("b"));
                    motionRegions.setTop(o.optInt("t"));
                    motionRegions.setLeft(o.optInt("l"));
                    motionRegions.setRight(o.optInt("r"));
                    // Both 1 and "1" read as the text "1" and enable the region; true, 2 or a
                    // missing key leave it disabled.
                    motionRegions.setEnable("1".equals(o.optString("en")));
                    motionRegions.setId(o.optInt("id"));
                    arrayList.add(motionRegions);
                }
                hasParams = true;
            }

            MotionRegions regions = new MotionRegions();

            if (hasParams) {
                regions.setValue(arrayList);
            }
            // The user's shared token is put on the settings client before saveSettingByPath is
            // called.
            iSettings.setShareToken(SharedTokenManager.getSharedToken(userId));
            iSettings.saveSettingByPath(deviceId, -1, "profile/general/motionRegions", regions,
                    new CLCallback<EsdRequestResult>() {
                        @Override
                        public void onResponse(EsdRequestResult esdRequestResult) {
                            if (callback != null) {
                                callback.onResponse(esdRequestResult);
                            }
                        }
                    });
        } catch (JSONException e) {
            // JSON that fails to parse is only printed; nothing is saved and the callback is never
            // called.
            e.printStackTrace();
        }
    }

    /**
     * json must be a MotionRegions or null: any other type throws at the cast, and null sends ""
     * as the value. Unlike saveCanary2Xml, callback is used without a null check, so it must be
     * non-null.
     */
    @Override
    public void saveXml2Canary(String deviceId, String userId, Object json, final CLCallback<EsdRequestResult> callback) {
        String jsonValue = getJson((MotionRegions) json);

        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();

        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_MotionRegions.getId());
            settingAttributeModel.setValue(jsonValue);

            settingAttributeModelList.add(settingAttributeModel);
            iData.saveCanary(userId, deviceId, settingAttributeModelList, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // A null result is dropped without calling callback.
                    if (result != null) {
                        EsdRequestResult esdRequestResult = new EsdRequestResult();

                        // The reply's message and code are copied into the fail fields whatever
                        // the code is, leaving the caller to judge success from them.
                        esdRequestResult.setFailmsg(result.getMsg());
                        esdRequestResult.setFailflag(result.getCode());
                        callback.onResponse(esdRequestResult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // An error is mapped into the same two fields, so the caller handles one
                    // result type for both paths.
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
