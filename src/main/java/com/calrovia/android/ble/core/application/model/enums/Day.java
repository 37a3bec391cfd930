package com.calrovia.android.ble.core.application.model.enums;

import java.util.List;

public enum Day {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    /**
     * The repeat days as a bit mask, Monday in bit 0 to Sunday in bit 6. Null or empty gives 0.
     */
    public static byte dayByte(List<Day> days) {
        int mask = 0;
        if (days != null) {
            for (Day day : days) {
                mask |= 1 << day.ordinal();
            }
        }
        return (byte) mask;
    }
}
