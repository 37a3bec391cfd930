package com.evrerel.universalapp.smarthome.rule.model;

/**
 * A row of the add-element list: itemType says how it is drawn and obj holds the device,
 * section title or mode.
 */
public class SpRuleAddElementsWrapper {
    private int itemType;
    private Object obj;

    public SpRuleAddElementsWrapper(int itemType, Object obj) {
        this.itemType = itemType;
        this.obj = obj;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
