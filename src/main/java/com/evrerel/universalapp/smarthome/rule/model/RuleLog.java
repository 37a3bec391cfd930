package com.evrerel.universalapp.smarthome.rule.model;

import com.evrerel.universalapp.util.TimeUtil2;
import java.io.Serializable;

/**
 * One run of a rule in the rule log. triggeringTime is a time stamp in milliseconds.
 */
public class RuleLog implements Serializable {
    private int ruleId;
    private String ruleName;
    private long triggeringTime;

    /**
     * The run time as HH:mm; the list shows it under its day's header.
     */
    public String getTriggeringTimeFormat() {
        return TimeUtil2.format(triggeringTime, "HH:mm");
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getTriggeringTime() {
        return triggeringTime;
    }

    public void setTriggeringTime(long triggeringTime) {
        this.triggeringTime = triggeringTime;
    }
}
