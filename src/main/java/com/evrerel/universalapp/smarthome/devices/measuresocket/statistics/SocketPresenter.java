package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * Contract between SocketStateFragment and its presenter; PresenterFactory picks the
 * implementation.
 */
public interface SocketPresenter {
    /**
     * 设备在线状态
     *
     * @return <code>true</code> 设备在线，<code>false</code> 设备离线。
     */
    boolean isConnected3();

    /**
     * 获取当前设备执行的方式
     */
    boolean isLocalMode();

    /**
     * 当前设备是否支持清零
     *
     * @return <code>true</code> 支持， <code>false</code> 不支持
     */
    boolean isClearSupported();

    /**
     * 是否可以控制
     *
     * @return <code>true</code> 可以控制， <code>false</code> 不可以控制
     */
    boolean isControllable();

    /**
     * 正在切换开关
     *
     * @return <code>true</code> 正在，<code>false</code> 未在
     */
    boolean isSwitchPending();

    /**
     * 设备数据是否正在请求中
     */
    public boolean isLoading();

    /**
     * start and stop mark the active period; SocketPresenterImpl maps them to start2 and stop2 of
     * its polling base.
     */
    public void start();

    public void stop();

    /**
     * 设置设备开关状态
     */
    void setSwitchState(String deviceId, boolean on);


    /**
     * 设备是否有用电统计数据
     */
    boolean hasStatistics();

    /**
     * 设备是否支持实时功率显示
     *
     * @return boolean
     */
    boolean hasPowerDisplay();

    /**
     * 请求数据
     */
    void refreshData();

    /**
     * 发送控制命令
     */
    void sendControlCommand(String deviceId, String key, String value);

    /**
     * 显示用电功率
     */
    void showPower();

    /**
     * 获取当前设备
     */
    SmartHomeDevice getDevice(String deviceId);
}
