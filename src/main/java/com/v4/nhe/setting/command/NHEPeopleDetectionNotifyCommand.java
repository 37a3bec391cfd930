/*
 * Converts the people detection notification setting between the profile's PeopleDetectionNotify
 * bean and JSON of the form {"status":0 or 1,"support":...}. getJson serves getCanaryFromXml,
 * which reads the bean from the general section, and saveXml2Canary, which sends it to the device
 * service under the notify attribute id. saveCanary2Xml builds a new bean from an attribute
 * model's JSON and saves it at profile/general/peopleDetectionNotify with the caller's shared
 * token. Status 0 maps to "OffByManual" rather than "Off", and a missing status here means 0, not
 * 1.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.PeopleDetectionNotify;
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

public class NHEPeopleDetectionNotifyCommand implements ICanaryConvert {
    /**
     * A null bean gives "". Only "On", ignoring case, becomes 1. "OffByManual", "Off", other text
     * or null become 0, so a saved 0 reads back as 0.
     */
    private String getJson(PeopleDetectionNotify people) {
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
        // A general section without this bean gives the empty string.
        return getJson(profile.getGeneral().getPeopleDetectionNotify());
    }

    @Override
    public void saveCanary2Xml(final String deviceId, String token, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A missing or non-numeric status counts as 0, so {} saves "OffByManual". {"status":1}
            // or any other nonzero number saves "On".
            int status = jsonObject.optInt("status", 0);
            PeopleDetectionNotify people = new PeopleDetectionNotify();
            if (status == 0) {
                people.setValue("OffByManual");
            } else {
                people.setValue("On");
            }
            // The shared token has to be on the settings service before the save, because the save
            // call carries no token.
            setting.setShareToken(SharedTokenManager.getSharedToken(token));
            String path = "profile/general/peopleDetectionNotify";
            setting.saveSettingByPath(deviceId, -1, path, people, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult clSettingModel) {
                    // The response is forwarded unchanged; a null listener drops it.
                    if (listener != null) {
                        listener.onResponse(clSettingModel);
                    }
                }
            });
        } catch (JSONException e) {
            // Invalid JSON only prints the stack trace, and the listener is never called.
            e.printStackTrace();
        }
    }

    @Override
    public void saveXml2Canary(String deviceId, String token, Object bean, final CLCallback<EsdRequestResult> listener) {
        // A null bean sends ""; any bean of another type fails this cast.
        String json = getJson((PeopleDetectionNotify) bean);
        final IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = attributeModel.getId();
            String defaultValue = attributeModel.getValue();
            attributeModel.setId(SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId());
            attributeModel.setValue(json);
            attributeModels.add(attributeModel);
            data.saveCanary(token, deviceId, attributeModels, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // Message and code go into failmsg and failflag on success and failure alike.
                    // A null result reaches no one.
                    if (result != null) {
                        EsdRequestResult eresult = new EsdRequestResult();
                        eresult.setFailmsg(result.getMsg());
                        eresult.setFailflag(result.getCode());
                        listener.onResponse(eresult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // An error from the device call is passed on with its message and code.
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
