package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/**
 * A scene rule offered on the device list, with the event key it answers.
 */
public class SceneRuleItem implements Serializable {
    private RuleSp ruleSp;
    private String eventKey;

    public RuleSp getRuleSp() {
        return ruleSp;
    }

    public void setRuleSp(RuleSp ruleSp) {
        this.ruleSp = ruleSp;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
