package cn.dorvonor.sme.assistant.widget.wheelpicker.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A calendar day: year, month (1 to 12) and day of month.
 */
public class DateEntity implements Serializable {
    private int year;
    private int month;
    private int day;

    /**
     * The date the given fields name; Calendar rolls over out-of-range fields, so 2024-02-30 gives
     * 2024-03-01.
     */
    public static DateEntity target(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return target(calendar);
    }

    public static DateEntity target(Calendar calendar) {
        DateEntity entity = new DateEntity();
        entity.year = calendar.get(Calendar.YEAR);
        entity.month = calendar.get(Calendar.MONTH) + 1;
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        return entity;
    }

    public static DateEntity today() {
        return target(Calendar.getInstance());
    }

    /**
     * The same day the given number of years ahead.
     */
    public static DateEntity yearOnFuture(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return target(calendar);
    }

    /**
     * Earliest date a picker offers when it is given no range: 1 January a hundred years back.
     */
    public static DateEntity startDate() {
        return target(Calendar.getInstance().get(Calendar.YEAR) - 100, 1, 1);
    }

    /**
     * Latest date a picker offers when it is given no range: today.
     */
    public static DateEntity endDate() {
        return today();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Midnight at the start of this day, local time.
     */
    public long toTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
