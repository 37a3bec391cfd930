package cn.dorvonor.sme.assistant.widget.wheelpicker.contract;

import androidx.annotation.NonNull;

/**
 * Turns one wheel item into the text the wheel draws.
 */
public interface WheelFormatter {

    String formatItem(@NonNull Object item);
}
