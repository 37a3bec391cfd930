package cn.dorvonor.sme.assistant.widget.wheelpicker.impl;

import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.DateFormatter;

/**
 * Years as they are, months and days with two digits (3 gives "03"), weeks as the wheel holds them.
 */
public class SimpleDateFormatter implements DateFormatter {

    @Override
    public String formatYear(int year) {
        return String.valueOf(year);
    }

    @Override
    public String formatMonth(int month) {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    @Override
    public String formatDay(int day) {
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    @Override
    public String formatWeek(String week) {
        return week;
    }
}
