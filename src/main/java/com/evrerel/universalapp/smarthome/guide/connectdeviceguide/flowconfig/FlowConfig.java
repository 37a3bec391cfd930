/*
 * Contract for per-flow settings: a flow type, a layout resource, an enabled flag, and resource
 * ids for the in-page title and subtitle.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig;

/**
 * @description:根据不同flow类型区分的配置
 */
public interface FlowConfig {

    /**
     * 获取flow的类型
     */
    int getType();

    int getLayoutId();

    /**
     * 获取使用状态
     */
    boolean isEnabled();

    /**
     * 获取页内标题
     * id
     */
    int getTitleId();

    /**
     * 获取副标题
     * id
     */
    int getSubtitleId();

}
