package com.evrerel.universalapp.smarthome.rule.model;

/**
 * A row of the rule log list: a day header (type 0, object is the day's time stamp), a log
 * entry (type 1, object is a RuleLog) or the list footer (type 2).
 */
public class RuleLogWrapper {
    private Object object;
    private int itemType;

    public RuleLogWrapper(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }

    public Object getObject() {
        return object;
    }

    public int getItemType() {
        return itemType;
    }
}
