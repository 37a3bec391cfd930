/*
 * Ends the connection flow after the credentials are sent: success reports the connected device
 * and failure reports code -4, both to the task's listener.
 */
package com.evrerel.universalapp.smarthome.ble.command2;

class LoginCallback2 extends DeviceConnector.MessageCallback<Object> {
    private final BindCallback bindCallback;

    public LoginCallback2(BindCallback bindCallback) {
        // Reaches the connector through the bind callback's task, because the inner superclass
        // needs it as its enclosing instance.
        bindCallback.task.connector.super();
        this.bindCallback = bindCallback;
    }

    @Override
    public void onSuccess(int type, Object param) {
        DeviceConnector.log.debug("登录成功");
        bindCallback.task.connector.notifyConnected(bindCallback.task.listener);
    }

    @Override
    public void onFailure(int type, Object param) {
        DeviceConnector.log.debug("登录失败");
        bindCallback.task.connector.notifyCode(-4, bindCallback.task.listener);
    }
}
