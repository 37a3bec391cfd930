package com.evrerel.universalapp.smarthome.rule.model;

/**
 * A row of the rule editor: itemType says how it is drawn and obj holds the trigger, state,
 * action or header.
 */
public class SpRuleElementsWrapper {
    private int itemType;
    private Object obj;

    public SpRuleElementsWrapper(int itemType, Object obj) {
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
