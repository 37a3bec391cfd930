/*
 * Checked exception that carries only a message, with no cause.
 */
package com.huawei.speakersdk.exception;

/**
 * SDK异常
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
