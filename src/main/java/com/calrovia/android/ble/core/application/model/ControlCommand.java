package com.calrovia.android.ble.core.application.model;

public class ControlCommand {
}
