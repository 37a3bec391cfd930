/*
 * Callback interface that reports an item moving from one list position to another.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
