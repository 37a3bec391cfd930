package com.evrerel.universalapp.smarthome.control.humidifier.model;

import java.io.Serializable;

/**
 * One control button built from the device's control configuration: index, name, the key and
 * value it sends, its three images, whether it works when powered off, its selection and its
 * switch type (null for plain buttons, "SWITCH_TYPE_CONTROL" for a power switch).
 */
public class ButtonItem implements ControlButtonModel, Serializable {

    private final int index;
    private final String name;
    private final String controlKey;
    private String controlValue;
    private final String normalImg;
    private final String selectedImg;
    private final String disableImg;
    private final boolean enabledWhenPowerOff;
    private boolean selected;
    private final String switchType;

    public ButtonItem(int index, String name, String controlKey, String controlValue, String normalImg,
                      String selectedImg, String disableImg, boolean enabledWhenPowerOff, boolean selected,
                      String switchType) {
        this.index = index;
        this.name = name;
        this.controlKey = controlKey;
        this.controlValue = controlValue;
        this.normalImg = normalImg;
        this.selectedImg = selectedImg;
        this.disableImg = disableImg;
        this.enabledWhenPowerOff = enabledWhenPowerOff;
        this.selected = selected;
        this.switchType = switchType;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return controlKey;
    }

    @Override
    public String getLabel() {
        return controlValue;
    }

    @Override
    public void setLabel(String label) {
        this.controlValue = label;
    }

    @Override
    public String getControlkey() {
        return controlKey;
    }

    @Override
    public String getControlValue() {
        return controlValue;
    }

    @Override
    public String getImageRes(ControlButtonStatus status) {
        switch (status) {
            case SELECTED:
                return selectedImg;
            case DISABLE:
                return disableImg;
            default:
                return normalImg;
        }
    }

    @Override
    public String getImageUrl(ControlButtonStatus status) {
        return getImageRes(status);
    }

    @Override
    public String getStatusText(ControlButtonStatus status) {
        return getImageRes(status);
    }

    @Override
    public String getStatusIcon(ControlButtonStatus status) {
        return getImageRes(status);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isEnabledWhenPowerOff() {
        return enabledWhenPowerOff;
    }

    @Override
    public boolean isEnabled() {
        return enabledWhenPowerOff;
    }

    @Override
    public String getSwitchType() {
        return switchType;
    }
}
