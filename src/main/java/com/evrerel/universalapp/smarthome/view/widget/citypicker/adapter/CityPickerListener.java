package com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter;

import com.evrerel.universalapp.smarthome.view.widget.citypicker.model.CityItem;

/** What the city picker reports: the city picked (and its row), a tap on locate, or a cancel. */
public interface CityPickerListener {
    void onSelected(int position, CityItem data);

    void onLocate();

    void onCancel();
}
