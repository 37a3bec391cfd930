package com.calrovia.android.ble.core.filetransfer;

public class PedometerCommand {
    public static final int BLOOD_OXYGEN = 0;
    public static final int DAILY_MEASUREMENT_DATA = 0;
    public static final int HEARTRATE_TODAY = 0;
    public static final int HEART_RATE_ALL = 0;
    public static final int HEART_RATE_DATA = 0;
    public static final int HEART_RATE_STATISTICS = 0;
    public static final int MEDITATION = 0;
    public static final int NEW_DAILY_MEASURE_DATA = 0;
    public static final int PEDOMETER_CONTROL = 0;
    public static final int PEDOMETER_REPORT_APPLY_SPORT_STATUS = 0;
    public static final int PER_HOUR_MEASUREMENT_DATA = 0;
    public static final int PITCH_DATA = 0;
    public static final int PRESSURE_DATA = 0;
    public static final int RESTING_HEART_RATE = 0;
    public static final int RUNNING_CALORIE_DATA = 0;
    public static final int RUNNING_HEART_RATE_DATA = 0;
    public static final int RUNNING_STATUS_DATA = 0;
    public static final int SLEEP_ANALYSIS_RESULT = 0;
    public static final int SLEEP_BLOOD_OXYGEN = 0;
    public static final int SLEEP_DATA = 0;
    public static final int SPORTS_CALORIE_DATA = 0;
    public static final int SPORTS_HEART_RATE_DATA = 0;
    public static final int SPORTS_MODE_NOTIFY = 0;
    public static final int SPORTS_PACE_DATA = 0;
    public static final int SPORTS_STATUS_DATA = 0;
    public static final int SPORT_REPORT_NEW = 0;
    public static final int STEP_HISTORY = 0;
    public static final int STEP_TODAY = 0;
}
