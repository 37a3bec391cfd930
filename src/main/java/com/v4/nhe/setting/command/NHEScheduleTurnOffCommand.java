/*
 * Converts the scheduled turn-off setting between the Profile bean and a compact JSON string with
 * the keys sta, tp, sch and support, in both directions. getJson builds the JSON from a
 * ScheduleTurnOff and serves both getCanaryFromXml and saveXml2Canary. saveCanary2Xml parses the
 * same JSON back into a new ScheduleTurnOff and saves it under profile/general/scheduleTurnOff.
 * The type value decides which schedule list is used on both sides: "1" selects schedulesOn and
 * anything else selects schedules, so a round trip keeps the list in the same slot. Results of
 * both saves reach the caller only through the callback it passes in.
 */
package com.v4.nhe.setting.command;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleTurnOff;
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

/**
 * Description: 定时关闭开关的功能
 */

public class NHEScheduleTurnOffCommand implements ICanaryConvert {
    /**
     * Returns an empty string for null input. Otherwise it returns a JSON object string; if a
     * JSONException occurs, it is printed and whatever was already put is still returned. Example:
     * type "1", status "on" and one item with start "3600", end "7200" and status "On" give sta 1,
     * tp 1, an sch array holding one object with end 7200, start 3600 and sta 1, plus support.
     */
    private String getJson(ScheduleTurnOff scheduleTurnOff) {
        if (scheduleTurnOff == null) {
            return "";
        }
        // 型值
        String type = scheduleTurnOff.getType();
        // 开关
        String status = scheduleTurnOff.getStatus();
        // 支持
        String support = scheduleTurnOff.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            ScheduleValues baseTypeValueArray;
            // Only the list that matches the type is read. The other list is ignored even when it
            // holds entries.
            if ("1".equals(type)) {
                baseTypeValueArray = scheduleTurnOff.getSchedulesOn();
            } else {
                baseTypeValueArray = scheduleTurnOff.getSchedules();
            }
            // Any status other than "On" in any letter case, null included, is written as 0.
            if ("On".equalsIgnoreCase(status)) {
                jsonObject.put("sta", 1);
            } else {
                jsonObject.put("sta", 0);
            }
            // tp is left out when type is null or empty. Otherwise type must be a decimal integer
            // string, because Integer.valueOf parses it.
            if (type != null && !TextUtils.isEmpty(type)) {
                jsonObject.put("tp", Integer.valueOf(type));
            }
            boolean hasDataSch = false;
            JSONArray timeObjects = new JSONArray();

            if (baseTypeValueArray != null) {
                List<ScheduleValue> values = baseTypeValueArray.getValues();
                // 有数据
                if (values != null && values.size() > 0) {
                    // Each item needs decimal start and end strings, because Long.valueOf parses
                    // them. wk and rpt are added only when they are present and non-empty. Each
                    // item's own status maps On to 1 and anything else to 0.
                    for (ScheduleValue item : values) {
                        JSONObject scheduleObj = new JSONObject();
                        // 定时结束数据
                        scheduleObj.put("end", Long.valueOf(item.getEnd()));
                        // 定时开始数据
                        scheduleObj.put("start", Long.valueOf(item.getStart()));
                        // 定时重复
                        if (item.getRepeat() != null && !TextUtils.isEmpty(item.getRepeat())) {
                            scheduleObj.put("wk", Integer.valueOf(item.getRepeat()));
                        }

                        if (item.getRepeatType() != null && !TextUtils.isEmpty(item.getRepeatType())) {
                            scheduleObj.put("rpt", Integer.valueOf(item.getRepeatType()));
                        }

                        // 定时状态
                        if ("On".equalsIgnoreCase(item.getStatus())) {
                            scheduleObj.put("sta", 1);
                        } else {
                            scheduleObj.put("sta", 0);
                        }
                        timeObjects.put(scheduleObj);
                        hasDataSch = true;
                    }
                }
                // sch is added only when at least one item was written. An empty list therefore
                // yields no sch key, and the reverse parse then stores no schedule list.
                if (hasDataSch) {
                    jsonObject.put("sch", timeObjects);
                }
            }
            // support is written outside the schedule checks, so it appears even when there are no
            // schedules.
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The profile and its general section must be non-null. A missing scheduleTurnOff entry yields
     * an empty string.
     */
    @Override
    public String getCanaryFromXml(Profile profile) {
        return getJson(profile.getGeneral().getScheduleTurnOff());
    }

    /**
     * Parses the JSON string held by settingAttributeModel, builds a fresh ScheduleTurnOff from it
     * and saves the whole object at profile/general/scheduleTurnOff. If the string is not valid
     * JSON, the error is printed, nothing is saved and resultCallback is not called.
     */
    @Override
    public void saveCanary2Xml(String cameraName, String shareToken, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> resultCallback) {
        final ISettings setting = CLInvocationHandler.getSetting();
        String stringValue = settingAttributeModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(stringValue);
            // optString turns numeric JSON values into text, so tp 1 and sta 1 arrive here as "1".
            // Missing keys give empty strings.
            String type = jsonObject.optString("tp", "");
            String status = jsonObject.optString("sta", "");
            JSONArray array = jsonObject.optJSONArray("sch");
            List<ScheduleValue> baseTypeValueArray = new ArrayList<>();
            ScheduleValues baseTypeValueArray1 = new ScheduleValues();
            boolean hasData = false;
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each sch entry becomes one ScheduleValue. Absent end, start, wk or rpt keys
                    // become empty strings. An item sta of "1" maps to On and any other value maps
                    // to Off.
                    JSONObject object = array.optJSONObject(i);
                    ScheduleValue values = new ScheduleValue();
                    values.setEnd(object.optString("end"));
                    values.setStart(object.optString("start"));
                    values.setRepeat(object.optString("wk"));
                    values.setRepeatType(object.optString("rpt"));

                    if ("1".equals(object.optString("sta"))) {
                        values.setStatus("On");
                    } else {
                        values.setStatus("Off");
                    }

                    baseTypeValueArray.add(values);
                    hasData = true;
                }
            }
            ScheduleTurnOff scheduleTurnOff = new ScheduleTurnOff();

