/*
 * Supplies the control screen with air-conditioner content taken from the
 * AirConditionerControlParam inside a ControlModel, on top of the polling, state and listener
 * handling inherited from DevicePollingController. Each override that reads controlParam falls
 * back to the base default when controlParam is null or the relevant field is empty, so a model
 * without parameters behaves like the plain controller. getButtons turns the configured function
 * groups, switch buttons and tap buttons into view models, and the inherited getDeviceAttributes
 * reads that list to build its parameter map.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlView;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.FragmentMain;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.BaseControlItem;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.ButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.CheckBoxOptionControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioGroupControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.util.ArrayList;
import java.util.List;

public class AirConditionerController extends DevicePollingController {

    /**
     * Null when the model is null or yields no parameters; every override that reads it checks it
     * first.
     */
    public AirConditionerControlParam controlParam;
    public TemperatureControlDeviceControlActivity activity;
    public ControlModel controlModel;

    public AirConditionerController(ControlView view, String deviceId, ControlModel controlModel) {
        super(view, deviceId);
        // The view must be a TemperatureControlDeviceControlActivity; any other ControlView makes
        // this cast throw ClassCastException.
        activity = (TemperatureControlDeviceControlActivity) view;
        this.controlModel = controlModel;
        if (controlModel != null) {
            this.controlParam = controlModel.getAirConditionerControlParam();
        }
    }

    @Override
    public List<BaseControlItem> getButtons() {
        // Items are appended in a fixed order: all radio groups first, then check boxes, then tap
        // buttons.
        List<BaseControlItem> buttonList = new ArrayList<>();
        if (controlParam != null) {
            if (controlParam.getFunctionGroups() != null && controlParam.getFunctionGroups().size() > 0) {
                for (AirConditionerAtomicButton control : controlParam.getFunctionGroups()) {
                    // Only entries that are AirConditionerFunctionGroupButton become radio groups;
                    // plain atomic buttons in this list are skipped.
                    if (control instanceof AirConditionerFunctionGroupButton) {
                        AirConditionerFunctionGroupButton groupButton = (AirConditionerFunctionGroupButton) control;
                        List<RadioButtonControl> radioButtonControldList = new ArrayList<>();
                        if (groupButton.getButtons() != null && groupButton.getButtons().size() > 0) {
                            for (AirConditionerAtomicButton imgControl : groupButton.getButtons()) {
                                RadioButtonControl button = null;
                                // The longer constructor, which also carries the control value and
                                // request key, is used only when a control value is present;
                                // otherwise the button gets just the request value.
                                if (imgControl != null && imgControl.getControlValue() != null) {
                                    button = new RadioButtonControl(imgControl.getIndex(), imgControl.getLabel(), imgControl.getNormalImg(),
                                            imgControl.getSelectedImg(), imgControl.getDisableImg(), imgControl.getRequestValue(), imgControl.getControlValue(), imgControl.getRequestKey());
                                } else {
                                    button = new RadioButtonControl(imgControl.getIndex(), imgControl.getLabel(), imgControl.getNormalImg(),
                                            imgControl.getSelectedImg(), imgControl.getDisableImg(), imgControl.getRequestValue());
                                }
                                // Radio buttons are always marked usable, unlike the check boxes
                                // and tap buttons below, whose flag comes from isCanUseWhenOff.
                                button.setNormal(true);
                                radioButtonControldList.add(button);
                            }
                        }
                        // A group is added even when it has no buttons, with an empty list.
                        RadioGroupControl radioGroup = new RadioGroupControl(groupButton.getIndex(),
                                groupButton.getLabel(), groupButton.getGroupRequestKey(), radioButtonControldList);
                        buttonList.add(radioGroup);
                    }
                }
            }

            if (controlParam.getSwitchBtns() != null && controlParam.getSwitchBtns().size() > 0) {
                for (AirConditionerAtomicButton checkBox : controlParam.getSwitchBtns()) {
                    CheckBoxOptionControl checkBoxButton = new CheckBoxOptionControl(checkBox.getIndex(), checkBox.getLabel(),
                            checkBox.getSelectLable(), checkBox.getOfflineLable(),
                            checkBox.getNormalImg(), checkBox.getSelectedImg(), checkBox.getDisableImg(), checkBox.getRequestKey());
                    // The request value is split only when it holds a comma: "1,0" gives
                    // ["1","0"], while a single value such as "1" leaves the check box without
                    // explicit values.
                    if (!TextUtils.isEmpty(checkBox.getRequestValue()) && checkBox.getRequestValue().contains(",")) {
                        String values[] = checkBox.getRequestValue().split(",");
                        checkBoxButton.setValues(values);
                    }
                    checkBoxButton.setNormal(checkBox.isCanUseWhenOff());
                    buttonList.add(checkBoxButton);
                }
            }
            if (controlParam.getTapBtns() != null && controlParam.getTapBtns().size() > 0) {
                for (AirConditionerAtomicButton button : controlParam.getTapBtns()) {
                    ButtonControl btn = new ButtonControl(button.getIndex(), button.getLabel(),
                            button.getNormalImg(), button.getSelectedImg(),
                            button.getDisableImg(), button.getRequestKey(), button.getRequestValue());
                    btn.setNormal(button.isCanUseWhenOff());
                    buttonList.add(btn);
                }
            }
        }
        // With nothing configured the base list is returned, which is empty.
        if (buttonList.size() > 0) {
            return buttonList;
        } else {
            return super.getButtons();
        }


    }

    @Override
    public FragmentMain.ValueConverter getDisplayState() {
        // With the temperature gap flag set, the shown value is the raw value minus the swell
        // value, so 26 and 2 give 24; otherwise the base identity converter is used.
        if (controlParam != null && controlParam.isSetTempGap()) {
            return new FragmentMain.ValueConverter() {
                @Override
                public int convertValue(int rawValue, int swellValue) {
                    return rawValue - swellValue;
                }
            };
        } else {
            return super.getDisplayState();
        }
    }


    @Override
    public List<SubInformation> getSubInformationList() {
        if (controlParam != null && controlParam.getSubInformations() != null && controlParam.getSubInformations().size() != 0) {
            List<SubInformation> subInformationList = new ArrayList<>();
            // Entries with an icon URL are replaced by new objects built from only key, icon URL,
            // display name and value format; entries without one are added as they are.
            for (SubInformation subInformation : controlParam.getSubInformations()) {
                if (!TextUtils.isEmpty(subInformation.getIconUrl())) {
                    SubInformation info = new SubInformation(subInformation.getKey(), subInformation.getIconUrl(), subInformation.getDisplayName(), subInformation.getValueFormat());
                    subInformationList.add(info);
                } else {
                    subInformationList.add(subInformation);
                }
            }
            return subInformationList;
        } else {
            return super.getSubInformationList();
        }

    }

    @Override
    public String getStatusText() {
        // Uses the configured target temperature key when non-empty, else the base value
        // "targetTemp".
        if (controlParam != null && !TextUtils.isEmpty(controlParam.getTargetTempKey())) {
            return controlParam.getTargetTempKey();
        } else {
            return super.getStatusText();
        }
    }

    @Override
    public int getMinTemperature() {
        // Whenever a parameter object exists its limit is used as it is, even if zero; only
        // without one does the base range 0 to 100 apply.
        if (controlParam != null) {
            return controlParam.getMinSettableTemp();
        } else {
            return super.getMinTemperature();
        }
    }

    @Override
    public int getMaxTemperature() {
        if (controlParam != null) {
            return controlParam.getMaxSettableTemp();
        } else {
            return super.getMaxTemperature();
        }
    }

    @Override
    public String getDeviceName() {
        // Uses the main data key when set, otherwise the base value "degC".
        if (controlParam != null && !TextUtils.isEmpty(controlParam.getMainDataKey())) {
            return controlParam.getMainDataKey();
        } else {
            return super.getDeviceName();
        }
    }

    @Override
    public boolean isTemperatureDevice() {

        if (controlParam != null) {
            // With parameters present the enable-set-temp flag decides, so the answer can be
            // false; the base always answers true.
            return controlParam.isEnableSetTemp();

        } else {
            return super.isTemperatureDevice();
        }
    }

    @Override
    public String getProductName() {
        // Uses the main data label when set, otherwise the base localized current-temperature
        // string.
        if (controlParam != null && !TextUtils.isEmpty(controlParam.getMainDataLabel())) {
            return controlParam.getMainDataLabel();
        } else {
            return super.getProductName();
        }
    }

    @Override
    public ControlModel getControlModel() {
        // Returns the model given to the constructor, possibly null, where the base always returns
        // null.
        return controlModel;
    }

    @Override
    public int getOpenBackgroundColor() {
        return super.getOpenBackgroundColor();
    }
}
