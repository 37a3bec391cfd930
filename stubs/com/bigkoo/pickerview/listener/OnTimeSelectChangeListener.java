// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview / com.contrarywind): told the time each time a wheel settles.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
