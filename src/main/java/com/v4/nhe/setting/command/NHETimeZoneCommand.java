/*
 * Converts the time zone setting between a Profile bean and a JSON string. getJson turns a
 * TimeZone into an object with "timezone" and "support" keys. getCanaryFromXml applies it to the
 * profile's general section, and saveXml2Canary sends the same string through IData.saveCanary
 * under the time zone attribute id. saveCanary2Xml goes the other way: it parses the JSON held by
 * a SettingAttributeModel, wraps the "timezone" text in a new TimeZone and saves it at
 * profile/general/timeZone through ISettings. Both save methods report back only through
 * resultCallback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.TimeZone;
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

public class NHETimeZoneCommand implements ICanaryConvert {
  /**
   * A null bean yields the empty string, not "{}", and saveXml2Canary sends that empty string as
   * the value. For example, value "A" and support "B" give {"timezone":"A","support":"B"}.
   */
  private String getJson(TimeZone timeZone) {
    if (timeZone == null) {
      return "";
    }
    String value = timeZone.getValue();
    String support = timeZone.getSupport();
    JSONObject json = new JSONObject();
    try {
      json.put("timezone", value);
      json.put("support", support);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json.toString();
  }

  @Override
  public String getCanaryFromXml(Profile settingProfile) {
    // Needs a profile whose getGeneral() is non-null; only a missing TimeZone inside it is
    // handled, by getJson.
    return getJson(settingProfile.getGeneral().getTimeZone());
  }

  @Override
  public void saveCanary2Xml(String thingName, String actor, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> resultCallback) {
    ISettings settings = CLInvocationHandler.getSetting();
    String value = attributeModel.getValue();

    try {
      JSONObject jsonObject = new JSONObject(value);

      // A JSON object without a "timezone" key saves an empty string as the time zone.
      String timezone = jsonObject.optString("timezone", "");
      String dst = jsonObject.optString("dst", "");
      BaseStringValueObject valueObject = new TimeZone();
      valueObject.setValue(timezone);

      // The actor's shared token is set on the settings object just before the save, so this
      // request carries it.
      settings.setShareToken(SharedTokenManager.getSharedToken(actor));
      settings.saveSettingByPath(thingName, -1, "profile/general/timeZone", valueObject, new CLCallback<EsdRequestResult>() {
        @Override
        public void onResponse(EsdRequestResult object) {
          if (resultCallback != null) {
            resultCallback.onResponse(object);
          }
        }
      });
    } catch (JSONException e) {
      // Invalid JSON ends here: nothing is saved and resultCallback is never called.
      e.printStackTrace();
    }
  }

  @Override
  public void saveXml2Canary(String thingName, String actor, Object value, final CLCallback<EsdRequestResult> resultCallback) {

    String json = getJson((TimeZone) value);
    IData dataApi = CLInvocationHandler.getDevice();
    List<SettingAttributeModel> attributeModels = new ArrayList<>();
    // The shared AttributeId_Default carries this save's id and value only while its lock is held;
    // saveCanary copies them into the request before it returns, and the default gets its own id
    // and value back.
    SettingAttributeModel canary = SettingAttributeModel.AttributeId_Default;
    synchronized (SettingAttributeModel.AttributeId_Default) {
      int defaultId = canary.getId();
      String defaultValue = canary.getValue();
      canary.setId(SettingAttributeModel.AttributeId_TimeZone.getId());
      canary.setValue(json);
      attributeModels.add(canary);
      dataApi.saveCanary(actor, thingName, attributeModels, new OnResultListener<NHEBaseModel>() {
        @Override
        public void onResult(NHEBaseModel nheBaseModel) {

          // The model's code and message are copied into failflag and failmsg unchanged, whatever
          // they hold; a null model leaves resultCallback uncalled.
          if (nheBaseModel != null) {
            EsdRequestResult requestResult = new EsdRequestResult();
            requestResult.setFailmsg(nheBaseModel.getMsg());
            requestResult.setFailflag(nheBaseModel.getCode());
            resultCallback.onResponse(requestResult);
          }
        }

        @Override
        public void onError(NHEError nheError) {
          // An NHEError is mapped the same way, with its error code as failflag and its message as
          // failmsg.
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
