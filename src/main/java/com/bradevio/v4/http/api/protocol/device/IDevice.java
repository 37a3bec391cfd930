package com.bradevio.v4.http.api.protocol.device;

public interface IDevice {
    default com.bradevio.v4.http.api.model.NHEDeviceCanaryResult getCanarySync(String marketId, String deviceId, java.util.List<Integer> idList) { return null; }
    default com.bradevio.v4.http.api.model.NHEDevicePackageResult getDevicePackageSync(String marketId, String distributionKey, String distributionSecret, String sourceId) { return null; }
    default com.bradevio.v4.http.api.model.NHEDeviceSettingResult getDeviceSettingSync(String marketId, String distributionKey, String distributionSecret, org.json.JSONArray delList, org.json.JSONArray cgList) { return null; }
    default com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult getSharedDeviceTokenSync(String params) { return null; }
    default void bindWiredCameraInfo(String sourceId, String md5WiFiMac, String version, String token, String cCountry, String bssid, int bindWiFiFrom, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback) {}
    default void deleteWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback) {}
    default void getAttachmentDeviceDetail(org.json.JSONArray params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceAttachment> callback) {}
    default void getDeviceBindStatus(String sourceId, String imei, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBindStatus> callback) {}
    default void getDeviceListPage(Long now, int nextPage, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback) {}
    default void getDeviceListPage(Long now, int nextPage, java.util.List<String> attachmentList, java.util.List<String> shareFrom, java.util.List<Integer> renFlowFreeReqList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback) {}
    default void getDeviceSetting(org.json.JSONArray delList, org.json.JSONArray cgList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceSettingResult> callback) {}
    default void getSharedDeviceToken(String param, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult> callback) {}
    default void queryDeviceSharedList(java.util.List<String> shareStatus, java.util.List<String> autoCompleteStr, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEShareTypeListResult> listener) {}
    default void saveCanary(String marketId, String deviceId, java.util.List<com.bradevio.clhttpclient.api.model.SettingAttributeModel> idList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback) {}
    default void searchDeviceListPage(String query, Long now, int nextPage, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback) {}
    default void searchDeviceListPage(String query, Long now, int nextPage, java.util.List<String> attachmentList, java.util.List<String> shareFrom, java.util.List<Integer> renFlowFreeReqList, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEDeviceListResult> callback) {}
    default void shareDeviceByBatch(java.util.List<com.bradevio.v4.http.api.model.VIoTShareDeviceParams> params, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEShareListResult> listener) {}
    default void uploadWatermark(String marketId, String distributionKey, String distributionSecret, String deviceId, String fileName, com.bradevio.v4.httpclient.OnResultListener<com.bradevio.v4.http.api.model.NHEBaseModel> callback) {}
}
