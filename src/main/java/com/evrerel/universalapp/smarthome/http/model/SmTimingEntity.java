package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.model.Parameter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A timed task of a device: its cron schedule (scheduleType 1 repeating, 2 count-down), the parameters it sets,
 * whether it is on (status 1) or off (2), and its task type.
 */
public class SmTimingEntity implements Serializable {

    private int id;
    private String deviceId;
    private String name;
    private String schedule;
    private int scheduleType;
    private int status;
    private int taskType;
    private List<Parameter> parameters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public List<Parameter> getParamters() {
        return parameters;
    }

    public void setParamters(List<Parameter> paramters) {
        this.parameters = paramters;
    }

    /**
     * A copy to edit; its parameter list is a new list of the same parameters.
     */
    public SmTimingEntity clone() {
        SmTimingEntity copy = new SmTimingEntity();
        copy.id = id;
        copy.deviceId = deviceId;
        copy.name = name;
        copy.schedule = schedule;
        copy.scheduleType = scheduleType;
        copy.status = status;
        copy.taskType = taskType;
        copy.parameters = parameters == null ? null : new ArrayList<>(parameters);
        return copy;
    }
}
