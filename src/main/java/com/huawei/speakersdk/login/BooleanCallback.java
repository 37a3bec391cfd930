package com.huawei.speakersdk.login;

/**
 * 回调
 */
public interface BooleanCallback {
    /**
     * 开关变化回调
     *
     * @param onClick 开关状态
     */
    void onSwitchChanged(boolean onClick);
}
