package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.BaseControlItem;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.util.List;
import java.util.Map;

public interface ControlPresenter {
    /**
     * Called once from the activity's onCreate, after both listeners are set.
     */
    void loadData();

    void onStart();

    void onStop();

    /**
     * The activity registers the control panel fragment here.
     */
    void setControlPanelListener(DeviceDataListener listener);

    void setMainListener(DeviceDataListener listener);

    /**
     * true selects the temperature layout with min/max range. false selects the PM2.5 layout.
     */
    boolean isTemperatureDevice();

    /**
     * Returns product name
     *
     * @return Name of current product
     */
    String getProductName();

    /**
     * Returns device name
     *
     * @return Name of current device
     */
    String getDeviceName();

    /**
     * Returns string which next to temperature on the quality circle.
     *
     * @return Status text which next to temperature on the quality circle.
     */
    String getStatusText();

    /**
     * Returns the list of sub information text info.
     */
    List<SubInformation> getSubInformationList();

    /**
     * Returns maximum supported temperature.
     *
     * @return maximum temperature value
     */
    int getMaxTemperature();

    /**
     * Returns minimum supported temperature.
     *
     * @return minimum temperature value
     */
    int getMinTemperature();

    /**
     * Passed to the main fragment in both the temperature and PM2.5 layouts.
     */
    FragmentMain.ValueConverter getDisplayState();

    /**
     * Returns the attributes of the device for display.
     */
    Map<String, String> getDeviceAttributes();

    /**
     * Returns configurations of buttons.
     *
     * @return Button control info list
     */
    List<BaseControlItem> getButtons();

    /**
     * Forwarded unchanged into the main fragment.
     */
    ControlModel getControlModel();
}
