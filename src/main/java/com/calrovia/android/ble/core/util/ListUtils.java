package com.calrovia.android.ble.core.util;

public class ListUtils {
}
