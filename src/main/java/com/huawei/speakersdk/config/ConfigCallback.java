package com.huawei.speakersdk.config;

/**
 * config callback
 *
 */
public interface ConfigCallback {
    /**
     * 配置加载器接口
     *
     * @param result 配置加载结果
     */
    void onConfigReady(boolean result);
}
