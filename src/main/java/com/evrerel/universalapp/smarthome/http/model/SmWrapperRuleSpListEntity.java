package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import java.util.List;

/**
 * The rule list as RulesManagerSp.buildSiddhiRules rewrites it: {"siddhiRules": [rule, ...]}.
 */
public class SmWrapperRuleSpListEntity extends SmBaseEntity {
    private List<RuleSp> siddhiRules;

    public List<RuleSp> getRules() {
        return siddhiRules;
    }

    public void setRules(List<RuleSp> rules) {
        this.siddhiRules = rules;
    }
}
