/*
 * Host operations that page code calls: opening URLs, toggling the error view, updating progress,
 * clearing or hiding the page, and network or signature checks.
 */
package com.evrerel.universalapp.index.host;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 描述 WebView事件回调
 */
public interface WebViewCallback {

    void openUrl(String url);

    void openUrl(String url, Intent shares);

    void showErrorView(boolean show, boolean isSecureError);

    void updateProgress(int progress);

    void clearWebView();

    boolean isCheckSignatureSuccess();

    void hidden();

    void showShareImageDialog(Bitmap bmp);

    boolean getNetWorkState();


}
