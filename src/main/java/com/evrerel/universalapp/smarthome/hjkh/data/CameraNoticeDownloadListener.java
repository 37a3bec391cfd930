/*
 * Callback for camera notice downloads: it reports progress, completion of all downloads,
 * cancellation with one of the reason codes below, and the resulting file path.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public interface CameraNoticeDownloadListener {
     String TYPE_PARAMETER_ERROR="1";//参数错误
     String TYPE_CANCEL_OTHER_VIDEO="2";//已经取消下载当前视频，正在下载其他视频
     String TYPE_CANCEL_SHORT_VIDEO ="3";//短视频 展示本地缩略图

    void onAllDownLoadSuccess();
    void onProgressChange(long progress,long total,boolean isSameFile,String downloadid);
    void onCancel(String type,String downloadid);
    void onFilePath(String path);
}
