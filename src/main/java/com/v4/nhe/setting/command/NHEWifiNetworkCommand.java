/*
 * Converts the Wi-Fi network setting between a Profile bean and a JSON string. getJson writes the
 * bean's value under "ssid" next to "support". getCanaryFromXml reads the bean from the profile's
 * general section, and saveXml2Canary sends the string through IData.saveCanary under the
 * WifiNetwork attribute id. saveCanary2Xml parses the JSON from a SettingAttributeModel, wraps the
 * "ssid" text in a new WifiNetWork and saves it at profile/general/wifiNetWork through ISettings.
 * Either direction reports only through resultCallback.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.WifiNetWork;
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

public class NHEWifiNetworkCommand implements ICanaryConvert {
  private String getJson(WifiNetWork wifiNetWork) {
    // A null bean gives the empty string, which saveXml2Canary sends unchanged.
    if (wifiNetWork == null) {
      return "";
    }

    String value = wifiNetWork.getValue();
    String support = wifiNetWork.getSupport();
    JSONObject json = new JSONObject();
    try {
      // The bean's value is written under "ssid", so value "N" with support "S" gives
      // {"ssid":"N","support":"S"}.
      json.put("ssid", value);
      json.put("support", support);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json.toString();
  }

  @Override
  public String getCanaryFromXml(Profile settingProfile) {
    // getGeneral() must be non-null; a missing WifiNetWork becomes "" in getJson.
    return getJson(settingProfile.getGeneral().getWifiNetWork());
  }

  @Override
  public void saveCanary2Xml(String thingName, String actor, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> resultCallback) {
    ISettings settings = CLInvocationHandler.getSetting();
    String value = attributeModel.getValue();

    try {
      JSONObject jsonObject = new JSONObject(value);

      // Without an "ssid" key an empty string is saved as the network name.
      String ssid = jsonObject.optString("ssid", "");
      BaseStringValueObject valueObject = new WifiNetWork();
      valueObject.setValue(ssid);
      // The actor's shared token is set immediately before the save so this request carries it.
      settings.setShareToken(SharedTokenManager.getSharedToken(actor));
      settings.saveSettingByPath(thingName, -1, "profile/general/wifiNetWork", valueObject, new CLCallback<EsdRequestResult>() {
        @Override
        public void onResponse(EsdRequestResult object) {
          if (resultCallback != null) {
            resultCallback.onResponse(object);
          }
        }
      });
    } catch (JSONException e) {
      // Invalid JSON stops here: nothing is saved and resultCallback is not called.
      e.printStackTrace();
    }
  }

  @Override
  public void saveXml2Canary(String thingName, String actor, Object value, final CLCallback<EsdRequestResult> resultCallback) {

    String json = getJson((WifiNetWork) value);
    IData dataApi = CLInvocationHandler.getDevice();
    List<SettingAttributeModel> attributeModels = new ArrayList<>();
    // The shared AttributeId_Default carries this save's id and value only while its lock is held;
    // saveCanary copies them into the request before it returns, and the default gets its own id
    // and value back.
    SettingAttributeModel canary = SettingAttributeModel.AttributeId_Default;
    synchronized (SettingAttributeModel.AttributeId_Default) {
      int defaultId = canary.getId();
      String defaultValue = canary.getValue();
      // The id is copied from AttributeId_WifiNetwork while the shared default object is what goes
      // into the list.
      canary.setId(SettingAttributeModel.AttributeId_WifiNetwork.getId());
      canary.setValue(json);
      attributeModels.add(canary);
      dataApi.saveCanary(actor, thingName, attributeModels, new OnResultListener<NHEBaseModel>() {
        @Override
        public void onResult(NHEBaseModel nheBaseModel) {

          // For any reply, the code and message become failflag and failmsg; a null model produces
          // no callback.
          if (nheBaseModel != null) {
            EsdRequestResult requestResult = new EsdRequestResult();
            requestResult.setFailmsg(nheBaseModel.getMsg());
            requestResult.setFailflag(nheBaseModel.getCode());
            resultCallback.onResponse(requestResult);
          }
        }

        @Override
        public void onError(NHEError nheError) {
          // NHEError is mapped the same way: error code to failflag, message to failmsg.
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
