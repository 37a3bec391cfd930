/*
 * Actions the fresh-air screen sends to its presenter: power toggle, fan speed and title.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter;

public interface WindPresenterContract {
    void togglePower();

    void setFanMode(HonyarNewWindPresenter.WindMode mode);

    void updateTitle(String stringExtra);
}
