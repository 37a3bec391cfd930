/*
 * Declares three string callbacks for messages, errors and status text.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

public interface MessageListener {
    void notifyMessage(String message);

    void notifyError(String error);

    void notifyStatus(String status);
}
