/*
 * Declares the screen updates a siren control view must support: alarm or normal state, duration
 * and sound labels, title, device status parameters and strobe switch.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface SirenView extends LoadingView {
    void showSirenisAlarm();

    void showSirenisNormal();

    void setAlarmDuration(String text);

    void updateTitle(String title);

    void updateDeviceStatus(List<Parameter> parametersList);

    void setAlarmWarn(String text, String value);

    void setAlarmStrobe(boolean isOpen);
}
