package cn.dorvonor.sme.assistant.widget.wheelpicker.contract;

/**
 * Told the index and the item on the wheel when the option picker's OK is tapped.
 */
public interface OnOptionPickedListener {

    void onOptionPicked(int index, Object item);
}
