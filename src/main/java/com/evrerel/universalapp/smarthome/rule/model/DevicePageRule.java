package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/**
 * A protection rule as a device page shows it: type 0 is a mode rule, 1 a manual rule.
 */
public class DevicePageRule implements Serializable {
    private int id;
    private String mode;
    private int type;
    private String ruleName;
    private String ruleImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleImage() {
        return ruleImage;
    }

    public void setRuleImage(String ruleImage) {
        this.ruleImage = ruleImage;
    }
}
