/*
 * Serializable model of one smart-home rule: id, name, status, owner, hidden and default flags, a
 * background picture, and three parts (triggers, states and actions). Its constants name the JSON
 * keys and values that RuleSpMirrorImage writes when it turns an edited rule into a create body.
 * clone copies the rule together with its three parts, so an edited copy can be changed without
 * touching the original's parts.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.io.Serializable;

public class RuleSp implements Serializable, Cloneable {
    /**
     * Status values; toRuleCreateString always sends RULE_OPEN, which is 1.
     */
    public static final int RULE_OPEN = 1;
    public static final int RULE_CLOSE = 2;

    public static final String ELEMENT_TRIGGER = "trigger";
    public static final String ELEMENT_STATE = "state";
    public static final String ELEMENT_ACTION = "action";
    public static final String ELEMENT_NOTIFICATION = "element_notification";

    /**
     * Mode names, kept as plain strings.
     */
    public static final String MODE_HOME = "HOME";
    public static final String MODE_SLEEP = "SLEEP";
    public static final String MODE_MEETING = "MEETING";
    public static final String MODE_GETUP = "GETUP";
    public static final String MODE_MOVIE = "MOVIE";
    public static final String MODE_AWAY = "AWAY";
    public static final String MODE_EATING = "EATING";

    /**
     * These are resolved once through ResourceUtil when the class initializes. Resources must be
     * reachable at that moment, and the texts keep the locale that was active then, even if the
     * locale changes later.
     */
    public static final String TRIGGER_AWAY_PROTECTION = ResourceUtil.getString(R.string.hardware_devicelist_item_out_home_scene);
    public static final String TRIGGER_LOCK_INSIDE_PROTECTION = ResourceUtil.getString(R.string.hardware_rulesp_item_locked_scene);
    public static final String TRIGGER_FINGERPRINT_UNLOCK = ResourceUtil.getString(R.string.hardware_rulesp_item_open_lock_scene);
    public static final String TRIGGER_OPEN_LIGHT = ResourceUtil.getString(R.string.hardware_rulesp_item_open_light);
    public static final String TRIGGER_OPEN_CLEANER = ResourceUtil.getString(R.string.hardware_rulesp_item_open_cleaner);
    public static final String TRIGGER_EATING = ResourceUtil.getString(R.string.hardware_rulesp_recommend_eating);
    public static final String TRIGGER_WATCHING_TV = ResourceUtil.getString(R.string.hardware_rulesp_recommend_watch_tv);
    public static final String TRIGGER_MEETING = ResourceUtil.getString(R.string.hardware_rulesp_recommend_meeting);


    /**
     * Keys of one parameter object. paramBeanToRuleCreateObject uses the compare types btw, eq,
     * gt, lt and keep to decide which of compareValue, startValue and endValue, or minutes
     * accompany them.
     */
    public static final String KEY_DESC = "desc";
    public static final String KEY_BTW = "btw";
    public static final String KEY_EQ = "eq";
    public static final String KEY_GT = "gt";
    public static final String KEY_LT = "lt";
    public static final String KEY_KEEP = "keep";
    public static final String KEY_SMS = "sms";
    public static final String KEY_DATA_TYPE = "dataType";
    public static final String KEY_EUNM = "enum";
    public static final String KEY_INDEX = "index";
    public static final String KEY_START_VALUE = "startValue";
    public static final String KEY_END_VALUE = "endValue";
    public static final String KEY_VALUE = "value";
    public static final String KEY_COMPARE_TYPE = "compareType";
    public static final String KEY_COMPARE_VALUE = "compareValue";

    /**
     * These keys, together with desc, make up a device object inside triggers, states and actions.
     */
    public static final String KEY_PARAMS = "params";
    public static final String KEY_DEVICE_TYPE = "deviceType";

    public static final String KEY_DEVICE_NAME = "deviceName";
    /**
     * KEY_DEVICE_MINUTE holds the same text as KEY_MINUTES.
     */
    public static final String KEY_DEVICE_MINUTE = "minutes";
    public static final String KEY_DID = "did";

    /**
     * Section keys of the create body. Triggers holds one of timer, device, manual or mode; states
     * holds mode and devices; actions holds devices, manuals, rulesOnOff, mode, sms and
     * notification.
     */
    public static final String KEY_TRIGGERS = "triggers";

    public static final String KEY_TIMER = "timer";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_MAMUAL = "manual";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_PHONE = "phone";

    public static final String KEY_STATES = "states";
    public static final String KEY_MODE = "mode";

    public static final String KEY_DEVICES = "devices";

    public static final String KEY_ACTIONS = "actions";
    public static final String KEY_ACTION_AUTO = "rulesOnOff";//自动
    public static final String KEY_ACTION_RULEID = "ruleId";
    public static final String KEY_ACTION_MANUALS = "manuals";//手动


    private static final String TAG = "RuleSp";
    public static final String ELEMENT_MAUNAL = "event_manual";
    public static final String ELEMENT_EVENT_STATUS = "event_state";
    private boolean isHidden;
    private String userId;
    private int status;
    public static final String KEY_STATUS = "status";
    public static final String KEY_CONTENT = "content";
    private ActionsSp actions;
    private StatesSp states;
    private TriggersSp triggers;
    /**
     * Root keys of the create body, next to status; isHidden is written only when it is true.
     */
    public static final String KEY_HIDDEN = "isHidden";
    public static final String KEY_NAME = "name";
    private String name;
    private int id;
    public static final String KEY_MINUTES = "minutes";
    /**
     * This field is public and not final, so any code can reassign the -1000 value.
     */
    public static int INVALID_RULE_ID = -1000;

    private String bg_picture;
    private boolean isDefault;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. Without the following steps the copy would share
        // its triggers, states and actions objects with the original. Each non-null part is
        // therefore replaced by its own clone, while the immutable String fields can stay shared.
        RuleSp clone = (RuleSp) super.clone();

        if (clone.getTriggers() != null) {
            TriggersSp clone1 = (TriggersSp) clone.getTriggers().clone();
            clone.setTriggers(clone1);
        }

        if (clone.getStates() != null) {
            StatesSp clone2 = (StatesSp) clone.getStates().clone();
            clone.setStates(clone2);
        }

        if (clone.getActions() != null) {
            ActionsSp clone3 = (ActionsSp) clone.getActions().clone();
            clone.setActions(clone3);
        }
        // How deep each part is copied depends on that part's own clone method.
        return clone;
    }

    public String getBg_picture() {
        return bg_picture;
    }

    public void setBg_picture(String bg_picture) {
        this.bg_picture = bg_picture;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ActionsSp getActions() {
        return actions;
    }

    public void setActions(ActionsSp actions) {
        this.actions = actions;
    }

    public StatesSp getStates() {
        return states;
    }

    public void setStates(StatesSp states) {
        this.states = states;
    }

    public TriggersSp getTriggers() {
        return triggers;
    }

    public void setTriggers(TriggersSp triggers) {
        this.triggers = triggers;
    }

    public String getName() {

        return name;

    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
