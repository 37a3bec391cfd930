/*
 * Converts the motion-track switch between the MotionTrack bean, which holds a string, and JSON
 * carrying a numeric "status". getJson maps "On" to 1 and anything else to 0, for a profile read
 * and for IData.saveCanary under the id of AttributeId_MotionTrack. saveCanary2Xml maps the status
 * back to "Off" or "On" and saves it through ISettings at path "profile/general/motionTrack". The
 * two mappings are not exact mirrors: any unrecognised text becomes 0 going out, while any status
 * other than 0 becomes "On" coming back.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.MotionTrack;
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

public class NHEMotionTrackCommand implements ICanaryConvert {

    /**
     * Returns "" for a null bean. Otherwise "On", "on" or "ON" give status 1, and "Off", a null
     * value or any other text give 0.
     */
    private String getJson(MotionTrack object) {
        if (null == object) {
            return "";
        }
        String value = object.getValue();
        String support = object.getSupport();
        JSONObject json = new JSONObject();
        try {
            if ("On".equalsIgnoreCase(value)) {
                json.put("status", 1);
            } else {
                json.put("status", 0);
            }
            json.put("support", support);
        } catch (JSONException e) {
            // A put failure is printed, and the partly built object is still returned as a string.
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Reads from the general section of the profile, which must not be null.
     */
    @Override
    public String getCanaryFromXml(Profile profileResult) {
        return getJson(profileResult.getGeneral().getMotionTrack());
    }

    /**
     * Turns the status in the model's JSON into "On" or "Off" and saves it on the device; a null
     * callback drops the result.
     */
    @Override
    public void saveCanary2Xml(String deviceId, String userId, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> callback) {
        ISettings iSettings = CLInvocationHandler.getSetting();
        String json = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric "status" defaults to 1, so {"support":"x"} turns tracking
            // on.
            int status = jsonObject.optInt("status", 1);

            BaseStringValueObject valueObject = new MotionTrack();
            // Only exactly 0 turns it off; 1, 2 or -1 all save "On".
            if (status == 0) {
                valueObject.setValue("Off");
            } else {
                valueObject.setValue("On");
            }
            // The user's shared token is put on the settings client before the save call.
            iSettings.setShareToken(SharedTokenManager.getSharedToken(userId));
            iSettings.saveSettingByPath(deviceId, -1, "profile/general/motionTrack", valueObject,
                    new CLCallback<EsdRequestResult>() {
                        @Override
                        public void onResponse(EsdRequestResult esdRequestResult) {
                            if (callback != null) {
                                callback.onResponse(esdRequestResult);
                            }
                        }
                    });
        } catch (JSONException e) {
            // Unparsable JSON is printed only: nothing is saved and the callback never runs.
            e.printStackTrace();
        }
    }

    /**
     * json must be a MotionTrack or null (null sends "") and callback must be non-null, since it
     * is called without a check.
     */
    @Override
    public void saveXml2Canary(String deviceId, String userId, Object json, final CLCallback<EsdRequestResult> callback) {
        String jsonValue = getJson((MotionTrack) json);

        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();

        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_MotionTrack.getId());
            settingAttributeModel.setValue(jsonValue);

            settingAttributeModelList.add(settingAttributeModel);
            iData.saveCanary(userId, deviceId, settingAttributeModelList, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // A null result means callback is not called.
                    if (result != null) {
                        EsdRequestResult esdRequestResult = new EsdRequestResult();

                        // The message and code of any non-null reply go into the fail fields, and
                        // the caller judges the outcome from them.
                        esdRequestResult.setFailmsg(result.getMsg());
                        esdRequestResult.setFailflag(result.getCode());
                        callback.onResponse(esdRequestResult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // Errors use the same two fields and the same callback.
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
