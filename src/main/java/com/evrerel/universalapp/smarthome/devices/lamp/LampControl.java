package com.evrerel.universalapp.smarthome.devices.lamp;

public interface LampControl {
    /**
     * 设置色温值
     *
     * @param settingValue 色温值
     */
    void setColorTemp(long settingValue);

    /**
     * 设置开关状态
     *
     * @param power 开、关
     */
    void setPower(boolean power);

    /**
     * 设置亮度
     *
     * @param settingValue 亮度值
     */
    void setBrightness(long settingValue);

    /**
     * In LampPresenter, onStart draws the cached state and starts polling; onStop stops polling.
     */
    void onStart();

    void onStop();
}
