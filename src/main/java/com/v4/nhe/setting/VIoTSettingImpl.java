/*
 * Reads and saves device settings. It first fetches two attributes from the device, a conversion
 * flag and an ability descriptor, and uses both to choose a route. One route goes straight to the
 * device's attribute store. The other goes through a per-setting converter from
 * VIoTSettingManager, which maps between attribute values and the XML Profile. The device-level
 * methods run on ThreadManager's pool and report through callbacks, while the user-level methods
 * pass straight to the OAuth client. The shared lock object serializes most calls, and the Profile
 * route sets a shared token on the global setting client before using it.
 */
package com.v4.nhe.setting;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.impl.auth.OAuthImpl;
import com.bradevio.v4.http.api.model.BeanSettingList;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEGetCanaryEid;
import com.bradevio.v4.http.api.protocol.auth.IOAuth;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIoTSettingImpl implements IVIoTSetting {
    private IDevice mDevice;
    private IOAuth mOAuth;
    /**
     * Lock shared by getDeviceSetting, the attribute-model save and both user-setting calls, so
     * their work never overlaps within one instance; the path-based save locks on its value
     * argument instead.
     */
    private final Object object = new Object();


    /**
     * Builds the OAuth client on a fresh Dns instance and takes the device client from
     * CLInvocationHandler; both are kept for the object's life.
     */
    public VIoTSettingImpl() {
        IDns dns = Dns.createInstance();
        mDevice = CLInvocationHandler.getDevice();
        mOAuth = new OAuthImpl(dns);
    }
    /**
     * Bit 13, value 8192, tested against the ability descriptor's fourth number.
     */
    public static  final int  KeyXml2Json = 1<<13;
    // the fourth field of the ability "desc" list carries the xml2json flag bit
    private boolean isSupportXml2Json(String AttributeId_DeviceAbility) {
        // Null or empty input means no support, and a JSON parse failure is printed and also
        // yields false.
        if(!TextUtils.isEmpty(AttributeId_DeviceAbility)){

            try {
                String desc = new JSONObject(AttributeId_DeviceAbility).optString("desc");
                // Strips brackets and spaces, so list text such as "[1, 2, 3, 8193]" becomes
                // "1,2,3,8193" before the split.
                desc =  desc.replaceAll("\\[","").replaceAll("]","").replaceAll(" ","");
                String [] arr = desc.split(",");
                // Fewer than four fields means no support; a missing desc, which optString returns
                // as an empty string, splits into a single field.
                if( arr.length > 3 ){
                    // A non-numeric field throws NumberFormatException, which the JSONException
                    // catch does not take, so it reaches the caller's own catch block.
                    int bit = Integer.valueOf(arr[3]);
                    // Example: 8193 & 8192 = 8192 > 0 gives support, while 4096 & 8192 = 0 gives
                    // none.
                    if( (bit&(KeyXml2Json)) > 0 ){
                        return true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return false;
    }

    /**
     * Passes straight to the OAuth client and holds the shared lock only for the duration of that
     * call.
     */
    @Override
    public void getUserDeviceSettings(String eid, List<Integer> idsList, String productId, OnResultListener<NHEGetCanaryEid> listener) {
        synchronized (object) {
            mOAuth.getUserDeviceSettings(eid, idsList, productId, listener);
        }
    }

    /**
     * Saves one attribute model. When both gating attributes report support, the model goes
     * straight to the device store. Otherwise ids of 2000 and up go through their converter and
     * lower ids go to the device store. Failures inside this method report code -1 to the listener
     * when one is given.
     */
    @Override
    public void saveDeviceSetting(final String deviceId, final String accountId, final SettingAttributeModel attributeModel, final OnResultListener<NHEBaseModel> listener) {
        // Runs on a pool thread, so the method returns without waiting for the save.
        ThreadManager.getInstance().execute(new Runnable()
        {
            @Override
            public void run() {
                synchronized (object) {
                    try {
                        JSONArray deviceIds = new JSONArray();
                        deviceIds.put(deviceId);
                        List<Integer> idsList = new ArrayList<>();
                        idsList.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        idsList.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                        String sid = SharedTokenManager.getSharedToken(accountId);
                        Map<Integer, String> settingValueMap = new HashMap<>();
                        // Fetches only the conversion-flag and ability attributes; a null result
                        // or null data leaves the map empty, which later means no support.
                        NHEDeviceCanaryResult nheDeviceCanaryResult = mDevice.getCanarySync(sid, deviceId, idsList);
                        if (null != nheDeviceCanaryResult && null != nheDeviceCanaryResult.getData()) {
                            BeanSettingList beanSettingList = nheDeviceCanaryResult.getData();
                            if (null != beanSettingList) {
                                JsonElement jsonElements = beanSettingList.attributeList;
                                if (null != jsonElements) {
                                    // attributeList must be a JSON object keyed by attribute id in
                                    // decimal text, each entry an object with a "value" field; any
                                    // other shape, a missing value or a non-numeric key throws and
                                    // lands in the outer catch.
                                    JsonObject valueElement = (JsonObject) jsonElements;
                                    Set<Map.Entry<String, JsonElement>> entrySet = valueElement.entrySet();
                                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                                        String key = entry.getKey();
                                        JsonObject jsonObject = entry.getValue().getAsJsonObject();
                                        JsonElement valueJson = jsonObject.get("value");
                                        String value = valueJson.getAsString();
                                        settingValueMap.put(Integer.valueOf(key), value);
                                    }
                                }
                            }
                        }

                        // Either value is null when the device did not return that attribute.
                        String xml2Json =  settingValueMap.get(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        String key  =  settingValueMap.get(SettingAttributeModel.AttributeId_DeviceAbility.getId());

                        boolean isSupportXml2Json = false;
                        try {
                            // The flag attribute's value is itself JSON text whose "value" must
                            // read "1"; null or malformed text throws, is caught here, and leaves
                            // the flag false.
                            if ("1".equals(new JSONObject(xml2Json).optString("value"))) {
                                isSupportXml2Json = true;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A one-element list, because saveCanary takes a list of models.
                        ArrayList<SettingAttributeModel> settingAttributeModels = new ArrayList<>();
                        settingAttributeModels.add(attributeModel);
                        // Takes the converter branch unless the flag is "1" and the ability bit is
                        // set; for example, flag "1" with ability number 4096 still lands here.
                        if(!isSupportXml2Json || !isSupportXml2Json(key) ) {
                            // Ids below 2000 go to the device store even without conversion
                            // support.
                            if(attributeModel.getId() >= 2000) {
                                ICanaryConvert canaryObj = VIoTSettingManager.canaryMap.get(attributeModel.getId());
                                if (canaryObj == null) {
                                    // No converter is registered for this id, so it reports code
                                    // -1 and stops without saving.
                                    NHEBaseModel nheBaseModel = new NHEBaseModel();
                                    nheBaseModel.setCode(-1);
                                    nheBaseModel.setMsg("ICanaryConvert is null");
                                    if (listener != null) {
                                        listener.onResult(nheBaseModel);
                                    }
                                    return;
                                }

                                // Maps the converter's result onto the listener's model: the fail
                                // flag becomes the code and the fail message the text, with -1 for
                                // a null result.
                                canaryObj.saveCanary2Xml(deviceId, accountId, attributeModel, new CLCallback<EsdRequestResult>() {
                                    @Override
                                    public void onResponse(EsdRequestResult result) {
                                        NHEBaseModel model = new NHEBaseModel();
                                        if (result == null) {
                                            model.setCode(-1);
                                            model.setMsg("EsdRequestResult is null");
                                        } else {
                                            model.setCode(result.getFailflag());
                                            model.setMsg(result.getFailmsg());
                                        }

                                        if (listener != null) {
                                            listener.onResult(model);
                                        }
                                    }
                                });
                            }else
                            {
                                mDevice.saveCanary(sid,deviceId,settingAttributeModels,listener);
                            }
                        }else
                        {
                            // Conversion is supported, so the model goes to the device store
                            // unchanged.
                            mDevice.saveCanary(sid,deviceId,settingAttributeModels,listener);
                        }
                    } catch (Exception e) {
                        // Any exception from the steps above, parse errors included, reports code
                        // -1 with the exception message.
                        e.printStackTrace();
                        if (listener != null) {
                            NHEBaseModel errorModel = new NHEBaseModel();
                            errorModel.setCode(-1);
                            errorModel.setMsg(e.getMessage());
                            listener.onResult(errorModel);
                        }
                    }
                }
            }
        });
    }


    /**
     * Delegates to the OAuth client under the shared lock, as getUserDeviceSettings does.
     */
    @Override
    public void saveUserDeviceSettings(String eid, SettingAttributeModel settings, OnResultListener<NHEBaseModel> listener) {
        synchronized (object) {
            mOAuth.saveUserDeviceSettings(eid, settings, listener);
        }
    }

    /**
     * Saves a value at a profile path such as "profile/general/title". It checks the same two
     * device attributes, then uses that path's converter when both report support, or else writes
     * the path through the global setting client. A missing converter and any failure are reported
     * to the callback as a null result.
     */
    @Override
    public void saveDeviceSetting(final String deviceId, final String accountId, final String path, final Object value, final CLCallback<EsdRequestResult> callback ) {

        ThreadManager.getInstance().execute(new Runnable()
        {
            @Override
            public void run() {

                // Locks on the value argument rather than the shared lock, so only calls passing
                // the same value object serialize here; a null value throws NullPointerException
                // outside the try, and the callback is then not called.
                synchronized (value)
                {
                    try {
                        JSONArray deviceIds = new JSONArray();
                        deviceIds.put(deviceId);
                        List<Integer> idsList = new ArrayList<>();
                        idsList.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        idsList.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                        String sid = SharedTokenManager.getSharedToken(accountId);
                        Map<Integer, String> settingValueMap = new HashMap<>();
                        NHEDeviceCanaryResult nheDeviceCanaryResult = mDevice.getCanarySync(sid, deviceId, idsList);
                        if (null != nheDeviceCanaryResult && null != nheDeviceCanaryResult.getData()) {
                            BeanSettingList beanSettingList = nheDeviceCanaryResult.getData();
                            if (null != beanSettingList) {
                                JsonElement jsonElements = beanSettingList.attributeList;
                                if (null != jsonElements) {
                                    JsonObject valueElement = (JsonObject) jsonElements;
                                    Set<Map.Entry<String, JsonElement>> entrySet = valueElement.entrySet();
                                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                                        String key = entry.getKey();
                                        JsonObject jsonObject = entry.getValue().getAsJsonObject();
                                        JsonElement valueJson = jsonObject.get("value");
                                        // This local shadows the value parameter only inside the
                                        // loop; the save below uses the parameter.
                                        String value = valueJson.getAsString();
                                        settingValueMap.put(Integer.valueOf(key), value);
                                    }
                                }
                            }
                        }

                        String xml2Json =  settingValueMap.get(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        String key  =  settingValueMap.get(SettingAttributeModel.AttributeId_DeviceAbility.getId());

                        boolean isSupportXml2Json = false;
                        try {
                            if ("1".equals(new JSONObject(xml2Json).optString("value"))) {
                                isSupportXml2Json = true;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // With both checks passing, this takes the converter route, the reverse of
                        // the attribute-model save, which sends to the device store in this case.
                        if(isSupportXml2Json && isSupportXml2Json(key) ){

                            // Looked up by the exact path string, so an unlisted path reports null
                            // and stops.
                            ICanaryConvert canaryConvert = VIoTSettingManager.pathMap.get(path);
                            if (canaryConvert == null) {
                                if (callback != null) {
                                    callback.onResponse(null);
                                }
                                return;
                            }
                            // The converter gets the session token and answers the callback
                            // itself.
                            canaryConvert.saveXml2Canary( deviceId, sid, value, callback);
                            return;

                        }
                        // saveSettingByPath takes no token, so the token must be set on the shared
                        // setting client first; it stays set afterwards.
                        CLInvocationHandler.getSetting().setShareToken(sid);
                        CLInvocationHandler.getSetting().saveSettingByPath(deviceId, -1, path, value, callback);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                    }
                }
            }
        });

    }

    /**
     * Reads the requested attribute ids and returns a map from id to value text. Device values are
     * returned as they are when conversion is supported or when no id is 2000 or above. Otherwise
     * ids that have a converter are re-read from the device's current Profile.
     */
    @Override
    public void getDeviceSetting(final String deviceId, final String accountId, final List<Integer> attributeIds, final CLCallback<Map<Integer, String>> callback) {
        {
            ThreadManager.getInstance().execute(new Runnable()
            {
                @Override
                public void run()
                {

                    synchronized (object) {
                        try {
                            // Appends the two gating ids to the caller's list, so the list grows
                            // by two on each call and must be mutable; an unmodifiable list throws
                            // here, and the callback then gets an empty map.
                            attributeIds.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                            attributeIds.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                            String sid = SharedTokenManager.getSharedToken(accountId);
                            Map<Integer, String> settingValueMap = new HashMap<>();
                            NHEDeviceCanaryResult nheDeviceCanaryResult = mDevice.getCanarySync(sid, deviceId, attributeIds);
                            if (null != nheDeviceCanaryResult && null != nheDeviceCanaryResult.getData()) {
                                BeanSettingList beanSettingList = nheDeviceCanaryResult.getData();
                                if (null != beanSettingList) {
                                    JsonElement jsonElements = beanSettingList.attributeList;
                                    if (null != jsonElements) {
                                        JsonObject valueElement = (JsonObject) jsonElements;
                                        Set<Map.Entry<String, JsonElement>> entrySet = valueElement.entrySet();
                                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                                            String key = entry.getKey();
                                            JsonObject jsonObject = entry.getValue().getAsJsonObject();
                                            JsonElement valueJson = jsonObject.get("value");
                                            String value = valueJson.getAsString();
                                            settingValueMap.put(Integer.valueOf(key), value);
                                        }
                                    }
                                }
                            }
                            String xml2Json =  settingValueMap.get(SettingAttributeModel.AttributeId_Xml2Json.getId());
                            String key  =  settingValueMap.get(SettingAttributeModel.AttributeId_DeviceAbility.getId());

                            boolean isSupportXml2Json = false;
                            try {
                                if ("1".equals(new JSONObject(xml2Json).optString("value"))) {
                                    isSupportXml2Json = true;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // With conversion support the raw map goes back unchanged, the two
                            // gating entries included.
                            if(isSupportXml2Json && isSupportXml2Json(key) ){
                                if( callback != null ){
                                    callback.onResponse(settingValueMap);
                                }
                                return;
                            }

                            boolean isV3 = false;
                            Map<Integer,ICanaryConvert> canaryConvertMap = VIoTSettingManager.canaryMap;
                            // Any id of 2000 or more, the appended gating ids counted, sends the
                            // read through the Profile.
                            for(Integer o:attributeIds){
                                if(o >=2000){
                                    isV3 = true;
                                    break;
                                }
                            }

                            if(!isV3) {
                                if( callback != null ){
                                    callback.onResponse(settingValueMap);
                                }
                                return;
                            }


                            // The token is set before the Profile read and reset to "" inside its
                            // callback.
                            CLInvocationHandler.getSetting().setShareToken(sid);

                            CLInvocationHandler.getSetting().getCurrentSetting(deviceId, -1, new CLCallback<Profile>() {
                                @Override
                                public void onResponse(Profile result) {
                                    CLInvocationHandler.getSetting().setShareToken("");
                                    // A null Profile, or one without a general section, leaves the
                                    // device values unchanged and still answers the callback.
                                    if( result != null && result.getGeneral() != null) {

                                        // Converted values overwrite device values for the same
                                        // id, and ids with no converter keep what the device
                                        // returned or stay absent.
                                        for (Integer id : attributeIds) {
                                            ICanaryConvert convert = canaryConvertMap.get(id);
                                            if (convert != null) {
                                                String jsonObject = convert.getCanaryFromXml(result);
                                                settingValueMap.put(id, jsonObject);
                                            }

                                        }
                                    }

                                    if( callback != null ){
                                        callback.onResponse(settingValueMap);
                                    }

                                }
                            });



                        } catch (Exception e) {
                            // Failures return an empty map, not null.
                            e.printStackTrace();
                            if( callback != null ){
                                callback.onResponse(new HashMap<Integer, String>());
                            }
                        }
                    }
                }
            });


        }
    }
}
