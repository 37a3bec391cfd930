package com.evrerel.universalapp.smarthome.control.humidifier.model;

/**
 * A control button as the button lists show it: its name, the image for each status, its
 * selection, and whether it works while the device is powered off.
 */
public interface ControlButtonModel extends ControlButton {

    String getName();

    /** The control key the button belongs to, e.g. "powerStatus". */
    String getTitle();

    /** The value the button sends next. */
    String getLabel();

    void setLabel(String label);

    /** The image (a URL or resource name from the control configuration) for the status. */
    String getImageRes(ControlButtonStatus status);

    String getImageUrl(ControlButtonStatus status);

    String getStatusText(ControlButtonStatus status);

    String getStatusIcon(ControlButtonStatus status);

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isEnabledWhenPowerOff();

    /** True when the button does not depend on power. */
    boolean isEnabled();

    String getSwitchType();
}
