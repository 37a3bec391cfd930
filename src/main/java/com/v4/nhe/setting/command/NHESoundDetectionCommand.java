/*
 * Converts the sound detection switch between its Profile bean, where it is the text On or Off,
 * and a JSON string whose status key is 1 or 0, together with support. getJson feeds
 * getCanaryFromXml and saveXml2Canary. saveCanary2Xml reads the status key back and saves a new
 * SoundDetection at profile/general/soundDetection. saveXml2Canary sends the JSON to the device
 * service under the SoundDetection attribute id. Both saves answer only through the callback
 * passed in.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SoundDetection;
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

/**
 * Description:声音检测功能
 */

public class NHESoundDetectionCommand implements ICanaryConvert {
    /**
     * Returns an empty string for null input. "On" in any letter case gives status 1; Off, null or
     * any other text gives 0. For example, value "on" yields status 1 next to the bean's support
     * string.
     */
    private String getJson(SoundDetection soundDetection) {
        if (soundDetection == null)
            return "";
        // 状态
        String status = soundDetection.getValue();
        // 版本参数
        String support = soundDetection.getSupport();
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

    /**
     * The profile and its general section must be non-null. A missing SoundDetection entry yields
     * an empty string.
     */
    @Override
    public String getCanaryFromXml(Profile profile) {
        return getJson(profile.getGeneral().getSoundDetection());
    }

    /**
     * A missing status key counts as 0 and saves Off; any non-zero number, such as 2, saves On.
     * Malformed JSON is printed, nothing is saved and resultCallback is not called.
     */
    @Override
    public void saveCanary2Xml(final String cameraName, final String shareToken, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> resultCallback) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String stringValue = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(stringValue);
            int soundDetection = jsonObject.optInt("status", 0);
            BaseStringValueObject object = new SoundDetection();
            if (soundDetection == 0) {
                object.setValue("Off");
            } else {
                object.setValue("On");
            }
            // The share token from SharedTokenManager is set on the settings service before the
            // save request is made.
            setting.setShareToken(SharedTokenManager.getSharedToken(shareToken));
            setting.saveSettingByPath(cameraName, -1, "profile/general/soundDetection", object, new CLCallback<EsdRequestResult>() {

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
     * object is cast to SoundDetection, so it must be of that type or null; null sends an empty
     * value string to the device service.
     */
    @Override
    public void saveXml2Canary(String cameraName, String shareToken, Object object, final CLCallback<EsdRequestResult> resultCallback) {
        String soundDetectionStr = getJson((SoundDetection) object);
        IData dataService = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_SoundDetection.getId());
            settingAttributeModel.setValue(soundDetectionStr);
            settingAttributeModels.add(settingAttributeModel);
            dataService.saveCanary(shareToken, cameraName, settingAttributeModels, new OnResultListener<NHEBaseModel>() {

                // An error is turned into a new EsdRequestResult holding its message and code.
                // resultCallback is called without a null check, so it must be non-null.
                @Override
                public void onError(NHEError error) {
                    EsdRequestResult result = new EsdRequestResult();
                    result.setFailmsg(error.getMessage());
                    result.setFailflag(error.getErrorCode());
                    resultCallback.onResponse(result);
                }

                // The server's msg and code are copied unchanged, so a success code also lands in
                // failflag. A null model produces no callback.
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
}
