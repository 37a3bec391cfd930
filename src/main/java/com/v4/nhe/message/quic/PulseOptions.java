/*
 * Holds fixed heartbeat settings, a frequency of 10000 and a tolerated count of 3 lost feeds,
 * exposed only through getters.
 */
package com.v4.nhe.message.quic;

/**
 * 心跳配置
 */
public class PulseOptions {
    /**
     * 默认的心跳频率
     */
    private long  mPulseFrequency = 10000L;

    /**
     * 默认的心跳丢失次数，单位为次
     */
    private int   mPulseFeedLoseTimes = 3;

    public int getPulseFeedLoseTimes() {
        return mPulseFeedLoseTimes;
    }

    public long getPulseFrequency() {
        return mPulseFrequency;
    }

}
