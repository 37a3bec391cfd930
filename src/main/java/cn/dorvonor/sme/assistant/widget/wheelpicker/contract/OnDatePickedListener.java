package cn.dorvonor.sme.assistant.widget.wheelpicker.contract;

/**
 * Told the date on the wheels when the date picker's OK is tapped; month and day count from 1.
 */
public interface OnDatePickedListener {

    void onDatePicked(int year, int month, int day);
}
