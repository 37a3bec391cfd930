package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One weekday row of a repeat-days list: its id ("1" Monday to "7" Sunday), its shown name and
 * whether it is picked.
 */
public class DaySelectModel {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
