package cn.dorvonor.sme.assistant.widget.wheelpicker.contract;

/**
 * Text of the year, month, day and week items of the date wheels.
 */
public interface DateFormatter {

    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);

    String formatWeek(String week);
}
