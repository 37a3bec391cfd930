package com.evrerel.universalapp.smarthome.devices.tempcontrol.view;

import com.evrerel.universalapp.base.view.LoadingView;

/**
 * Temperatures are plain ints. HonyarTempControlActivity shows them as given and picks its
 * background from targetTemp.
 */
public interface TempControlView extends LoadingView {

    /**
     * 显示提示
     *
     * @param stringId 提示文字的资源 id
     */
    void showToast(int stringId);

    /**
     * 根据设备上下线状态更新 UI
     *
     * @param mIsOnline 是否上线
     */
    void updateUiByOnlineStatus(boolean mIsOnline);

    /**
     * 刷新设备状态数据
     *
     * @param isPower     是否开机
     * @param targetTemp  目标温度
     * @param currentTemp 当前温度
     */
    void updateData(boolean isPower, int targetTemp, int currentTemp);

}
