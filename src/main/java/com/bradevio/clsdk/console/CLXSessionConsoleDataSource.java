package com.bradevio.clsdk.console;

/**
 * The credentials a stream session logs on to the device with, when they are not the router's own.
 */
public interface CLXSessionConsoleDataSource {
    String getAccount();

    String getPassword();

    String getUnifiledId();

    String getToken();
}
