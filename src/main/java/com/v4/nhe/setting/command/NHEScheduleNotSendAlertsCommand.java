/*
 * Converts a setting made of an on/off status plus a list of schedule entries between the
 * ScheduleNotSendAlerts bean in the profile's alerts section and compact JSON. The JSON has the
 * keys "support", "sta" and an optional "sch" array whose entries hold "end", "start", "wk", "rpt"
 * and "sta". getJson builds that JSON for getCanaryFromXml and saveXml2Canary; the latter sends it
 * to the device service under the schedule attribute id. saveCanary2Xml parses the same shape back
 * into a new bean, with entry fields kept as strings, and saves it at
 * profile/alerts/scheduleNotSendAlerts. Both on/off fields follow the same rule: "On" in any case
 * becomes 1, and a saved "1" becomes "On".
 */
package com.v4.nhe.setting.command;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleNotSendAlerts;
import com.bradevio.settings.bean.ScheduleValue;
import com.bradevio.settings.bean.ScheduleValues;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v4.nhe.setting.ICanaryConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NHEScheduleNotSendAlertsCommand implements ICanaryConvert {

    /**
     * A null bean gives "". Otherwise "support" (when not null) and the top-level "sta" are always
     * written, and "sch" only when the bean has a non-empty list.
     */
    private String getJson(ScheduleNotSendAlerts schedules) {
        if (schedules == null) {
            return "";
        }
        String status = schedules.getStatus();
        String support = schedules.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            ScheduleValues values = schedules.getSchedules();
            jsonObject.put("support", support);
            // Null or any status other than "On" gives "sta":0.
            if ("On".equalsIgnoreCase(status)) {
                jsonObject.put("sta", 1);
            } else {
                jsonObject.put("sta", 0);
            }
            if (values != null) {
                JSONArray valuesArray = new JSONArray();
                // hasData stays false for a null or empty list, so "sch" is left out rather than
                // written as an empty array. A bean with status "On", support "x" and no entries
                // gives {"support":"x","sta":1}.
                boolean hasData = false;
                List<ScheduleValue> list = values.getValues();
                if (list != null && list.size() > 0) {
                    hasData = true;
                    for (ScheduleValue scheduleValue : list) {
                        JSONObject scheduleValueObject = new JSONObject();
                        // Start and end are left out when null or empty; otherwise they must be
                        // numeric strings.
                        // For example, start "3600" and end "7200" become the numbers 3600 and
                        // 7200.
                        if (!TextUtils.isEmpty(scheduleValue.getEnd())) {
                            scheduleValueObject.put("end", Long.valueOf(scheduleValue.getEnd()));
                        }
                        if (!TextUtils.isEmpty(scheduleValue.getStart())) {
                            scheduleValueObject.put("start", Long.valueOf(scheduleValue.getStart()));
                        }
                        // "wk" is left out when the repeat value is null or empty. When present it
                        // must parse as an int, like "rpt" below.
                        if (scheduleValue.getRepeat() != null && !TextUtils.isEmpty(scheduleValue.getRepeat())) {
                            scheduleValueObject.put("wk", Integer.valueOf(scheduleValue.getRepeat()));
                        }
                        // "rpt" is left out for a null or empty repeat type; when present it must
                        // parse as an int.
                        if (!TextUtils.isEmpty(scheduleValue.getRepeatType())) {
                            scheduleValueObject.put("rpt", Integer.valueOf(scheduleValue.getRepeatType()));
                        }
                        // Each entry's status gets the same rule as the top level: "On" in any
                        // case gives 1, anything else, null included, gives 0.
                        if ("On".equalsIgnoreCase(scheduleValue.getStatus())) {
                            scheduleValueObject.put("sta", 1);
                        } else {
                            scheduleValueObject.put("sta", 0);
                        }
                        valuesArray.put(scheduleValueObject);
                    }
                }
                if (hasData) {
                    jsonObject.put("sch", valuesArray);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the build where it was thrown, and whatever was already put is
            // still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String getCanaryFromXml(Profile profile) {
        // The bean is read from the alerts section, not the general one; a missing bean gives "".
        return getJson(profile.getAlerts().getScheduleNotSendAlerts());
    }

    @Override
    public void saveCanary2Xml(final String deviceId, String token, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // optString turns a number into its text, so "sta":1 and "sta":"1" both give "1" and
            // save "On". A missing key gives "" and saves "Off".
            String status = jsonObject.optString("sta", "");
            JSONArray jsonArray = jsonObject.optJSONArray("sch");
            boolean hasData = false;
            List<ScheduleValue> values = new ArrayList<>();
            ScheduleValues scheduleValues = new ScheduleValues();
            // A missing or empty "sch" array means no entries, and the schedules are then left
            // unset on the bean.
            if (jsonArray != null && jsonArray.length() > 0) {
                hasData = true;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as an object; entries keep their order from the array.
                    JSONObject jsonValueObject = jsonArray.optJSONObject(i);
                    ScheduleValue scheduleValue = new ScheduleValue();
                    // Values are stored as strings: 3600 becomes "3600", and a missing key becomes
                    // "". getJson can parse the numbers back and leaves out empty ones.
                    scheduleValue.setEnd(jsonValueObject.optString("end"));
                    scheduleValue.setStart(jsonValueObject.optString("start"));
                    scheduleValue.setRepeat(jsonValueObject.optString("wk"));
                    scheduleValue.setRepeatType(jsonValueObject.optString("rpt"));
                    // Entry status follows the top-level rule: only text equal to "1" is "On", so
                    // 0, a missing key or "on" all give "Off".
                    if ("1".equals(jsonValueObject.optString("sta"))) {
                        scheduleValue.setStatus("On");
                    } else {
                        scheduleValue.setStatus("Off");
                    }
                    values.add(scheduleValue);
                }
            }
            // The bean is built from scratch; "support" in the JSON is not read, so it is not
            // saved.
            ScheduleNotSendAlerts alert = new ScheduleNotSendAlerts();
            if ("1".equals(status)) {
                alert.setStatus("On");
            } else {
                alert.setStatus("Off");
            }
            // Only a non-empty array attaches the schedule list. Otherwise the bean carries status
            // alone, matching what getJson writes for an empty list.
            if (hasData) {
                scheduleValues.setValues(values);
                alert.setSchedules(scheduleValues);
            }
            String path = "profile/alerts/scheduleNotSendAlerts";
            setting.saveSettingByPath(deviceId, -1, path, alert, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult clSettingModel) {
                    // The save response is forwarded unchanged; a null listener drops it.
                    if (listener != null) {
                        listener.onResponse(clSettingModel);
                    }
                }
            });
        } catch (JSONException e) {
            // Invalid JSON prints the stack trace only; nothing is saved and the listener is not
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void saveXml2Canary(String deviceId, String token, Object bean, final CLCallback<EsdRequestResult> listener) {
        // A null bean sends "", and a bean of another type fails this cast.
        String json = getJson((ScheduleNotSendAlerts) bean);
        final IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = attributeModel.getId();
            String defaultValue = attributeModel.getValue();
            attributeModel.setId(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId());
            attributeModel.setValue(json);
            attributeModels.add(attributeModel);
            data.saveCanary(token, deviceId, attributeModels, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {
                    // The reply's message and code are copied whatever they are. A null result
                    // sends nothing to the listener.
                    if (result != null) {
                        EsdRequestResult eresult = new EsdRequestResult();
                        eresult.setFailmsg(result.getMsg());
                        eresult.setFailflag(result.getCode());
                        listener.onResponse(eresult);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    // An error from the device call is reported with the error's message and code.
                    EsdRequestResult eresult = new EsdRequestResult();
                    eresult.setFailmsg(error.getMessage());
                    eresult.setFailflag(error.getErrorCode());
                    listener.onResponse(eresult);
                }
            });
            attributeModel.setId(defaultId);
            attributeModel.setValue(defaultValue);
        }
    }
}
