package com.calrovia.android.ble.core.serializer.action;

public class Action<T> {
    public void doAction(Object arg0, com.calrovia.android.ble.core.command.WifiDevice arg1) {}
}
