package com.evrerel.universalapp.base.view.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers minValue..maxValue as wheel items. The four-value form also names the value the
 * wheel starts on and today's value.
 */
public class NumericWheelAdapter extends WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;
    private final int initialValue;
    private final int todayValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, minValue, minValue);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int initialValue, int todayValue) {
        super(range(minValue, maxValue), Math.max(0, maxValue - minValue + 1));
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.initialValue = initialValue;
        this.todayValue = todayValue;
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getInitialValue() {
        return initialValue;
    }

    public int getTodayValue() {
        return todayValue;
    }
}
