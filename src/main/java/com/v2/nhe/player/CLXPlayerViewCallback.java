/*
 * Asks a view whether retry is enabled and for its recording handle.
 */
package com.v2.nhe.player;

public interface CLXPlayerViewCallback {
    boolean enableRetry();

    long getRecordingHandler();
}
