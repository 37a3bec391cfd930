/*
 * Picks per-key labels for a multi-key scene switch and opens rule editing for one key. The two
 * label getters split a comma list stored on the device's control parameter and pick the entry for
 * a key index. openSceneSwitchRule packs the key's details into a Bundle, waits for the device's
 * triggers to load when needed, then hands off to openRuleEditor, which chooses between the rule
 * list and the single-trigger editor.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import android.app.Activity;
import android.os.Bundle;

import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;

import java.util.Arrays;
import java.util.List;

public class SceneSwitchHelper {

    /**
     * 提取对应键的名字部分
     */
    public static String getParameterPart(ControlModel model, int idx) {
        // Full-width commas count as commas. One entry, or an idx past the end, returns the stored
        // string unchanged: "Up，Down" with idx 1 gives "Down", and with idx 3 gives "Up，Down". A
        // null model or an empty name gives "", and a non-null model must have a control
        // parameter.
        if (model != null) {
            MultipleSwitchControlParameter p = model.getControlParameter();
            if (p.getParameterName() != null && p.getParameterName().length() > 0) {
                String parameterName = p.getParameterName();
                List<String> list = Arrays.asList(parameterName.replace("，", ",").split(","));
                if (list.size() == 1)
                    return parameterName;
                else if (list.size() > idx) {
                    return list.get(idx);
                } else
                    return parameterName;
            }
        }
        return "";
    }

    public static void openRuleOrSpEdit(SmartHomeDevice device, String parameter, Bundle bd, Activity context) {
        openRuleEditor(device, parameter, bd, context);
    }

    public static void openSceneSwitchRule(final SmartHomeDevice device, String index, String parameter, String keyName, String deviceName, final Activity context) {
        // openRuleEditor reads keyName and index back from this Bundle, and the rule list screen
        // receives it whole.
        final Bundle bd = new Bundle();
        bd.putString("index", index);
        bd.putString("value", parameter);
        bd.putString("keyName", keyName);
        bd.putString("switchName", deviceName);

        // Null or shared devices open nothing. If the device's triggers are already loaded the
        // editor opens at once; otherwise rule elements load first and the editor opens from the
        // success callback, while a failure opens nothing.
        if (device != null && !device.isShared()) {
            if (RulesManagerSp.getInstance().getDeviceTriggers(device.getId()).size() > 0) {
                openRuleEditor(device, parameter, bd, context);
            } else {
                RulesManagerSp.getInstance().loadRuleElements(new RulesManagerSp.RuleStringCallback() {
                    @Override
                    public String onFailure(String error) {
                        return null;
                    }

                    @Override
                    public String onSuccess(String result) {
                        openRuleOrSpEdit(device, parameter, bd, context);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * 获取开关名
     */
    public static String getSwitchNamePart(ControlModel model, int idx) {
        // Same split and index rules as getParameterPart, applied to the switch name.
        if (model != null) {
            MultipleSwitchControlParameter p = model.getControlParameter();
            if (p.getSwitchName() != null && p.getSwitchName().length() > 0) {
                String parameterName = p.getSwitchName();
                List<String> list = Arrays.asList(parameterName.replace("，", ",").split(","));
                if (list.size() == 1)
                    return parameterName;
                else if (list.size() > idx) {
                    return list.get(idx);
                } else
                    return parameterName;
            }
        }
        return "";
    }

    public static void openRuleEditor(SmartHomeDevice device, String parameter, Bundle bd, Activity context) {
        // Needs a non-null device. When an existing rule already matches this key, index and
        // value, the rule list opens with the Bundle; otherwise a trigger is built from the same
        // values and its editor opens, or nothing opens if no trigger is built.
        if (CronFormatter.getInstance().isRuleRelatedToDeviceValue(device.getId(), bd.getString("keyName"), bd.getString("index"), parameter)) {
            RuleMainActivity.startActivity(context, device.getId(), device.getDeviceTypeId(), bd);
        } else {
            TriggerSp sp = RulesManagerSp.getInstance().buildDeviceTrigger(device.getId(), bd.getString("keyName"), bd.getString("index"), parameter);
            if (sp != null) {
                SpRuleEditActivity.showActivity(context, sp);
            }
        }
    }
}
