/*
 * Callback contract through which a notice download reports progress or failure for one
 * CameraNoticeDownloadInfo, plus two argument-free refresh hooks.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;

public interface CameraNoticeDownloadCallback {
    void onDownloadProgress(CameraNoticeDownloadInfo noticeDownloadInfo);
    void update();
    void onDownloadFailed(CameraNoticeDownloadInfo noticeDownloadInfo);
    void updateDownloadingTip();
}
