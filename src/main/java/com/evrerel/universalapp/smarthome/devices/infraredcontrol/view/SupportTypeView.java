/*
 * Single callback that delivers a loaded SupportType to a type-selection screen, implemented here
 * by SelectionEquipmentTypeActivity.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;

public interface SupportTypeView {
    void settingListData(SupportType supportType);
}
