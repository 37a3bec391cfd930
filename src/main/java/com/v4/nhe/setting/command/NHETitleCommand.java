/*
 * Converts the title setting between a Profile bean and a JSON string. getJson builds an object
 * with "title" and "support" keys from a Title bean, getCanaryFromXml reads the bean from the
 * profile's general section, and saveXml2Canary pushes that string through IData.saveCanary under
 * the title attribute id. saveCanary2Xml parses the JSON from a SettingAttributeModel, puts the
 * "title" text into a new Title and saves it at profile/general/title through ISettings. Results
 * from either direction reach the caller only through resultCallback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.Title;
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

public class NHETitleCommand implements ICanaryConvert {
  private String getJson(Title title) {

    // A null bean gives the empty string, which saveXml2Canary then sends unchanged. For example,
    // title "T" with support "S" gives {"title":"T","support":"S"}.
    if (title == null) {
      return "";
    }
    String value = title.getValue();
    String support = title.getSupport();
    JSONObject json = new JSONObject();
    try {
      json.put("title", value);
      json.put("support", support);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  @Override
  public String getCanaryFromXml(Profile settingProfile) {
    // getGeneral() must return a section; a null Title inside it is handled by getJson.
    return getJson(settingProfile.getGeneral().getTitle());
  }

  @Override
  public void saveCanary2Xml(String thingName, String actor, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> resultCallback) {
    ISettings settings = CLInvocationHandler.getSetting();
    String value = attributeModel.getValue();

    try {
      JSONObject jsonObject = new JSONObject(value);
      // When the JSON has no "title" key the saved title falls back to "camera"; for example,
      // {"support":"S"} saves "camera".
      String title = jsonObject.optString("title", "camera");
      BaseStringValueObject valueObject = new Title();
      valueObject.setValue(title);

      // The shared token for this actor is set right before the save so the request is made under
      // it.
      settings.setShareToken(SharedTokenManager.getSharedToken(actor));
      settings.saveSettingByPath(thingName, -1, "profile/general/title", valueObject, new CLCallback<EsdRequestResult>() {
        @Override
        public void onResponse(EsdRequestResult object) {
          // A null resultCallback is allowed here; the response is then dropped.
          if (resultCallback != null) {
            resultCallback.onResponse(object);
          }
        }
      });
    } catch (JSONException e) {
      // Invalid JSON saves nothing, and resultCallback gets the parse error message.
      e.printStackTrace();
      if (resultCallback != null) {
        EsdRequestResult requestResult = new EsdRequestResult();
        requestResult.setFailmsg(e.getMessage());
        resultCallback.onResponse(requestResult);
      }
    }
  }

  @Override
  public void saveXml2Canary(String thingName, String actor, Object value, final CLCallback<EsdRequestResult> resultCallback) {

    String json = getJson((Title) value);
    IData dataApi = CLInvocationHandler.getDevice();
    List<SettingAttributeModel> attributeModels = new ArrayList<>();
    // The shared AttributeId_Default carries this save's id and value only while its lock is held;
    // saveCanary copies them into the request before it returns, and the default gets its own id
    // and value back.
    SettingAttributeModel canary = SettingAttributeModel.AttributeId_Default;
    synchronized (SettingAttributeModel.AttributeId_Default) {
      int defaultId = canary.getId();
      String defaultValue = canary.getValue();
      // Only the id is taken from AttributeId_Title; the object sent is still the shared default,
      // carrying the title JSON as its value.
      canary.setId(SettingAttributeModel.AttributeId_Title.getId());
      canary.setValue(json);
      attributeModels.add(canary);
      dataApi.saveCanary(actor, thingName, attributeModels, new OnResultListener<NHEBaseModel>() {
        @Override
        public void onResult(NHEBaseModel nheBaseModel) {

          // Code and message are passed through as failflag and failmsg for any reply; a null
          // model produces no callback.
          if (nheBaseModel != null) {
            EsdRequestResult requestResult = new EsdRequestResult();
            requestResult.setFailmsg(nheBaseModel.getMsg());
            requestResult.setFailflag(nheBaseModel.getCode());
            resultCallback.onResponse(requestResult);
          }
        }

        @Override
        public void onError(NHEError nheError) {
          // An NHEError reaches the caller in the same shape, error code as failflag and message
          // as failmsg.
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
