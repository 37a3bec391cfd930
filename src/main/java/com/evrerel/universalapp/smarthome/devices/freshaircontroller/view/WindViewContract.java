/*
 * Screen callbacks the fresh-air presenter uses to show connection, power, fan speed and title; it
 * extends LoadingView, and the same instance is what SmDeviceHttpManager is built with.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.view;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter.HonyarNewWindPresenter;

public interface WindViewContract extends LoadingView{
    void updatePowerStatus(boolean powerOn);

    void updateTitle(String stringExtra);

    void updateDeviceConnectStatus(boolean connected);

    void updateWindMode(HonyarNewWindPresenter.WindMode windMode);
}
