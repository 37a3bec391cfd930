package com.v4.nhe.component.storage;

public interface IVIoTCloudStorage {
    void deleteClip(java.util.List<Integer> list, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener);
    void deleteEvents(com.bradevio.cldevicedata.VIoTDeleteEventRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.CloudRequestResult> listener);
    void deleteSection(com.bradevio.cldevicedata.VIoTDeleteSectionRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.CloudRequestResult> listener);
    void makeClip(com.bradevio.cldevicedata.VIoTMakeClipParams params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.MakeClipResult> listener);
    void queryClipDesc(java.util.List<Integer> fileList, java.util.List<String> identifyList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.ClipDescResult> listener);
    void queryClipList(com.bradevio.cldevicedata.VIoTQueryClipParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.ClipListResult> listener);
    void queryEventDesc(com.bradevio.cldevicedata.VIoTGeneralRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult> listener);
    void queryEventDetail(com.bradevio.cldevicedata.VIoTQueryEventDetailParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.EventDetailResult> listener);
    void queryEventList(com.bradevio.cldevicedata.VIoTEventRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> listener);
    void queryEventSummary(com.bradevio.cldevicedata.VIoTGeneralRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetEventSummaryResult> listener);
    void queryEventsThumbnail(com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams params, com.bradevio.v4.httpclient.OnResultFailureListener<java.util.List<com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult.SuccessEvents>,java.util.List<com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult.ErrorEvents>> listener);
    void queryRecentEvents(com.bradevio.cldevicedata.VIoTRecentEventParams params, com.bradevio.v4.httpclient.OnResultListener<java.util.List<com.bradevio.clhttpclient.api.model.RecentDeviceList>> listener);
    void querySectionDesc(com.bradevio.cldevicedata.VIoTGeneralRequestParams regionParams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult> listener);
    void querySectionList(com.bradevio.cldevicedata.VIoTSectionRequestParams params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetTimelineDataListResult> listener);
    void querySectionSummary(com.bradevio.cldevicedata.VIoTGeneralRequestParams params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.GetSectionSummaryResult> listener);
    void renameClip(int fid, String name, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener);
    void setProductKey(String productKey, String productSecret);
    void setToken(String token);
    void transferVideo(com.bradevio.cldevicedata.VIoTMakeStreamParams transferparams, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> listener);
}
