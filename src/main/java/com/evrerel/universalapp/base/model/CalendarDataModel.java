/*
 * Holds minimum and maximum year, month and day values as plain ints, with getters, setters and a
 * toString that lists all six. No method checks that a minimum is below its maximum or that a
 * value lies in a calendar range. Every field starts at 0 until it is set.
 */
package com.evrerel.universalapp.base.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized version id is computed from the class
 * structure and changes when fields change.
 */
public class CalendarDataModel implements Serializable {

    private int maxYear;
    private int minYear;
    private int maxMonth;
    private int minMoth;
    private int maxDay;
    private int minDay;

    public int getMaxDay() {
        return maxDay;
    }

    public int getMaxMonth() {
        return maxMonth;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public int getMinDay() {
        return minDay;
    }

    public int getMinMoth() {
        return minMoth;
    }

    public int getMinYear() {
        return minYear;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
    }

    public void setMinMoth(int minMoth) {
        this.minMoth = minMoth;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    @Override
    public String toString() {
        // With only maxYear set to 2030 this prints CalendarDataModel{maxYear=2030, minYear=0,
        // maxMonth=0, minMoth=0, maxDay=0, minDay=0}.
        return "CalendarDataModel{" +
                "maxYear=" + maxYear +
                ", minYear=" + minYear +
                ", maxMonth=" + maxMonth +
                ", minMoth=" + minMoth +
                ", maxDay=" + maxDay +
                ", minDay=" + minDay +
                '}';
    }
}
