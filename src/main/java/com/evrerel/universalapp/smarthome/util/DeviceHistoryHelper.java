/*
 * Turns raw device history records (string key-value maps) into readable text, health-reading
 * verdicts and body-fat display resources for the smart-home screens. Most devices are handled by
 * walking the property definitions of their DeviceModel, fetched from SmartHomeDeviceManager. A
 * fixed set of product types instead goes through getHistoryDescription, which has hand-written
 * formats for locks and blood-pressure or oximeter readings. The shared deviceModelCache is filled
 * and read only by getDeviceHistoryConfigInfo, so repeated rows for one product skip the manager
 * lookup. Health helpers parse readings, place them in fixed integer bands, and return strings or
 * style a TextView; parse failures map to the anomaly text.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceHistoryConfigInfo;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper with only static members; the one piece of shared state is deviceModelCache.
 */
public class DeviceHistoryHelper {

    /**
     * Keyed by product id and shared across threads and callers through this public static field.
     * Capacity is maxMemory()/8 in whatever unit LruCache.sizeOf reports, and no sizeOf override
     * is given here. Entries are added only after a non-null lookup, so a product with no model is
     * looked up again on every call.
     */
    public static final LruCache<Integer, DeviceModel> deviceModelCache = new LruCache<>((int) Runtime.getRuntime().maxMemory() / 8);

