/*
 * Serializable record of one named body-fat reading with a numeric value and an integer score;
 * instances sort by score, and the value can be turned into short display text.
 */
package com.evrerel.universalapp.smarthome.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DeviceHistoryBodyFatInfo implements Comparable<Object>, Serializable {

    private String name;
    private double value;
    private int score;

    public DeviceHistoryBodyFatInfo() {
    }

    public DeviceHistoryBodyFatInfo(String name) {
        this.name = name;
    }

    /**
     * Sorts ascending by score; the argument is cast, so comparing with any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return Integer.compare(this.score, ((DeviceHistoryBodyFatInfo) o).score);
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public double getValue() {
        return value;
    }

    /**
     * Formats with at most one fractional digit and drops a trailing zero, e.g. 23.0 gives 23 and
     * 23.46 gives 23.5; a new formatter is built on each call and uses the default locale's
     * decimal separator.
     */
    public String getVlaueString() {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(value);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceHistoryBodyFatInfo{" +
                "name='" + name + '\'' +
                ", value=" + '\'' + value + '\'' +
                ", score=" + score +
                '}';
    }
}
