package com.bradevio.cldevicedata.protocol;

public interface IDeviceData {
    default com.bradevio.clhttpclient.api.model.TimelineRegionResult getRegionList(String key, String timeMapKey, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.TimelineRegionResult> callback) { return null; }
    default com.bradevio.clhttpclient.api.protocol.device.ICdn getCdn() { return null; }
    default String getImageUrl(String name, String s1, String create) { return null; }
    default String getRawUrl(String name, String leixing, String title, String num) { return null; }
    default String getThumbnailUrl(String name, String leixing, String title) { return null; }
    default void checkNewAlbum(com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CheckNewAlbumResult> callback) {}
    default void collectAlbum(String serviceId, String albumName, long startTime, long endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CollectAlbumResult> callback) {}
    default void deleteAlbum(String serviceId, String encodedName, long startTime, long endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void deleteAlbumPicList(String serviceId, String collection, java.util.List<String> files, String expires, String alg, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void deleteFile(String serverId, String date, long startTime, String endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void deleteTimelineEvent(String serviceId, String date, String time, String path, long id, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void deleteTimelineEvents(String deviceId, java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> path, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void deleteTimelineSection(String serviceId, String timeAmpkey, boolean remove, long timestamp, long startTime, int endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void getAlbumList(String serviceId, long startTime, long endTime, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetAlbumListResult> callback) {}
    default void getAlbumPicList(String serviceId, String fileName, long startTime, long endTime, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.GetAlbumPicListResult> callback) {}
    default void getClipStorage(String serverId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.ClipStorageResult> callback) {}
    default void getClipSum(String serverId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.ClipSumResult> callback) {}
    default void getEventSummary(String id, int pageSize, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetEventSummaryResult> callback) {}
    default void getEventThumnailUrl(String name, String leixing, long num, com.bradevio.clhttpclient.api.interfaces.CLCallback<String> callback) {}
    default void getFileInfo(String path, String startTime, String endTime, long flag, boolean fileNames, String serviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudFileInfo> callback) {}
    default void getFileList(String serverId, long startTime, int timezone, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetClipFileListResult> callback) {}
    default void getFrSummary(String serviceId, int pageSize, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetFrSummaryResult> callback) {}
    default void getImageList(String serverId, int pageSize, long startTime, long endTime, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetImageListResult> callback) {}
    default void getRecentEvents(String date, String type, int timezone, String serviceId, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetRecentEventListResult> callback) {}
    default void getSectionSummary(String date, String serverId, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetSectionSummaryResult> callback) {}
    default void getTimelineEventList(com.bradevio.cldevicedata.VIoTEventRequestParams params, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> callback) {}
    default void getTimelineSectionList(int channelId, String serviceId, String date, com.bradevio.cldevicedata.CLXTimeSection time, long skipFront, int skipEnd, String date2, org.json.JSONObject zoneOffset, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> callback) {}
    default void makeClip(int deviceId, String id, long startTime, long endTime, boolean timestamp, String serial, boolean channelId, String timezone, com.bradevio.cldevicedata.CLRegionCallback<com.bradevio.clhttpclient.api.model.TimelineClipResult> callback) {}
    default void renameAlbumPic(String serviceId, String fileName, String body, String length, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void renameFile(String serverId, String fileName, String newFileName, String videoName, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.CloudRequestResult> callback) {}
    default void setShareToken(String name) {}
    default void streamRate(String serverId, long startTime, long endTime, int pageSize, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.StreamRateInfo> callback) {}
}
