package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import java.util.List;

/**
 * Answer to the short rule list query.
 */
public class SpWrapperRuleMinListEntity extends SmBaseEntity {

    private List<RuleSp> rules;

    public List<RuleSp> getRules() {
        return rules;
    }

    public void setRules(List<RuleSp> rules) {
        this.rules = rules;
    }
}