    /**
     * 获取特定设备的历史记录描述
     */
    public static String getHistoryDescription(int productType, Map<String, String> infoParams) {
        // Each product branch below returns on its own path. Only a product type outside every
        // branch reaches the final fallback string.
        String description = "";
        // Lock-style products. The three keys are tested in a fixed order, and the first one
        // present decides the text. A map carrying both an open record and a lock status therefore
        // describes only the open record.
        if (productType == 10102 || productType == 10112) {
            if (infoParams.containsKey("wulian.lockOpenRecord")) {
                // Newlines are removed before parsing, so a JSON payload that was split across
                // lines still parses as one object.
                String jsonString = infoParams.get("wulian.lockOpenRecord").replace("\n", "");
                JSONObject jsonRecord = JSON.parseObject(jsonString);
                String id = jsonRecord.getString("id");
                String role = jsonRecord.getString("role");
                String way = jsonRecord.getString("way");
                // Builds the sentence in fixed parts: role label, then user id plus the "use"
                // word, then the method label, then the "open door" suffix. Example: role "01", id
                // "3", way "01" gives the normal-user label, "3", the use word, the fingerprint
                // label and the open-door text.
                switch (role) {
                    case "00":
                        description += ResourceUtil.getString(R.string.hardware_device_history_administrators);
                        break;
                    case "01":
                        description += ResourceUtil.getString(R.string.hardware_device_history_normal_user);
                        break;
                    case "02":
                        description += ResourceUtil.getString(R.string.hardware_device_history_casual_user);
                        break;
                    // Any role code other than "00", "01" or "02" falls back to the generic user
                    // label.
                    default:
                        description += ResourceUtil.getString(R.string.hardware_device_history_user);
                        break;
                }
                description += id + ResourceUtil.getString(R.string.hardware_device_history_use);
                // Way codes are matched as exact two-character strings, so "1" does not match "01"
                // and falls to other-methods.
                switch (way) {
                    case "00":
                        description += ResourceUtil.getString(R.string.hardware_device_history_use_password);
                        break;
                    case "01":
                        description += ResourceUtil.getString(R.string.hardware_device_history_use_finger);
                        break;
                    case "02":
                        description += ResourceUtil.getString(R.string.hardware_device_history_use_rfid);
                        break;
                    case "03":
                        description += ResourceUtil.getString(R.string.hardware_device_history_use_app);
                        break;
                    default:
                        description += ResourceUtil.getString(R.string.hardware_device_history_use_other_methods);
                        break;
                }
                description += ResourceUtil.getString(R.string.hardware_device_history_open_door);
                return description;
            }
            // Status values "0", "1" and "2" pick close, open or other. Any other value, or a null
            // one, returns the empty string rather than the fallback.
            if (infoParams.containsKey("wulian.lockStatus")) {
                String value = infoParams.get("wulian.lockStatus");
                if (value != null) {
                    if ("0".equals(value)) {
                        description = ResourceUtil.getString(R.string.hardware_njwl_lock_state_close);
                    } else if ("1".equals(value)) {
                        description = ResourceUtil.getString(R.string.hardware_njwl_lock_state_open);
                    } else if ("2".equals(value)) {
                        description = ResourceUtil.getString(R.string.hardware_njwl_lock_state_other);
                    }
                }
                return description;
            }
            // The value of the intrusion key is not read; its presence alone selects the alarm
            // text.
            if (infoParams.containsKey("wulian.intrusionAlarmStatus")) {
                return ResourceUtil.getString(R.string.hardware_history_njwl_yun_locker_alarm_status);
            }
        }

        // Pieces are appended only when their keys exist, so a map with none of these keys returns
        // "". Pressure takes priority over oxygen: when both high and low pressure keys are
        // present, the oxygen value is not shown.
        if (productType == 10092) {
            if (infoParams.containsKey("index")) {
                // When "index" is absent, description is still "" here, so the later appends start
                // from an empty string.
                description = ResourceUtil.getString(R.string.hardware_device_history_user) + infoParams.get("index");
            }
            if (infoParams.containsKey("wulian.bloodPressureHigh") && infoParams.containsKey("wulian.bloodPressureLow")) {
                description += ResourceUtil.getString(R.string.hardware_device_history_blood_pressure) + infoParams.get("wulian.bloodPressureHigh") + "/" + infoParams.get("wulian.bloodPressureLow");
            } else if (infoParams.containsKey("wulian.bloodOxygen")) {
                description += ResourceUtil.getString(R.string.hardware_device_history_blood_oxygen) + infoParams.get("wulian.bloodOxygen");
            }
            if (infoParams.containsKey("wulian.pulseRate")) {
                description += ResourceUtil.getString(R.string.hardware_device_history_pulse_rate) + infoParams.get("wulian.pulseRate");
            }
            return description;
        }

        // Same user prefix as above, but these products use keys in the lexin namespace.
        if (productType == 20702 || productType == 20703 || productType == 20704) {
            description = "";
            if (infoParams.containsKey("index")) {
                description = ResourceUtil.getString(R.string.hardware_device_history_user) + infoParams.get("index");
            }
            // An arm-shake flag of exactly "1" replaces every measurement with the retest tip.
            // Pressure, heart rate and arrhythmia are then skipped even if present.
            if (infoParams.containsKey("lexin.armShake") && "1".equals(infoParams.get("lexin.armShake"))) {
                description += ResourceUtil.getString(R.string.hardware_device_history_retest_tip);
            } else {
                if (infoParams.containsKey("lexin.diastolicPressure") && infoParams.containsKey("lexin.systolicPressure")) {
                    // Systolic is printed after the high label and diastolic after the low label.
                    // Both keys must be present, or neither is shown.
                    description += ResourceUtil.getString(R.string.hardware_device_history_blood_high) + infoParams.get("lexin.systolicPressure") + ResourceUtil.getString(R.string.hardware_device_history_blood_low) + infoParams.get("lexin.diastolicPressure");
                }
                if (infoParams.containsKey("lexin.heartRate")) {
                    description += ResourceUtil.getString(R.string.hardware_device_history_heart_rate) + infoParams.get("lexin.heartRate");
                }
                if (infoParams.containsKey("lexin.arrhythmia")) {
                    // Any arrhythmia value other than "0", including null, adds the uneven-rhythm
                    // note. "0" adds nothing.
                    if (!"0".equals(infoParams.get("lexin.arrhythmia"))) {
                        description += ResourceUtil.getString(R.string.hardware_device_history_uneven);
                    } else {
                        description += "";
                    }
                }
            }
            return description;
        }

        if (productType == 30229) {
            description = "";
            // All three keys must be present; if any one is missing, the result is "" with no
            // partial output.
            if (infoParams.containsKey("bloodPressureHigh") && infoParams.containsKey("bloodPressureLow") && infoParams.containsKey("pulseRate")) {
                description = ResourceUtil.getString(R.string.hardware_device_history_blood_high) + infoParams.get("bloodPressureHigh") + ResourceUtil.getString(R.string.hardware_device_history_blood_low) + infoParams.get("bloodPressureLow") + ResourceUtil.getString(R.string.hardware_device_history_pulse_rate) + infoParams.get("pulseRate");
            }
            return description;
        }
        // Reached only when productType matches none of the branches above. The type number is
        // appended to the abnormal-state text.
        return ResourceUtil.getString(R.string.hardware_device_state_abnormal) + productType;
    }

    /**
     * True for every value except the exact string "0", including null and "00". productId does
     * not affect the result.
     */
    public static boolean isNotZeroValue(int productId, String value) {
        return !"0".equals(value);
    }

