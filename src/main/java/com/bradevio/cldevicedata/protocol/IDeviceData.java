package com.bradevio.cldevicedata.protocol;

public interface IDeviceData {
    com.bradevio.clhttpclient.api.model.TimelineRegionResult getRegionList(String key, String timeMapKey, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.TimelineRegionResult> callback);
    com.bradevio.clhttpclient.api.protocol.device.ICdn getCdn();
    String getImageUrl(String name, String s1, String create);
    String getRawUrl(String name, String leixing, String title, String num);
    String getThumbnailUrl(String name, String leixing, String title);
    void checkNewAlbum(com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CheckNewAlbumResult> callback);
    void collectAlbum(String serviceId, String albumName, long startTime, long endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CollectAlbumResult> callback);
    void deleteAlbum(String serviceId, String encodedName, long startTime, long endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void deleteAlbumPicList(String serviceId, String collection, java.util.List<String> files, String expires, String alg, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void deleteFile(String serverId, String date, long startTime, String endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void deleteTimelineEvent(String serviceId, String date, String time, String path, long id, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void deleteTimelineEvents(String deviceId, java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> path, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void deleteTimelineSection(String serviceId, String timeAmpkey, boolean remove, long timestamp, long startTime, int endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void getAlbumList(String serviceId, long startTime, long endTime, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetAlbumListResult> callback);
    void getAlbumPicList(String serviceId, String fileName, long startTime, long endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.GetAlbumPicListResult> callback);
    void getClipStorage(String serverId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.ClipStorageResult> callback);
    void getClipSum(String serverId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.ClipSumResult> callback);
    void getEventSummary(String id, int pageSize, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetEventSummaryResult> callback);
    void getEventThumnailUrl(String name, String leixing, long num, com.bradevio.clhttpclient.api.interfaces.CLCallback<String> callback);
    void getFileInfo(String path, String startTime, String endTime, long flag, boolean fileNames, String serviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudFileInfo> callback);
    void getFileList(String serverId, long startTime, int timezone, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetClipFileListResult> callback);
    void getFrSummary(String serviceId, int pageSize, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetFrSummaryResult> callback);
    void getImageList(String serverId, int pageSize, long startTime, long endTime, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetImageListResult> callback);
    void getRecentEvents(String date, String type, int timezone, String serviceId, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetRecentEventListResult> callback);
    void getSectionSummary(String date, String serverId, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetSectionSummaryResult> callback);
    void getTimelineEventList(com.bradevio.cldevicedata.VIoTEventRequestParams params, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> callback);
    void getTimelineSectionList(int channelId, String serviceId, String date, com.bradevio.cldevicedata.CLXTimeSection time, long skipFront, int skipEnd, String date2, org.json.JSONObject zoneOffset, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> callback);
    void makeClip(int deviceId, String id, long startTime, long endTime, boolean timestamp, String serial, boolean channelId, String timezone, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.TimelineClipResult> callback);
    void renameAlbumPic(String serviceId, String fileName, String body, String length, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void renameFile(String serverId, String fileName, String newFileName, String videoName, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback);
    void setShareToken(String name);
    void streamRate(String serverId, long startTime, long endTime, int pageSize, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.StreamRateInfo> callback);
}
