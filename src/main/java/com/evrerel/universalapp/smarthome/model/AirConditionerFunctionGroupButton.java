package com.evrerel.universalapp.smarthome.model;

import java.util.ArrayList;

/**
 * A group of control buttons sharing one request key (a function of a control page).
 */
public class AirConditionerFunctionGroupButton extends AirConditionerAtomicButton {

    private ArrayList<AirConditionerAtomicButton> buttons;

    public ArrayList<AirConditionerAtomicButton> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<AirConditionerAtomicButton> buttons) {
        this.buttons = buttons;
    }
}