    /**
     * Looks up the model by product id alone and returns the names of properties flagged for
     * history, in model order. A missing model or property list gives an empty list, never null.
     */
    public static List<String> getHistoryPropertyNamesById(int productId) {
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(productId));
        List<String> propertyNames = new ArrayList<>();
        if (deviceModel != null) {
            ArrayList<XmlProperty> properties = deviceModel.getPropertys();
            if (properties != null) {
                for (XmlProperty property : properties) {
                    if (property.isHistory()) {
                        propertyNames.add(property.getName());
                    }
                }

            }
        }
        return propertyNames;

    }

    /**
     * Same filtering as getHistoryPropertyNamesById, but the model comes from loadDeviceModel with
     * the device's mac id as well as the product id.
     */
    public static List<String> getHistoryPropertyNames(String macId, int productId) {
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().loadDeviceModel(macId, String.valueOf(productId));
        List<String> propertyNames = new ArrayList<>();
        if (deviceModel != null) {
            ArrayList<XmlProperty> properties = deviceModel.getPropertys();
            if (properties != null) {
                for (XmlProperty property : properties) {
                    if (property.isHistory()) {
                        propertyNames.add(property.getName());
                    }
                }

            }
        }
        return propertyNames;
    }

    public static String getDeviceHistoryText(int productId, Map<String, String> params) {

        // A null or empty map short-circuits to the abnormal text without the product id, unlike
        // the fallback at the end.
        if (params == null || params.size() == 0) {
            return ResourceUtil.getString(R.string.hardware_device_state_abnormal);
        }
        String historyInfo = "";
        // A "weight" key wins for every product, including the special-format ones below. Its raw
        // string is inserted into the localized weight format.
        if (params.containsKey("weight")) {
            String originWeight = params.get("weight");
            historyInfo = String.format(ResourceUtil.getString(R.string.hardware_device_history_weight), originWeight);
            return historyInfo;
        }
        // Must list the same product ids that getHistoryDescription handles. An id added there but
        // not here is routed to the model walk instead.
        if (productId == 10102 || productId == 10092
                || productId == 20702 || productId == 20703 || productId == 20704
                || productId == 30229 || productId == 10112) {
            // 这些设备的历史记录有专门的描述格式
            return getHistoryDescription(productId, params);
        } else {
            // Walks the model's properties in order and returns the text for the first one that
            // produces anything. Later properties are never consulted.
            DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(productId));
            if (deviceModel != null) {
                ArrayList<XmlProperty> properties = deviceModel.getPropertys();
                for (XmlProperty property : properties) {
                    String propertyName = property.getName();
                    if (TextUtils.isEmpty(propertyName)) {
                        continue;
                    }
                    // A property flagged to show its description returns that text immediately,
                    // whether or not the record has a value for it. Its position in the list
                    // therefore matters.
                    if (property.isShowDes()) {
                        return property.getDescription();
                    }
                    String value = params.get(propertyName);
                    // Properties with no value in this record are skipped, so a record only
                    // matches properties it actually reports.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(property.getValueDesc())) {
                        // The valueDesc string is used as a String.format pattern with the raw
                        // value as its single argument.
                        return String.format(property.getValueDesc(), value);
                    }
                    ArrayList<AllowedValue> allowedValues = property.getValues();
                    if (allowedValues != null) {
                        // A property with exactly one allowed value returns that description
                        // without comparing it to the record's value. With two or more, only an
                        // exact content match returns.
                        if (allowedValues.size() == 1) {
                            return allowedValues.get(0).getDesc();
                        }
                        for (AllowedValue allowedValue : allowedValues) {
                            if (value.equals(allowedValue.getContent())) {
                                return allowedValue.getDesc();
                            }
                        }
                    }

                }
            }
        }

        // Reached when no model exists or no property produced text; the product id is appended.
        return ResourceUtil.getString(R.string.hardware_device_state_abnormal) + productId;
    }

    /**
     * Maps a sensor type name to the key that holds its status in the record. Returns null for any
     * other type, before the record is touched. The result is null if the key is absent.
     */
    public static String getSensorStatusValue(String sensorType, DeviceHistoryInfo history) {
        String statusKey = "";
        if ("TYPE_GAS_SENSOR".equals(sensorType)) {
            statusKey = "gasLeak";
        } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(sensorType)) {
            statusKey = "doorStatus";
        } else if ("TYPE_SMOKE_SENSOR".equals(sensorType)) {
            statusKey = "smokeStatus";
        } else if ("TYPE_WATER_SENSOR".equals(sensorType)) {
            statusKey = "waterLeak";
        } else if ("TYPE_INFRARED_SENSOR".equals(sensorType)) {
            statusKey = "motionStatus";
        } else {
            return null;
        }
        return history.getInfoParams().get(statusKey);
    }

    /**
     * Device ids starting with "MOCK" load their model through the mac-aware path, and all others
     * use the id-only lookup. A missing model or an empty type string yields "TYPE_UNKNOWN".
     */
    public static String getDeviceType(int productId, String macId) {
        String defaultType = "TYPE_UNKNOWN";
        DeviceModel deviceModel;
        if (!TextUtils.isEmpty(macId) && macId.startsWith("MOCK")) {
            deviceModel = SmartHomeDeviceManager.getInstance().loadDeviceModel(macId, String.valueOf(productId));
        } else {
            deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(productId));
        }
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getDeviceType())) {
            return deviceModel.getDeviceType();
        } else {
            return defaultType;
        }
    }

    /**
     * 血压判断
     */
    public static String getBloodPressureEvaluation(Context context, DeviceHistoryInfo deviceHistoryInfo, ControlModel controlModel) {
        // Both key names come from the control model, falling back to defaults, so the same code
        // serves devices that name their fields differently.
        String result = "";
        //拿到高低压
        String bloodHigh = deviceHistoryInfo.getInfoParams().get(bloodPressureHighKey(controlModel));
        String bloodLow = deviceHistoryInfo.getInfoParams().get(bloodPressureLowKey(controlModel));
        try {
            // Normal band: systolic strictly 91–139 and diastolic strictly 61–89. Example: 120/80
            // gives the normal text.
            if (Integer.parseInt(bloodHigh) > 90 && Integer.parseInt(bloodHigh) < 140 && Integer.parseInt(bloodLow) > 60 && Integer.parseInt(bloodLow) < 90) {
                result = context.getResources().getText(R.string.hardware_normal).toString();
            } else if ((Integer.parseInt(bloodHigh) >= 140 && Integer.parseInt(bloodLow) <= 60)
                    || (Integer.parseInt(bloodHigh) < 90 && Integer.parseInt(bloodLow) > 90)) {
                result = context.getResources().getText(R.string.hardware_anomaly).toString();
            } else if (Integer.parseInt(bloodHigh) >= 140 || Integer.parseInt(bloodLow) >= 90) {
                result = context.getResources().getText(R.string.hardware_device_history_number_score_high).toString();
            } else if (Integer.parseInt(bloodHigh) <= 90 || Integer.parseInt(bloodLow) <= 60) {
                result = context.getResources().getText(R.string.hardware_device_history_number_score_low).toString();
            } else {
                result = context.getResources().getText(R.string.hardware_anomaly).toString();
            }
        } catch (Exception e) {
            result = context.getResources().getText(R.string.hardware_anomaly).toString();
        }
        return result;
    }

    /**
     * 血氧仪判断
     */
    public static String getBloodOxygenEvaluation(Context context, DeviceHistoryInfo deviceHistoryInfo, ControlModel controlModel) {
        String result = "";
        //拿到血氧值
        String bloodOxygen = deviceHistoryInfo.getInfoParams().get(bloodOxygenKey(controlModel));
        try {
            // Bands: 94 and above normal, 91–93 low, 90 and below lower. Example: 92 gives the low
            // text, 88 the lower text.
            if (Integer.parseInt(bloodOxygen) >= 94) {
                result = context.getResources().getText(R.string.hardware_normal).toString();
            } else if (Integer.parseInt(bloodOxygen) > 90 && Integer.parseInt(bloodOxygen) < 94) {
                result = context.getResources().getText(R.string.hardware_device_history_number_o2_low).toString();
            } else if (Integer.parseInt(bloodOxygen) <= 90) {
                result = context.getResources().getText(R.string.hardware_device_history_number_o2_lower).toString();
            } else {
                result = context.getResources().getText(R.string.hardware_anomaly).toString();
            }
        } catch (Exception e) {
            result = context.getResources().getText(R.string.hardware_anomaly).toString();
        }
        return result;
    }

    /**
     * 根据血氧值判断
     */
    public static String getBloodOxygenEvaluationByValue(Context context, String bloodOxygen) {
        String result = "";
        try {
            if (Integer.parseInt(bloodOxygen) >= 94) {
                result = context.getResources().getText(R.string.hardware_normal).toString();
            } else if (Integer.parseInt(bloodOxygen) > 90 && Integer.parseInt(bloodOxygen) < 94) {
                result = context.getResources().getText(R.string.hardware_device_history_number_o2_low).toString();
            } else if (Integer.parseInt(bloodOxygen) <= 90) {
                result = context.getResources().getText(R.string.hardware_device_history_number_o2_lower).toString();
            } else {
                result = context.getResources().getText(R.string.hardware_anomaly).toString();
            }
        } catch (Exception e) {
            result = context.getResources().getText(R.string.hardware_anomaly).toString();
        }
        return result;
    }

    /**
     * 计算血氧的判断结果，并通过view设置到界面上
     */
    public static void setBloodOxygenView(Context context, TextView textView, String bloodOxygen) {
        // Sets text, colour and background together, so each band always shows a matching style.
        // Unparseable input gets the anomaly text with the high colour and background.
        try {
            // Example: 96 shows the normal text with the normal colour and shape, and 92 shows the
            // low text with the low styling.
            if (Integer.parseInt(bloodOxygen) >= 94) {
                textView.setText(R.string.hardware_normal);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_normal));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_nomal));
            } else if (Integer.parseInt(bloodOxygen) > 90 && Integer.parseInt(bloodOxygen) < 94) {
                textView.setText(R.string.hardware_device_history_number_o2_low);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_low));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_low));
            } else if (Integer.parseInt(bloodOxygen) > 90) {
                textView.setText(R.string.hardware_anomaly);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_hight));
            } else {
                textView.setText(R.string.hardware_device_history_number_o2_lower);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_low));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_low));
            }
        } catch (Exception e) {
            textView.setText(R.string.hardware_anomaly);
            textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_high));
            textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_hight));
        }

    }

    /**
     * 计算血压的判断结果，并通过view设置到界面上
     */
    public static void setBloodPressureView(Context context, TextView textView, String bloodHigh, String bloodLow) {
        // Same band logic as getBloodPressureEvaluation. Each verdict also picks its colour and
        // background: normal, high or low styling, with anomalies sharing the high styling.
        try {
            if (Integer.parseInt(bloodHigh) > 90 && Integer.parseInt(bloodHigh) < 140 && Integer.parseInt(bloodLow) > 60 && Integer.parseInt(bloodLow) < 90) {
                textView.setText(R.string.hardware_normal);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_normal));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_nomal));
            } else if ((Integer.parseInt(bloodHigh) >= 140 && Integer.parseInt(bloodLow) <= 60) || (Integer.parseInt(bloodHigh) < 90 && Integer.parseInt(bloodLow) > 90)) {
                textView.setText(R.string.hardware_anomaly);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_hight));
            } else if (Integer.parseInt(bloodHigh) >= 140 || Integer.parseInt(bloodLow) >= 90) {
                textView.setText(R.string.hardware_device_history_number_score_high);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_hight));
            } else if (Integer.parseInt(bloodHigh) <= 90 || Integer.parseInt(bloodLow) <= 60) {
                textView.setText(R.string.hardware_device_history_number_score_low);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_low));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_low));
            } else {
                textView.setText(R.string.hardware_anomaly);
                textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_hight));
            }
        } catch (Exception e) {
            textView.setText(R.string.hardware_anomaly);
            textView.setTextColor(context.getResources().getColor(R.color.hardware_device_history_number_score_high));
            textView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_text_hight));
        }
    }


    /**
     * Each key helper returns the field name configured in the control model's health parameters,
     * or a fixed default when that name is empty. The control model and its health parameter
     * object must be non-null.
     */
    public static String bloodPressureHighKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodPressureHigh())
                ? "bloodPressureHigh" : controlModel.getHealthDeviceControlParameter().getBloodPressureHigh();
    }

    public static String bloodPressureLowKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodPressureLow())
                ? "bloodPressureLow" : controlModel.getHealthDeviceControlParameter().getBloodPressureLow();
    }

    public static String weightKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getWeight())
                ? "weight" : controlModel.getHealthDeviceControlParameter().getWeight();
    }

    public static String bloodOxygenKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodOxygen())
                ? "wulian.bloodOxygen" : controlModel.getHealthDeviceControlParameter().getBloodOxygen();
    }

    public static String impedanceKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getImpedance())
                ? "impedance" : controlModel.getHealthDeviceControlParameter().getImpedance();
    }

    /**
     * The heart-rate key defaults to "pulseRate", matching the key the blood-pressure product
     * records use.
     */
    public static String heartRateKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getHeartRate())
                ? "pulseRate" : controlModel.getHealthDeviceControlParameter().getHeartRate();
    }

    public static String bloodGlucoseKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodGlucose())
                ? "GlucoseValue" : controlModel.getHealthDeviceControlParameter().getBloodGlucose();
    }

    /**
     * Keeps at most one decimal place and drops a trailing zero. Example: 72.0 formats as "72",
     * 65.4 as "65.4", 3.14159 as "3.1".
     */
    public static String formatDecimal(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(value);
    }

    /**
     * Turns a short body-fat item code into its localized display name. Any code not listed gets
     * the data-anomaly text. The switch needs a non-null name.
     */
    public static String getBodyFatItemName(String pName) {
        int id = R.string.hardware_data_anomaly;
        switch (pName) {
            case "weight":
                id = R.string.hardware_device_history_bodyfat_weight_chinaname;
                break;
            case "pr":
                id = R.string.hardware_device_history_bodyfat_pr_chinaname;
                break;
            case "bmi":
                id = R.string.hardware_device_history_bodyfat_bmi_chinaname;
                break;
            case "fat":
                id = R.string.hardware_device_history_bodyfat_fat_chinaname;
                break;
            case "mus":
                id = R.string.hardware_device_history_bodyfat_mus_chinaname;
                break;
            case "size":
                id = R.string.hardware_device_history_bodyfat_size_chinaname;
                break;
            case "tbw":
                id = R.string.hardware_device_history_bodyfat_tbw_chinaname;
                break;
            case "uvi":
                id = R.string.hardware_device_history_bodyfat_uvi_chinaname;
                break;
            case "bone":
                id = R.string.hardware_device_history_bodyfat_bone_chinaname;
                break;
            case "kcal":
                id = R.string.hardware_device_history_bodyfat_kcal_chinaname;
                break;
            case "bodyAge":
                id = R.string.hardware_device_history_bodyfat_bodyage_chinaname;
                break;
            case "bodyScore":
                id = R.string.hardware_device_history_bodyfat_bodyscore_chinaname;
                break;
            default:
                break;
        }
        return ResourceUtil.getString(id);
    }

    /**
     * Returns a drawable id for the item code. Unknown codes get the small weight icon as a
     * default rather than an error value.
     */
    public static int getBodyFatIconRes(String pName) {
        int id = R.drawable.hardware_icon_weightlittle;
        switch (pName) {
            case "weight":
                id = R.drawable.hardware_icon_weigh2;
                break;
            case "pr":
                id = R.drawable.hardware_icon_dna;
                break;
            case "bmi":
                id = R.drawable.hardware_icon_bmi;
                break;
            case "fat":
                id = R.drawable.hardware_icon_fat1;
                break;
            case "mus":
                id = R.drawable.hardware_icon_muscle2;
                break;
            case "size":
                id = R.drawable.hardware_icon_body;
                break;
            case "tbw":
                id = R.drawable.hardware_icon_waterblue;
                break;
            case "uvi":
                id = R.drawable.hardware_icon_neizangzhifang;
                break;
            case "bone":
                id = R.drawable.hardware_icon_guliang;
                break;
            case "kcal":
                id = R.drawable.hardware_icon_circle;
                break;
            case "bodyAge":
                id = R.drawable.hardware_icon_age;
                break;
            case "bodyScore":
                id = R.drawable.hardware_icon_score;
                break;
        }
        return id;
    }

    /**
     * Units are returned as literal strings except body age, whose unit is localized. Unitless
     * items and unknown codes both return "".
     */
    public static String getBodyFatUnit(String pName) {
        String unit = "";
        switch (pName) {
            case "weight":
                unit = "kg";
                break;
            case "pr":
                unit = "%";
                break;
            case "bmi":
                unit = "";
                break;
            case "fat":
                unit = "%";
                break;
            case "mus":
                unit = "kg";
                break;
            case "size":
                unit = "";
                break;
            case "tbw":
                unit = "%";
                break;
            case "uvi":
                unit = "";
                break;
            case "bone":
                unit = "kg";
                break;
            case "kcal":
                unit = "kcal";
                break;
            case "bodyAge":
                unit = ResourceUtil.getString(R.string.hardware_device_history_year);
                break;
            case "bodyScore":
                unit = "";
                break;
            default:
                break;
        }
        return unit;
    }

    /**
     * Clamps the score into nine bands: zero or below uses the 0 text, 8 or above the 8 text, and
     * 1–7 map one to one. Example: -2 gives the 0 text, 12 the 8 text.
     */
    public static String getBodyFatSizeScoreText(int i) {
        int id = 0;
        if (i <= 0) {
            id = R.string.hardware_device_history_bodyfat_size_score_0;
        } else if (i == 1) {
            id = R.string.hardware_device_history_bodyfat_size_score_1;
        } else if (i == 2) {
            id = R.string.hardware_device_history_bodyfat_size_score_2;
        } else if (i == 3) {
            id = R.string.hardware_device_history_bodyfat_size_score_3;
        } else if (i == 4) {
            id = R.string.hardware_device_history_bodyfat_size_score_4;
        } else if (i == 5) {
            id = R.string.hardware_device_history_bodyfat_size_score_5;
        } else if (i == 6) {
            id = R.string.hardware_device_history_bodyfat_size_score_6;
        } else if (i == 7) {
            id = R.string.hardware_device_history_bodyfat_size_score_7;
        } else if (i >= 8) {
            id = R.string.hardware_device_history_bodyfat_size_score_8;
        }
        if (id == 0) {
            return "";
        } else {
            return ResourceUtil.getString(id);
        }
    }

    /**
     * Maps a per-item level to a verdict word, and each item has its own scale. Example: level 2
     * is overweight for bmi, above-standard for fat, perfect for mus and high for uvi. Items not
     * listed, such as pr, size and bodyScore, keep the data-anomaly text.
     */
    public static String getBodyFatScoreText(String pName, int i) {
        int id = R.string.hardware_data_anomaly;
        switch (pName) {
            case "weight":
                if (i <= 0) {
                    id = R.string.hardware_device_history_number_score_low;
                } else if (i == 1) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                } else if (i >= 2) {
                    id = R.string.hardware_device_history_number_score_high;
                }
                break;
            case "bmi":
                if (i <= 0) {
                    id = R.string.hardware_device_history_bodyfat_score_thin;
                } else if (i == 1) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                } else if (i == 2) {
                    id = R.string.hardware_device_history_bodyfat_score_overweight;
                } else if (i >= 3) {
                    id = R.string.hardware_device_history_bodyfat_score_fat;
                }
                break;
            case "fat":
                if (i <= 0) {
                    id = R.string.hardware_device_history_bodyfat_score_thin;
                } else if (i == 1) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                } else if (i == 2) {
                    id = R.string.hardware_device_history_bodyfat_score_fater;
                } else if (i >= 3) {
                    id = R.string.hardware_device_history_bodyfat_score_fat;
                }
                break;
            case "mus":
                if (i <= 0) {
                    id = R.string.hardware_device_history_number_score_low;
                } else if (i == 1) {
                    id = R.string.hardware_device_history_bodyfat_score_standard;
                } else if (i >= 2) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                }
                break;
            case "tbw":
                if (i <= 0) {
                    id = R.string.hardware_device_history_number_score_low;
                } else if (i == 1) {
                    id = R.string.hardware_device_history_bodyfat_score_standard;
                } else if (i >= 2) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                }
                break;
            case "uvi":
                // For this item, low levels are the good end: 0 and 1 both read as perfect, and
                // the text worsens as the level rises.
                if (i <= 1) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                } else if (i == 2) {
                    id = R.string.hardware_device_history_number_score_high;
                } else if (i >= 3) {
                    id = R.string.hardware_device_history_bodyfat_score_higher;
                }
                break;
            case "bone":
                if (i <= 0) {
                    id = R.string.hardware_device_history_number_score_low;
                } else if (i >= 1) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                }
                break;
            case "kcal":
                if (i <= 0) {
                    id = R.string.hardware_device_history_number_score_low;
                } else if (i >= 1) {
                    id = R.string.hardware_device_history_bodyfat_score_perfect;
                }
                break;
            case "bodyAge":
                // Only two outcomes: 1 or below reads as young and 2 or above as old.
                if (i <= 1) {
                    id = R.string.hardware_device_history_bodyfat_score_young;
                } else if (i >= 2) {
                    id = R.string.hardware_device_history_bodyfat_score_old;
                }
                break;
            default:
                break;
        }
        if (id == 0) {
            return "";
        } else {
            return ResourceUtil.getString(id);
        }
    }

    public static DeviceHistoryConfigInfo getDeviceHistoryConfigInfo(int productId, Map<String, String> params, String macId) {
        // Same early exits and product routing as getDeviceHistoryText. Results are wrapped in
        // DeviceHistoryConfigInfo so a warning colour can travel with the text.
        if (params == null || params.size() == 0) {
            return new DeviceHistoryConfigInfo(ResourceUtil.getString(R.string.hardware_device_state_abnormal));
        }
        String describe = "";
        if (params.containsKey("weight")) {
            String originWeight = params.get("weight");
            describe = String.format(ResourceUtil.getString(R.string.hardware_device_history_weight), originWeight);
            return new DeviceHistoryConfigInfo(describe);
        }
        if (productId == 10102 || productId == 10092
                || productId == 20702 || productId == 20703 || productId == 20704
                || productId == 30229 || productId == 10112) {
            // 这些设备的历史记录有专门的描述格式
            return new DeviceHistoryConfigInfo(getHistoryDescription(productId, params));
        } else {
            // Checks the shared cache first and fills it on a successful lookup. Later rows for
            // the same product reuse one model instance.
            DeviceModel deviceModel = deviceModelCache.get(productId);
            if (deviceModel == null) {
                deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(productId));
                if (deviceModel != null) {
                    deviceModelCache.put(productId, deviceModel);
                }
            }
            // Unlike getDeviceHistoryText, this walk does not stop at the first match. It appends
            // text from every matching property, and color keeps the warning colour of the last
            // match that set it.
            String color = "";
            if (deviceModel != null) {
                ArrayList<XmlProperty> properties = deviceModel.getPropertys();
                for (XmlProperty property : properties) {
                    String propertyName = property.getName();
                    // A property's index, when set, ties it to one history entry type. It only
                    // contributes when the record's "index" param equals this index.
                    String processValue = property.getIndex();
                    String unit = TextUtils.isEmpty(property.getUnit()) ? "" : property.getUnit();
                    Map<String, String> warnColorMap = property.getWarnColor();
                    if (TextUtils.isEmpty(propertyName)) {
                        continue;
                    }
                    // A show-description property still returns at once and drops anything already
                    // appended from earlier properties.
                    if (property.isShowDes()) {
                        return new DeviceHistoryConfigInfo(property.getDescription());
                    }
                    String value = params.get(propertyName);
                    String historyValue = params.get("index");
                    // No index configured: the property applies to every record that carries a
                    // value for it.
                    if (TextUtils.isEmpty(processValue)) {
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(property.getValueDesc())) {
                            // The formatted valueDesc is appended without a leading space or unit.
                            // Adjacent pieces may therefore run together, unlike the indexed path
                            // below.
                            describe += String.format(property.getValueDesc(), value);
                            continue;
                        }
                        ArrayList<AllowedValue> allowedValues = property.getValues();
                        if (allowedValues != null && allowedValues.size() != 0) {
                            // With one allowed value, its description and warning colour are used
                            // without checking the record's value. With several, each exact
                            // content match appends its text and sets the colour.
                            if (allowedValues.size() == 1) {
                                describe += " " + allowedValues.get(0).getDesc();
                                describe += unit;
                                color = warnColorMap.get(allowedValues.get(0).getContent());
                            } else {
                                for (AllowedValue allowedValue : allowedValues) {
                                    if (value.equals(allowedValue.getContent())) {
                                        describe += " " + allowedValue.getDesc();
                                        describe += unit;
                                        color = warnColorMap.get(allowedValue.getContent());
                                    }
                                }
                            }
                        } else if (property.getValueRange() != null) {
                            describe += " " + property.getDescription();
                            describe += value;
                            describe += unit;
                        }
                    } else {
                        // Indexed property: contributes only when its index equals the record's
                        // "index" and its own value is non-empty. Otherwise it is silently
                        // skipped.
                        if (processValue.equals(historyValue) && !TextUtils.isEmpty(value)) {
                            if (!TextUtils.isEmpty(property.getValueDesc())) {
                                describe += " " + String.format(property.getValueDesc(), value);
                                describe += unit;
                                continue;
                            }
                            ArrayList<AllowedValue> allowedValues = property.getValues();
                            if (allowedValues != null && allowedValues.size() != 0) {
                                if (allowedValues.size() == 1) {
                                    describe += " " + allowedValues.get(0).getDesc();
                                    describe += unit;
                                    color = warnColorMap.get(allowedValues.get(0).getContent());
                                } else {
                                    for (AllowedValue allowedValue : allowedValues) {
                                        if (value.equals(allowedValue.getContent())) {
                                            describe += " " + allowedValue.getDesc();
                                            describe += unit;
                                            color = warnColorMap.get(allowedValue.getContent());
                                        }
                                    }
                                }
                            } else if (property.getValueRange() != null) {
                                describe += " " + property.getDescription();
                                describe += value;
                                describe += unit;
                            }
                        }
                    }
                }
            }
            // Text is built with leading spaces, so it is trimmed. A result that is empty after
            // trimming falls back to the abnormal text with the product id and no colour.
            if (describe.trim().length() == 0) {
                return new DeviceHistoryConfigInfo(ResourceUtil.getString(R.string.hardware_device_state_abnormal) + productId);
            }
            return new DeviceHistoryConfigInfo(describe.trim(), color);
        }
    }

    /**
     * Level to colour resource: 0 or below and exactly 2 both give the low colour, 1 gives normal,
     * 3 or above gives high. Example: level 2 gives the low colour.
     */
    public static int getLevelColor(int level) {
        int color = R.color.hardware_device_history_number_score_low;
        if (level <= 0) {
            color = R.color.hardware_device_history_number_score_low;
        } else if (level == 1) {
            color = R.color.hardware_device_history_number_score_normal;
        } else if (level == 2) {
            color = R.color.hardware_device_history_number_score_low;
        } else if (level >= 3) {
            color = R.color.hardware_device_history_number_score_high;
        }
        return color;
    }

    /**
     * Uses the same level bands as getLevelColor, so a level's background shape always matches its
     * text colour.
     */
    public static int getLevelDrawable(int level) {
        int id = R.drawable.hardware_shape_text_low;
        if (level <= 0) {
            id = R.drawable.hardware_shape_text_low;
        } else if (level == 1) {
            id = R.drawable.hardware_shape_text_nomal;
        } else if (level == 2) {
            id = R.drawable.hardware_shape_text_low;
        } else if (level >= 3) {
            id = R.drawable.hardware_shape_text_hight;
        }
        return id;
    }

    /**
     * Resolves the device type through getDeviceType and maps it to the same status keys as
     * getSensorStatusValue. Unknown types give "" rather than null.
     */
    public static String getSensorStatusKey(int productId, String macId) {
        String deviceType = getDeviceType(productId, macId);
        String statusKey = "";
        if ("TYPE_GAS_SENSOR".equals(deviceType)) {
            statusKey = "gasLeak";
        } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(deviceType)) {
            statusKey = "doorStatus";
        } else if ("TYPE_SMOKE_SENSOR".equals(deviceType)) {
            statusKey = "smokeStatus";
        } else if ("TYPE_WATER_SENSOR".equals(deviceType)) {
            statusKey = "waterLeak";
        } else if ("TYPE_INFRARED_SENSOR".equals(deviceType)) {
            statusKey = "motionStatus";
        }
        return statusKey;
    }
}
