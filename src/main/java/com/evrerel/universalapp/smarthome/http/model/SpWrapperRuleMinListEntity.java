package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;
import java.util.List;

/**
 * Answer to the short rule list query.
 */
public class SpWrapperRuleMinListEntity extends SmBaseEntity {

    private List<RuleMin> rules;

    public List<RuleMin> getRules() {
        return rules;
    }

    public void setRules(List<RuleMin> rules) {
        this.rules = rules;
    }
}
