/*
 * A single push-button control that sends one parameter. Its value comes from a ValueSupplier read
 * at the moment the params are built, or otherwise from the fallback value given at construction.
 * The button's enabled flag selects its text and its icon.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.content.Context;
import android.widget.Button;

import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.List;

public class ButtonControl extends ParamControlItem<String> {

    private Button button;

    /**
     * @param type          控制类型
     * @param labelText     开关标题
     * @param enabledKey    可用时对应的图标key
     * @param checkedKey    选中时对应的图标key
     * @param disabledKey   不可用时对应的图标key
     * @param paramKey      对应参数的键
     * @param fallbackValue 对应参数的值
     */
    public ButtonControl(int type, String labelText, String enabledKey, String checkedKey, String disabledKey, String paramKey, String fallbackValue) {
        // The six-argument parent constructor uses labelText for the on, checked and off texts.
        super(type, labelText, enabledKey, checkedKey, disabledKey, paramKey);
        this.setFallbackValue(fallbackValue);
    }


    /**
     * Does nothing until setButton has bound a widget; after that it toggles the widget and
     * reloads the icon.
     */
    @Override
    public void setEnabledState(boolean enabled, Context context) {
        if (button != null) {
            button.setEnabled(enabled);
            refreshAnimated();
        }
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    @Override
    public void refreshAnimated() {
        // The icon is loaded with needJustify set to true.
        refreshButton(getButton(), true);
    }

    @Override
    public void refresh() {
        refreshButton(getButton());
    }

    /**
     * When a supplier is set, its current result replaces the fallback value; the base method
     * still sends getValue() instead whenever that is not null.
     */
    public List<Param> getParams() {
        // 仅包含一个Param的list
        if (getValueSupplier() != null) {
            setFallbackValue(getValueSupplier().get());
        }
        return super.getParams();
    }

}
