/*
 * Converts the on/off PIR status setting between the profile's PIRStatus bean and a small JSON
 * string of the form {"status":0 or 1,"support":...}. getJson builds that string from a bean. Both
 * getCanaryFromXml, which reads the bean from the profile's general section, and saveXml2Canary,
 * which sends the string to the device service as one attribute under the PIR status id, use it.
 * saveCanary2Xml goes the other way: it parses the JSON in an attribute model, builds a new bean
 * and saves it by path through the settings service with the caller's shared token. Both saves
 * report back only through the CLCallback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.PIRStatus;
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

public class NHEPIRStatusCommand implements ICanaryConvert {
    /**
     * A null bean gives "". Status is matched ignoring case, so "On" or "on" gives 1, while "Off",
     * any other text or null gives 0. Support is copied as is, and JSONObject.put drops the key
     * when support is null.
     */
    private String getJson(PIRStatus pirStatus) {
        if (pirStatus == null) {
            return "";
        }
        String status = pirStatus.getValue();
        String support = pirStatus.getSupport();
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
        // A profile whose general section has no PIRStatus bean gives the empty string.
        return getJson(profile.getGeneral().getPIRStatus());
    }

    @Override
    public void saveCanary2Xml(final String deviceId, String token, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A missing status, or one optInt cannot read as a number, counts as 1, so {} saves
            // "On". Only 0 saves "Off", and any other number, such as 2, saves "On".
            int status = jsonObject.optInt("status", 1);
            PIRStatus pirStatus = new PIRStatus();
            if (status == 0) {
                pirStatus.setValue("Off");
            } else {
                pirStatus.setValue("On");
            }
            // saveSettingByPath takes no token, so the shared token derived from the caller's
            // token is set on the settings service before the save.
            setting.setShareToken(SharedTokenManager.getSharedToken(token));
            final String path = "profile/general/PIRStatus";
            setting.saveSettingByPath(deviceId, -1, path, pirStatus, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult clSettingModel) {
                    // The save response is passed on unchanged, and a null listener drops it.
                    if (listener != null) {
                        listener.onResponse(clSettingModel);
                    }
                }
            });
        } catch (JSONException e) {
            // A value that is not valid JSON skips the save and answers the listener at once with
            // a new result whose failmsg is the exception message.
            e.printStackTrace();
            if (listener != null) {
                EsdRequestResult eresult = new EsdRequestResult();
                eresult.setFailmsg(e.getMessage());
                listener.onResponse(eresult);
            }
        }
    }

    @Override
    public void saveXml2Canary(String deviceId, String token, Object bean, final CLCallback<EsdRequestResult> listener) {
        // A null bean gives the value "", and a bean of another type fails this cast before
        // anything is sent.
        String json = getJson((PIRStatus) bean);
        final IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = attributeModel.getId();
            String defaultValue = attributeModel.getValue();
            attributeModel.setId(SettingAttributeModel.AttributeId_PIRStatus.getId());
            attributeModel.setValue(json);
            attributeModels.add(attributeModel);
            data.saveCanary(token, deviceId, attributeModels, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // The reply's message and code are copied into failmsg and failflag whatever
                    // they are, success included. A null result sends nothing to the listener.
                    if (result != null) {
                        EsdRequestResult eresult = new EsdRequestResult();
                        eresult.setFailmsg(result.getMsg());
                        eresult.setFailflag(result.getCode());
                        listener.onResponse(eresult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // An error from the device call is reported the same way, using the error's
                    // message and code.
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
