package com.bradevio.settings.bean;

public class ScheduleTurnOff {
    private String type;
    private String support;
    private String status;
    private com.bradevio.settings.bean.ScheduleValues schedulesOn;
    private com.bradevio.settings.bean.ScheduleValues schedules;
    public com.bradevio.settings.bean.ScheduleValues getSchedules() { return schedules; }
    public com.bradevio.settings.bean.ScheduleValues getSchedulesOn() { return schedulesOn; }
    public String getStatus() { return status; }
    public String getSupport() { return support; }
    public String getType() { return type; }
    public void setSchedules(com.bradevio.settings.bean.ScheduleValues schedules) { this.schedules = schedules; }
    public void setSchedulesOn(com.bradevio.settings.bean.ScheduleValues schedulesOn) { this.schedulesOn = schedulesOn; }
    public void setStatus(String status) { this.status = status; }
    public void setType(String type) { this.type = type; }
}
