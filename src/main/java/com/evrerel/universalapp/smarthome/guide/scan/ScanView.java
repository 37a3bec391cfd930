/*
 * Operations the scan screen exposes on top of LoadingView: showing messages and toasts, sizing
 * the camera preview, delivering results, showing dialogs, restarting the preview and switching
 * loading states.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import com.evrerel.universalapp.base.view.LoadingView;

public interface ScanView extends LoadingView {
    /**
     * 显示消息
     */
    void showMessage(String message);

    /**
     * 设置camera preview 的分辨率
     */
    void setPreviewSize(int width, int height);

    void showScanResult(String scanResult);

    void finish();

    void showDialog(String dimen, String dimenUnit);

    void restartPreview();

    void showLoading3();

    void hideLoading2();

    void showToast2(String toast2);
}
