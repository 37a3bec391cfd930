/*
 * Stateless helper for rule actions, reached through a lazily created singleton. It finds actions
 * in a list by rule id, device id or scene display value, and builds display and description text
 * for an action. It also fills a notification action's content from the rule's trigger type and
 * merges the parameters of several actions into the first one. Finally, it collects the rule ids
 * of actions set to run automatically or manually. Text comes from the app context's string
 * resources, RuleTextHelper and CronFormatter.
 */
package com.evrerel.universalapp.smarthome.rule.helper;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ActionSpHelper {

    /**
     * volatile together with the synchronized second null check makes getInstance create at most
     * one instance across threads.
     */
    public static volatile ActionSpHelper instance;

    public static ActionSpHelper getInstance() {

        if (instance == null) {
            synchronized (ActionSpHelper.class) {
                if (instance == null) {
                    instance = new ActionSpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first action whose rule operate has this id, skipping actions without one;
     * returns null for a null list or no match.
     */
    public ActionSp findActionByRuleId(List<ActionSp> actionList, int ruleId) {
        if (actionList != null) {
            for (ActionSp actionSp : actionList) {
                if (actionSp.getRuleOperate() != null && actionSp.getRuleOperate().getRuleId() == ruleId) {
                    return actionSp;
                }
            }
        }
        return null;
    }

    /**
     * First action whose device did equals devId, or null. A listed device must have a non-null
     * did, and a null devId never matches.
     */
    public ActionSp findActionByDid(List<ActionSp> actionList, String devId) {
        if (actionList != null) {
            for (ActionSp actionSp : actionList) {
                if (actionSp.getDevice() != null && actionSp.getDevice().getDid().equals(devId))
                    return actionSp;
            }
        }
        return null;
    }

    /**
     * Uses the device's own desc when set. Otherwise it joins each parameter desc with its %word%
     * placeholders turned into "_", each followed by a space. For example "above %value%" becomes
     * "above _ ". Returns "" when the action or its device is null.
     */
    public String getDeviceDescription(ActionSp action) {
        if (action != null && action.getDevice() != null) {
            DevicesBeanSp device = action.getDevice();
            StringBuilder sb = new StringBuilder();
            String desc = device.getDesc();
            if (TextUtils.isEmpty(desc)) {
                if (device.getParams() != null) {
                    for (ParamBeanSp param : device.getParams()) {
                        if (!TextUtils.isEmpty(param.getDesc())) {
                            // \w* also matches an empty placeholder, so "%%" becomes "_" too.
                            sb.append(param.getDesc().replaceAll("%\\w*%", "_")).append(" ");
                        }
                    }
                }
            } else {
                sb.append(desc);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 合并同一设备多个动作参数
     */
    public List<ActionSp> mergeActionParams(List<ActionSp> actionList) {
        // The list must be non-empty or get(0) throws. The first action is changed in place. Lists
        // of device type "30371" are returned untouched.
        ActionSp mergeWith = actionList.get(0);
        if ("30371".equals(mergeWith.getDevice().getDeviceType())) {
            return actionList;
        }
        // The first action is compared with itself and skipped. For any other action, all its
        // params are added once any one is missing. So [a] merged with [a, b] gives [a, a, b].
        for (ActionSp ac : actionList) {
            if (!mergeWith.getDevice().getParams().containsAll(ac.getDevice().getParams())) {
                mergeWith.getDevice().getParams().addAll(ac.getDevice().getParams());
            }
        }
        // Only the merged first action is returned; the rest of the list is dropped.
        List<ActionSp> merged = new ArrayList<>();
        merged.add(mergeWith);
        return merged;
    }

    /**
     * Does nothing unless both arguments are non-null and the action is a notification. The
     * trigger kind picks the text: timer, mode, device or manual. where is appended only for
     * manual triggers.
     */
    public void setNotificationContent(ActionSp result, TriggerSp trigger, String where) {
        if (null == result || null == trigger || !result.isNotificationAction()) {
            return;
        }
        if (trigger.isTimerTrigger()) {
            String time = trigger.getTimer();
            if (TextUtils.isEmpty("result")) {
                return;
            }
            // The timer string is turned into readable text by CronFormatter before it goes into
            // the resource string.
            result.getNotification().setContent(
                    AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_time_is, CronFormatter.getInstance().describeCronExpression(time)));
        } else if (trigger.isModeTrigger()) {
            String mode = trigger.getMode();
            result.getNotification().setContent(
                    AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_switch_to_special_scene, RuleTextHelper.getInstance().getModeName(mode)));
        } else if (trigger.isDeviceTrigger()) {
            Logger2.getLogger("ActionSpHelper").log("getNotifyByPhoneDescWithTrigger: " + trigger.getDevice().toString());
            // A device trigger must carry a non-null device, whose name and desc fill the string.
            result.getNotification().setContent(
                    AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_detect_device_action, trigger.getDevice().getDeviceName(), trigger.getDevice().getDesc()));
        } else if (trigger.isManualTrigger()) {
            result.getNotification().setContent(
                    AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_manual) + " " + where);
        }
    }

    /**
     * First product id of the action's device, or -1 when the action, device or product list is
     * null or empty.
     */
    public int getDeviceProductId(ActionSp action) {
        if (action == null) {
            return -1;
        }
        if (action.getDevice() != null && action.getDevice().getProducts() != null && action.getDevice().getProducts().size() > 0
                ) {
            return action.getDevice().getProducts().get(0);
        }

        return -1;
    }

    /**
     * Returns null for a null list or when no action has display 34.
     */
    public ActionSp findLocationEventAction(List<ActionSp> sps) {
        if (sps != null) {
            for (ActionSp a : sps) {
                // 34 is the display value of a scene action, which getDisplayName gives the
                // scene's name for.
                if (34 == a.getDisplay()) {
                    return a;
                }
            }
        }
        return null;
    }

    public String getDisplayName(ActionSp result) {
        if (null == result) {
            return "";
        }
        // The text of what the action does: the device's name, the phone notice, the scene's
        // name. Display 33 needs a non-null device. Display values other than 33, 31 and 34 give
        // an empty string.
        if (result.getDisplay() == 33) {
            return result.getDevice().getDeviceName();
        }
        if (result.getDisplay() == 31) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_notify_me_by_phone);
        }
        if (result.getDisplay() == 34) {
            return RuleTextHelper.getInstance().getModeName(result.getMode());
        }
        return "";
    }

    /**
     * Rule ids, as strings in list order, of actions marked to run automatically. The list must be
     * non-null, and each such action needs a rule operate.
     */
    public ArrayList<String> getAutoExecuteRuleIds(List<ActionSp> actions) {
        ArrayList<String> ids = new ArrayList<>();
        for (ActionSp action : actions) {
            if (action.isExecuteAuto()) {
                ids.add(action.getRuleOperate().getRuleId() + "");
            }
        }
        return ids;
    }

    /**
     * Same as getAutoExecuteRuleIds, but for actions marked to run manually.
     */
    public ArrayList<String> getManualExecuteRuleIds(List<ActionSp> actions) {
        ArrayList<String> ids = new ArrayList<>();
        for (ActionSp action : actions) {
            if (action.isExecuteManual()) {
                ids.add(action.getRuleOperate().getRuleId() + "");
            }
        }
        return ids;
    }

}
