package com.bradevio.v4.http.api.protocol.device;

public interface IDevice {
    com.bradevio.v4.http.api.model.NHEDeviceCanaryResult getCanarySync(String marketId, String deviceId, java.util.List<Integer> idList);
    com.bradevio.v4.http.api.model.NHEDevicePackageResult getDevicePackageSync(String marketId, String distributionKey, String distributionSecret, String sourceId);
    com.bradevio.v4.http.api.model.NHEDeviceSettingResult getDeviceSettingSync(String marketId, String distributionKey, String distributionSecret, org.json.JSONArray delList, org.json.JSONArray cgList);
    com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult getSharedDeviceTokenSync(String params);
    void bindWiredCameraInfo(String sourceId, String md5WiFiMac, String version, String token, String cCountry, String bssid, int bindWiFiFrom, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback);
    void deleteWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback);
    void getAttachmentDeviceDetail(org.json.JSONArray params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceAttachment> callback);
    void getDeviceBindStatus(String sourceId, String imei, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBindStatus> callback);
    void getDeviceListPage(Long now, int nextPage, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback);
    void getDeviceListPage(Long now, int nextPage, java.util.List<String> attachmentList, java.util.List<String> shareFrom, java.util.List<Integer> renFlowFreeReqList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback);
    void getDeviceSetting(org.json.JSONArray delList, org.json.JSONArray cgList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceSettingResult> callback);
    void getSharedDeviceToken(String param, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult> callback);
    void queryDeviceSharedList(java.util.List<String> shareStatus, java.util.List<String> autoCompleteStr, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEShareTypeListResult> listener);
    void saveCanary(String marketId, String deviceId, java.util.List<com.bradevio.clhttpclient.api.model.SettingAttributeModel> idList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback);
    void searchDeviceListPage(String query, Long now, int nextPage, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback);
    void searchDeviceListPage(String query, Long now, int nextPage, java.util.List<String> attachmentList, java.util.List<String> shareFrom, java.util.List<Integer> renFlowFreeReqList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback);
    void shareDeviceByBatch(java.util.List<com.bradevio.v4.http.api.model.VIoTShareDeviceParams> params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEShareListResult> listener);
    void uploadWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, String fileName, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback);
}
