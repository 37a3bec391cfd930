/*
 * Callbacks that FunctionButtonsRecyclerAdapter invokes when a control row is tapped, one per
 * control kind, each receiving the model item bound to that row. For switch, single-select and
 * setting rows, the adapter refreshes the item's view before calling back.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.ButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.CheckBoxOptionControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.DialogCheckBoxControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioGroupControl;

public interface FunctionButtonOnClickListener {
    void onClickGroupButton(RadioGroupControl control);

    /**
     * Fires for the check box of a setting row; the row's enter button opens the item's dialog
     * instead.
     */
    void onClickSettingButton(DialogCheckBoxControl control);

    void onClickSingleSelectButton(RadioButtonControl control);

    void onClickSwitchButton(CheckBoxOptionControl control);

    void onClickTapButton(ButtonControl control);
}
