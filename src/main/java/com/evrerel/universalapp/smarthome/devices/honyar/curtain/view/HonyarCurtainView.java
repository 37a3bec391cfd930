package com.evrerel.universalapp.smarthome.devices.honyar.curtain.view;

import com.evrerel.universalapp.base.view.LoadingView;

/**
 * 窗帘view层
 */
public interface HonyarCurtainView extends LoadingView {

    /**
     * 更新窗帘位置
     */
    void updateCurtainPosition(int position);

    /**
     * 更新设备联网状态
     */
    void updateDeviceConnectStatus(boolean isConnect);

    /**
     * 更新名称
     */
    void updateTitle(String title);
}
