package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

/**
 * Answer to creating or updating a rule: the rule as stored.
 */
public class SmWrapperRuleNewCreateRspEntity extends SmBaseEntity {

    private RuleSp rule;

    public RuleSp getRule() {
        return rule;
    }

    public void setRule(RuleSp rule) {
        this.rule = rule;
    }
}
