/*
 * Converts the camera's master switch between the text states of its Profile bean and a numeric
 * JSON value code, in both directions. getJson maps On to 1, OffBySchedule to 3 and everything
 * else to 0. saveCanary2Xml maps 0 to OffByManual, 1 to On and 3 to OffBySchedule, and saves a new
 * Status at profile/general/status. A bean in any state other than On or OffBySchedule therefore
 * comes back as OffByManual after a round trip. saveXml2Canary pushes getJson's output to the
 * device service under the Status attribute id.
 */
package com.v4.nhe.setting.command;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.Status;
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
 * Description:总开关状态
 */

public class NHEStatusCommand implements ICanaryConvert {
    /**
     * Returns an empty string for null input. The comparisons ignore letter case, so
     * "offbyschedule" yields value 3, while a null or unknown value yields 0.
     */
    private String getJson(Status status) {
        if (status == null) {
            return "";
        }
        String value = status.getValue();
        String support = status.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            if ("On".equalsIgnoreCase(value)) {
                jsonObject.put("value", 1);
            } else if ("OffBySchedule".equalsIgnoreCase(value)) {
                jsonObject.put("value", 3);
            } else {
                jsonObject.put("value", 0);
            }
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The profile and its general section must be non-null. A missing Status entry yields an empty
     * string.
     */
    @Override
    public String getCanaryFromXml(Profile profile) {
        return getJson(profile.getGeneral().getStatus());
    }

    /**
     * The value key is read as text, so both 1 and "1" match below. A missing key defaults to "0"
     * and saves OffByManual. Any other code, such as 2, leaves the new Status without a value and
     * still saves it.
     */
    @Override
    public void saveCanary2Xml(final String cameraName, final String shareToken, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> resultCallback) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String stringValue = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(stringValue);
            String status = jsonObject.optString("value", "0");
            BaseStringValueObject statusModel = new Status();
            if (TextUtils.equals(status, "0")) {
                statusModel.setValue("OffByManual");
            } else if (TextUtils.equals(status, "1")) {
                statusModel.setValue("On");
            } else if (TextUtils.equals(status, "3")) {
                statusModel.setValue("OffBySchedule");
            }
            // The share token is set on the settings service before the save request is made.
            setting.setShareToken(SharedTokenManager.getSharedToken(shareToken));
            setting.saveSettingByPath(cameraName, -1, "profile/general/status", statusModel, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult o) {
                    if (resultCallback != null) {
                        resultCallback.onResponse(o);
                    }
                }
            });
        } catch (JSONException e) {
            // On malformed JSON nothing is saved and the callback receives the parse error message.
            e.printStackTrace();
            if (resultCallback != null) {
                EsdRequestResult result = new EsdRequestResult();
                result.setFailmsg(e.getMessage());
                resultCallback.onResponse(result);
            }
        }
    }

    /**
     * object is cast to Status, so it must be of that type or null; null sends an empty value
     * string.
     */
    @Override
    public void saveXml2Canary(String cameraName, String shareToken, Object object, final CLCallback<EsdRequestResult> resultCallback) {
        String statusStr = getJson((Status) object);
        IData dataService = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_Status.getId());
            settingAttributeModel.setValue(statusStr);
            settingAttributeModels.add(settingAttributeModel);
            dataService.saveCanary(shareToken, cameraName, settingAttributeModels, new OnResultListener<NHEBaseModel>() {

                // An error becomes a new EsdRequestResult holding its message and code.
                // resultCallback is called without a null check here, so it must be non-null.
                @Override
                public void onError(NHEError error) {
                    EsdRequestResult result = new EsdRequestResult();
                    result.setFailmsg(error.getMessage());
                    result.setFailflag(error.getErrorCode());
                    resultCallback.onResponse(result);
                }

                // The server's msg and code are copied unchanged, so a success code also arrives
                // in failflag. A null model produces no callback.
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
