package com.bradevio.settings.bean;

public class ScheduleNotSendAlerts {
    private String support;
    private String status;
    private com.bradevio.settings.bean.ScheduleValues schedules;
    public com.bradevio.settings.bean.ScheduleValues getSchedules() { return schedules; }
    public String getStatus() { return status; }
    public String getSupport() { return support; }
    public void setSchedules(com.bradevio.settings.bean.ScheduleValues schedules) { this.schedules = schedules; }
    public void setStatus(String status) { this.status = status; }
}
