/*
 * Sink for relay server log messages; NHELogger passes every message to each registered
 * implementation.
 */
package com.v2.nhe.logger;

import com.v2.nhe.elk.RelayServerMessage;

public interface ILogger {
    void processNextLogger(RelayServerMessage.RelayMessage relayMessage);
}
