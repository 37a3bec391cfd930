/*
 * Converts between the nested RuleSp and a flat editing form: one trigger, a list of states and a
 * list of actions. The RuleSp constructor unpacks the rule's parts into those lists.
 * toRuleCreateString walks the lists back into a fastjson body for creating a rule, using the
 * private converters for each trigger, state, action, device and parameter. The trigger is the
 * source rule's own object, not a copy. Notification actions take their text from the mirror's
 * trigger and name, so these must be set before serializing.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.rule.helper.ActionSpHelper;
import com.evrerel.universalapp.util.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleSpMirrorImage implements Serializable, Cloneable {
    private static final String TAG = "RuleSpMirrorImage";
    private String name;
    private TriggerSp trigger;
    private List<StateSp> stateList;
    private List<ActionSp> actionList;
    private boolean isSpecial;

    /**
     * Starts with empty lists so an editor can add elements. The RuleSp constructor instead leaves
     * each list null when the matching part is missing, and leaves every field null for a null
     * rule.
     */
    public RuleSpMirrorImage() {
        this.stateList = new ArrayList<>();
        this.actionList = new ArrayList<>();
    }

    public RuleSpMirrorImage(RuleSp ruleSp) {
        if (ruleSp == null) {
            return;
        }
        // This keeps the same trigger object as the rule, so setType changes the rule as well.
        // Mode is tested first, which decides the code when several predicates hold: mode gets 12,
        // manual 13, timer 11, device 14. A trigger that matches none of them keeps its type.
        if (ruleSp.getTriggers() != null) {
            this.trigger = ruleSp.getTriggers();
            if (this.trigger.isModeTrigger()) {
                this.trigger.setType(12);
            } else if (this.trigger.isManualTrigger()) {
                this.trigger.setType(13);
            } else if (this.trigger.isTimerTrigger()) {
                this.trigger.setType(11);
            } else if (this.trigger.isDeviceTrigger()) {
                this.trigger.setType(14);
            }
        }
        StatesSp states = ruleSp.getStates();
        if (states != null) {
            if (this.stateList == null) {
                this.stateList = new ArrayList<>();
            } else {
                this.stateList.clear();
            }
            // Device conditions come first, each as its own StateSp; a non-empty mode follows as
            // one more state.
            List<DevicesBeanSp> devices = states.getDevices();
            if (devices != null) {
                for (DevicesBeanSp devicesBean : devices) {
                    this.stateList.add(new StateSp(devicesBean));
                }
            }
            if (!TextUtils.isEmpty(states.getMode())) {
                this.stateList.add(new StateSp(states.getMode()));
            }
        }
        ActionsSp actions = ruleSp.getActions();
        if (actions != null) {
            if (this.actionList == null) {
                this.actionList = new ArrayList<>();
            } else {
                this.actionList.clear();
            }
            // Actions are appended in a fixed order: devices, manual switches, auto switches,
            // mode, SMS, notification. The list row shows the first three in this order.
            List<DevicesBeanSp> devices = actions.getDevices();
            if (devices != null) {
                for (DevicesBeanSp devicesBean : devices) {
                    this.actionList.add(new ActionSp(devicesBean));
                }
            }
            // 36: manual rule switch action, 37: automatic rule switch action
            List<RuleOperateBean> manuals = actions.getManuals();
            if (manuals != null) {
                for (RuleOperateBean ruleOperateBean : manuals) {
                    this.actionList.add(new ActionSp(ruleOperateBean, 36));
                }
            }
            List<RuleOperateBean> rulesOnOff = actions.getRulesOnOff();
            if (rulesOnOff != null) {
                for (RuleOperateBean ruleOperateBean : rulesOnOff) {
                    this.actionList.add(new ActionSp(ruleOperateBean, 37));
                }
            }
            if (actions.getMode() != null) {
                this.actionList.add(new ActionSp(actions.getMode()));
            }
            if (actions.getSms() != null) {
                this.actionList.add(new ActionSp(actions.getSms()));
            }
            if (actions.getNotification() != null) {
                this.actionList.add(new ActionSp(actions.getNotification()));
            }
        }
    }

    /**
     * Builds one parameter object. dataType is added only when a spec exists, and index is left
     * out when it is empty or equals the text "null".
     */
    private Object paramBeanToRuleCreateObject(ParamBeanSp param, boolean isAction) {
        JSONObject paramObj = new JSONObject();
        if (param.getSpec() != null) {
            paramObj.put(RuleSp.KEY_DATA_TYPE, param.getSpec().getDataType());
        }
        paramObj.put(RuleSp.KEY_NAME, param.getName());
        if(!TextUtils.isEmpty(param.getIndex()) && !param.getIndex().equals("null")) {
            paramObj.put(RuleSp.KEY_INDEX, param.getIndex());
        }
        paramObj.put(RuleSp.KEY_DESC, param.getDesc());

        // Action parameters, and conditions without a compare type, carry a single value:
        // compareValue when it is set, value otherwise.
        if (TextUtils.isEmpty(param.getCompareType()) || isAction) {
            String tag = RuleSp.KEY_VALUE;
            String value = param.getCompareValue() == null
                    ? param.getValue()
                    : param.getCompareValue();
            paramObj.put(tag, value);
        } else {
            // Conditions keep compareType plus extra keys by type. For keep, the same compareValue
            // goes under both minutes and compareValue. For eq, gt and lt, only compareValue is
            // added. For btw with 18 and 26, startValue 18 and endValue 26 are added. Any other
            // type writes compareType alone.
            paramObj.put(RuleSp.KEY_COMPARE_TYPE, param.getCompareType());
            if(param.getCompareType().equals(RuleSp.KEY_KEEP)){
                paramObj.put(RuleSp.KEY_MINUTES, param.getCompareValue());
                paramObj.put(RuleSp.KEY_COMPARE_VALUE, param.getCompareValue());
            } else if (param.getCompareType().equals(RuleSp.KEY_EQ)
                    || param.getCompareType().equals(RuleSp.KEY_GT)
                    || param.getCompareType().equals(RuleSp.KEY_LT)) {
                paramObj.put(RuleSp.KEY_COMPARE_VALUE, param.getCompareValue());
            } else if (param.getCompareType().equals(RuleSp.KEY_BTW)) {
                paramObj.put(RuleSp.KEY_START_VALUE, param.getStartValue());
                paramObj.put(RuleSp.KEY_END_VALUE, param.getEndValue());
            }
        }
        return paramObj;
    }

    /**
     * 触发器和状态的设备键值对领域对象转换到创建智能所需的对象
     *
     * @param devicesBean 触发器和状态的设备的领域对象
     * @return 创建智能所需设备JSONObject对象
     */
    private Object deviceBeanForTriggerAndStatesToRuleCreate(DevicesBeanSp devicesBean) {
        JSONObject deviceObj = new JSONObject();
        deviceObj.put(RuleSp.KEY_DID, devicesBean.getDid());
        deviceObj.put(RuleSp.KEY_DEVICE_NAME, devicesBean.getDeviceName());
        deviceObj.put(RuleSp.KEY_DEVICE_TYPE, devicesBean.getDeviceType());
        deviceObj.put(RuleSp.KEY_DESC, devicesBean.getDesc());

        // Only the first parameter is written, as a single object rather than an array, so a
        // device with two params sends just the first.
        if (devicesBean.getParams() != null && devicesBean.getParams().size() > 0) {
            deviceObj.put(RuleSp.KEY_PARAMS, paramBeanToRuleCreateObject(devicesBean.getParams().get(0), false));
        }
        return deviceObj;
    }

    /**
     * 触发器领域对象转换到创建智能所需的对象
     *
     * @param triggerSp 触发器领域对象
     * @return 创建智能所需触发器JSONObject对象
     */
    private Object triggerToRuleCreate(TriggerSp triggerSp) {
        JSONObject triggerObj = new JSONObject();
        // Exactly one key is written, chosen in the order mode, timer, manual, device; a trigger
        // that has none of them gives an empty object.
        if (!TextUtils.isEmpty(triggerSp.getMode())) {
            triggerObj.put(RuleSp.KEY_MODE, triggerSp.getMode());
        } else if (!TextUtils.isEmpty(triggerSp.getTimer())) {
            triggerObj.put(RuleSp.KEY_TIMER, triggerSp.getTimer());
        } else if (!TextUtils.isEmpty(triggerSp.getManual())) {
            triggerObj.put(RuleSp.KEY_MAMUAL, triggerSp.getManual());
        } else if (triggerSp.getDevice() != null) {
            triggerObj.put(RuleSp.KEY_DEVICE, deviceBeanForTriggerAndStatesToRuleCreate(triggerSp.getDevice()));
        }
        return triggerObj;
    }

    /**
     * 状态领域对象转换到创建智能所需的对象
     *
     * @param stateSp 状态领域对象
     * @return 创建智能所需状态JSONObject对象
     */
    private Object stateToRuleCreate(StateSp stateSp) {
        JSONObject stateObj = new JSONObject();
        // The returned type varies: a mode state becomes its bare mode string, a device state
        // becomes a device object, and anything else becomes an empty object.
        if (!TextUtils.isEmpty(stateSp.getMode())) {
            return stateSp.getMode();
        } else if (stateSp.getDevice() != null) {
            return deviceBeanForTriggerAndStatesToRuleCreate(stateSp.getDevice());
        }
        return stateObj;
    }

    /**
     * 动作领域对象转换到创建智能所需的对象
     *
     * @param actionSp 动作领域对象
     * @return 创建智能所需动作JSONObject对象
     */
    private Object actionToRuleCreate(ActionSp actionSp) {
        JSONObject actionObj = new JSONObject();
        // Checked in the order mode string, notification, SMS, device object, rule-operate object;
        // anything else gives an empty object.
        if (!TextUtils.isEmpty(actionSp.getMode())) {
            return actionSp.getMode();
        } else if (actionSp.getNotification() != null) {
            // Fills the notification text from this mirror's trigger and name before returning it.
            ActionSpHelper.getInstance().setNotificationContent(actionSp, trigger,name);
            return actionSp.getNotification();
        } else if (actionSp.getSms() != null) {
            return actionSp.getSms();
        } else if (actionSp.getDevice() != null) {
            DevicesBeanSp devicesBean = actionSp.getDevice();
            JSONObject actionDeviceObj = new JSONObject();
            actionDeviceObj.put(RuleSp.KEY_DID, devicesBean.getDid());
            actionDeviceObj.put(RuleSp.KEY_DEVICE_NAME, devicesBean.getDeviceName());
            actionDeviceObj.put(RuleSp.KEY_DEVICE_TYPE, devicesBean.getDeviceType());
            // A minutes value of 0 counts as unset and is left out, and an empty desc is left out
            // too. Unlike triggers and states, every parameter goes into a params array, which is
            // written even when it is empty.
            if (devicesBean.getMinutes()!=0) {
                actionDeviceObj.put(RuleSp.KEY_MINUTES, devicesBean.getMinutes());
            }
            if (!TextUtils.isEmpty(devicesBean.getDesc())) {
                actionDeviceObj.put(RuleSp.KEY_DESC, devicesBean.getDesc());
            }
            JSONArray paramArray = new JSONArray();
            if (devicesBean.getParams() != null && devicesBean.getParams().size() > 0) {
                for (ParamBeanSp params : devicesBean.getParams()) {
                    paramArray.add(paramBeanToRuleCreateObject(params, true));
                }
            }

            actionDeviceObj.put(RuleSp.KEY_PARAMS, paramArray);
            return actionDeviceObj;
        } else if (actionSp.getRuleOperate() != null) {
            return actionSp.getRuleOperate();
        }
        return actionObj;
    }


    public TriggerSp getTrigger() {
        return trigger;
    }

    public void setTrigger(TriggerSp trigger) {
        this.trigger = trigger;
    }

    public List<StateSp> getStateList() {
        return stateList;
    }

    public void setStateList(List<StateSp> stateList) {
        this.stateList = stateList;
    }

    public List<ActionSp> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionSp> actionList) {
        this.actionList = actionList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    /**
     * 镜像领域对象转创建智能所需的JSON
     *
     * @return 创建智能所需的JSON
     */
    public String toRuleCreateString(boolean isHidden) {
        JSONObject rootObj = new JSONObject();
        rootObj.put(RuleSp.KEY_NAME, name);

        // status is always RULE_OPEN. isHidden is written only when true.
        rootObj.put(RuleSp.KEY_STATUS, RuleSp.RULE_OPEN);
        if(isHidden) {
            rootObj.put(RuleSp.KEY_HIDDEN, true);
        }


        if (this.trigger != null) {
            // triggerToRuleCreate always returns a JSONObject, so this cast holds.
            JSONObject trigger = (JSONObject) triggerToRuleCreate(this.trigger);
            rootObj.put(RuleSp.KEY_TRIGGERS, trigger);
        }

        JSONObject statesObj = new JSONObject();
        // Null entries are skipped. A mode state goes under mode, where a later one overwrites an
        // earlier one, and device states collect into devices. The states key is written whenever
        // the list is non-empty, even if that leaves an empty object.
        if (stateList != null && stateList.size() > 0) {
            JSONArray statesDeviceArray = new JSONArray();
            for (StateSp stateSp : stateList) {
                if (stateSp == null) {
                    continue;
                }
                boolean isModeState = stateSp.isModeState();
                Object stateObj = stateToRuleCreate(stateSp);
                if (isModeState) {
                    statesObj.put(RuleSp.KEY_MODE, stateObj);
                } else {
                    statesDeviceArray.add(stateObj);
                }
            }
            if (statesDeviceArray.size() > 0) {
                statesObj.put(RuleSp.KEY_DEVICES, statesDeviceArray);
            }
            rootObj.put(RuleSp.KEY_STATES, statesObj);

        }

        JSONObject actionsObj = new JSONObject();
        if (actionList != null && actionList.size() > 0) {
            JSONArray actionDeviceArray = new JSONArray();
            JSONArray actionManualArray = new JSONArray();
            JSONArray actionRulesOnOffArray = new JSONArray();
            for (ActionSp actionSp : actionList) {
                // Unchecked actions are left out of the body.
                if (actionSp.isNotChecked()) {
                    continue;
                }
                Object actionObj;
                // Notification and SMS are tested first and stored under their own keys, one of
                // each, so a later one replaces an earlier one. The continue skips the kind checks
                // below.
                if(actionSp.isNotificationAction()){
                    actionObj = actionToRuleCreate(actionSp);
                    actionsObj.put(RuleSp.KEY_NOTIFICATION, actionObj);
                    continue;
                } else if(actionSp.isSms()) {
                    actionObj = actionToRuleCreate(actionSp);
                    actionsObj.put(RuleSp.KEY_SMS, actionObj);
                    continue;
                }

                // A mode action goes under mode, and device, manual-switch and auto-switch actions
                // fill three arrays that are added only when non-empty. For example, two device
                // actions and one manual switch give devices with two entries, manuals with one,
                // and no rulesOnOff key.
                if (actionSp.isModeAction()) {
                    actionObj = actionToRuleCreate(actionSp);
                    actionsObj.put(RuleSp.KEY_MODE, actionObj);
                } else if (actionSp.isDeviceAction()) {
                    actionObj = actionToRuleCreate(actionSp);
                    actionDeviceArray.add(actionObj);
                } else if (actionSp.isExecuteManual()) {
                    actionObj = actionToRuleCreate(actionSp);
                    actionManualArray.add(actionObj);
                } else if (actionSp.isExecuteAuto()) {
                    actionObj = actionToRuleCreate(actionSp);
                    actionRulesOnOffArray.add(actionObj);
                }
            }
            if (actionDeviceArray.size() > 0) {
                actionsObj.put(RuleSp.KEY_DEVICES, actionDeviceArray);
            }
            if (actionManualArray.size() > 0) {
                actionsObj.put(RuleSp.KEY_ACTION_MANUALS, actionManualArray);
            }
            if (actionRulesOnOffArray.size() > 0) {
                actionsObj.put(RuleSp.KEY_ACTION_AUTO, actionRulesOnOffArray);
            }
            // The actions key is written whenever the list is non-empty, even if every action was
            // unchecked.
            rootObj.put(RuleSp.KEY_ACTIONS, actionsObj);
        }

        // The full body is logged before it is returned.
        Logger2.getLogger(TAG).log("toRuleCreateString: body Obj : " + rootObj.toJSONString());

        return rootObj.toJSONString();
    }
}
