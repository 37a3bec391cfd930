/*
 * IOException for missing network. The no-argument form supplies a default message, and
 * BaseActivity maps this type to the network-error toast.
 */
package com.evrerel.universalapp.smarthome.base;

import java.io.IOException;

/**
 * @description 网络状态异常
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        this("网络异常，请检查网络状态");
    }

    public NoNetworkException(String message) {
        super(message);
    }
}
