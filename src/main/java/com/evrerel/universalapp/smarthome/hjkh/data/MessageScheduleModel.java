package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A time choice of the sound-and-light alarm: all day, day, night or custom (time holds the
 * custom range).
 */
public class MessageScheduleModel implements Serializable {
    private String title;
    private String time;
    private Type type;
    private boolean checked;

    public enum Type {
        ALL_DAY, DAY, NIGHT, CUSTOM
    }

    public MessageScheduleModel(String title, Type type) {
        this.title = title;
        this.type = type;
    }

    public MessageScheduleModel(String title, String time, Type type) {
        this(title, type);
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
