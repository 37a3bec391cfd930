package com.calrovia.android.ble.core.filetransfer;

public class ConfigCommands {
    public static final com.calrovia.android.ble.core.serializer.Command PUSH_ALARM_CLOCK_TO_PEDOMETER = null;
    public static final com.calrovia.android.ble.core.serializer.Command PUSH_AUTO_RECOGNITION = null;
    public static final int PUSH_CALLS_TO_REMIND_TO_PEDOMETER = 0;
    public static final com.calrovia.android.ble.core.serializer.Command PUSH_CLOCK_DIA_STYLE = null;
    public static final com.calrovia.android.ble.core.serializer.Command PUSH_CONTROL_STATUS = null;
    public static final int PUSH_MESSAGE_REMINDER_APP_ID_ENABLE = 0;
}
