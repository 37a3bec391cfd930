/*
 * Contract for a view that downloads camera notices. It takes a player callback, starts a download
 * from a notice model with a listener and a prepare flag, shows status and progress as ints, and
 * can refresh or dismiss the notice.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeDownloadCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadListener;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraNoticeDownloadModel;

public interface NoticeDownloadView {

    void setPlayerView(CameraNoticeDownloadCallback listener);

    void update();

    void setDownloadStatus(int status);

    void startDownload(CameraNoticeDownloadModel cameraDownloadModel, CameraNoticeDownloadListener listener, boolean prepare);

    void onProgressUpdate(int progress);

    void dismissNotice();
}
