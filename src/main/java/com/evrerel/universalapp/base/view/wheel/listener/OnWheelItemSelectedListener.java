package com.evrerel.universalapp.base.view.wheel.listener;

/**
 * The wheel settled on the item at index.
 */
public interface OnWheelItemSelectedListener {
    void onItemSelected(int index);
}
