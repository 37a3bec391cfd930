/*
 * Converts the on/off people detection setting between the profile's PeopleDetection bean and JSON
 * of the form {"status":0 or 1,"support":...}. getJson feeds both getCanaryFromXml, which reads
 * the bean from the profile's general section, and saveXml2Canary, which posts the string to the
 * device service under the people detection attribute id. saveCanary2Xml parses an attribute
 * model's JSON into a fresh bean and saves it at profile/general/peopleDetection through the
 * settings service, after setting the shared token. Results come back only through the CLCallback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.PeopleDetection;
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

public class NHEPeopleDetectionCommand implements ICanaryConvert {
    /**
     * A null bean gives "". "On" in any case gives status 1; "Off", other text or a null value
     * gives 0. A null support leaves the key out.
     */
    private String getJson(PeopleDetection people) {
        if (people == null) {
            return "";
        }
        String status = people.getValue();
        String support = people.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            if ("On".equalsIgnoreCase(status)) {
                jsonObject.put("status", 1);
            } else {
                jsonObject.put("status", 0);
            }
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String getCanaryFromXml(Profile profile) {
        // The result is empty when the general section holds no PeopleDetection bean.
        return getJson(profile.getGeneral().getPeopleDetection());
    }

    @Override
    public void saveCanary2Xml(final String deviceId, String token, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A missing or non-numeric status counts as 1: {} saves "On", {"status":0} saves
            // "Off", and any other number saves "On".
            int status = jsonObject.optInt("status", 1);
            PeopleDetection people = new PeopleDetection();
            if (status == 0) {
                people.setValue("Off");
            } else {
                people.setValue("On");
            }
            // The settings service carries the token itself, so it must be set before
            // saveSettingByPath is called.
            setting.setShareToken(SharedTokenManager.getSharedToken(token));
            String path = "profile/general/peopleDetection";
            setting.saveSettingByPath(deviceId, -1, path, people, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult clSettingModel) {
                    if (listener != null) {
                        listener.onResponse(clSettingModel);
                    }
                }
            });
        } catch (JSONException e) {
            // Invalid JSON only prints the stack trace; nothing is saved and the listener receives
            // no response.
            e.printStackTrace();
        }
    }

    @Override
    public void saveXml2Canary(String deviceId, String token, Object bean, final CLCallback<EsdRequestResult> listener) {
        // A null bean sends the value "", and a bean of another type fails the cast before the
        // request is built.
        String json = getJson((PeopleDetection) bean);
        final IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = attributeModel.getId();
            String defaultValue = attributeModel.getValue();
            attributeModel.setId(SettingAttributeModel.AttributeId_PeopleDetection.getId());
            attributeModel.setValue(json);
            attributeModels.add(attributeModel);
            data.saveCanary(token, deviceId, attributeModels, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // Message and code are copied whatever their values. A null result calls
                    // nothing, and the listener is used without a null check.
                    if (result != null) {
                        EsdRequestResult eresult = new EsdRequestResult();
                        eresult.setFailmsg(result.getMsg());
                        eresult.setFailflag(result.getCode());
                        listener.onResponse(eresult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // An error from the device call becomes a result carrying the error's message
                    // and code.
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
