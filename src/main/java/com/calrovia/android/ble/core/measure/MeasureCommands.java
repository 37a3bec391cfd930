package com.calrovia.android.ble.core.measure;

import com.calrovia.android.ble.core.command.CommandType;

/**
 * The A6 measure-data commands of {@link CommandType}, under the names the measure records use.
 */
public final class MeasureCommands {
    public static final CommandType DEVICE_A6_WEIGHT_DATA = CommandType.DEVICE_A6_WEIGHT_DATA;

    private MeasureCommands() {
    }
}
