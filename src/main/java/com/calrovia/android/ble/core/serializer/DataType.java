package com.calrovia.android.ble.core.serializer;

public class DataType {
}
