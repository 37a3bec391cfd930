package com.calrovia.android.ble.core.filetransfer;

public class BraceletFrame {
}
