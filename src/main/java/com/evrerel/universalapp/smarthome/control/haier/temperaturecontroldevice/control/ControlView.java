package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.base.view.LoadingView;

/**
 * 环境设备控制界面View接口
 */
public interface ControlView extends LoadingView {
    /**
     * Same signature as Context.getString, so an activity satisfies it with no extra code.
     */
    String getString(int id);

    /**
     * Updates title text.
     *
     * @param title Current title text of device
     */
    void updateTitle(String title);

    /**
     * Shows progress bar.
     */
    void showProgress();

    /**
     * Dismisses progress bar.
     */
    void dismissProgress();

    /**
     * Ignored if the background view has not been found yet.
     */
    void setMainBackground(int resID);
}
