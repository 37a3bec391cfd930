/*
 * Lazily created singleton that passes each relay message to a list of ILogger sinks. The list
 * starts with ProtoLogQueue and a new LocalLogQueue, which starts that queue's writer thread;
 * addLogger appends more sinks.
 */
package com.v2.nhe.logger;

import com.v2.nhe.elk.ProtoLogQueue;
import com.v2.nhe.elk.RelayServerMessage;

import java.util.ArrayList;
import java.util.List;

public class NHELogger {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NHELogger mInstance;

    private List<ILogger> mLogger = new ArrayList<>();

    private NHELogger(){
        mLogger.add(ProtoLogQueue.getInstance());
        mLogger.add(new LocalLogQueue());
    }

    public static NHELogger getInstance() {
        if (mInstance == null) {
            synchronized (NHELogger.class) {
                if (mInstance == null) {
                    mInstance = new NHELogger();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册日志实现类
     *
     * @param logger
     */
    public void addLogger(ILogger logger) {
        if (logger != null) {
            mLogger.add(logger);
        }
    }

    /**
     * 写入日志数据
     *
     * @param relayMessage
     */
    public void enqueueLog(RelayServerMessage.RelayMessage relayMessage) {
        if (relayMessage != null) {
            // Sinks are called in registration order on the caller's thread, and null messages
            // reach none of them.
            for (ILogger logger : mLogger) {
                logger.processNextLogger(relayMessage);
            }
        }
    }
}
