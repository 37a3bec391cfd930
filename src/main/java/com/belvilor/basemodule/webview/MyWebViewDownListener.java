package com.belvilor.basemodule.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.belvilor.basemodule.manager.ActivityManager;

/**
 * Downloads started in the web view are handed to the system (browser or download app).
 */
public class MyWebViewDownListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link.
            }
        }
    }
}
