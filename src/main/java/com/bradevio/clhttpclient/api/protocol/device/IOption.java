package com.bradevio.clhttpclient.api.protocol.device;

public interface IOption {
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int type, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void cancelDeviceShareByBatch(String deviceId, String shareInfos, String invokeService, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.EsdRequestResult> void unregisterDevice(String eMail, String deviceId, int channelNo, int unsubscribe, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(String deviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(String token, java.util.List<String> settingPaths, java.util.List<String> configSettingPaths, String deviceId, java.util.List<Integer> settingCodes, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetDeviceListResult> void getDeviceList(java.util.List<String> settingPaths, java.util.List<String> configSettingPaths, String deviceId, java.util.List<Integer> settingCodes, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.GetPrivateShareListResult> void getPrivateShareList(String deviceId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles, String shareInfos, String invokeService, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareDeviceResult> void shareDevice(String token, String deviceId, String userEmail, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareIdToTokenResult> void getSharedCameraToken(String shareId, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.ShareTokenBatch> void getShareTokenByBatch(String clientId, org.json.JSONArray jsonArray, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default <T extends com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, com.bradevio.clhttpclient.api.interfaces.CLCallback<T> callback) {}
    default com.bradevio.clhttpclient.api.model.GetDeviceListResult getDeviceListSync(String deviceId, java.util.List<Integer> settingCodes) { return null; }
    default com.bradevio.clhttpclient.api.model.GetDeviceListResult getDeviceListSync(String token, java.util.List<String> settingPaths, java.util.List<String> configSettingPaths, String deviceId, java.util.List<Integer> settingCodes) { return null; }
    default com.bradevio.clhttpclient.api.model.ShareIdToTokenResult getSharedCameraTokenSync(String shareId) { return null; }
    default com.bradevio.clhttpclient.api.model.ShareTokenBatch getShareTokenByBatchSync(String clientId, org.json.JSONArray jsonArray) { return null; }
    default void confirmIfAllowShare(String deviceId, String shareTypes, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.bradevio.clhttpclient.api.model.AllowShareResult> callback) {}
    default void getSubDeviceStatus(String deviceIdWithBlankSeperator, com.bradevio.clhttpclient.api.interfaces.CLCallback<String> callback) {}
    default void performWithEncryptText(String arg0, String arg1, String arg2, Object arg3) {}
    default void performWithEncryptText(String arg0, String arg1, String arg2, boolean arg3, Object arg4) {}
    default com.bradevio.clhttpclient.api.model.ShareIdToTokenResult request(String arg0, String arg1, String arg2, Object arg3, Object arg4) { return null; }
}
