package com.bradevio.settings.bean;

public class ScheduleValue {
    private String status;
    private String start;
    private String repeatType;
    private String repeat;
    private String end;
    public String getEnd() { return end; }
    public String getRepeat() { return repeat; }
    public String getRepeatType() { return repeatType; }
    public String getStart() { return start; }
    public String getStatus() { return status; }
    public void setEnd(String end) { this.end = end; }
    public void setRepeat(String repeat) { this.repeat = repeat; }
    public void setRepeatType(String repeatType) { this.repeatType = repeatType; }
    public void setStart(String start) { this.start = start; }
    public void setStatus(String status) { this.status = status; }
}
