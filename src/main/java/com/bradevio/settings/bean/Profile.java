package com.bradevio.settings.bean;

public class Profile {
    private com.bradevio.settings.bean.General general;
    private com.bradevio.settings.bean.Profile.Alerts alerts;
    public com.bradevio.settings.bean.Profile.Alerts getAlerts() { return alerts; }
    public com.bradevio.settings.bean.General getGeneral() { return general; }

    public static class Alerts {
        private com.bradevio.settings.bean.ScheduleNotSendAlerts scheduleNotSendAlerts;
        public com.bradevio.settings.bean.ScheduleNotSendAlerts getScheduleNotSendAlerts() { return scheduleNotSendAlerts; }
    }
}
