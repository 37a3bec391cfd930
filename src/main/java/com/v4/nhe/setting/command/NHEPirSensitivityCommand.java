/*
 * Converts the numeric PIR sensitivity setting between the profile's PIRSensitivity bean and JSON
 * of the form {"value":n,"support":...}. getJson serves getCanaryFromXml, which reads the bean
 * from the profile's general section, and saveXml2Canary, which posts the string to the device
 * service under the PIR sensitivity attribute id. saveCanary2Xml reads "value" from an attribute
 * model's JSON, sets it on a new bean and saves that at profile/general/PIRSensitivity after
 * setting the shared token. Unlike the on/off settings, the number is passed through without
 * mapping.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.PIRSensitivity;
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

public class NHEPirSensitivityCommand implements ICanaryConvert {
    /**
     * A null bean gives "". The integer is copied as is, so a value of 70 gives {"value":70,...}.
     * A null support leaves that key out.
     */
    private String getJson(PIRSensitivity pir) {
        if (pir == null) {
            return "";
        }
        int value = pir.getValue();
        String support = pir.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", value);
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    @Override
    public String getCanaryFromXml(Profile profile) {
        // Returns "" when the general section has no PIRSensitivity bean.
        return getJson(profile.getGeneral().getPIRSensitivity());
    }

    @Override
    public void saveCanary2Xml(final String deviceId, String token, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A missing or non-numeric value falls back to 50, so {} saves 50 and {"value":70}
            // saves 70. The number is not checked against any range.
            int mValue = jsonObject.optInt("value", 50);
            PIRSensitivity pir = new PIRSensitivity();
            pir.setValue(mValue);
            // The token is set on the settings service first because saveSettingByPath takes none.
            setting.setShareToken(SharedTokenManager.getSharedToken(token));
            final String path = "profile/general/PIRSensitivity";
            setting.saveSettingByPath(deviceId, -1, path, pir, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult clSettingModel) {
                    if (listener != null) {
                        listener.onResponse(clSettingModel);
                    }
                }
            });
        } catch (JSONException e) {
            // Invalid JSON prints the stack trace only; nothing is saved and the listener hears
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void saveXml2Canary(String deviceId, String token, Object bean, final CLCallback<EsdRequestResult> listener) {
        // A null bean sends "", and a bean of another type fails the cast.
        String json = getJson((PIRSensitivity) bean);
        final IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = attributeModel.getId();
            String defaultValue = attributeModel.getValue();
            attributeModel.setId(SettingAttributeModel.AttributeId_PIRSensitivity.getId());
            attributeModel.setValue(json);
            attributeModels.add(attributeModel);
            data.saveCanary(token, deviceId, attributeModels, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // Message and code are copied whatever they are, and a null result sends
                    // nothing on.
                    if (result != null) {
                        EsdRequestResult eresult = new EsdRequestResult();
                        eresult.setFailmsg(result.getMsg());
                        eresult.setFailflag(result.getCode());
                        listener.onResponse(eresult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // An error from the device call is reported with its message and code.
                    EsdRequestResult eresult = new EsdRequestResult();
                    eresult.setFailmsg(error.getMessage());
                    eresult.setFailflag(error.getErrorCode());
                    listener.onResponse(eresult);
                }
            });
            attributeModel.setId(defaultId);
            attributeModel.setValue(defaultValue);
        }
    }
}
