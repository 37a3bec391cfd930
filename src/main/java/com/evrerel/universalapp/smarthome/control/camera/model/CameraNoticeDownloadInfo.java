/*
 * Describes one downloadable notice or clip item for a camera list: source and device ids, video
 * name, cover, section server and duration, plus download state, progress and list-editing flags.
 * The type constants say which kind of item it is, and the NONE to STOP constants are the values
 * used for status. The class only stores what callers set; no method moves status or progress on
 * by itself.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;

public class CameraNoticeDownloadInfo {
  /**
   * Item kinds kept in mInfoType. The values run 0, 1, 3, 4, 5 with no 2, and nothing stops a
   * caller from storing any other int.
   */
  public static final int NOTICE_TYPE = 0;
  public static final int TIME_TYPE = 1;
  public static final int ZDK_NOTICE_TYPE = 3;
  public static final int ZDK_CUT_VIDEO_TYPE = 5;
  public static final int YYWS_NOTICE_TYPE = 4;
  private int mInfoType         = 0; //当存在双模型的时候，公告和时光机都去用此类去进行展示，需要区分公告和时光机， 默认0为公告类型，1为时光机
  private String srcId;
  private String deviceId;
  private String deviceUid;
  private String videoName;
  private String coverUrl;
  private String sectionServer;
  private long   duration;
  /**
   * Values for status. They are a separate set from the type constants, so NONE and NOTICE_TYPE
   * both being 0 does not link them.
   */
  public static final int NONE     = 0;
  public static final int START    = 1;
  public static final int FINISH   = 2;
  public static final int ERROR    = 3;
  public static final int STOP    = 4;


  /**
   * Starts at NONE (0). progress starts at 0, and its setter does not clamp it to any range.
   */
  private int                    status           = 0;  // 状态
  private int                    progress         = 0;  // 进度
  private String downloadid;
  private NoticeInfo             noticeInfo;
  private boolean                isManger;            //管理删除
  /**
   * A selection flag stored apart from status and progress, so changing it does not affect the
   * download state.
   */
  private boolean                deleteSelect;
  private boolean isDownloading;

  public int getmInfoType() {
    return mInfoType;
  }

  public void setmInfoType(int mInfoType) {
    this.mInfoType = mInfoType;
  }

  public boolean isDownloading() {
    return isDownloading;
  }

  public void setDownloading(boolean downloading) {
    isDownloading = downloading;
  }

  public boolean isManger() {
    return isManger;
  }

  public boolean isDeleteSelect() {
    return deleteSelect;
  }

  public void setDeleteSelect(boolean deleteSelect) {
    this.deleteSelect = deleteSelect;
  }

  public void setManger(boolean manger) {
    isManger = manger;
  }

  public String getSrcId() {
    return srcId;
  }

  public void setSrcId(String srcId) {
    this.srcId = srcId;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getVideoName() {
    return videoName;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setDownloadId(String downloadid) {
    this.downloadid = downloadid;
  }

  public String getDownloadId() {
    return downloadid;
  }

  public NoticeInfo getNoticeInfo() {
    return noticeInfo;
  }

  public void setNoticeInfo(NoticeInfo info) {
    this.noticeInfo = info;
  }

  public String getSectionServer() {
    return sectionServer;
  }

  public void setSectionServer(String sectionServer) {
    this.sectionServer = sectionServer;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public String getDeviceUid() {
    return deviceUid;
  }

  public void setDeviceUid(String deviceUid) {
    this.deviceUid = deviceUid;
  }
}
