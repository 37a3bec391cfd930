package com.cmcc.tracesdk.client;

/**
 * What the trace SDK asks of the host application: whether it is in the background now.
 */
public interface ITraceApplication {

    boolean isAppBackground();
}
