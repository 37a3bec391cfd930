/*
 * One option of a RadioGroupControl. Its fallback value identifies the option, and its selection
 * is tracked both in a selected flag and on the bound RadioButton. The group sets its paramKey,
 * paramValue, formatted key and parent link when the group is built.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.content.Context;
import android.widget.RadioButton;

public class RadioButtonControl extends ParamControlItem {
    /**
     * Model-side selection, kept apart from the RadioButton's checked state; RadioGroupControl
     * reads this flag to find the selected option.
     */
    private boolean selected;
    private RadioButton radioButton;
    private RadioGroupControl parent;

    /**
     * paramKey is null here, so the group that receives this item gives it the group's paramKey.
     * value stays null, so its params use fallbackValue.
     */
    public RadioButtonControl(int type, String labelText, String enabledKey, String checkedKey, String disabledKey, String fallbackValue) {
        super(type, labelText, enabledKey, checkedKey, disabledKey, null);
        this.setFallbackValue(fallbackValue);
    }

    /**
     * A null value defaults to fallbackValue, so getValue() is not null right after this
     * constructor.
     */
    public RadioButtonControl(int type, String labelText, String enabledKey, String checkedKey, String disabledKey, String fallbackValue, String value, String paramKey) {
        super(type, labelText, enabledKey, checkedKey, disabledKey, paramKey);
        this.setFallbackValue(fallbackValue);
        if (value == null) {
            this.setValue(fallbackValue);
        } else {
            this.setValue(value);
        }
    }

    @Override
    public void setEnabledState(boolean enabled, Context context) {
        if (radioButton != null) {
            radioButton.setEnabled(enabled);
            refreshAnimated();
        }
    }

    @Override
    public void refreshAnimated() {
        refreshRadioButton(getRadioButton(), false);
    }

    @Override
    public void refresh() {
        refreshRadioButton(getRadioButton());
    }

    public void setParent(RadioGroupControl parent) {
        this.parent = parent;
    }

    public RadioGroupControl getParent() {
        return parent;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Matches against the fallback value, not getValue(), and value must not be null. Example: an
     * option with fallback "2" given "2" is selected, checked and returns true, while "3"
     * unselects it and returns false. The icon is reloaded in both cases.
     */
    public boolean selectByValue(String value) {
        boolean r = true;
        if (value.equals(this.getFallbackValue())) {
            this.setSelected(true);
            if (this.getRadioButton() != null) {
                this.getRadioButton().setChecked(true);
            }
        } else {
            this.setSelected(false);
            if (this.getRadioButton() != null) {
                this.getRadioButton().setChecked(false);
            }
            r = false;
        }
        refreshAnimated();
        return r;
    }
}
