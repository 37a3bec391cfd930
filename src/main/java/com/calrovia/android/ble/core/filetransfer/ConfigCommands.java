package com.calrovia.android.ble.core.filetransfer;

/**
 * The bracelet's setting commands of {@link Command}, under the names the configs use.
 */
public final class ConfigCommands {
    public static final Command PUSH_ALARM_CLOCK_TO_PEDOMETER = Command.PUSH_ALARM_CLOCK_TO_PEDOMETER;
    public static final Command PUSH_AUTO_RECOGNITION = Command.PUSH_AUTO_RECOGNITION;
    public static final Command PUSH_CALLS_TO_REMIND_TO_PEDOMETER = Command.PUSH_CALLS_TO_REMIND_TO_PEDOMETER;
    public static final Command PUSH_CLOCK_DIA_STYLE = Command.PUSH_CLOCK_DIA_STYLE;
    public static final Command PUSH_CONTROL_STATUS = Command.PUSH_CONTROL_STATUS;
    public static final Command PUSH_MESSAGE_REMINDER_APP_ID_ENABLE = Command.PUSH_MESSAGE_REMINDER_APP_ID_ENABLE;

    private ConfigCommands() {
    }
}
