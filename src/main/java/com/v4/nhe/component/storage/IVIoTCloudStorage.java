package com.v4.nhe.component.storage;

public interface IVIoTCloudStorage {
    default void deleteClip(java.util.List<Integer> list, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener) {}
    default void deleteEvents(com.bradevio.cldevicedata.VIoTDeleteEventRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.CloudRequestResult> listener) {}
    default void deleteSection(com.bradevio.cldevicedata.VIoTDeleteSectionRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.CloudRequestResult> listener) {}
    default void makeClip(com.bradevio.cldevicedata.VIoTMakeClipParams params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.MakeClipResult> listener) {}
    default void queryClipDesc(java.util.List<Integer> fileList, java.util.List<String> identifyList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.ClipDescResult> listener) {}
    default void queryClipList(com.bradevio.cldevicedata.VIoTQueryClipParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.ClipListResult> listener) {}
    default void queryEventDesc(com.bradevio.cldevicedata.VIoTGeneralRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult> listener) {}
    default void queryEventDetail(com.bradevio.cldevicedata.VIoTQueryEventDetailParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.EventDetailResult> listener) {}
    default void queryEventList(com.bradevio.cldevicedata.VIoTEventRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> listener) {}
    default void queryEventSummary(com.bradevio.cldevicedata.VIoTGeneralRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetEventSummaryResult> listener) {}
    default void queryEventsThumbnail(com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams params, com.bradevio.v4.httpclient.OnResultFailureListener<java.util.List<com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult.SuccessEvents>,java.util.List<com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult.ErrorEvents>> listener) {}
    default void queryRecentEvents(com.bradevio.cldevicedata.VIoTRecentEventParams params, com.bradevio.v4.httpclient.OnResultListener<java.util.List<com.bradevio.clhttpclient.api.model.RecentDeviceList>> listener) {}
    default void querySectionDesc(com.bradevio.cldevicedata.VIoTGeneralRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult> listener) {}
    default void querySectionList(com.bradevio.cldevicedata.VIoTSectionRequestParams params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> listener) {}
    default void querySectionSummary(com.bradevio.cldevicedata.VIoTGeneralRequestParams params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetSectionSummaryResult> listener) {}
    default void renameClip(int fid, String name, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener) {}
    default void setProductKey(String productKey, String productSecret) {}
    default void setToken(String token) {}
    default void transferVideo(com.bradevio.cldevicedata.VIoTMakeStreamParams transferparams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener) {}
}
