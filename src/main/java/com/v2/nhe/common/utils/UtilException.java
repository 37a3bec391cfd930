package com.v2.nhe.common.utils;

/**
 * Thrown by the byte conversions of P2P messages when the input cannot be converted.
 */
public class UtilException extends Exception {
    public UtilException(String message) {
        super(message);
    }
}
