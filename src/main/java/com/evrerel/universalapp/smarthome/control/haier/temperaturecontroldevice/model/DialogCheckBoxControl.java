/*
 * A control that pairs a checkbox with a button: the checkbox drives the icon and the value that
 * is sent, while the button carries only the text. The protected constructor fills in type 0 and
 * null texts, keys and paramKey, so widgets and values arrive later through the setters.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.List;

public class DialogCheckBoxControl extends ParamControlItem {
    private DialogFragment dialog;
    private CheckBox checkBox;
    private Button button;

    /**
     * The constructor chain passes an empty paramValue down, so formattedParamKey is built from a
     * null paramKey and "".
     */
    protected DialogCheckBoxControl() {
        super(0, null, null, null, null, null);
    }

    /**
     * Either widget may be missing, and only the checkbox branch reloads the icon.
     */
    public void setEnabledState(boolean enabled, Context context) {
        // CheckBox
        if (checkBox != null) {
            checkBox.setEnabled(enabled);
            refreshAnimated();
        }
        // Button
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void refreshAnimated() {
        refreshCheckBox(getCheckBox(), true);
    }

    @Override
    public void refresh() {
        refreshButton(getButton());
    }

    /**
     * setCheckBox must be called first. A checked box sends "1" and an unchecked box sends "0".
     */
    public List<Param> getParams() {
        setFallbackValue(checkBox.isChecked() ? "1" : "0");
        return super.getParams();
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public DialogFragment getDialog() {
        return dialog;
    }
}
