/*
 * Converts the SD card setting between its Profile bean and a JSON string with support and value
 * keys, and applies such JSON back to the device settings. saveCanary2Xml first fetches the
 * current profile, changes only the status of its existing SdCard and saves that object back, so
 * the other SdCard fields keep their stored values. saveXml2Canary does nothing.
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

/**
 * Description:sd卡功能
 */

public class NHESdCardCommand implements ICanaryConvert {

    /**
     * Returns an empty string for null input. Otherwise value holds the integer status and support
     * is copied as is.
     */
    private String getJson(SdCard sdCard) {
        if (sdCard == null)
            return "";
        // 状态
        Integer status = sdCard.getStatus();
        // 版本
        String support = sdCard.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("support", support);
            jsonObject.put("value", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The profile and its general section must be non-null. A missing SdCard entry yields an empty
     * string.
     */
    @Override
    public String getCanaryFromXml(Profile profile) {
        return getJson(profile.getGeneral().getSdCard());
    }

    @Override
    public void saveCanary2Xml(final String cameraName, final String shareToken, final SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> resultCallback) {
        final ISettings setting = CLInvocationHandler.getSetting();
        // The share token is set for the profile fetch and is cleared first thing in the
        // response; it is set again for the save and cleared in the save response.
        setting.setShareToken(SharedTokenManager.getSharedToken(shareToken));
        setting.getCurrentSetting(cameraName, -1, new CLCallback<Profile>() {
            @Override
            public void onResponse(Profile profile) {
                setting.setShareToken("");
                if (profile != null && profile.getGeneral() != null) {
                    SdCard sdCard = profile.getGeneral().getSdCard();
                    if (sdCard != null) {
                        String stringValue = settingAttributeModel.getValue();
                        try {
                            JSONObject jsonObject = new JSONObject(stringValue);
                            // A missing value, or one that is not a number, falls back to 1.
                            int status = jsonObject.optInt("value", 1);
                            sdCard.setStatus(status);
                            setting.setShareToken(SharedTokenManager.getSharedToken(shareToken));
                            setting.saveSettingByPath(cameraName, -1, "profile/general/sdCard", sdCard, new CLCallback<EsdRequestResult>() {
                                @Override
                                public void onResponse(EsdRequestResult o) {
                                    setting.setShareToken("");
                                    if (resultCallback != null) {
                                        resultCallback.onResponse(o);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The body is empty, so resultCallback is never called and callers get no response from this
     * path.
     */
    @Override
    public void saveXml2Canary(String cameraName, String shareToken, Object object, final CLCallback<EsdRequestResult> resultCallback) {
         //不支持该接口，因此无需调用
    }


}
