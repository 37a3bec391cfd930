package com.evrerel.universalapp.smarthome.guide.scan;

import android.app.Fragment;

import com.evrerel.universalapp.util.ToastUtil2;
import com.google.zxing.BarcodeFormat;

import java.util.List;

/**
 * Hands a code the scan screen decoded to the first scan handler of the scan model that takes it
 * (a fresh set of handlers per code), and is the handlers' view of the screen. With onlyScan the
 * text goes straight back to the caller; a code no handler takes is shown as rejected.
 */
public class ScanResultHandler implements ScanView2 {

    private final ScanModel scanModel;
    private final ScanView view;
    private ScanCallback current;

    public ScanResultHandler(ScanModel scanModel, ScanView view) {
        this.scanModel = scanModel;
        this.view = view;
    }

    public void handleResult(String text, BarcodeFormat format, boolean onlyScan) {
        if (onlyScan) {
            view.showScanResult(text);
            return;
        }
        release();
        List<ScanCallback> items = scanModel == null ? null : scanModel.getScanItems();
        if (items != null) {
            for (ScanCallback item : items) {
                if (item != null && item.isSupportedCode(text, format)) {
                    current = item;
                    item.startScan(text, this);
                    return;
                }
            }
        }
        view.showDialog(text, null);
    }

    /** Stops the handler working on the last code (the screen goes away or a new code came). */
    public void release() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil2.showToastText(toast);
    }

    /** A handler is done: on a failed (not remote) result the screen scans again. */
    @Override
    public void showResult(boolean remote, ScanCallback item, int leftCount, int reCheckType) {
        view.hideLoading();
        if (!remote) {
            view.restartPreview();
        }
    }

    @Override
    public Fragment getFragment() {
        return view instanceof Fragment ? (Fragment) view : null;
    }

    @Override
    public void showLoading(String loadingTip) {
        view.showLoading(loadingTip);
    }

    @Override
    public void dismiss() {
        view.hideLoading();
    }

    @Override
    public void setFlashEnabled(boolean isFlashModeOn) {
        if (view instanceof ScanCodeFragment && ((ScanCodeFragment) view).lightButton != null) {
            ((ScanCodeFragment) view).lightButton.setEnabled(isFlashModeOn);
        }
    }
}
