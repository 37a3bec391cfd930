/*
 * Converts the sound sensitivity level between its Profile bean and a JSON string holding the
 * integer value and support. getCanaryFromXml and saveXml2Canary both build that JSON with the
 * private getJson at the end of the class. saveCanary2Xml reads value back and saves a new
 * SoundSensitivity at profile/general/soundSensitivity. saveXml2Canary sends the JSON to the
 * device service under the SoundSensitivity attribute id. Results of both saves reach the caller
 * only through the given callback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SoundSensitivity;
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

public class NHESoundSensitivityCommand implements ICanaryConvert {
    /**
     * The profile and its general section must be non-null. A missing SoundSensitivity entry
     * yields an empty string.
     */
    @Override
    public String getCanaryFromXml(Profile profile) {
        return getJson(profile.getGeneral().getSoundSensitivity());
    }

    /**
     * A missing or non-numeric value falls back to 90. Any other integer is passed through without
     * a range check; for example, 150 saves 150. Malformed JSON is printed, nothing is saved and
     * resultCallback is not called.
     */
    @Override
    public void saveCanary2Xml(final String cameraName, final String shareToken, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> resultCallback) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String stringValue = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(stringValue);
            int soundSensitivity = jsonObject.optInt("value", 90);
            BaseIntValueObject baseIntValueObject = new SoundSensitivity();
            baseIntValueObject.setValue(soundSensitivity);
            // The share token is set on the settings service before the save, so the request is
            // made with it.
            setting.setShareToken(SharedTokenManager.getSharedToken(shareToken));
            setting.saveSettingByPath(cameraName, -1, "profile/general/soundSensitivity", baseIntValueObject, new CLCallback<EsdRequestResult>() {

                @Override
                public void onResponse(EsdRequestResult o) {
                    if (resultCallback != null) {
                        resultCallback.onResponse(o);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * object is cast to SoundSensitivity, so it must be of that type or null; null sends an empty
     * value string.
     */
    @Override
    public void saveXml2Canary(String cameraName, String shareToken, Object object, final CLCallback<EsdRequestResult> resultCallback) {
        String soundSensitivityStr = getJson((SoundSensitivity) object);
        IData dataService = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_SoundSensitivity.getId());
            settingAttributeModel.setValue(soundSensitivityStr);
            settingAttributeModels.add(settingAttributeModel);
            dataService.saveCanary(shareToken, cameraName, settingAttributeModels, new OnResultListener<NHEBaseModel>() {

                // An error becomes a new EsdRequestResult holding its message and code.
                // resultCallback is called without a null check, so it must be non-null.
                @Override
                public void onError(NHEError error) {
                    EsdRequestResult result = new EsdRequestResult();
                    result.setFailmsg(error.getMessage());
                    result.setFailflag(error.getErrorCode());
                    resultCallback.onResponse(result);
                }

                // The server's msg and code are copied as they are, so a success code also appears
                // in failflag. A null model yields no callback.
                @Override
                public void onResult(NHEBaseModel nheBaseModel) {
                    if (nheBaseModel != null) {
                        EsdRequestResult result = new EsdRequestResult();
                        result.setFailmsg(nheBaseModel.getMsg());
                        result.setFailflag(nheBaseModel.getCode());
                        resultCallback.onResponse(result);
                    }
                }
            });
            settingAttributeModel.setId(defaultId);
            settingAttributeModel.setValue(defaultValue);
        }
    }

    /**
     * Returns an empty string for null input. Otherwise the level is written unchanged; for
     * example, level 60 gives value 60 alongside support.
     */
    private String getJson(SoundSensitivity baseIntValueObject) {
        if (baseIntValueObject == null) {
            return "";
        }
        int value = baseIntValueObject.getValue();
        String support = baseIntValueObject.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", value);
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
