package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart;

import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.ChartPoint;

import java.util.Calendar;

/**
 * Converts between time and chart x positions, and formats axis labels for the temperature and
 * humidity charts. For HOUR charts, x is the hour of the day with minutes as a fraction, and
 * readings from any earlier day are shifted 24 hours back. For DAY charts, x is the day of the
 * year, and readings from an earlier year are shifted back by that year's length. The current-time
 * value from getCurrentTimeValue feeds getMinXValue and getMaxXValue to set the axis range.
 * getEntryTimeValue places each reading half a unit to the right on that axis.
 */
public class ChartValueUtils {
    /**
     * @return (a - b) * 2
     */
    public static float getScaledDifference(float a, float b) {
        // The charts use the result as the limit-line width: (28, 17) gives 22 and (60, 45) gives
        // 30.
        return (a - b) * 2f;
    }

    /**
     * for limitline
     * get midpoint
     */
    public static float getMidpoint(float max, float min) {
        // Examples: (28, 17) gives 22.5 and (60, 45) gives 52.5, the centres of the two comfort
        // bands.
        return (max - min) / 2f + min;
    }

    public static float getCurrentTimeValue(BaseLineChart.INTERVALTYPE intervalType) {
        Calendar date = Calendar.getInstance();
        float position = 0;

        switch (intervalType) {
            case HOUR:
                // At 14:30 this gives 14 + 30/60 = 14.5.
                position = date.get(Calendar.HOUR_OF_DAY)
                        + date.get(Calendar.MINUTE) / 60f;
                break;
            case DAY:
                // For example, 1 February gives 32.
                position = date.get(Calendar.DAY_OF_YEAR);
                break;
        }

        return position;
    }

    public static float getMaxXValue(BaseLineChart.INTERVALTYPE intervalType, float currentTimePosition) {
        float position = 0;

        switch (intervalType) {
            case HOUR:
                // At 14.5: ceil(15.0) = 15. At 14.6: ceil(15.1) = 16, so the axis always reaches
                // at least half an hour past now.
                position = (float)Math.ceil(currentTimePosition + 0.5f);
                break;

            case DAY:
                position = currentTimePosition;
                break;
        }

        return position;
    }

    public static float getMinXValue(BaseLineChart.INTERVALTYPE intervalType, float currentTimePosition) {
        float position = 0;

        switch (intervalType) {
            case HOUR:
                // At 14.5: floor(-9.0) = -9, giving an axis from -9 to 15 (24 units). At 14.6:
                // floor(-8.9) = -9 and the maximum is 16 (25 units).
                position = (float)Math.floor(currentTimePosition - 24f + 0.5f);
                break;

            case DAY:
                // The DAY range runs from 30 days back to today: at day 32 it is 2 to 32.
                position = currentTimePosition - 30f;
                break;
        }

        return position;
    }

    public static float getEntryTimeValue(BaseLineChart.INTERVALTYPE intervalType, ChartPoint point) {
        float position = 0;

        switch (intervalType) {
            case HOUR:
                Calendar curDate = Calendar.getInstance();
                int curDay = curDate.get(Calendar.DAY_OF_YEAR);
                int pointDay = point.getDate().get(Calendar.DAY_OF_YEAR);

                // Any day other than today is treated as yesterday, so older readings also land 24
                // hours back.
                int extraDays = curDay == pointDay ? 0 : 1;

                // A reading from yesterday at 20:15 gives 20.25 - 24 = -3.75. After the shift
                // below it becomes -3.25.
                position = point.getDate().get(Calendar.HOUR_OF_DAY)
                        + point.getDate().get(Calendar.MINUTE) / 60f
                        - extraDays * 24f;
                break;
            case DAY:
                Calendar nowDate = Calendar.getInstance();
                position = point.getDate().get(Calendar.DAY_OF_YEAR);
                // Points from the previous year are placed before day 1 of the current year.
                if (point.getDate().get(Calendar.YEAR) < nowDate.get(Calendar.YEAR)) {
                    // For example, 31 December of a 365-day year gives 365 - 365 = 0, and 0.5
                    // after the shift.
                    position -= point.getDate().getActualMaximum(Calendar.DAY_OF_YEAR);
                }
                break;
        }

        // 经过这样的处理之后，数据点便处于x坐标轴的两个整数间的中间，上下牵拉线将不会穿过数据点
        position = position + 0.5f;
        return position;
    }

    public static String formatXAxisLabel(BaseLineChart.INTERVALTYPE intervalType, float position) {
        String label = position + "";

        switch (intervalType) {
            case HOUR:
                label = ChartValueUtils.formatHourMinute(position);
                break;
            case DAY:
                Calendar curDate = Calendar.getInstance();
                // The position is truncated to a whole day and set on a lenient Calendar for this
                // year. Day 0 or below rolls back into the previous year, and day 32 gives "2/1"
                // because MONTH counts from 0.
                curDate.set(Calendar.DAY_OF_YEAR, (int)position);
                label = curDate.get(Calendar.MONTH) + 1 + "/"
                        + curDate.get(Calendar.DAY_OF_MONTH);
                break;
        }

        return label;
    }

    public static String formatHourMinute(float hourMinuteValue) {
        // Values from previous days (negative) are wrapped back onto the clock: -3.25 becomes
        // 20.75, which gives "20:45".
        if (hourMinuteValue < 0) {
            hourMinuteValue = hourMinuteValue + 24;
        }

        int currentHour = (int)Math.floor(hourMinuteValue);
        String hourText = String.format("%02d", currentHour);
        float decimalValue = (hourMinuteValue - currentHour);
        // The minutes are truncated, not rounded: 14.5 gives "14:30".
        String minuteText = String.format("%02d", (int)(decimalValue * 60));

        return hourText + ":" + minuteText;
    }

    public static String formatPercent(int value) {
        return value + "%";
    }

    public static String formatTemperature(int value) {
        return value + "℃";
    }
}
