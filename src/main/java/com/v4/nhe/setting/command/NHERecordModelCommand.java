/*
 * Updates the SD card record model setting by read-modify-write. saveCanary2Xml first fetches the
 * device's current profile, sets the record model on its SdCard bean from an attribute model's
 * JSON, and saves that whole bean back at profile/general/sdCard. The shared token is set before
 * each settings call and cleared in each response. getJson reads the record model and support from
 * the SdCard bean for getCanaryFromXml.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SdCard;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;
import com.v4.nhe.setting.ICanaryConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class NHERecordModelCommand implements ICanaryConvert {

    /**
     * A null bean gives "". A null record model or support leaves that key out, so a bean with
     * neither gives {}.
     */
    private String getJson(SdCard sdCard) {
        if (sdCard == null) {
            return "";
        }
        Integer value = sdCard.getRecordModel();
        String support = sdCard.getSupport();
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
        // The SdCard bean is taken from the profile's general section; a missing bean gives "".
        return getJson(profile.getGeneral().getSdCard());
    }

    @Override
    public void saveCanary2Xml(final String deviceId, String token, final SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        final ISettings setting = CLInvocationHandler.getSetting();
        setting.setShareToken(SharedTokenManager.getSharedToken(token));
        setting.getCurrentSetting(deviceId, -1, new CLCallback<Profile>() {
            @Override
            public void onResponse(Profile profile) {
                // The shared token is cleared as soon as the profile arrives; it is set again for
                // the save below and cleared in the save response.
                setting.setShareToken("");
                // A missing profile, general section or SdCard bean ends the chain here, and the
                // listener is never called.
                if (profile != null && profile.getGeneral() != null) {
                    SdCard record = profile.getGeneral().getSdCard();
                    if (record != null) {
                        String value = attributeModel.getValue();
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // A missing or non-numeric value falls back to 1; {"value":2} sets
                            // record model 2.
                            int type = jsonObject.optInt("value", 1);
                            // The fetched SdCard bean is changed in place and sent whole, so its
                            // other fields go back as they were read.
                            record.setRecordModel(type);
                            final String path = "profile/general/sdCard";
                            setting.setShareToken(SharedTokenManager.getSharedToken(token));
                            setting.saveSettingByPath(deviceId, -1, path, record, new CLCallback<EsdRequestResult>() {
                                @Override
                                public void onResponse(EsdRequestResult clSettingModel) {
                                    setting.setShareToken("");
                                    if (listener != null) {
                                        listener.onResponse(clSettingModel);
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            // Invalid JSON prints the stack trace only; nothing is saved and the
                            // listener receives no response.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void saveXml2Canary(String deviceId, String token, Object bean, final CLCallback<EsdRequestResult> listener) {

    }
}
