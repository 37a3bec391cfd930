/*
 * Wheel that lists the counts 0 to 1000 and starts at the current clock minute. The list is fixed
 * in the constructor through the superclass method, since the overridden setData rejects any later
 * list. Item i holds the value i, so a value doubles as its position, which syncPosition relies
 * on.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Detail：计数滚轮
 */
public class WheelCountPicker extends WheelPicker {
    public int selectedMinute;

    public WheelCountPicker(Context context) {
        this(context, null);
    }

    public WheelCountPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        List data=new ArrayList();
        for (int i = 0; i <= 1000; i++) {
            data.add(i);
        }
        super.setData(data);

        // The current minute is 0 to 59, well inside the 1001 items.
        selectedMinute = Calendar.getInstance().get(Calendar.MINUTE);

        syncPosition();
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    public int getCurrentMinute() {
        // Reads the item under the wheel and converts it through its text to an int, which equals
        // its position.
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    public int getSelectedMinute() {
        return selectedMinute;
    }

    public void setSelectedMinute(int month) {
        this.selectedMinute = month;
        syncPosition();
    }

    public final void syncPosition() {
        setSelectedItemPosition(selectedMinute);
    }
}
