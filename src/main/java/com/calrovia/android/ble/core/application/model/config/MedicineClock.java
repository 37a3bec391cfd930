/*
 * Builds a 7-byte medicine alarm record sent with MedicineCommand.CLOCK_SET. The record holds the
 * warehouse index, count and clock index, then the alarm time, then the repeat-day byte. The time
 * is not sent as separate hour and minute fields. It is turned into seconds and split into three
 * bytes. defaultValue returns null.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.medicine.MedicineCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MedicineClock extends AbstractConfig {

    private int warehouseIndex;
    private int count;
    private int clockIndex;
    private int hour;
    private int minutes;
    private List<Day> repeatDays;

    @Override
    public ByteBuffer createBuffer() {
        // Two calendars for the current date differ only in the HOUR and MINUTE fields, so their
        // difference in seconds is the alarm's offset from the reference time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Calendar clockCal = Calendar.getInstance();
        clockCal.setTime(new Date());
        clockCal.set(Calendar.HOUR, hour);
        clockCal.set(Calendar.MINUTE, minutes);
        clockCal.set(Calendar.SECOND, 0);
        // Example: hour=8, minutes=30 gives 8*3600+30*60 = 30600 seconds.
        int timeDiff = (int) ((clockCal.getTimeInMillis() - cal.getTimeInMillis()) / 1000);
        // These locals shadow the hour and minutes fields from here on. The three values are the
        // seconds count split big-endian into three bytes. For 30600 they are 0, 119 and 136
        // (119*256+136 = 30600).
        int hour = timeDiff / 65536;
        int minutes = timeDiff % 65536 / 256;
        int seconds = timeDiff % 256;
        return ByteBuffer.allocate(7).put((byte) warehouseIndex).put((byte) count)
            .put((byte) clockIndex).put((byte)hour).put((byte)minutes).put((byte)seconds).put(Day.dayByte(repeatDays));
    }

    @Override
    public Command getCommand() {
        return MedicineCommand.CLOCK_SET;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }
}