            // An empty tp leaves the type unset. The schedules then go to the schedules list
            // below, because the type is not "1".
            if (!TextUtils.isEmpty(type)) {
                scheduleTurnOff.setType(type);
            }
            // Only a top-level sta of 1 turns the switch On; a missing or different value saves
            // Off.
            if ("1".equals(status)) {
                scheduleTurnOff.setStatus("On");
            } else {
                scheduleTurnOff.setStatus("Off");
            }
            // Without sch entries neither list is set, so the saved object carries only type and
            // status.
            if (hasData) {
                if ("1".equals(type)) {
                    baseTypeValueArray1.setValues(baseTypeValueArray);
                    scheduleTurnOff.setSchedulesOn(baseTypeValueArray1);
                } else {
                    baseTypeValueArray1.setValues(baseTypeValueArray);
                    scheduleTurnOff.setSchedules(baseTypeValueArray1);
                }
            }

            setting.saveSettingByPath(cameraName, -1, "profile/general/scheduleTurnOff", scheduleTurnOff, new CLCallback<EsdRequestResult>() {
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
     * object is cast to ScheduleTurnOff, so it must be of that type or null; null sends an empty
     * value string. The JSON from getJson is sent to the device service as the ScheduleTurnOff
     * attribute.
     */
    @Override
    public void saveXml2Canary(String cameraName, String shareToken, Object object, final CLCallback<EsdRequestResult> resultCallback) {
        String scheduleTurnOffStr = getJson((ScheduleTurnOff) object);
        IData dataService = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModels = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = settingAttributeModel.getId();
            String defaultValue = settingAttributeModel.getValue();
            settingAttributeModel.setId(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId());
            settingAttributeModel.setValue(scheduleTurnOffStr);
            settingAttributeModels.add(settingAttributeModel);
            dataService.saveCanary(shareToken, cameraName, settingAttributeModels, new OnResultListener<NHEBaseModel>() {

                // Both outcomes are reported through a new EsdRequestResult. An error copies its
                // message and code into failmsg and failflag. resultCallback is called here
                // without a null check, so it must be non-null.
                @Override
                public void onError(NHEError error) {
                    EsdRequestResult result = new EsdRequestResult();
                    result.setFailmsg(error.getMessage());
                    result.setFailflag(error.getErrorCode());
                    resultCallback.onResponse(result);
                }

                // The server's msg and code are copied unchanged, so a success code also arrives
                // in failflag. A null model produces no callback at all.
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
