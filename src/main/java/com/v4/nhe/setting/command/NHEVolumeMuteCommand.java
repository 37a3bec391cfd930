/*
 * Converts the mute setting between a Profile bean holding "On"/"Off" text and a JSON string
 * holding a 0/1 status. getJson maps the text to the number, and saveXml2Canary sends it through
 * IData.saveCanary under the VolumeMute attribute id. getCanaryFromXml reads the bean from the
 * profile's general section. saveCanary2Xml reverses the mapping from the JSON in a
 * SettingAttributeModel and saves the text at profile/general/volumeMute through ISettings. Both
 * saves answer only through resultCallback.
 */
package com.v4.nhe.setting.command;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.VolumeMute;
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

public class NHEVolumeMuteCommand implements ICanaryConvert {
  private String getJson(VolumeMute volumeMute) {
    // A null bean gives the empty string, which saveXml2Canary sends as is.
    if (volumeMute == null) {
      return "";
    }
    String value = volumeMute.getValue();
    String support = volumeMute.getSupport();
    JSONObject json = new JSONObject();
    try {

      // The match ignores case, so "on" or "ON" give status 1, while "Off", null or any other text
      // give 0. For example, value "on" with support "S" gives {"status":1,"support":"S"}.
      if ("On".equalsIgnoreCase(value)) {
        json.put("status", 1);
      } else {
        json.put("status", 0);
      }

      json.put("support", support);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json.toString();
  }

  @Override
  public String getCanaryFromXml(Profile settingProfile) {
    // getGeneral() must be non-null; only a missing VolumeMute is handled, by getJson.
    return getJson(settingProfile.getGeneral().getVolumeMute());
  }

  @Override
  public void saveCanary2Xml(String thingName, String actor, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> resultCallback) {
    ISettings settings = CLInvocationHandler.getSetting();
    String value = attributeModel.getValue();

    try {
      JSONObject jsonObject = new JSONObject(value);
      // Reading status as a string lets a JSON number 1 arrive as "1"; a missing key reads as "0".
      String status = jsonObject.optString("status", "0");
      BaseStringValueObject valueObject = new VolumeMute();
      // Only exactly "0" saves "Off"; "1", "2" or any other text saves "On". The 1 and 0 that
      // getJson writes therefore come back as "On" and "Off".
      if (TextUtils.equals(status, "0")) {
        valueObject.setValue("Off");
      } else {
        valueObject.setValue("On");
      }

      // The actor's shared token is set just before the save so the request is made under it.
      settings.setShareToken(SharedTokenManager.getSharedToken(actor));
      settings.saveSettingByPath(thingName, -1, "profile/general/volumeMute", valueObject, new CLCallback<EsdRequestResult>() {
        @Override
        public void onResponse(EsdRequestResult object) {
          if (resultCallback != null) {
            resultCallback.onResponse(object);
          }
        }
      });
    } catch (JSONException e) {
      // Invalid JSON saves nothing, and resultCallback is not called.
      e.printStackTrace();
    }
  }

  @Override
  public void saveXml2Canary(String thingName, String actor, Object value, final CLCallback<EsdRequestResult> resultCallback) {

    String json = getJson((VolumeMute) value);
    IData dataApi = CLInvocationHandler.getDevice();
    List<SettingAttributeModel> attributeModels = new ArrayList<>();
    // The shared AttributeId_Default carries this save's id and value only while its lock is held;
    // saveCanary copies them into the request before it returns, and the default gets its own id
    // and value back.
    SettingAttributeModel canary = SettingAttributeModel.AttributeId_Default;
    synchronized (SettingAttributeModel.AttributeId_Default) {
      int defaultId = canary.getId();
      String defaultValue = canary.getValue();
      // Only the id comes from AttributeId_VolumeMute; the shared default object carries the
      // status JSON.
      canary.setId(SettingAttributeModel.AttributeId_VolumeMute.getId());
      canary.setValue(json);
      attributeModels.add(canary);
      dataApi.saveCanary(actor, thingName, attributeModels, new OnResultListener<NHEBaseModel>() {
        @Override
        public void onResult(NHEBaseModel nheBaseModel) {

          // The model's code and message go into failflag and failmsg unchanged; a null model
          // leaves the caller without a callback.
          if (nheBaseModel != null) {
            EsdRequestResult requestResult = new EsdRequestResult();
            requestResult.setFailmsg(nheBaseModel.getMsg());
            requestResult.setFailflag(nheBaseModel.getCode());
            resultCallback.onResponse(requestResult);
          }
        }

        @Override
        public void onError(NHEError nheError) {
          // NHEError is reported in the same shape, error code as failflag and message as failmsg.
          EsdRequestResult requestResult = new EsdRequestResult();
          requestResult.setFailmsg(nheError.getMessage());
          requestResult.setFailflag(nheError.getErrorCode());
          resultCallback.onResponse(requestResult);
        }
      });
      canary.setId(defaultId);
      canary.setValue(defaultValue);
    }
  }
}
