/*
 * Handles events from the DeviceCommand that ConnectTask subscribes to: a success of type 8 sends
 * credentials with a LoginCallback2, and failure types are turned into error codes for the task's
 * listener.
 */
package com.evrerel.universalapp.smarthome.ble.command2;

import com.evrerel.universalapp.login.model.UserInfo2;

class BindCallback extends DeviceConnector.MessageCallback<Object> {
    final ConnectTask task;

    BindCallback(ConnectTask task) {
        // MessageCallback is an inner class of DeviceConnector, so its constructor needs the
        // task's connector as the enclosing instance.
        task.connector.super();
        this.task = task;
    }

    @Override
    public void onSuccess(int type, Object param) {
        switch (type) {
            case 8:
                // command is null after cancelConnect, and then no credentials are sent.
                if (task.connector.command != null) {
                    // Sends the logged-in user's pass id and the task's full spec string.
                    task.connector.command.sendCredentials(UserInfo2.getInstance().getPassId(), task.spec, new LoginCallback2(this));
                }
                break;
        }
    }

    @Override
    public void onFailure(int type, Object param) {
        // Maps -1 to -2, -7 to -3 and -8 to -5; any other type reaches no listener.
        switch (type) {
            case -1: // 连接失败
                DeviceConnector.log.debug("连接设备失败");
                task.connector.notifyCode(-2, task.listener);
                break;
            case -7: // 启动监听失败
                DeviceConnector.log.debug("启动监听失败");
                task.connector.notifyCode(-3, task.listener);
                break;
            case -8: // 设备断开
                DeviceConnector.log.debug("设备连接断开");
                task.connector.notifyCode(-5, task.listener);
                break;
        }
    }
}
