/*
 * Converts the anti-flicker setting between the Profile bean and a small JSON string, in both
 * directions. getCanaryFromXml and saveXml2Canary turn the bean into that string through getJson,
 * and saveXml2Canary sends the string with IData.saveCanary. saveCanary2Xml parses such a string
 * back into an AntiFlicker and writes it with ISettings.saveSettingByPath. Both save methods are
 * asynchronous and answer through the CLCallback with an EsdRequestResult.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.AntiFlicker;
import com.bradevio.settings.bean.BaseIntValueObject;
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

public class NHEAntiFlickerCommand implements ICanaryConvert {

    /**
     * Builds {"support": ..., "value": n} from the bean, and returns the empty string rather than
     * JSON for a null bean. A null support leaves that key out, because org.json drops a key that
     * is put with a null value. A JSONException is only printed, and the keys added up to that
     * point are still returned.
     */
    private String getJson(AntiFlicker antiFlicker) {

        if (antiFlicker == null) {
            return "";
        }

        int value = antiFlicker.getValue();
        String support = antiFlicker.getSupport();


        JSONObject jsonAntiFlicker = new JSONObject();
        try {
            jsonAntiFlicker.put("support", support);
            jsonAntiFlicker.put("value", value);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonAntiFlicker.toString();
    }

    @Override
    public String getCanaryFromXml(Profile profile) {
        // profile and its general section must be non-null here; only the anti-flicker part itself
        // may be missing.
        AntiFlicker antiFlicker = profile.getGeneral().getAntiFlicker();
        return getJson(antiFlicker);
    }

    @Override
    public void saveCanary2Xml(String cameraId, String region, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> callback) {

        ISettings settings = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();

        try {
            // A value that is not a JSON object, such as the "" made for a missing bean, throws
            // here. Nothing is saved and callback hears the failure.
            JSONObject canary = new JSONObject(value);
            // A missing or non-numeric "value" falls back to 50, and a numeric string such as "60"
            // is read as 60. Only the value reaches the saved bean; "support" is ignored.
            int value1 = canary.optInt("value", 50);
            BaseIntValueObject param = new AntiFlicker();
            param.setValue(value1);

            // The region's shared token is set on the settings object before the save is issued.
            settings.setShareToken(SharedTokenManager.getSharedToken(region));
            settings.saveSettingByPath(cameraId, -1, "profile/general/antiFlicker", param, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult response) {
                    if (callback != null)
                        callback.onResponse(response);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure reaches the caller through the same callback, as a result that holds
            // only the exception message.
            EsdRequestResult request = new EsdRequestResult();
            request.setFailmsg(e.getMessage());
            if (callback != null)
                callback.onResponse(request);
        }
    }

    @Override
    public void saveXml2Canary(String cameraId, String token, Object attributeModel, final CLCallback<EsdRequestResult> callback) {
        // attributeModel must be an AntiFlicker or null. A null bean becomes the empty string, and
        // any other type throws ClassCastException before anything is sent.
        AntiFlicker antiFlicker = (AntiFlicker) attributeModel;
        String canary = getJson(antiFlicker);

        IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel updateSetting = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = updateSetting.getId();
            String defaultValue = updateSetting.getValue();
            updateSetting.setId(SettingAttributeModel.AttributeId_AntiFlicker.getId());
            updateSetting.setValue(canary);
            list.add(updateSetting);
            data.saveCanary(token, cameraId, list, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {

                    if (result != null){
                        EsdRequestResult request = new EsdRequestResult();

                        // The device's message and code are copied into failmsg and failflag
                        // whatever the code is, so the caller reads failflag to tell the outcome.
                        request.setFailmsg(result.getMsg());
                        request.setFailflag(result.getCode());
                        callback.onResponse(request);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    EsdRequestResult request = new EsdRequestResult();

                    request.setFailmsg(error.getMessage());
                    request.setFailflag(error.getErrorCode());
                    callback.onResponse(request);
                }
            });
            // The default is restored after saveCanary returns and while the lock is still held,
            // so the next caller finds it unchanged.
            updateSetting.setId(defaultId);
            updateSetting.setValue(defaultValue);
        }
    }
}
