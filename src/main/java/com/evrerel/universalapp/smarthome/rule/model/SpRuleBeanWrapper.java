package com.evrerel.universalapp.smarthome.rule.model;

/**
 * A row of a rule list: itemType says how it is drawn and obj holds the rule or header text.
 */
public class SpRuleBeanWrapper {
    private int itemType;
    private Object obj;

    public SpRuleBeanWrapper(int itemType) {
        this(itemType, null);
    }

    public SpRuleBeanWrapper(int itemType, Object obj) {
        this.itemType = itemType;
        this.obj = obj;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getObj() {
        return obj;
    }
}
