package com.calrovia.android.ble.core.filetransfer;

/**
 * The bracelet's measure-data commands of {@link Command}, under the names the measure-data factory uses.
 */
public final class PedometerCommand {
    public static final Command BLOOD_OXYGEN = Command.BLOOD_OXYGEN;
    public static final Command DAILY_MEASUREMENT_DATA = Command.DAILY_MEASUREMENT_DATA;
    public static final Command HEARTRATE_TODAY = Command.HEARTRATE_TODAY;
    public static final Command HEART_RATE_ALL = Command.HEART_RATE_ALL;
    public static final Command HEART_RATE_DATA = Command.HEART_RATE_DATA;
    public static final Command HEART_RATE_STATISTICS = Command.HEART_RATE_STATISTICS;
    public static final Command MEDITATION = Command.MEDITATION;
    public static final Command NEW_DAILY_MEASURE_DATA = Command.NEW_DAILY_MEASURE_DATA;
    public static final Command PEDOMETER_CONTROL = Command.PEDOMETER_CONTROL;
    public static final Command PEDOMETER_REPORT_APPLY_SPORT_STATUS = Command.PEDOMETER_REPORT_APPLY_SPORT_STATUS;
    public static final Command PER_HOUR_MEASUREMENT_DATA = Command.PER_HOUR_MEASUREMENT_DATA;
    public static final Command PITCH_DATA = Command.PITCH_DATA;
    public static final Command PRESSURE_DATA = Command.PRESSURE_DATA;
    public static final Command RESTING_HEART_RATE = Command.RESTING_HEART_RATE;
    public static final Command RUNNING_CALORIE_DATA = Command.RUNNING_CALORIE_DATA;
    public static final Command RUNNING_HEART_RATE_DATA = Command.RUNNING_HEART_RATE_DATA;
    public static final Command RUNNING_STATUS_DATA = Command.RUNNING_STATUS_DATA;
    public static final Command SLEEP_ANALYSIS_RESULT = Command.SLEEP_ANALYSIS_RESULT;
    public static final Command SLEEP_BLOOD_OXYGEN = Command.SLEEP_BLOOD_OXYGEN;
    public static final Command SLEEP_DATA = Command.SLEEP_DATA;
    public static final Command SPORTS_CALORIE_DATA = Command.SPORTS_CALORIE_DATA;
    public static final Command SPORTS_HEART_RATE_DATA = Command.SPORTS_HEART_RATE_DATA;
    public static final Command SPORTS_MODE_NOTIFY = Command.SPORTS_MODE_NOTIFY;
    public static final Command SPORTS_PACE_DATA = Command.SPORTS_PACE_DATA;
    public static final Command SPORTS_STATUS_DATA = Command.SPORTS_STATUS_DATA;
    public static final Command SPORT_REPORT_NEW = Command.SPORT_REPORT_NEW;
    public static final Command STEP_HISTORY = Command.STEP_HISTORY;
    public static final Command STEP_TODAY = Command.STEP_TODAY;

    private PedometerCommand() {
    }
}
