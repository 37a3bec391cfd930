package com.evrerel.universalapp.smarthome.guide.scan;

import com.google.zxing.BarcodeFormat;

/**
 * One kind of scan result handling: says whether it takes a scanned code, and handles it. The
 * defaults take nothing (DefaultScanCallback is the empty handler).
 */
public interface ScanCallback {

    default boolean isSupportedCode(String codeContent, BarcodeFormat barcodeFormat) {
        return false;
    }

    default void startScan(String scanContent, ScanView2 scanView) {
    }

    default void cancel() {
    }
}
