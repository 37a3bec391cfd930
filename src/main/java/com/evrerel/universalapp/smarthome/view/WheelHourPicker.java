/*
 * Wheel that lists the hours 0 to 23 and starts at the current hour of day. The list is fixed in
 * the constructor through the superclass method, since the overridden setData rejects any later
 * list. Item i holds the value i, so a stored hour doubles as its position, which syncPosition
 * relies on.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Detail：小时滚轮
 */
public class WheelHourPicker extends WheelPicker {
    public int selectedHour;

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        List data=new ArrayList();
        for (int i = 0; i <= 23; i++) {
            data.add(i);
        }
        super.setData(data);

        // HOUR_OF_DAY runs 0 to 23, matching the 24 items, so the current hour is a valid
        // position.
        selectedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        syncPosition();
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    public int getCurrentHour() {
        // Reads the item under the wheel and converts it through its text to an int, which equals
        // its position.
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    public void setSelectedHour(int month) {
        this.selectedHour = month;
        syncPosition();
    }

    public final void syncPosition() {
        setSelectedItemPosition(selectedHour);
    }
}
