package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/**
 * The short form of a rule that a device page lists (the lock warning rules).
 */
public class RuleMin implements Serializable {
    private int id;
    private String name;
    private int status;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
