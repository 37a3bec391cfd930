package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/**
 * A rule switch inside an action: the rule and the status to set (or to run it).
 */
public class RuleOperateBean implements Serializable {
    private int ruleId;
    private int status;

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
