/*
 * Receives a row's shown name and its index when the row's rename icon is tapped.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

public interface RenameListener {

    void onRenameClick(String currentName, String index);
}
