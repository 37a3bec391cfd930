package com.v4.nhe.message.quic;

/**
 * 消息通道心跳接口
 */
public interface IPulse {

    /**
     * 触发心跳
     */
    void trigger();

    /**
     * 心跳
     */
    void pulse();

    /**
     * 喂狗
     */
    void feed();

    /**
     * 停止心跳
     */
    void stop();

    /**
     * 心跳死亡
     */
    void dead();
}
